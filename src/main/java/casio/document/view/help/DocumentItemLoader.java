/*
 * Lists the markdown assets of help/documents once, sorted without regard to case, parses each
 * into a DocumentItem and caches the list in a static field for the whole process. load,
 * initialize and loadAll all fill or return that cache, while find and findItem only search it, so
 * they give null until one of the loading methods has run.
 */
package casio.document.view.help;

import android.content.Context;

import com.soltavik.common.util.StreamUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads the index of bundled documents: one markdown asset per function under help/documents/,
 * whose first line is "# Name" and whose first paragraph is the description. The index is read
 * once and kept for the later look-ups.
 */
public class DocumentItemLoader {
    public static final String DOCUMENT_DIR = "help/documents/";
    /**
     * Null until the first load; after that, every caller gets this same list.
     */
    private static ArrayList<DocumentItem> items;

    public static synchronized ArrayList<DocumentItem> load(Context context) {
        if (items != null) {
            return items;
        }
        ArrayList<DocumentItem> result = new ArrayList<>();
        try {
            // Lists the folder by its path without the trailing slash, "help/documents".
            String[] files = context.getAssets().list(DOCUMENT_DIR.substring(0, DOCUMENT_DIR.length() - 1));
            if (files != null) {
                // Sorting makes the index alphabetical and decides which item find returns first
                // when two items match the same name.
                Arrays.sort(files, String.CASE_INSENSITIVE_ORDER);
                for (String file : files) {
                    if (file.endsWith(".md")) {
                        result.add(readItem(context, file));
                    }
                }
            }
        } catch (IOException e) {
            // A read error ends the scan, but whatever was read so far is still cached, so the
            // index is not read again later.
            e.printStackTrace();
        }
        items = result;
        return items;
    }

    public static void initialize(Context context) {
        load(context);
    }

    public static List<DocumentItem> loadAll(Context context) {
        return load(context);
    }

    /**
     * The item whose name or help name is the given one; null when the index has none or was not
     * loaded yet.
     */
    public static synchronized DocumentItem find(String name) {
        if (items == null || name == null) {
            return null;
        }
        for (DocumentItem item : items) {
            // Matching is exact and case-sensitive: "sin" finds an item named "sin" or one read
            // from sin.md, but not one named "Sin".
            if (name.equals(item.getName()) || name.equals(item.getHelpName())) {
                return item;
            }
        }
        return null;
    }

    public static DocumentItem findItem(String name) {
        return find(name);
    }

    private static DocumentItem readItem(Context context, String file) throws IOException {
        String path = DOCUMENT_DIR + file;
        String helpName = file.substring(0, file.length() - ".md".length());
        InputStream in = context.getAssets().open(path);
        String text;
        try {
            text = StreamUtil.readString(in);
        } finally {
            in.close();
        }
        // If no "# " heading comes before the description, the name stays the base name of the
        // file, so sin.md gives "sin".
        String name = helpName;
        StringBuilder description = new StringBuilder();
        // For the lines "# Sine", "", "## Syntax", "Gives the sine.", "Uses radians.", "", "More"
        // this gives the name "Sine" and the description "Gives the sine. Uses radians."; blank
        // and heading lines before the first text line are skipped, and the first one after it
        // ends the scan.
        for (String line : text.split("\n")) {
            // Trimming also drops a trailing carriage return, so files with CRLF line endings
            // parse the same way.
            String trimmed = line.trim();
            if (trimmed.startsWith("# ") && description.length() == 0) {
                name = trimmed.substring(2).trim();
            } else if (trimmed.isEmpty() || trimmed.startsWith("#")) {
                if (description.length() > 0) {
                    break;
                }
            } else {
                if (description.length() > 0) {
                    description.append(' ');
                }
                description.append(trimmed);
            }
        }
        ArrayList<String> tags = new ArrayList<>();
        tags.add(path);
        return new DocumentItem(name, description.length() == 0 ? null : description.toString(), helpName, tags);
    }
}
