package com.taldario.utilities;

/**
 * A cached reply body with the time, in milliseconds, it was stored.
 */
public class DownloadDataCacheContainer {
    public String data;
    public long time;

    public DownloadDataCacheContainer(String data, long time) {
        this.data = data;
        this.time = time;
    }
}
