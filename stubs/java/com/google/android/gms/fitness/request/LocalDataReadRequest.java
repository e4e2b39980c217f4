// Stand-in for play-services-fitness: an aggregated read of one data type over a time range,
// split into buckets of a fixed duration.
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.LocalDataType;

import java.util.concurrent.TimeUnit;

public final class LocalDataReadRequest {
    private final LocalDataType aggregatedDataType;
    private final long startMillis;
    private final long endMillis;
    private final long bucketMillis;

    private LocalDataReadRequest(Builder builder) {
        this.aggregatedDataType = builder.aggregatedDataType;
        this.startMillis = builder.startMillis;
        this.endMillis = builder.endMillis;
        this.bucketMillis = builder.bucketMillis;
    }

    public LocalDataType getAggregatedDataType() {
        return aggregatedDataType;
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(startMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit unit) {
        return unit.convert(endMillis, TimeUnit.MILLISECONDS);
    }

    public long getBucketDuration(TimeUnit unit) {
        return unit.convert(bucketMillis, TimeUnit.MILLISECONDS);
    }

    public static final class Builder {
        private LocalDataType aggregatedDataType;
        private long startMillis;
        private long endMillis;
        private long bucketMillis;

        public Builder aggregate(LocalDataType dataType) {
            this.aggregatedDataType = dataType;
            return this;
        }

        public Builder bucketByTime(int duration, TimeUnit unit) {
            this.bucketMillis = unit.toMillis(duration);
            return this;
        }

        public Builder setTimeRange(long start, long end, TimeUnit unit) {
            this.startMillis = unit.toMillis(start);
            this.endMillis = unit.toMillis(end);
            return this;
        }

        public LocalDataReadRequest build() {
            if (aggregatedDataType == null) throw new IllegalStateException("Must specify a data type to aggregate");
            if (endMillis < startMillis) throw new IllegalStateException("Invalid time range");
            return new LocalDataReadRequest(this);
        }
    }
}
