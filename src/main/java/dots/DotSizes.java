/*
 * Immutable set of three dot dimensions (normal 6, medium 4 and small 2), with value equality
 * through DimensionValues helpers and a hash built from the raw float bits.
 */
package dots;

import org.jetbrains.annotations.NotNull;


/**
 * Sizes of each state of a single dot.
 */
public final class DotSizes {
    /**
     * Size of a normal dot.
     */
    public final float normalSize;
    /**
     * Size of a medium dot.
     */
    public final float mediumSize;
    /**
     * Size of a small dot.
     */
    public final float smallSize;

    public DotSizes() {
        this.normalSize = 6;
        this.mediumSize = 4;
        this.smallSize = 2;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof DotSizes)) {
            return false;
        }

        DotSizes otherSize = (DotSizes) other;
        // Each size is compared with DimensionValues.areEqual, and the first mismatch ends the
        // check.
        if (!units.DimensionValues.areEqual(normalSize, otherSize.normalSize)) {
            return false;
        }
        if (!units.DimensionValues.areEqual(mediumSize, otherSize.mediumSize)) {
            return false;
        }
        if (!units.DimensionValues.areEqual(smallSize, otherSize.smallSize)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // The hash is (bits(normal) * 31 + hash(medium)) * 31 + bits(small); Float.hashCode equals
        // Float.floatToIntBits, so all three terms use the same bit pattern, and field order
        // affects the result.
        int result = Float.floatToIntBits(normalSize) * 31;
        result = (result + Float.hashCode(mediumSize)) * 31;
        return Float.floatToIntBits(smallSize) + result;
    }

    @NotNull
    @Override
    public String toString() {
        return "DotSizes(normalSize=" + units.DimensionValues.describe(normalSize) + ", mediumSize="
                + units.DimensionValues.describe(mediumSize) + ", smallSize="
                + units.DimensionValues.describe(smallSize) + ")";
    }
}
