// Stand-in for AppLovin MAX (an ad service, not rebuilt here): one filled ad.
package com.applovin.mediation;

import android.text.TextUtils;
import android.util.Log;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;

public class MaxAd {
    private final String mAdUnitId;
    private final MaxAdFormat mFormat;

    public MaxAd(String adUnitId, MaxAdFormat format) {
        mAdUnitId = adUnitId;
        mFormat = format;
    }

    /**
     * Decides a load: a filled ad when the unit id is not empty and fills are on, else
     * onAdLoadFailed and null. The caller keeps the ad before it tells onAdLoaded.
     */
    public static MaxAd fill(String adUnitId, MaxAdFormat format, MaxAdListener listener) {
        if (AppLovinSdk.noFill || TextUtils.isEmpty(adUnitId)) {
            Log.i(AppLovinSdk.TAG, format + " onAdLoadFailed " + adUnitId);
            listener.onAdLoadFailed(adUnitId, new MaxError("No fill"));
            return null;
        }
        MaxAd ad = new MaxAd(adUnitId, format);
        Log.i(AppLovinSdk.TAG, format + " onAdLoaded " + ad);
        return ad;
    }

    public String getAdUnitId() {
        return mAdUnitId;
    }

    public String getNetworkName() {
        // Always "AppLovin" in this stub, whatever served the ad; real MAX names the network that
        // won the auction.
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
