package ranges;

/**
 * Integers from first, step apart. last is the last element actually reached, so a loop that
 * stops when it equals last ends there.
 */
public final class StepRange {

    public final int first;

    public final int last;

    public final int step;

    public StepRange(int start, int end, int step) {
        this.first = start;
        this.step = step;
        this.last = lastElement(start, end, step);
    }

    private static int lastElement(int start, int end, int step) {
        if (step > 0) {
            return start >= end ? end : end - Math.floorMod(Math.floorMod(end, step) - Math.floorMod(start, step), step);
        }
        return start <= end ? end : end + Math.floorMod(Math.floorMod(start, -step) - Math.floorMod(end, -step), -step);
    }
}
