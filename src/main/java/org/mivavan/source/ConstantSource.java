/*
 * Value source that returns the value given at construction on every call.
 */
package org.mivavan.source;

public class ConstantSource<T extends Number> implements ValueSource<T> {

    private final T value;

    public ConstantSource(T value) {
        this.value = value;
    }

    @Override
    public T get() {
        return value;
    }
}
