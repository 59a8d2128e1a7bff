// Stand-in for AppLovin MAX (an ad service, not rebuilt here): why a load or a show failed.
package com.applovin.mediation;

public class MaxError {
    private final String mMessage;

    public MaxError(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
