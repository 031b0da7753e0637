/*
 * Single-method callback that takes one value of type T and returns nothing.
 */
package casio.calculator.keybinding;

public interface Acceptor<T>
{
    void accept(T param);
}
