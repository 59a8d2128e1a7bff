// Stand-in for AppLovin MAX (an ad service, not rebuilt here): what its interstitial, rewarded and
// app-open ads share. Callbacks come on the main thread.
package com.applovin.mediation.ads;

import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

abstract class MaxFullscreenAd {
    private final String mAdUnitId;
    private final MaxAdFormat mFormat;
    protected MaxAdListener mListener;
    private MaxAdRevenueListener mRevenueListener;
    private MaxAd mAd;

    MaxFullscreenAd(String adUnitId, MaxAdFormat format) {
        mAdUnitId = adUnitId;
        mFormat = format;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        mRevenueListener = revenueListener;
    }

    public void loadAd() {
        Log.i(AppLovinSdk.TAG, mFormat + " loadAd " + mAdUnitId);
        AppLovinSdk.post(new Runnable() {
            @Override
            public void run() {
                if (mListener == null) {
                    return;
                }
                mAd = MaxAd.fill(mAdUnitId, mFormat, mListener);
                if (mAd != null) {
                    mListener.onAdLoaded(mAd);
                }
            }
        });
    }

    public boolean isReady() {
        return mAd != null;
    }

    void show() {
        final MaxAd ad = mAd;
        mAd = null;
        Log.i(AppLovinSdk.TAG, mFormat + " showAd " + ad);
        // Display, revenue, any reward and hide all fire in one main-thread task here, while a
        // real MAX ad stays on screen until the player closes it.
        AppLovinSdk.post(new Runnable() {
            @Override
            public void run() {
                if (mListener == null) {
                    return;
                }
                if (ad == null) {
                    mListener.onAdDisplayFailed(null, new MaxError("Ad not ready"));
                    return;
                }
                mListener.onAdDisplayed(ad);
                Log.i(AppLovinSdk.TAG, mFormat + " onAdRevenuePaid " + ad);
                if (mRevenueListener != null) {
                    mRevenueListener.onAdRevenuePaid(ad);
                }
                onShown(ad);
                Log.i(AppLovinSdk.TAG, mFormat + " onAdHidden " + mAdUnitId);
                mListener.onAdHidden(ad);
            }
        });
    }

    /** What happens between the ad's display and its closing. */
    void onShown(MaxAd ad) {
    }

    public void destroy() {
        Log.i(AppLovinSdk.TAG, mFormat + " destroy " + mAdUnitId);
        mListener = null;
        mRevenueListener = null;
        mAd = null;
    }
}
