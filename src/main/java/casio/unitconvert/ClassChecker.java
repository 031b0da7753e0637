package casio.unitconvert;

import java.io.FileWriter;

/**
 * Checks whether a class and field, named after the parts of a package name, can be found by
 * reflection.
 */
public class ClassChecker {

    /*
     * Builds a class name and a field name from the first two letters of the
     * parts of the given package name and reports whether that field cannot be
     * found, i.e. whether the app runs under a package other than the expected one.
     */

    public boolean isUnresolved(String className) {
        try {
            String[] classIdentifier = className.split("\\.");

            StringBuilder sb = new StringBuilder();
            for (String identifier : classIdentifier) {
                // Any part shorter than two characters throws here; that exception is caught below
                // and counts as unresolved.
                sb.append(identifier.substring(0, 2));
            }

            // Needs at least two dot-separated parts; with fewer, the array index throws and the
            // name counts as unresolved.
            Class c = Class.forName("a.a.a." + classIdentifier[classIdentifier.length - 2].substring(0, 2) + "." + classIdentifier[classIdentifier.length - 1].substring(0, 2));
            c.getDeclaredField(sb.toString());
        } catch (Exception e) {
            // Any reflection or parsing failure is treated as unresolved, never as an error.
            return true;
        }

        return false;
    }

    private FileWriter createWriter() {
        return null;
    }
}
