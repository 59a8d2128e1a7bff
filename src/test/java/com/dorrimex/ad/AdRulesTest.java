/*
 * Checks the rules that pick the ad network and the fallbacks: the first launch goes to AdMob and
 * later ones to MAX, missing or partial manifest keys, the interstitial retry and the splash time
 * limit. Each test runs in its own sandbox through Game.Runner, sets metadata or SDK switches
 * before startAds where needed, drives AdManager, and asserts on the recorded callbacks and SDK
 * logs. Clock-based tests move Robolectric's looper or system clock forward instead of waiting.
 */
package com.dorrimex.ad;

import static com.dorrimex.Game.idle;
import static com.dorrimex.Game.logs;
import static com.dorrimex.Game.max;
import static com.dorrimex.Game.metaData;
import static com.dorrimex.Game.openAdActivity;
import static com.dorrimex.Game.startAds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.applovin.sdk.AppLovinSdk;
import com.dorrimex.Game;
import com.dorrimex.MOMUtil;
import com.dorrimex.ad.config.ConfigValue;
import com.google.android.gms.ads.AdView;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(Game.Runner.class)
public class AdRulesTest {

    @Test
    public void firstLaunchServesBannerAndInterstitialFromAdMobAndIsRecorded() {
        Activity activity = startAds(false);
        // The first-launch flag is stored during initAd, while this run still serves first-launch
        // ads.
        assertTrue(activity.getSharedPreferences("AdManager", Context.MODE_PRIVATE).getBoolean("hasFirstInit", false));
        Game.Calls banner = new Game.Calls();
        AdManager.ins().showBanner(banner);
        idle();
        assertTrue(AdJobsTest.banner(activity) instanceof AdView);
        // With no bannerHeight set, the banner is 50 dp tall, the default.
        assertEquals(MOMUtil.adjustPx(activity, 50), AdJobsTest.banner(activity).getLayoutParams().height);
        // The AdMob banner loads with the native key and asks for a collapsible banner at the
        // bottom.
        assertEquals(1, logs("Ads", "Banner loadAd placeholder-admob-native AdRequest{AdMobAdapter=collapsible:bottom").size());
        assertEquals(Arrays.asList("onStart {}"), banner.list);
        Game.Calls inter = new Game.Calls();
        AdManager.ins().showInter(inter);
        idle();
        openAdActivity().get().finish();
        idle();
        assertEquals(Arrays.asList("onStart {}", "onFinish {}"), inter.list);
        // The interstitial uses the float key: one load at start and a reload after closing, with
        // no MAX interstitial load at all.
        assertEquals(2, logs("Ads", "InterstitialAd onAdLoaded placeholder-admob-float").size());
        assertTrue(logs("AppLovinSdk", "INTER loadAd").isEmpty());
    }

    @Test
    public void laterLaunchServesSplashFromMax() {
        // A later launch, so the splash is MAX's app-open ad, which starts and finishes without an
        // ad screen.
        startAds(true);
        Game.Calls calls = new Game.Calls();
        AdManager.ins().showSplash(calls);
        idle();
        assertEquals(1, logs("AppLovinSdk", "APPOPEN showAd").size());
        assertEquals(Arrays.asList("onStart {}", "onFinish {}"), calls.list);
    }

    @Test
    public void oneAdMobKeySetsOnlyTheBoxAndLeavesTheFirstLaunchToMax() throws Exception {
        // A value with no separator fills only the box key, which turns firstInterEnable off, so
        // even the first launch preloads its interstitial from MAX.
        metaData().putString("max.ad.admob.id", "box-only");
        startAds(false);
        ConfigValue config = max().mConfigValue;
        assertEquals(Arrays.asList("box-only", "", ""), Arrays.asList(config.boxKey, config.floatKey, config.nativeKey));
        assertFalse(config.firstInterEnable);
        assertEquals(1, logs("AppLovinSdk", "INTER onAdLoaded").size());
    }

    @Test
    public void withoutAdMobMetaDataTheAdMobKeysStayEmptyAndMaxStillStarts() throws Exception {
        // Without the AdMob entry the three AdMob keys stay empty, yet the MAX SDK key is still
        // read and MAX preloads.
        metaData().remove("max.ad.admob.id");
        startAds(false);
        ConfigValue config = max().mConfigValue;
        assertEquals(Arrays.asList("placeholder-applovin-sdk-key", "", "", ""), Arrays.asList(config.appId, config.boxKey, config.floatKey, config.nativeKey));
        assertEquals(1, logs("AppLovinSdk", "INTER onAdLoaded").size());
    }

    @Test
    public void withoutSdkKeyNothingStartsAndNoAdLoads() {
        // Without the SDK key nothing is initialised or loaded; no callback arrives, and
        // isVideoReady stays false.
        metaData().remove("applovin.sdk.key");
        startAds(true);
        Game.Calls calls = new Game.Calls();
        AdManager.ins().showBanner(calls);
        AdManager.ins().showInter(calls);
        assertFalse(AdManager.ins().isVideoReady());
        idle();
        assertEquals(Collections.emptyList(), logs("AppLovinSdk", ""));
        assertEquals(Collections.emptyList(), logs("Ads", ""));
        assertEquals(Collections.emptyList(), calls.list);
    }

    @Test
    public void failedInterstitialLoadIsRetriedUntilOneSucceeds() {
        // Only the load run inside startAds fails; clearing the flag before the retry lets the
        // retry fill.
        AppLovinSdk.noFill = true;
        startAds(true);
        AppLovinSdk.noFill = false;
        assertEquals(1, logs("AppLovinSdk", "INTER onAdLoadFailed").size());
        // Ten seconds match INTER_RETRY_DELAY of 10000 ms, so exactly one retry runs and succeeds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(1, logs("AppLovinSdk", "INTER onAdLoaded").size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // Thirty more seconds add no load beyond the preload and the retry: once the retry has
        // filled, no further retry is pending.
        assertEquals(2, logs("AppLovinSdk", "INTER loadAd").size());
    }

    @Test
    @Config(instrumentedPackages = "com.dorrimex")
    public void splashEndsAfterEightSecondsWithoutShowing() {
        startAds(true);
        Game.Calls calls = new Game.Calls();
        AdManager.ins().showSplash(calls);
        // Nine seconds pass before the load result is delivered, which is past the eight-second
        // limit counted from showSplash.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(9));
        idle();
        assertEquals(Arrays.asList("onFinish {}"), calls.list);
        assertTrue(logs("AppLovinSdk", "APPOPEN showAd").isEmpty());
    }

    @Test
    public void splashWithoutBoxKeyOnFirstLaunchEnds() {
        // An empty entry leaves the box key empty, so on a first launch the splash has no AdMob
        // key and ends at once with a null result.
        metaData().putString("max.ad.admob.id", "");
        startAds(false);
        Game.Calls calls = new Game.Calls();
        AdManager.ins().showSplash(calls);
        idle();
        assertEquals(Arrays.asList("onFinish null"), calls.list);
    }
}
