/*
 * Expression holding a double, with equality by numeric value, hashing through DoubleHash and
 * printing through Double.toString.
 */
package org.galvitor.value;

import com.soltavik.hash.DoubleHash;

import org.galvitor.core.model.base.Expression;

public final class RealValue extends Expression {
    private double value;

    protected RealValue() {
        super(null);
    }

    public double getValue() {
        return value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj instanceof RealValue) {
            // Same as ==, so a NaN never equals a different RealValue holding NaN, and 0.0 equals
            // -0.0.
            return !(this.value != ((RealValue) obj).value);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return DoubleHash.hash(value);
    }

    @Override
    public String toString() {
        return Double.toString(value);
    }
}
