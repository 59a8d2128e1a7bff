/*
 * Fills in ad unit keys and enable flags for the adapter named "MAX" from the application's
 * manifest meta-data, through one shared, lazily created instance. requestConfig keeps the context
 * and adapter list, then for each adapter whose adName is "MAX" reads the SDK key and the banner,
 * interstitial, reward and splash ids, enables those four formats and disables native, float and
 * box. The box, float and native keys can then be filled from one pipe-separated meta-data entry.
 * Adapters with any other name are left as they were.
 */
package com.dorrimex.ad.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.dorrimex.ad.adapter.AdBaseAdapter;

import java.util.List;
import java.util.Objects;

public class AdConfig {
    public static final int BANNER_REQUEST_INTERVAL = 1000;
    public static final int SPLASH_TIMEOUT = 8000;

    private Context mContext;
    private List<AdBaseAdapter> mAdapters;
    private static AdConfig ins;

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static AdConfig getIns() {
        if (AdConfig.ins == null)
            AdConfig.ins = new AdConfig();
        return AdConfig.ins;
    }

    public void requestConfig(Context context, List<AdBaseAdapter> adapters) {
        mContext = context;
        mAdapters = adapters;
        for (AdBaseAdapter adapter : mAdapters) {
            if (adapter.adName().equals("MAX")) {
                try {
                    // GET_META_DATA is what makes ai.metaData hold the manifest meta-data entries,
                    // and getString returns null for any key that is absent.
                    ApplicationInfo ai = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
                    adapter.mConfigValue.appId = ai.metaData.getString("applovin.sdk.key");
                    adapter.mConfigValue.appKey = "";
                    adapter.mConfigValue.bannerKey = ai.metaData.getString("max.ad.banner.id");
                    adapter.mConfigValue.bannerEnable = true;
                    adapter.mConfigValue.interKey = ai.metaData.getString("max.ad.inter.id");
                    adapter.mConfigValue.interEnable = true;
                    adapter.mConfigValue.videoKey = ai.metaData.getString("max.ad.reward.id");
                    adapter.mConfigValue.videoEnable = true;
                    adapter.mConfigValue.nativeKey = "";
                    adapter.mConfigValue.nativeEnable = false;
                    adapter.mConfigValue.floatKey = "";
                    adapter.mConfigValue.floatEnable = false;
                    adapter.mConfigValue.boxKey = "";
                    adapter.mConfigValue.boxEnable = false;
                    adapter.mConfigValue.splashKey = ai.metaData.getString("max.ad.splash.id");
                    adapter.mConfigValue.splashEnable = true;
                    // A missing or empty value leaves the native, float and box keys as "" and leaves
                    // firstInterEnable unchanged.
                    String admKeys = Objects.toString(ai.metaData.get("max.ad.admob.id"), "");
                    if (!TextUtils.isEmpty(admKeys)) {
                        // The pipe is escaped because split takes a regular expression; "a|b|c"
                        // gives box a, float b and native c, while "a" sets only box.
                        String[] admobKeys = admKeys.split("\\|");
                        if (admobKeys.length >= 3) {
                            adapter.mConfigValue.nativeKey = admobKeys[2];
                        }
                        if (admobKeys.length >= 2) {
                            adapter.mConfigValue.floatKey = admobKeys[1];
                        }
                        if (admobKeys.length >= 1) {
                            adapter.mConfigValue.boxKey = admobKeys[0];
                        }
                        // True only when there are at least two parts, so "a|b" enables it and "a"
                        // disables it.
                        adapter.mConfigValue.firstInterEnable = admobKeys.length > 1;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // Prints the error, and the adapter keeps whatever values were assigned before
                    // the failure.
                    e.printStackTrace();
                }
            }
        }
    }
}
