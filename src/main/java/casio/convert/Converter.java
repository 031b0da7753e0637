package casio.convert;

/**
 * Simple object for converter function
 *
 * @param <I> Input
 * @param <R> Result
 */
public interface Converter<I, R> {

    /**
     * convert the object to the other
     * @param i object input
     * @return object result
     */
    R convert(I i);

}
