package com.telnovia.a3000chords;

/**
 * A chord shape for ChordView: one position per string (0 open, n > 0 the fret, n < 0 muted).
 */
public class Shape {
    private final int[] positions;

    public Shape(int[] positions) {
        this.positions = positions;
    }

    public int[] getPositions() {
        return positions;
    }

    /** The highest fretted position, or 0 when no string is fretted. */
    public int getMaxPos() {
        int max = 0;
        for (int p : positions) max = Math.max(max, p);
        return max;
    }

    /** The lowest fret above 0, or 0 when no string is fretted. */
    public int getMinPos() {
        int min = 0;
        for (int p : positions) {
            if (p > 0 && (min == 0 || p < min)) min = p;
        }
        return min;
    }
}
