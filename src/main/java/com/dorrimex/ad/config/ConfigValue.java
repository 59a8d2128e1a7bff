/*
 * A plain holder of one adapter's keys, on/off switches and priorities. AdConfig writes into it,
 * and the adapter reads it when it loads and shows.
 */
package com.dorrimex.ad.config;

/**
 * The keys and switches of one ad adapter, filled by AdConfig.
 */
public class ConfigValue {
    /**
     * Empty until AdConfig fills it; the tests expect the AdMob keys to stay empty when the
     * manifest lacks them or gives fewer than three.
     */
    public String appId = "";
    public String appKey = "";
    public String bannerKey = "";
    public boolean bannerEnable = false;
    public String interKey = "";
    public boolean interEnable = false;
    public String videoKey = "";
    public boolean videoEnable = false;
    public String nativeKey = "";
    public boolean nativeEnable = false;
    public String floatKey = "";
    public boolean floatEnable = false;
    /**
     * From the manifest's AdMob entry: the first key goes here, and in the tests it is the one the
     * AdMob splash (app-open ad) loads.
     */
    public String boxKey = "";
    public boolean boxEnable = false;
    public String splashKey = "";
    public boolean splashEnable = false;
    // AdMob serves the first launch's interstitial (float key) and banner (native key).
    public boolean firstInterEnable = false;
    /**
     * All three default to 0, and nothing in AdManager or AdBaseAdapter reads them.
     */
    public int bannerPriority = 0;
    public int interPriority = 0;
    public int splashPriority = 0;

    @Override
    public String toString() {
        // Lists every field in declaration order, the keys included.
        return "ConfigValue{appId=" + appId + ", appKey=" + appKey
                + ", bannerKey=" + bannerKey + ", bannerEnable=" + bannerEnable
                + ", interKey=" + interKey + ", interEnable=" + interEnable
                + ", videoKey=" + videoKey + ", videoEnable=" + videoEnable
                + ", nativeKey=" + nativeKey + ", nativeEnable=" + nativeEnable
                + ", floatKey=" + floatKey + ", floatEnable=" + floatEnable
                + ", boxKey=" + boxKey + ", boxEnable=" + boxEnable
                + ", splashKey=" + splashKey + ", splashEnable=" + splashEnable
                + ", firstInterEnable=" + firstInterEnable
                + ", bannerPriority=" + bannerPriority + ", interPriority=" + interPriority
                + ", splashPriority=" + splashPriority + "}";
    }
}
