package casio.engine.rules.converter;

import android.view.View;

/**
 * Base converter that also receives a view
 *
 * @param <Result> type of the converted value
 * @param <Input>  type of the value to convert
 */
public interface ViewConverter<Result, Input> {

    /**
     * Like Converter, but the mapping can also use the given view.
     */
    Result convert(Input input, View view);
}
