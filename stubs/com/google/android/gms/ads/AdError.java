// Stand-in for Google Mobile Ads (AdMob; an ad service, not rebuilt here): why a load or a show failed.
package com.google.android.gms.ads;

public class AdError {
    private final String mMessage;

    public AdError(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
