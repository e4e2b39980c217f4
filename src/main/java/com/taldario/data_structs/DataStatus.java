package com.taldario.data_structs;

/**
 * Loading state posted by the data loaders: either loading true/false with no error, or an error
 * code (such as 404) with loading over.
 */
public class DataStatus {
    public boolean loading = false;
    public int error = 0;

    public DataStatus(boolean loading) {
        this.loading = loading;
    }

    public DataStatus(int error) {
        this.error = error;
    }
}
