// Stand-in for play-services-fitness (its local recording API; not served by any registry): stands
// in for the device's step sensor. The step records it answers from are those given to
// addStepRecord (e.g. by a test), kept in memory; with none given, reads find no data.
package com.google.android.gms.fitness;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class FitnessLocal {
    /** One stretch of walking: steps counted between two times (epoch millis). */
    static final class StepRecord {
        final long startMillis;
        final long endMillis;
        final int steps;

        StepRecord(long startMillis, long endMillis, int steps) {
            this.startMillis = startMillis;
            this.endMillis = endMillis;
            this.steps = steps;
        }
    }

    private static final List<StepRecord> stepRecords = new ArrayList<>();

    private FitnessLocal() {
    }

    public static LocalRecordingClient getLocalRecordingClient(Context context) {
        return new LocalRecordingClient();
    }

    /** Stand-in only: the sensor counted {@code steps} between the two times (epoch millis). */
    public static void addStepRecord(long startMillis, long endMillis, int steps) {
        synchronized (stepRecords) {
            stepRecords.add(new StepRecord(startMillis, endMillis, steps));
        }
    }

    /** Stand-in only: forgets every step record. */
    public static void clearStepRecords() {
        synchronized (stepRecords) {
            stepRecords.clear();
        }
    }

    static List<StepRecord> stepRecords() {
        synchronized (stepRecords) {
            return new ArrayList<>(stepRecords);
        }
    }
}
