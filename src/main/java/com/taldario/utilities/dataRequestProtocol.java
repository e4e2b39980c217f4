package com.taldario.utilities;

/**
 * Receives the reply of a DataRequest.
 */
public interface dataRequestProtocol {
    public void get_data(DataRequest data);
}
