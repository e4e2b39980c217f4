// Stand-in for play-services-fitness: one time bucket of an aggregated read.
package com.google.android.gms.fitness.data;

import java.util.List;
import java.util.concurrent.TimeUnit;

public final class LocalBucket {
    private final long startMillis;
    private final long endMillis;
    private final List<LocalDataSet> dataSets;

    public LocalBucket(long startMillis, long endMillis, List<LocalDataSet> dataSets) {
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.dataSets = dataSets;
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(startMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit unit) {
        return unit.convert(endMillis, TimeUnit.MILLISECONDS);
    }

    public List<LocalDataSet> getDataSets() {
        return dataSets;
    }
}
