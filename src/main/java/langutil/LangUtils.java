/*
 * rangeUntil and stepped build StepRange values. stepped rebuilds from the range's first and last,
 * so last is worked out again for the new step.
 */
package langutil;

import ranges.StepRange;

/** Null-safe equality, null checks and integer ranges for the rulers' scales. */
public final class LangUtils {

    private LangUtils() {}

    public static void requireNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static boolean isEqual(Object first, Object second) {
        // Two nulls are equal, a null against a non-null is not, and otherwise first's equals
        // decides.
        return first == null ? second == null : first.equals(second);
    }

    /** 0 up to n - 1, step 1; empty when n is 0 or less. */
    public static StepRange rangeUntil(int n) {
        return new StepRange(0, n - 1, 1);
    }

    /** The same range taken every step; the step must be positive. */
    public static StepRange stepped(StepRange range, int step) {
        if (step <= 0) {
            throw new IllegalArgumentException("Step must be positive, was: " + step + ".");
        }
        // Example: rangeUntil(10) stepped by 4 becomes StepRange(0, 9, 4), whose last is 8.
        return new StepRange(range.first, range.last, step);
    }
}
