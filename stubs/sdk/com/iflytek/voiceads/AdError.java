/*
 * Stand-in for the iFlytek ad SDK's AdError (an outside ad service that can't be had here): why a
 * load failed.
 */
package com.iflytek.voiceads;

public class AdError {
    private final int code;
    private final String description;

    public AdError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public String getErrorDescription() {
        return description;
    }

    @Override
    public String toString() {
        return code + " " + description;
    }
}
