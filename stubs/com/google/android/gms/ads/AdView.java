// Stand-in for Google Mobile Ads (AdMob; an ad service, not rebuilt here): a banner view. Once it has
// loaded and is on screen, it reports its impression and what it paid.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private String mAdUnitId;
    private AdSize mAdSize;
    private AdListener mAdListener;
    private OnPaidEventListener mOnPaidEventListener;
    private ResponseInfo mResponseInfo;
    private boolean mImpressed;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(26, 115, 232));
        TextView label = new TextView(context);
        label.setText("AdMob Banner");
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return mAdUnitId;
    }

    public void setAdSize(AdSize adSize) {
        mAdSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener onPaidEventListener) {
        mOnPaidEventListener = onPaidEventListener;
    }

    public ResponseInfo getResponseInfo() {
        return mResponseInfo;
    }

    public void loadAd(final AdRequest adRequest) {
        Log.i(AdRequest.TAG, "Banner loadAd " + mAdUnitId + " " + adRequest);
        AdRequest.post(new Runnable() {
            @Override
            public void run() {
                if (mAdListener == null) {
                    return;
                }
                if (TextUtils.isEmpty(mAdUnitId)) {
                    Log.i(AdRequest.TAG, "Banner onAdFailedToLoad " + mAdUnitId);
                    mAdListener.onAdFailedToLoad(new LoadAdError("No fill"));
                    return;
                }
                mResponseInfo = new ResponseInfo(mAdUnitId);
                Log.i(AdRequest.TAG, "Banner onAdLoaded " + mAdUnitId + " " + mAdSize);
                mAdListener.onAdLoaded();
                reportImpression();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        AdRequest.post(new Runnable() {
            @Override
            public void run() {
                reportImpression();
            }
        });
    }

    private void reportImpression() {
        if (mImpressed || mResponseInfo == null || mAdListener == null || !isAttachedToWindow() || getVisibility() != VISIBLE) {
            return;
        }
        // Set once and never cleared, so this stub reports one impression per view however often
        // it loads; a real refreshing AdView reports each new ad's impression.
        mImpressed = true;
        // Every impression pays a fixed 500 micros in USD here; real paid events carry the value
        // of the ad that was served.
        AdValue adValue = new AdValue(500, "USD");
        Log.i(AdRequest.TAG, "Banner onAdImpression " + mAdUnitId + ", onPaidEvent " + adValue);
        mAdListener.onAdImpression();
        if (mOnPaidEventListener != null) {
            mOnPaidEventListener.onPaidEvent(adValue);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mAdSize != null && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mAdSize.getHeightInPixels(getContext()), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void destroy() {
        Log.i(AdRequest.TAG, "Banner destroy " + mAdUnitId);
        mAdListener = null;
        mOnPaidEventListener = null;
    }
}
