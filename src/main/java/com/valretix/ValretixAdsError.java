package com.valretix;

/**
 * An error of the SDK's ADX ad service.
 */
public class ValretixAdsError {
    private final int mCode;
    private final String mMessage;

    public ValretixAdsError(int code, String message) {
        mCode = code;
        mMessage = message;
    }

    @Override
    public String toString() {
        return mCode + " " + mMessage;
    }
}
