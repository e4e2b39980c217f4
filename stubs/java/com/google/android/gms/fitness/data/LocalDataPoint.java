// Stand-in for play-services-fitness: one aggregated reading (a step count over a time span).
package com.google.android.gms.fitness.data;

import java.util.concurrent.TimeUnit;

public final class LocalDataPoint {
    private final LocalDataType dataType;
    private final long startMillis;
    private final long endMillis;
    private final int steps;

    public LocalDataPoint(LocalDataType dataType, long startMillis, long endMillis, int steps) {
        this.dataType = dataType;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.steps = steps;
    }

    public LocalDataType getDataType() {
        return dataType;
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(startMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit unit) {
        return unit.convert(endMillis, TimeUnit.MILLISECONDS);
    }

    public LocalValue getValue(LocalField field) {
        // Only the steps field passes, whatever dataType holds; the library checks the field
        // against the data type.
        if (field != LocalField.FIELD_STEPS) throw new IllegalArgumentException("No field " + field.getName());
        return new LocalValue(field.getFormat(), steps);
    }
}
