/*
 * Immutable value holding the four float edges of a rectangle used by the sliding puzzle, with
 * equality, hashing and a text form built from all four.
 */
package com.taldario.game.sliding_puzzle;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class SlidingPuzzleGameRect {
    private final float left;
    private final float top;
    private final float right;
    private final float bottom;

    public SlidingPuzzleGameRect(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public final float getBottom() {
        return this.bottom;
    }

    public final float getLeft() {
        return this.left;
    }

    public final float getRight() {
        return this.right;
    }

    public final float getTop() {
        return this.top;
    }

    @Override
    public int hashCode() {
        // Works on the bit patterns of the edges, so 0.0f and -0.0f hash differently and every NaN
        // hashes alike. This matches how Float.compare treats those values in equals, keeping
        // equal rectangles' hashes equal.
        return ((Float.floatToIntBits(this.left) * 31 + Float.floatToIntBits(this.top)) * 31 + Float.floatToIntBits(this.right)) * 31 + Float.floatToIntBits(this.bottom);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SlidingPuzzleGameRect)) {
            return false;
        }
        SlidingPuzzleGameRect slidingPuzzleGameRect = (SlidingPuzzleGameRect) other;
        // Float.compare is used instead of ==, so a rectangle with a NaN edge still equals itself,
        // and an edge of 0.0f is not equal to one of -0.0f.
        return Float.compare(this.left, slidingPuzzleGameRect.left) == 0 && Float.compare(this.top, slidingPuzzleGameRect.top) == 0 && Float.compare(this.right, slidingPuzzleGameRect.right) == 0 && Float.compare(this.bottom, slidingPuzzleGameRect.bottom) == 0;
    }

    @Override
    public String toString() {
        return "SlidingPuzzleGameRect(left=" + this.left + ", top=" + this.top + ", right=" + this.right + ", bottom=" + this.bottom + ")";
    }
}
