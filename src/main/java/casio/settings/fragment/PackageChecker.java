/*
 * Checks a package name by building a class name and a field name from it and looking both up by
 * reflection; isTampered returns false only when both exist.
 */
package casio.settings.fragment;

import java.io.FileWriter;
import java.lang.reflect.Field;

public class PackageChecker {

    /**
     * Looks up a marker class and field derived from the package name;
     * returns true when either cannot be found.
     */
    public boolean isTampered(String packageName) {
        try {
            // Splits on a literal dot; the dot is escaped because split takes a regular
            // expression.
            final String[] packageNames = packageName.split("\\.");
            StringBuilder classAReference = new StringBuilder();
            for (String path : packageNames) {
                // Takes the first two characters of each segment. A segment shorter than two
                // characters throws, and the catch turns that into true.
                String sub = path.substring(0, 2);
                classAReference.append(sub);
            }
            // With fewer than two segments the index is negative and throws, which also gives
            // true.
            String pAdd1 = packageNames[packageNames.length - 2].substring(0, 2);
            String pAdd2 = packageNames[packageNames.length - 1].substring(0, 2);
            // For a name such as ab.cd.ef the field name is abcdef and the class name is
            // a.a.a.cd.ef.
            Class<?> aPackageClass = Class.forName("a.a.a." + pAdd1 + "." + pAdd2);
            Field aField = aPackageClass.getDeclaredField(classAReference.toString());
            return false;
        } catch (Exception e) {
            return true;
        }
    }

    private FileWriter unusedWriter() {
        return null;
    }
}
