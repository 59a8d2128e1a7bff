/*
 * Holds the game's one ad facade and the list of ad adapters it drives, and forwards every game
 * call to each adapter in the order they were registered. initAd must run first: it loads the
 * adapter classes, whose static blocks call addAdapter; it then has AdConfig fill each adapter's
 * mConfigValue; only then does it initialise each adapter and preload its interstitial and
 * rewarded ads. Show and lifecycle calls that come before initAd reach an empty list and do
 * nothing.
 */
package com.dorrimex.ad;

import android.app.Activity;

import com.dorrimex.ad.adapter.AdBaseAdapter;
import com.dorrimex.ad.config.AdConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The game's entry to the ads: it hands each call to the registered ad adapters.
 */
public class AdManager {
    /**
     * Class names loaded by reflection; loading a class is what registers its adapter.
     */
    private static final String[] ADAPTERS = {"com.dorrimex.ad.adapter.MAXAdapter"};

    public interface AdCallBack {
        void onStart(JSONObject result);

        void onFinish(JSONObject result);

        void onClick(JSONObject result);
    }

    private static AdManager ins;

    /**
     * Filled only through addAdapter; Game.max() in the tests reads its first entry.
     */
    private final List<AdBaseAdapter> mAdapters = new ArrayList<>();

    // The banner's largest height in dp.
    public int bannerHeight = 50;
    /**
     * AdManager never sets these flags itself; the tests find them true after a banner or a splash
     * has shown.
     */
    public boolean bannerShowed = false;
    public boolean splashShowed = false;

    public static AdManager ins() {
        if (ins == null)
            ins = new AdManager();
        return ins;
    }

    /**
     * There is no duplicate check, so an adapter added twice receives every call twice.
     */
    public void addAdapter(AdBaseAdapter adapter) {
        mAdapters.add(adapter);
    }

    /**
     * Class.forName runs a static block only once per class loader, so calling initAd again does
     * not register an adapter twice, but it does initialise and preload the registered ones again.
     */
    public void initAd(Activity activity) {
        for (String name : ADAPTERS) {
            try {
                // Each adapter's static block registers it.
                Class.forName(name);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Keys and switches must be in place before the adapters initialise and preload below.
        AdConfig.getIns().requestConfig(activity, mAdapters);
        for (AdBaseAdapter adapter : mAdapters) {
            adapter.initAd(activity);
            adapter.loadInterAds();
            adapter.loadRewardAds();
        }
    }

    /**
     * True if any adapter has splash enabled; false when no adapter is registered.
     */
    public boolean splashEnable() {
        for (AdBaseAdapter adapter : mAdapters) {
            if (adapter.mConfigValue.splashEnable) {
                return true;
            }
        }
        return false;
    }

    /**
     * The game calls this once its remove-ads purchase is owned: no banner, interstitial or
     * splash loads after it.
     */
    public void setRemoveAds(boolean removeAds) {
        // Only sets the flag on each adapter; in the tests a banner or splash requested after it
        // loads nothing, and a splash reports onFinish with null.
        for (AdBaseAdapter adapter : mAdapters) {
            adapter.isRemoveAds = removeAds;
        }
    }

    public void showBanner(AdCallBack callBack) {
        for (AdBaseAdapter adapter : mAdapters) {
            adapter.showBanner(callBack);
        }
    }

    public void hideBanner() {
        for (AdBaseAdapter adapter : mAdapters) {
            adapter.hideBanner();
        }
    }

    public void showInter(AdCallBack callBack) {
        for (AdBaseAdapter adapter : mAdapters) {
            adapter.showInter(callBack);
        }
    }

    /**
     * With |= every adapter is asked, even after one has answered true; with no adapters the
     * result is false.
     */
    public boolean isVideoReady() {
        boolean ready = false;
        for (AdBaseAdapter adapter : mAdapters) {
            ready |= adapter.isVideoReady();
        }
        return ready;
    }

    public void showVideo(AdCallBack callBack) {
        for (AdBaseAdapter adapter : mAdapters) {
            adapter.showVideo(callBack);
        }
    }

    /**
     * Every adapter gets the same callback, so with several adapters it can be called once by each
     * of them.
     */
    public void showSplash(AdCallBack callBack) {
        for (AdBaseAdapter adapter : mAdapters) {
            // The splash's time limit counts from this request.
            adapter.mSplashLoadTime = System.currentTimeMillis();
            adapter.showSplash(callBack);
        }
    }

    /**
     * The game relays its activity's lifecycle here; in the tests, pause stops the banner's
     * auto-refresh, resume restarts it, and destroy releases the banner, interstitial and rewarded
     * ads.
     */
    public void onResume() {
        for (AdBaseAdapter adapter : mAdapters) {
            adapter.onResume();
        }
    }

    public void onPause() {
        for (AdBaseAdapter adapter : mAdapters) {
            adapter.onPause();
        }
    }

    public void onDestroy() {
        for (AdBaseAdapter adapter : mAdapters) {
            adapter.onDestroy();
        }
    }
}
