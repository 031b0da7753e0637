/*
 * Turns chemistry text into styled Android text and converts parsed JSON values into Java
 * collections. formatChemicalText walks the text one character at a time, copying plain characters
 * and wrapping each subscript digit or raised sign in its own span at three-quarter size.
 * toStringList and toStringMap flatten a JsonArray or JsonDocument into a string list or map.
 */
package casio.search;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;

import casio.core.expression.json.JsonArray;
import casio.core.expression.json.JsonDocument;
import casio.core.expression.json.JsonException;

import java.io.InputStreamReader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class TextFormatter {
    public NoSuchMethodException lastException;

    /**
     * Example "SO4-": S and O are copied plain, 4 follows a letter so it becomes a subscript, and
     * the minus sign is raised. For "Cu++" both plus signs are raised.
     */
    public static Spannable formatChemicalText(String molecule) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        char[] chars = molecule.toCharArray();

        for (int i = 0; i < chars.length; i++) {
            char ch = chars[i];

            // The arrow replaces '=' before any check runs, so it always falls through to the
            // plain append.
            if (ch == '=') {
                ch = '→';
            }

            SpannableString spannable;
            RelativeSizeSpan sizeSpan;
            // A digit is a subscript only right after a letter, ')' or ']': in "Ca(OH)2" the 2 is
            // lowered, but a leading coefficient such as the first 2 in "2H2" stays plain.
            if (i > 0 && (Character.isLetter(chars[i - 1])
                    || chars[i - 1] == ')' || chars[i - 1] == ']')
                    && Character.isDigit(ch)) {
                spannable = new SpannableString(String.valueOf(ch));
                spannable.setSpan(new SubscriptSpan(), 0, spannable.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sizeSpan = new RelativeSizeSpan(0.75f);
            } else if (ch == '-') {
                spannable = new SpannableString(String.valueOf(ch));
                spannable.setSpan(new SuperscriptSpan(), 0, spannable.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sizeSpan = new RelativeSizeSpan(0.75f);
            } else if (ch == '+' && (i < chars.length - 1 && chars[i + 1] == '+'
                    || i == chars.length - 1)) {
                spannable = new SpannableString(String.valueOf(ch));
                spannable.setSpan(new SuperscriptSpan(), 0, spannable.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sizeSpan = new RelativeSizeSpan(0.75f);
            } else {
                builder.append(ch);
                continue;
            }
            // Covers the single character at index 0 to 1, which is the whole of each
            // one-character spannable.
            spannable.setSpan(sizeSpan, 0, 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(spannable);
        }
        return builder;
    }

    private Writer writer;

    /**
     * A plain String becomes a one-element list; anything else, including null, throws
     * JsonException.
     */
    public static ArrayList<String> toStringList(Object array) throws JsonException {
        ArrayList<String> result = new ArrayList<>();
        if (array instanceof JsonArray) {
            JsonArray jsonArray = (JsonArray) array;
            for (int i = 0; i < jsonArray.length(); i++) {
                result.add(jsonArray.get(i).toString());
            }
        } else if (array instanceof String) {
            result.add(array.toString());
        } else {
            throw new JsonException("Not an array");
        }
        return result;
    }

    private InputStreamReader reader;

    /**
     * Anything other than a JsonDocument, including null, yields an empty map rather than an
     * error, unlike toStringList.
     */
    public static HashMap<String, String> toStringMap(Object map) throws JsonException {
        HashMap<String, String> result = new HashMap<>();
        if (map instanceof JsonDocument) {
            JsonDocument document = (JsonDocument) map;
            Iterator<String> keys = document.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                result.put(key, document.get(key));
            }
        }
        return result;
    }
}
