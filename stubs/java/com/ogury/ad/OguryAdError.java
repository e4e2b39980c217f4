// Stand-in for the Ogury SDK: why an ad failed (code and message).
package com.ogury.ad;

public class OguryAdError {
    /** Code of a load that found no ad. */
    static final int NO_FILL = 2008;

    private final int code;
    private final String message;

    public OguryAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
