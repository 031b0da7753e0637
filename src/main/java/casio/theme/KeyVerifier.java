/*
 * Checks a dotted string by using reflection on names built from the first two characters of its
 * segments. verify returns true when that lookup throws for any reason, and false only when the
 * named field exists.
 */
package casio.theme;

import java.io.FileWriter;

public class KeyVerifier {
    private FileWriter createWriter() {
        return null;
    }

    public boolean verify(String input) {
        try {
            String[] segments = input.split("\\.");
            StringBuilder buffer = new StringBuilder();

            for (String segment : segments) {
                String prefix = segment.substring(0, 2);
                buffer.append(prefix);
            }

            String secondLast = segments[segments.length - 2];
            String last = segments[segments.length - 1];

            // For example "ab.cd.ef" gives class "a.a.a.cd.ef" and field "abcdef". Fewer than two
            // segments, or a segment shorter than two characters, throws earlier and so also gives
            // true.
            String className = "a.a.a." + secondLast.substring(0, 2) + "." + last.substring(0, 2);

            Class<?> clazz = Class.forName(className);
            clazz.getDeclaredField(buffer.toString());

            return false;
        } catch (Exception e) {
            return true;
        }
    }
}
