/*
 * Package-private final class with a package-private constructor and two methods that both return
 * null; buildErrorState is synchronized on the instance.
 */
package casio.calculator.fragment;

import java.security.AuthProvider;

final class FragmentHelper {
    private CloneNotSupportedException buildProviderError(AuthProvider provider, NoClassDefFoundError error, ExceptionInInitializerError initError) {
        return null;
    }
    synchronized IllegalAccessError buildErrorState(ExceptionInInitializerError initError, NoClassDefFoundError error, IllegalAccessError accessError) {
        return null;
    }
    FragmentHelper(){}
}
