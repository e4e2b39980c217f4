package com.taldario.utilities;

import com.taldario.structs.HandlerCB;

import java.util.HashMap;

/**
 * Collects the results of named jobs. execute calls back off the main thread once the results in
 * jobsMap are gathered; the callback reads them from jobsMap by name.
 */
public class FutureHandler {

    /**
     * One job's outcome: status true when it succeeded, data what it produced.
     */
    public static class Result {
        public boolean status = false;
        public Object data = null;
    }

    public final HashMap<String, Result> jobsMap = new HashMap<String, Result>();

    /**
     * The callback gets true when every job in jobsMap succeeded. Exceptions from the callback
     * are swallowed.
     */
    public void execute(HandlerCB callback) {
        new Thread(() -> {
            boolean allOk = true;
            synchronized (jobsMap) {
                for (Result r : jobsMap.values()) {
                    if (r == null || !r.status) allOk = false;
                }
            }
            try {
                callback.cb(allOk, null);
            } catch (Exception ignored) {
            }
        }).start();
    }
}
