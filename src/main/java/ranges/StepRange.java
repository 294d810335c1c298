/*
 * An immutable arithmetic progression whose bounds are computed once, in the constructor.
 */
package ranges;

/**
 * Integers from first up to last, step apart. last is the last element actually reached, so a
 * loop that stops when it equals last ends there; a range with last below first is empty.
 */
public final class StepRange {

    public final int first;

    public final int last;

    public final int step;

    /** The step must be positive. */
    public StepRange(int start, int end, int step) {
        this.first = start;
        this.step = step;
        // Example: start 2, end 11, step 4 gives floorMod(11,4)=3 minus floorMod(2,4)=2, which is
        // 1, so last is 10; floorMod keeps negative starts correct.
        this.last = start >= end ? end : end - Math.floorMod(Math.floorMod(end, step) - Math.floorMod(start, step), step);
    }
}
