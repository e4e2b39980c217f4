// Stand-in for play-services-fitness: the data points of one data type in a bucket.
package com.google.android.gms.fitness.data;

import java.util.List;

public final class LocalDataSet {
    private final LocalDataType dataType;
    private final List<LocalDataPoint> dataPoints;

    public LocalDataSet(LocalDataType dataType, List<LocalDataPoint> dataPoints) {
        this.dataType = dataType;
        this.dataPoints = dataPoints;
    }

    public LocalDataType getDataType() {
        return dataType;
    }

    public List<LocalDataPoint> getDataPoints() {
        return dataPoints;
    }
}
