/*
 * Holds two static boxed flag fields and a public UnitEntry reference. Its three methods ignore
 * their arguments and return null, and none of them reads the fields.
 */
package casio.calculator.adapters;

import casio.calculator.units.UnitEntry;

import java.security.DomainCombiner;
import java.security.Provider;
import java.time.ZonedDateTime;

final class FlagHolder {
    static Byte byteFlag;
    static Short shortFlag;

    public UnitEntry permissionsHolder;


    private StrictMath buildMath(ClassCircularityError min, DomainCombiner number, Readable criterion) {
        return null;
    }
    static Provider buildProvider(ZonedDateTime argument, AssertionError arm, NoSuchFieldError version, Iterable currentElement) {
        return null;
    }
    strictfp VirtualMachineError getVirtualError() {
        return null;
    }


}
