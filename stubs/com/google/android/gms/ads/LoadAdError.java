// Stand-in for Google Mobile Ads (AdMob; an ad service, not rebuilt here): why a load failed.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    /**
     * Message only; the real LoadAdError also carries a code, domain and response info.
     */
    public LoadAdError(String message) {
        super(message);
    }
}
