// Stand-in for Google Mobile Ads (AdMob; an ad service, not rebuilt here): which ad source filled a request.
package com.google.android.gms.ads;

public class AdapterResponseInfo {
    private final String mAdSourceName;
    private final String mAdSourceInstanceName;

    public AdapterResponseInfo(String adSourceName, String adSourceInstanceName) {
        mAdSourceName = adSourceName;
        mAdSourceInstanceName = adSourceInstanceName;
    }

    public String getAdSourceName() {
        return mAdSourceName;
    }

    public String getAdSourceInstanceName() {
        return mAdSourceInstanceName;
    }

    @Override
    public String toString() {
        return "AdapterResponseInfo{adSourceName=" + mAdSourceName + ", adSourceInstanceName=" + mAdSourceInstanceName + "}";
    }
}
