/*
 * Forwards to the Kotlin standard library range helpers, covering random choice, clamping to a
 * range or bound, stepping and reversal.
 */
package kotlin.ranges;

import kotlin.random.Random;

public abstract class RangesKt extends RangesKt___RangesKt {
    public static int f(IntRange intRange, Random.Default random) {
        return RangesKt___RangesKt.random(intRange, random);
    }

    public static Comparable e(Integer value, Integer min, Integer max) {
        return RangesKt___RangesKt.coerceIn(value, min, max);
    }

    public static Comparable d(Float f, ClosedFloatingPointRange closedFloatingPointRange) {
        return RangesKt___RangesKt.coerceIn(f, closedFloatingPointRange);
    }

    public static int c(int i, IntRange intRange) {
        return RangesKt___RangesKt.coerceIn(i, intRange);
    }

    /**
     * Caps at 1.0: 1.7 gives 1.0, while 0.4 is returned as is.
     */
    public static double b(double d) {
        return RangesKt___RangesKt.coerceAtMost(d, 1.0d);
    }

    public static double a(double d) {
        return RangesKt___RangesKt.coerceAtLeast(d, 0.0d);
    }

    /**
     * Takes the step before the range, the reverse of step's own order; with 3 and 1..10 it yields
     * 1, 4, 7, 10.
     */
    public static IntProgression h(int i, IntRange intRange) {
        return RangesKt___RangesKt.step(intRange, i);
    }

    public static IntProgression g(IntRange intRange) {
        return RangesKt___RangesKt.reversed(intRange);
    }
}
