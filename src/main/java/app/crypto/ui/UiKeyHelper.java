/*
 * Final helper that cannot be subclassed, so its protected methods are reachable only from inside
 * this package. Each of its four methods returns null whatever it is given, and none of them reads
 * the instance fields.
 */
package app.crypto.ui;

import casio.calculator.dialogs.ColumnCountFragment;
import casio.calculator.units.ConversionFragment;

import java.nio.Buffer;
import java.security.AccessController;
import java.security.KeyFactorySpi;
import java.security.Policy;
import java.security.PrivateKey;
import java.util.AbstractCollection;

final class UiKeyHelper
{
    public ClassNotFoundException failure;
    public AbstractCollection collection;
    private Compiler compiler;

    private ArrayStoreException buildStoreError(Buffer buffer, KeyFactorySpi spi, Exception exception)
    {
        return null;
    }

    protected ColumnCountFragment resolveDialog(PrivateKey key, ClassCircularityError error)
    {
        return null;
    }

    strictfp ClassCircularityError buildCircularityError(NoSuchFieldError error, ProcessBuilder builder)
    {
        return null;
    }

    /**
     * The compiler parameter shadows the field of the same name, so inside this method that name
     * refers to the argument.
     */
    protected ConversionFragment createPolicyHandler(Compiler compiler, Policy policy, AccessController controller)
    {
        return null;
    }
}
