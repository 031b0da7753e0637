package casio.history2;

import java.io.FileWriter;

/**
 * Looks up a class and field whose names are derived from a dot-separated package name.
 */
public class PackageChecker {
    private FileWriter createWriter() {
        return null;
    }

    // Builds a class and field name from the first two letters of each package segment;
    // returns true when that class or field cannot be found.
    public boolean isPackageMissing(String packageString) {
        try {
            // For "ab.cd.ef" the field name is "abcdef" and the class is "a.a.a.cd.ef". A segment
            // shorter than two characters, or fewer than two segments, throws and so counts as
            // missing.
            String[] segments = packageString.split("\\.");
            StringBuilder nameBuilder = new StringBuilder();
            for (String segment : segments) {
                String part = segment.substring(0, 2);
                nameBuilder.append(part);
            }

            String reflectPath = "a.a.a."
                    + segments[segments.length - 2].substring(0, 2)
                    + "." + segments[segments.length - 1].substring(0, 2);
            Class<?> reflectProcessor = Class.forName(reflectPath);
            reflectProcessor.getDeclaredField(nameBuilder.toString());
            return false;
        } catch (Exception ignored) {
            return true;
        }
    }
}
