/*
 * Holds a reader, an active flag and two error fields, but both getters return null without
 * touching that state.
 */
package app.crypto.tools;

import java.io.InputStreamReader;
import java.io.Writer;

class ResourceHolder
{
    public LinkageError linkageError;
    private InputStreamReader reader;
    private boolean active;
    private StringIndexOutOfBoundsException indexError;

    public Writer getWriter()
    {
        return null;
    }

    public Number getNumber()
    {
        return null;
    }
}
