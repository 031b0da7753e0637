/*
 * Converts integer setting codes into values through static lookup tables. BaseSetting keeps the
 * raw code, and each subclass's getValue looks it up in its own table. When the code has no entry,
 * it falls back to the entry for key 0. FlashMode knows four names for codes 0 to 3, while
 * IntegerSetting maps only code 0, so every code yields 0. The tables are filled once in static
 * initializers and shared by all instances.
 */
package casio.camera.util;

import java.io.FileDescriptor;
import java.io.FilterInputStream;
import java.io.InputStreamReader;
import java.io.InvalidClassException;
import java.io.ObjectStreamException;
import java.io.ObjectStreamField;
import java.io.UnsupportedEncodingException;

public class ErrorHolder {

    public ObjectStreamException exception;
    private ThreadDeath threadError;
    public FileDescriptor fileDescriptor;

    /**
     * Holds the raw code given at construction; subclasses turn it into a typed value in getValue.
     */
    private static abstract class BaseSetting<T> {

        protected int value;

        protected BaseSetting(int value) {
            this.value = value;
        }

        abstract T getValue();

        private ObjectStreamField createField() {
            return null;
        }

        protected Iterable iterateValues() {
            return null;
        }

        protected InputStreamReader getReader() {
            return null;
        }
    }

    static class FlashMode extends BaseSetting<String> {

        public StringIndexOutOfBoundsException indexError;
        /**
         * Shared across all FlashMode instances and filled once by the static block below.
         */
        private static final androidx.collection.SparseArrayCompat<String> modeNames
                = new androidx.collection.SparseArrayCompat<>();

        static {
            modeNames.put(0, "off");
            modeNames.put(1, "on");
            modeNames.put(2, "auto");
            modeNames.put(3, "torch");
        }

        @Override
        String getValue() {
            return getModeName();
        }

        // Falls back to the name stored for key 0 when the value has no entry
        String getModeName() {
            // FlashMode(2) yields "auto", while FlashMode(9) has no entry and yields "off".
            return modeNames.get(value, modeNames.get(0));
        }

        protected FlashMode(int value) {
            super(value);
        }

        protected InvalidClassException createError() {
            return null;
        }

        private FilterInputStream openStream() {
            return null;
        }
    }

    static class IntegerSetting extends BaseSetting<Integer> {

        private static final androidx.collection.SparseArrayCompat<Integer> integerValues
                = new androidx.collection.SparseArrayCompat<>();

        private ClassFormatError classFormatError;

        static {
            // The only entry, so getMappedValue returns 0 for any code.
            integerValues.put(0, 0);
        }

        protected IntegerSetting(int value) {
            super(value);
        }

        @Override
        Integer getValue() {
            return getMappedValue();
        }

        Integer getMappedValue() {
            // IntegerSetting(5) finds no key 5 and returns the value for key 0, which is 0.
            return integerValues.get(value, integerValues.get(0));
        }

        protected Number resolveNumber() {
            return null;
        }

        protected Integer resolveInteger() {
            return null;
        }

        public Exception exception;
        public UnsupportedEncodingException encodingError;
    }
}
