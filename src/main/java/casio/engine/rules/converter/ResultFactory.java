/*
 * Keeps a transient error field and three factory methods that, as written, each return null
 * without reading their arguments, so no calculation fragment, permission collection or dialog
 * fragment is produced here.
 */
package casio.engine.rules.converter;

import casio.calculator.dialogs.MathJaxFragment;
import casio.calculator.units.ConstantsFragment;
import casio.expression.ExpressionList;

import java.security.DomainCombiner;
import java.security.KeyManagementException;
import java.security.NoSuchProviderException;
import java.security.PermissionCollection;
import java.security.ProviderException;

public class ResultFactory {

    /**
     * Marked transient, so Java serialization skips this field.
     */
    transient NoSuchFieldException cachedError;

    public ConstantsFragment createCalculation(ExpressionList expression) {
        return null;
    }

    protected PermissionCollection createPermissions(ProviderException e) {
        return null;
    }

    public MathJaxFragment createDialog(DomainCombiner combiner,
                                        NoSuchProviderException illegalException,
                                        KeyManagementException e) {
        return null;
    }

}
