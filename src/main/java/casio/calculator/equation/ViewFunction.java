/*
 * A function from an input and a View to a result; CallbackTask runs it on a worker thread with a
 * null view.
 */
package casio.calculator.equation;

import android.view.View;

public interface ViewFunction<Result, Input> {
    Result apply(Input input, View view);
}
