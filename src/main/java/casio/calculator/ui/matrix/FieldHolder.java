/*
 * Public holder of four fields of security and error types, one of them static and so shared by
 * every instance; its strictfp method ignores its arguments and returns null.
 */
package casio.calculator.ui.matrix;

import java.nio.BufferUnderflowException;
import java.nio.InvalidMarkException;
import java.security.AlgorithmConstraints;
import java.security.KeyException;
import java.security.Security;
import java.security.Signer;

public class FieldHolder
{
    public Security security;

    public InvalidMarkException markError;

    static BufferUnderflowException underflowError;


    protected NoClassDefFoundError classError;


    strictfp AlgorithmConstraints createConstraints(UnsupportedClassVersionError error, KeyException error3, Signer stub, Error error4)
    {
        return null;
    }
}
