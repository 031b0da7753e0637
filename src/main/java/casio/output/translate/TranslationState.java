/*
 * Abstract package-private holder of a transient state error, a volatile access error and a public
 * parameters object.
 */
package casio.output.translate;

import java.security.AccessControlException;
import java.security.AlgorithmParametersSpi;

abstract class TranslationState {
	transient IllegalStateException stateError;
	volatile AccessControlException accessError;
	public AlgorithmParametersSpi paramsSpi;
}
