package casio.engine.rules.converter;

/**
 * Base converter
 *
 * @param <Result> type of the converted value
 * @param <Input>  type of the value to convert
 */
public interface Converter<Result, Input> {

    /**
     * Maps an Input value to a Result.
     */
    Result convert(Input input);
}
