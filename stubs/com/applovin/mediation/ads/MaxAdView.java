// Stand-in for AppLovin MAX (an ad service, not rebuilt here): a banner view on the SDK's context.
// A filled banner pays its revenue when it loads.
package com.applovin.mediation.ads;

import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.sdk.AppLovinSdk;

public class MaxAdView extends FrameLayout {
    private final String mAdUnitId;
    private MaxAdViewAdListener mListener;
    private MaxAdRevenueListener mRevenueListener;

    public MaxAdView(String adUnitId) {
        super(AppLovinSdk.context());
        mAdUnitId = adUnitId;
        setBackgroundColor(Color.DKGRAY);
        TextView label = new TextView(getContext());
        label.setText("MAX Banner");
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setListener(MaxAdViewAdListener listener) {
        mListener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        mRevenueListener = revenueListener;
    }

    public void loadAd() {
        Log.i(AppLovinSdk.TAG, "BANNER loadAd " + mAdUnitId);
        AppLovinSdk.post(new Runnable() {
            @Override
            public void run() {
                if (mListener == null) {
                    return;
                }
                MaxAd ad = MaxAd.fill(mAdUnitId, MaxAdFormat.BANNER, mListener);
                if (ad == null) {
                    return;
                }
                mListener.onAdLoaded(ad);
                if (mRevenueListener != null) {
                    Log.i(AppLovinSdk.TAG, "BANNER onAdRevenuePaid " + ad);
                    mRevenueListener.onAdRevenuePaid(ad);
                }
            }
        });
    }

    /**
     * This stub only logs; a real MAX banner with auto-refresh on loads new ads on a timer.
     */
    public void startAutoRefresh() {
        Log.i(AppLovinSdk.TAG, "BANNER startAutoRefresh " + mAdUnitId);
    }

    public void stopAutoRefresh() {
        Log.i(AppLovinSdk.TAG, "BANNER stopAutoRefresh " + mAdUnitId);
    }

    public void destroy() {
        Log.i(AppLovinSdk.TAG, "BANNER destroy " + mAdUnitId);
        mListener = null;
        mRevenueListener = null;
    }
}
