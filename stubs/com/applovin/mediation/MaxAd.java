// Stand-in for AppLovin MAX (an ad service, not rebuilt here): one filled ad.
package com.applovin.mediation;

import com.applovin.sdk.AppLovinSdkUtils;

public class MaxAd {
    private final String mAdUnitId;
    private final MaxAdFormat mFormat;

    public MaxAd(String adUnitId, MaxAdFormat format) {
        mAdUnitId = adUnitId;
        mFormat = format;
    }

    public String getAdUnitId() {
        return mAdUnitId;
    }

    public String getNetworkName() {
        return "AppLovin";
    }

    public double getRevenue() {
        return mFormat.mRevenue;
    }

    public AppLovinSdkUtils.Size getSize() {
        return mFormat.getSize();
    }

    @Override
    public String toString() {
        return "MaxAd{adUnitId=" + mAdUnitId + ", format=" + mFormat + ", network=" + getNetworkName()
                + ", revenue=" + getRevenue() + ", size=" + getSize() + "}";
    }
}
