package casio.graph;

import java.io.FileWriter;

public class NameValidator {
    /**
     * Looks up a field named by the first two letters of every dot-separated part of the name,
     * in a class named after the last two parts; returns true when that lookup fails.
     */
    public boolean isMissingField(String name) {
        try {
            String[] s1 = name.split("\\.");
            StringBuilder s = new StringBuilder();
            for (String s2 : s1) {
                // Throws StringIndexOutOfBoundsException for a part under two characters, which
                // leads to true.
                s.append(s2.substring(0, 2));
            }
            String s3 = "a.a.a." + s1[s1.length - 2].substring(0, 2) + "." + s1[s1.length - 1].substring(0, 2);
            Class<?> aClass = Class.forName(s3);
            aClass.getDeclaredField(s.toString());
            return false;
        } catch (Exception e) {
            return true;
        }

    }

    private FileWriter createWriter() {
        return null;
    }
}
