// Stand-in for AppLovin MAX (an ad service, not rebuilt here): the ad formats and their sizes in dp.
package com.applovin.mediation;

import android.content.Context;
import android.util.DisplayMetrics;

import com.applovin.sdk.AppLovinSdkUtils;

public class MaxAdFormat {
    /**
     * Each format pays a fixed amount per impression in this stub; in real MAX the revenue varies
     * with each ad served.
     */
    public static final MaxAdFormat BANNER = new MaxAdFormat("BANNER", 320, 50, 0.0005);
    public static final MaxAdFormat INTERSTITIAL = new MaxAdFormat("INTER", 0, 0, 0.004);
    public static final MaxAdFormat REWARDED = new MaxAdFormat("REWARDED", 0, 0, 0.01);
    public static final MaxAdFormat APP_OPEN = new MaxAdFormat("APPOPEN", 0, 0, 0.002);

    private final String mLabel;
    private final AppLovinSdkUtils.Size mSize;
    // What one impression of this format pays here, in USD.
    final double mRevenue;

    private MaxAdFormat(String label, int width, int height, double revenue) {
        mLabel = label;
        mSize = new AppLovinSdkUtils.Size(width, height);
        mRevenue = revenue;
    }

    AppLovinSdkUtils.Size getSize() {
        return mSize;
    }

    /** The banner's size across the screen's width; its height stays that of the format. */
    public AppLovinSdkUtils.Size getAdaptiveSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new AppLovinSdkUtils.Size(Math.round(dm.widthPixels / dm.density), mSize.getHeight());
    }

    @Override
    public String toString() {
        return mLabel;
    }
}
