/*
 * Provides a static equality check that throws a RuntimeException when two objects differ,
 * alongside three error-typed fields.
 */
package casio.engine.rules.translate;

public class ObjectAssert {
    public UnsupportedClassVersionError classVersionError;
    public VirtualMachineError virtualMachineError;
    private NoSuchFieldException noSuchFieldError;
    public static void assertEquals(Object expected, Object actual) {
        if (expected == null || actual == null) {
            // At least one is null here; only both null passes.
            if (expected != null || actual != null) {
                throw new RuntimeException("Not equal");
            }
        } else if (!expected.equals(actual)) {
            throw new RuntimeException("Not equal");
        }
    }
}
