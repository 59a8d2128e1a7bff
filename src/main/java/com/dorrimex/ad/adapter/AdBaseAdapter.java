/*
 * Holds the state and the shared steps that each ad network adapter builds on. AdConfig fills
 * mConfigValue, then AdManager calls initAd, which stores the activity, reads the debug flag and
 * records whether this is the app's first launch on the device. Subclasses keep per-format ready
 * and loading flags and the callbacks of the ads in flight. When an interstitial load fails, they
 * ask for one delayed retry on the main looper, and they cancel any pending retry once a load
 * succeeds.
 */
package com.dorrimex.ad.adapter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dorrimex.ad.AdManager;
import com.dorrimex.ad.config.ConfigValue;

/**
 * The base of every ad network adapter that AdManager drives.
 */
public abstract class AdBaseAdapter {
    // A failed interstitial load is tried again after this many milliseconds.
    public static final int INTER_RETRY_DELAY = 10000;

    /**
     * Replaced or filled by AdConfig.requestConfig before initAd; until then every key is empty
     * and every switch is off.
     */
    public ConfigValue mConfigValue = new ConfigValue();

    protected Activity mActivity;
    protected boolean isDebug = false;
    protected boolean isInit = false;

    protected boolean isBannerReady = false;
    protected boolean isBannerLoading = false;
    protected boolean isInterReady = false;
    protected boolean isInterLoading = false;
    protected boolean isVideoReady = false;
    protected boolean isVideoLoading = false;
    protected boolean isSplashReady = false;
    protected boolean isSplashLoading = false;

    protected boolean isTryShowBanner = false;
    protected boolean isVideoPlayFinish = false;
    public boolean isRemoveAds = false;
    // False only on the app's very first launch on this device.
    protected boolean hasFirstInit = false;
    /**
     * Wall-clock milliseconds of the latest splash request, set by AdManager.showSplash; it stays
     * 0 until the first request.
     */
    public long mSplashLoadTime = 0;

    protected AdManager.AdCallBack adBannerCallBack;
    protected AdManager.AdCallBack adInterCallBack;
    protected AdManager.AdCallBack adVideoCallBack;
    protected AdManager.AdCallBack adSplashCallBack;

    /**
     * Bound to the main looper, so the retry runs on the UI thread whichever thread asked for it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * One shared Runnable, so that removeCallbacks can find and cancel a retry that is pending.
     */
    private final Runnable mRetryInterRunnable = new Runnable() {
        @Override
        public void run() {
            loadInterAds();
        }
    };

    /**
     * Must run before any load or show call, because the subclasses rely on mActivity and on the
     * flags set here.
     */
    public void initAd(Activity activity) {
        mActivity = activity;
        isDebug = (activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        SharedPreferences sp = activity.getSharedPreferences("AdManager", Activity.MODE_PRIVATE);
        // The value read here stays false in memory for the whole first run, while the stored flag
        // is already true for the next launch.
        hasFirstInit = sp.getBoolean("hasFirstInit", false);
        if (!hasFirstInit) {
            // apply() updates the in-memory preferences at once and writes the file later, so a
            // second adapter initialised in the same run reads true.
            sp.edit().putBoolean("hasFirstInit", true).apply();
        }
    }

    public abstract String adName();

    public abstract void showBanner(AdManager.AdCallBack adBannerCallBack);

    public abstract void hideBanner();

    public abstract void showInter(AdManager.AdCallBack adInterCallBack);

    public abstract boolean isVideoReady();

    public abstract void showVideo(AdManager.AdCallBack adVideoCallBack);

    public abstract void showSplash(AdManager.AdCallBack adSplashCallBack);

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onDestroy();

    public abstract void loadBannerAds();

    public abstract void loadInterAds();

    public abstract void loadRewardAds();

    public abstract void loadSplashAds();

    /**
     * Cancelling first keeps at most one retry pending; each new failure restarts the full
     * 10-second wait.
     */
    protected void tryLoadInterAds() {
        if (isDebug) {
            Log.i("AdManager", "[" + adName() + "] tryLoadInterAds in " + INTER_RETRY_DELAY + " ms");
        }
        mHandler.removeCallbacks(mRetryInterRunnable);
        mHandler.postDelayed(mRetryInterRunnable, INTER_RETRY_DELAY);
    }

    /**
     * Drops any pending retry, so a retry left over from an earlier failure does not start a
     * second load.
     */
    protected void finishTryLoadInterAds() {
        mHandler.removeCallbacks(mRetryInterRunnable);
    }
}
