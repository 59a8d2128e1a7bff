/*
 * Checks the ad jobs end to end, each test in its own sandbox through Game.Runner: keys from the
 * manifest, SDK start and preloads, banner, interstitial, rewarded video, splash, removed ads,
 * lifecycle and impression reporting. Tests drive AdManager, run the main looper with idle(), and
 * assert on the callbacks recorded by Game.Calls and on messages the SDKs logged under their tags.
 * A first launch, startAds(false), takes the AdMob paths; a later launch, startAds(true), takes
 * the MAX paths.
 */
package com.dorrimex.ad;

import static com.dorrimex.Game.idle;
import static com.dorrimex.Game.logs;
import static com.dorrimex.Game.max;
import static com.dorrimex.Game.metaData;
import static com.dorrimex.Game.openAdActivity;
import static com.dorrimex.Game.start;
import static com.dorrimex.Game.startAds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.dorrimex.Game;
import com.dorrimex.MOMUtil;
import com.dorrimex.ad.config.ConfigValue;
import com.dorrimex.analytics.AnalyticsManager;
import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

@RunWith(Game.Runner.class)
public class AdJobsTest {

    /**
     * Takes the last child of the content view as the banner, or null when the content view is
     * empty.
     */
    static View banner(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return content.getChildCount() == 0 ? null : content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void adConfigFillsTheKeysFromTheManifest() throws Exception {
        startAds(false);
        ConfigValue config = max().mConfigValue;
        assertEquals("placeholder-applovin-sdk-key", config.appId);
        assertEquals("placeholder-max-banner", config.bannerKey);
        assertEquals("placeholder-max-inter", config.interKey);
        assertEquals("placeholder-max-reward", config.videoKey);
        assertEquals("placeholder-max-splash", config.splashKey);
        assertEquals("placeholder-admob-box", config.boxKey);
        assertEquals("placeholder-admob-float", config.floatKey);
        assertEquals("placeholder-admob-native", config.nativeKey);
        assertTrue(config.firstInterEnable && config.bannerEnable && config.splashEnable);
    }

    @Test
    public void adStartInitializesAppLovinAndPreloads() {
        startAds(true);
        assertEquals(1, logs("AppLovinSdk", "initialize sdkKey=placeholder-applovin-sdk-key").size());
        assertEquals(1, logs("AppLovinSdk", "onSdkInitialized").size());
        assertEquals(1, logs("AppLovinSdk", "INTER onAdLoaded").size());
        assertEquals(1, logs("AppLovinSdk", "REWARDED onAdLoaded").size());
    }

    /**
     * bannerHeight is the banner's largest height, so setting 30 before showing gives a view
     * adjustPx(activity, 30) px tall.
     */
    @Test
    public void bannerShowsClampedAtTheBottomAndHides() {
        Activity activity = startAds(true);
        AdManager.ins().bannerHeight = 30;
        Game.Calls calls = new Game.Calls();
        AdManager.ins().showBanner(calls);
        idle();
        View banner = banner(activity);
        assertTrue(banner instanceof MaxAdView);
        assertEquals(MOMUtil.adjustPx(activity, 30), banner.getLayoutParams().height);
        assertTrue(AdManager.ins().bannerShowed);
        AdManager.ins().hideBanner();
        idle();
        assertNull(banner(activity));
        // onStart comes when the banner shows and onFinish when it is hidden, both with an empty
        // JSON object.
        assertEquals(Arrays.asList("onStart {}", "onFinish {}"), calls.list);
        // Two loads of the MAX banner are expected over one show and one hide.
        assertEquals(2, logs("AppLovinSdk", "BANNER loadAd").size());
    }

    @Test
    public void interstitialShowsAndLoadsTheNext() {
        startAds(true);
        Game.Calls calls = new Game.Calls();
        AdManager.ins().showInter(calls);
        idle();
        assertEquals(Arrays.asList("onStart {}", "onFinish {}"), calls.list);
        // One load at start and a second one after the shown interstitial closed.
        assertEquals(2, logs("AppLovinSdk", "INTER onAdLoaded").size());
    }

    @Test
    public void rewardedVideoTellsWhetherTheRewardWasEarned() {
        Activity activity = start(true);
        AdManager.ins().initAd(activity);
        // Before the looper runs, the rewarded preload has not finished, so no video is ready yet.
        assertFalse(AdManager.ins().isVideoReady());
        idle();
        assertTrue(AdManager.ins().isVideoReady());
        Game.Calls calls = new Game.Calls();
        AdManager.ins().showVideo(calls);
        idle();
        // From here the SDK closes the next rewarded video early; the sandbox is new for each
        // test, so this static flag does not reach other tests.
        MaxRewardedAd.closedEarly = true;
        AdManager.ins().showVideo(calls);
        idle();
        // The first video earns the reward and reports Status true; the one closed early reports
        // Status false.
        assertEquals(Arrays.asList("onStart {}", "onFinish {\"Status\":true}", "onStart {}", "onFinish {\"Status\":false}"), calls.list);
    }

    @Test
    public void splashShowsAnAppOpenAd() {
        // A first launch, so the splash is an AdMob app-open ad loaded with the box key.
        startAds(false);
        Game.Calls calls = new Game.Calls();
        AdManager.ins().showSplash(calls);
        idle();
        assertEquals(1, logs("Ads", "AppOpenAd load placeholder-admob-box").size());
        ActivityController<AdActivity> adScreen = openAdActivity();
        // onStart only arrives once the ad screen is up, and onFinish only once it is finished.
        assertEquals(Arrays.asList("onStart {}"), calls.list);
        adScreen.get().finish();
        idle();
        assertEquals(Arrays.asList("onStart {}", "onFinish {}"), calls.list);
        assertTrue(AdManager.ins().splashShowed);
    }

    @Test
    public void removedAdsLoadNoBannerInterOrSplash() {
        // A later launch, so the single INTER loadAd expected below is the preload from startAds.
        startAds(true);
        AdManager.ins().setRemoveAds(true);
        Game.Calls calls = new Game.Calls();
        AdManager.ins().showInter(calls);
        idle();
        AdManager.ins().showBanner(calls);
        AdManager.ins().showSplash(calls);
        idle();
        assertEquals(1, logs("AppLovinSdk", "INTER loadAd").size());
        assertTrue(logs("AppLovinSdk", "BANNER loadAd").isEmpty());
        assertTrue(logs("AppLovinSdk", "APPOPEN loadAd").isEmpty());
        // The last call reported ends at once with a null result instead of showing an ad.
        assertEquals("onFinish null", calls.list.get(calls.list.size() - 1));
    }

    @Test
    public void lifecycleStartsAndStopsTheBannerRefreshAndFreesTheAds() {
        startAds(true);
        AdManager.ins().showBanner(new Game.Calls());
        idle();
        AdManager.ins().onPause();
        AdManager.ins().onResume();
        AdManager.ins().onDestroy();
        List<String> banner = logs("AppLovinSdk", "BANNER");
        // Pause, resume and destroy appear as the last four banner log entries, in that order:
        // stop, start, stop, destroy.
        assertEquals(Arrays.asList("BANNER stopAutoRefresh placeholder-max-banner", "BANNER startAutoRefresh placeholder-max-banner", "BANNER stopAutoRefresh placeholder-max-banner",
                "BANNER destroy placeholder-max-banner"), banner.subList(banner.size() - 4, banner.size()));
        assertEquals(1, logs("AppLovinSdk", "INTER destroy").size());
        assertEquals(1, logs("AppLovinSdk", "REWARDED destroy").size());
    }

    @Test
    public void everyPaidImpressionReachesAnalytics() {
        Activity activity = start(false);
        AnalyticsManager.ins().initAnalytics(activity, "google");
        AdManager.ins().initAd(activity);
        idle();
        AdManager.ins().showBanner(new Game.Calls());
        AdManager.ins().showVideo(new Game.Calls());
        idle();
        // One ad_impression per paid impression: one for the AdMob banner and one for the MAX
        // video.
        assertEquals(2, logs("SolarEngineSDK", "ad_impression").size());
        String max = logs("SolarEngineSDK", "\"ad_network_ad_id\":\"placeholder-max-reward\"").get(0);
        assertTrue(max, max.contains("\"mediation_platform\":\"MAX\"") && max.contains("\"ecpm\":10,\"currency_type\":\"USD\""));
        String admob = logs("SolarEngineSDK", "\"ad_network_ad_id\":\"placeholder-admob-native\"").get(0);
        assertTrue(admob, admob.contains("\"mediation_platform\":\"AdMob\"") && admob.contains("\"ad_type\":4")
                && admob.contains("\"revenue\":5.0E-4,"));
        // InMobi also gets one putPublisherSignals call per impression.
        assertEquals(2, logs("InMobiSdk", "putPublisherSignals").size());
    }

    @Test
    public void testAdsStopInterstitialsAndAdMobBannersInRelease() {
        // The float key here differs from the manifest's, and the app is not marked debuggable in
        // this test.
        metaData().putString("max.ad.admob.id", "box|ca-app-pub-3940256099942544/1033173712|native");
        Activity activity = startAds(false);
        Game.Calls calls = new Game.Calls();
        AdManager.ins().showInter(calls);
        idle();
        AdActivity adScreen = openAdActivity().get();
        // A zero masked value means the ad screen asked for no system bars to be visible, so it
        // runs full screen.
        assertEquals(0, adScreen.getWindow().getInsetsController().getRequestedVisibleTypes() & WindowInsets.Type.systemBars());
        adScreen.finish();
        idle();
        AdManager.ins().showInter(calls);
        AdManager.ins().showBanner(calls);
        idle();
        // The first interstitial starts and finishes; the second reports only onStart with a null
        // result.
        assertEquals(Arrays.asList("onStart {}", "onFinish {}", "onStart null"), calls.list.subList(0, 3));
        // The banner that follows is not an AdMob AdView.
        assertFalse(banner(activity) instanceof AdView);
    }
}
