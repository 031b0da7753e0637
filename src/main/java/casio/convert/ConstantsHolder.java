/*
 * Final holder of a private enum field and a static error field.
 */
package casio.convert;

final class ConstantsHolder {
    private Enum kind;
    static UnsupportedClassVersionError versionError;
}
