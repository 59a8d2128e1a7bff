// Stand-in for Google Mobile Ads (AdMob; an ad service, not rebuilt here): what its interstitial and
// app-open ads share. show() opens AdActivity; while the ad is on screen it reports that it showed,
// its impression and what it paid, and when AdActivity closes, its dismissal.
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

public abstract class FullScreenAd {
    static FullScreenAd sShowing;

    private final String mAdUnitId;
    private final long mValueMicros;
    private final ResponseInfo mResponseInfo;
    private FullScreenContentCallback mCallback;
    private OnPaidEventListener mOnPaidEventListener;
    private boolean mShown;

    protected FullScreenAd(String adUnitId, long valueMicros) {
        mAdUnitId = adUnitId;
        mValueMicros = valueMicros;
        mResponseInfo = new ResponseInfo(adUnitId);
    }

    protected static <AdT extends FullScreenAd> void load(final AdT ad, final AdLoadCallback<AdT> callback) {
        Log.i(AdRequest.TAG, ad.getClass().getSimpleName() + " load " + ad.getAdUnitId());
        AdRequest.post(new Runnable() {
            @Override
            public void run() {
                // Any non-empty ad unit id loads here, and only an empty one fails, with "No
                // fill"; the real SDK asks the ad server, where loads can fail for other reasons
                // too.
                if (TextUtils.isEmpty(ad.getAdUnitId())) {
                    Log.i(AdRequest.TAG, ad.getClass().getSimpleName() + " onAdFailedToLoad " + ad.getAdUnitId());
                    callback.onAdFailedToLoad(new LoadAdError("No fill"));
                } else {
                    Log.i(AdRequest.TAG, ad.getClass().getSimpleName() + " onAdLoaded " + ad.getAdUnitId());
                    callback.onAdLoaded(ad);
                }
            }
        });
    }

    public String getAdUnitId() {
        return mAdUnitId;
    }

    public ResponseInfo getResponseInfo() {
        return mResponseInfo;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        mCallback = callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener onPaidEventListener) {
        mOnPaidEventListener = onPaidEventListener;
    }

    public void show(Activity activity) {
        Log.i(AdRequest.TAG, getClass().getSimpleName() + " show " + mAdUnitId);
        if (mShown) {
            AdRequest.post(new Runnable() {
                @Override
                public void run() {
                    if (mCallback != null) {
                        mCallback.onAdFailedToShowFullScreenContent(new AdError("The ad has already been shown."));
                    }
                }
            });
            return;
        }
        mShown = true;
        sShowing = this;
        activity.startActivity(new Intent(activity, AdActivity.class));
    }

    boolean isTestAd() {
        return mAdUnitId.startsWith("ca-app-pub-3940256099942544/");
    }

    void onShowed() {
        // Here the paid value is fixed per ad class, in USD; the real SDK reports what the ad
        // earned.
        AdValue adValue = new AdValue(mValueMicros, "USD");
        Log.i(AdRequest.TAG, getClass().getSimpleName() + " onAdShowedFullScreenContent, onAdImpression, onPaidEvent " + adValue);
        if (mCallback != null) {
            mCallback.onAdShowedFullScreenContent();
            mCallback.onAdImpression();
        }
        if (mOnPaidEventListener != null) {
            mOnPaidEventListener.onPaidEvent(adValue);
        }
    }

    void onDismissed() {
        Log.i(AdRequest.TAG, getClass().getSimpleName() + " onAdDismissedFullScreenContent " + mAdUnitId);
        if (mCallback != null) {
            mCallback.onAdDismissedFullScreenContent();
        }
    }
}
