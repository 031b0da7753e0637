/*
 * Plain holder with a private ready flag and two public fields, and no behavior.
 */
package app.crypto.ui;

import java.io.ObjectOutputStream;

class StreamHolder
{
    private boolean ready;
    public ObjectOutputStream outputStream;
    public Math mathValue;

}
