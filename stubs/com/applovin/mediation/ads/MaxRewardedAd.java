// Stand-in for AppLovin MAX (an ad service, not rebuilt here): a rewarded ad, which rewards the
// player who watches it to its end.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.sdk.AppLovinSdk;

public class MaxRewardedAd extends MaxFullscreenAd {
    // Set by a test only: the player closes the video before its end.
    public static boolean closedEarly = false;

    private MaxRewardedAd(String adUnitId) {
        super(adUnitId, MaxAdFormat.REWARDED);
    }

    public static MaxRewardedAd getInstance(String adUnitId) {
        // Builds a new ad on each call, unlike MAX, which hands back one shared instance per ad
        // unit.
        return new MaxRewardedAd(adUnitId);
    }

    public void setListener(MaxRewardedAdListener listener) {
        mListener = listener;
    }

    public void showAd(Activity activity) {
        show();
    }

    @Override
    void onShown(MaxAd ad) {
        if (!closedEarly) {
            Log.i(AppLovinSdk.TAG, "REWARDED onUserRewarded " + ad.getAdUnitId());
            ((MaxRewardedAdListener) mListener).onUserRewarded(ad, new MaxReward());
        }
    }
}
