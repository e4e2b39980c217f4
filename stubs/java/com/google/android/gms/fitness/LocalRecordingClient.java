// Stand-in for play-services-fitness: the local recording client. subscribe completes at once;
// readData aggregates the step records given to FitnessLocal into time buckets: a record counts in
// the bucket that holds its start time, and a bucket without records has an empty data set.
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.LocalBucket;
import com.google.android.gms.fitness.data.LocalDataPoint;
import com.google.android.gms.fitness.data.LocalDataSet;
import com.google.android.gms.fitness.data.LocalDataType;
import com.google.android.gms.fitness.request.LocalDataReadRequest;
import com.google.android.gms.fitness.result.LocalDataReadResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LocalRecordingClient {
    LocalRecordingClient() {
    }

    /**
     * Starts no recording, and its task is already complete with success, whereas the real client
     * subscribes the device to recording of that data type in the background.
     */
    public Task<Void> subscribe(LocalDataType dataType) {
        return Tasks.forResult(null);
    }

    public Task<LocalDataReadResponse> readData(LocalDataReadRequest request) {
        long start = request.getStartTime(TimeUnit.MILLISECONDS);
        long end = request.getEndTime(TimeUnit.MILLISECONDS);
        long size = request.getBucketDuration(TimeUnit.MILLISECONDS);
        if (size <= 0) size = Math.max(1, end - start);
        List<FitnessLocal.StepRecord> records = FitnessLocal.stepRecords();
        List<LocalBucket> buckets = new ArrayList<>();
        for (long bucketStart = start; bucketStart < end; bucketStart += size) {
            long bucketEnd = Math.min(end, bucketStart + size);
            int steps = 0;
            boolean any = false;
            for (FitnessLocal.StepRecord record : records) {
                if (record.startMillis >= bucketStart && record.startMillis < bucketEnd) {
                    steps += record.steps;
                    any = true;
                }
            }
            LocalDataType type = request.getAggregatedDataType();
            List<LocalDataPoint> points = any
                    ? Collections.singletonList(new LocalDataPoint(type, bucketStart, bucketEnd, steps))
                    : Collections.emptyList();
            buckets.add(new LocalBucket(bucketStart, bucketEnd, Collections.singletonList(new LocalDataSet(type, points))));
        }
        // The task comes back already complete, whereas the real client's read finishes later.
        return Tasks.forResult(new LocalDataReadResponse(buckets));
    }
}
