/*
 * Abstract package-private class with one private method that returns null.
 */
package casio.security.helpers;

import casio.help.FunctionsDialog;

import java.security.SecureRandom;
import java.util.AbstractCollection;

abstract class RandomFactory {
    private SecureRandom createRandom(AbstractCollection collection, FunctionsDialog dialog) {


        return null;
    }
}
