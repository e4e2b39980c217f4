// Stand-in for play-services-fitness: the value of one field of a data point.
package com.google.android.gms.fitness.data;

public final class LocalValue {
    private final int format;
    private final int intValue;

    LocalValue(int format, int intValue) {
        this.format = format;
        this.intValue = intValue;
    }

    public int asInt() {
        if (format != LocalField.FORMAT_INT32) throw new IllegalStateException("Value is not in int format");
        return intValue;
    }
}
