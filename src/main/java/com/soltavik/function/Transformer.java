/*
 * A single-method function from a T to an R, called apply.
 */
package com.soltavik.function;

/**
 * Maps one value to another.
 */
public interface Transformer<T, R> {
    R apply(T t);
}
