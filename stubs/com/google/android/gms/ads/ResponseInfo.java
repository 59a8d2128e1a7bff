// Stand-in for Google Mobile Ads (AdMob; an ad service, not rebuilt here): the answer to one ad request.
package com.google.android.gms.ads;

public class ResponseInfo {
    private final AdapterResponseInfo mLoadedAdapterResponseInfo;

    public ResponseInfo(String adUnitId) {
        // Always names AdMob Network; the real SDK names whichever source filled the request.
        mLoadedAdapterResponseInfo = new AdapterResponseInfo("AdMob Network", adUnitId);
    }

    public AdapterResponseInfo getLoadedAdapterResponseInfo() {
        return mLoadedAdapterResponseInfo;
    }
}
