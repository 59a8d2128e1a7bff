/*
 * Checks what AnalyticsManager hands to the InMobi and SolarEngine SDKs, judged only by the log
 * lines tagged InMobiSdk and SolarEngineSDK. startAnalytics starts the game, runs initAnalytics
 * with the channel "google" and calls idle; the tests then send events through reportEvent and
 * match log lines by tag and prefix. Changes to meta-data, package flags or a stub switch are made
 * before startAnalytics, so they are in place when the adapters start.
 */
package com.dorrimex.analytics;

import static com.dorrimex.Game.idle;
import static com.dorrimex.Game.logs;
import static com.dorrimex.Game.metaData;
import static com.dorrimex.Game.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;

import com.dorrimex.Game;
import com.reyun.solar.engine.SolarEngineManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(Game.Runner.class)
public class AnalyticsTest {

    static HashMap<String, Object> params(String key, Object value) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(key, value);
        return params;
    }

    /**
     * Every payload is worth 0.002 USD from MAX with unit name "unit"; the tests expect it back as
     * dir_r=0.002, doubled to 0.004, or as ecpm 2.
     */
    static HashMap<String, Object> iaa(String network, String adType) {
        return params("iaa", "{\"revenue\":0.002,\"currency\":\"USD\",\"sdk\":\"MAX\",\"ad_network\":\"" + network
                + "\",\"ad_type\":\"" + adType + "\",\"ad_unit_name\":\"unit\"}");
    }

    /**
     * Anything a test reports comes after idle(), so in these tests the event list opens with
     * user_init and then the attribution update.
     */
    static Activity startAnalytics() {
        Activity activity = start(true);
        AnalyticsManager.ins().initAnalytics(activity, "google");
        idle();
        return activity;
    }

    /**
     * Only SolarEngine lines with the "event " prefix, which leaves out the preInit, initialize
     * and setChannel lines.
     */
    static List<String> events() {
        return logs("SolarEngineSDK", "event ");
    }

    @Test
    public void analyticsStartRegistersBothAdaptersAndReportsToEach() {
        startAnalytics();
        AnalyticsManager.ins().reportEvent("st_iaa_revenue", iaa("AppLovin", "Banner"));
        // A single revenue report reaches both adapters: one signal to InMobi and one
        // ad_impression to SolarEngine.
        assertEquals(1, logs("InMobiSdk", "putPublisherSignals").size());
        assertEquals(1, logs("SolarEngineSDK", "\"event\":\"ad_impression\"").size());
    }

    @Test
    public void inMobiGetsRevenueSignalsDoubledUnlessItsOwn() {
        startAnalytics();
        AnalyticsManager.ins().reportEvent("level_end", params("level", 3));
        AnalyticsManager.ins().reportEvent("st_iaa_revenue", iaa("AppLovin", "Rewarded"));
        AnalyticsManager.ins().reportEvent("st_iaa_revenue", iaa("InMobi Exchange", "Banner"));
        List<String> signals = logs("InMobiSdk", "putPublisherSignals {");
        assertEquals(2, signals.size());
        // Revenue from another network goes out doubled: 0.002 from AppLovin becomes dir_r=0.004,
        // with its network and ad type.
        assertTrue(signals.get(0), signals.get(0).contains("dir_r=0.004") && signals.get(0).contains("dir_nn=AppLovin") && signals.get(0).contains("dir_type=Rewarded"));
        // InMobi's own revenue keeps 0.002; the trailing comma makes the match exact, so a longer
        // number would not pass.
        assertTrue(signals.get(1), signals.get(1).contains("dir_r=0.002,"));
    }

    @Test
    public void solarEngineStartsWithTheManifestKeysAndInitsTheUser() {
        startAnalytics();
        // Each start step must appear exactly once, so a second initialization would break these
        // counts.
        assertEquals(1, logs("SolarEngineSDK", "preInit placeholder-solar-appkey").size());
        assertEquals(1, logs("SolarEngineSDK", "initialize placeholder-solar-appkey logEnabled=false status=0").size());
        assertEquals(1, logs("SolarEngineSDK", "setChannel google").size());
        String user = events().get(0);
        assertTrue(user, user.contains("\"event\":\"user_init\"") && user.contains("\"channel\":\"google\"")
                && user.contains("\"if_preload\":false") && user.contains("\"Language\":\"en\""));
    }

    @Test
    public void preinstalledAppIsReportedAsPreloaded() {
        // Sets FLAG_SYSTEM on the game's package before analytics starts, so user_init must report
        // if_preload true.
        shadowOf(Game.start(false).getPackageManager()).getInternalMutablePackageInfo("com.dorrimex.WaterSort").applicationInfo.flags |= ApplicationInfo.FLAG_SYSTEM;
        startAnalytics();
        assertTrue(events().get(0).contains("\"if_preload\":true"));
    }

    @Test
    public void withoutSolarEngineKeysNoEventIsSent() {
        // Without this one key SolarEngine must log nothing at all; the empty prefix matches every
        // line, preInit included.
        metaData().remove("solar.engine.usercode");
        startAnalytics();
        AnalyticsManager.ins().reportEvent("level_end", params("level", 3));
        assertEquals(Collections.emptyList(), logs("SolarEngineSDK", ""));
    }

    @Test
    public void failedInitializationSendsNoEvent() {
        // A static switch on the SolarEngine stub; only event lines are checked here, unlike the
        // missing-key test, which expects no line at all.
        SolarEngineManager.serverDown = true;
        startAnalytics();
        AnalyticsManager.ins().reportEvent("level_end", params("level", 3));
        assertEquals(Collections.emptyList(), events());
    }

    @Test
    public void solarEngineTracksEachKindOfEvent() {
        startAnalytics();
        AnalyticsManager.ins().reportEvent("UserProperty", params("vip", true));
        AnalyticsManager.ins().reportEvent("st_iap", params("iap", "{\"orderId\":\"o1\",\"amount\":1.99,\"currency\":\"USD\",\"item\":\"no_ads\"}"));
        AnalyticsManager.ins().reportEvent("st_iaa_revenue", iaa("AppLovin", "Rewarded"));
        AnalyticsManager.ins().reportEvent("level_end", params("level", 3));
        List<String> events = events();
        // Read from the end, since user_init and the attribution update come first; a UserProperty
        // report becomes a user_update with its map as properties.
        assertTrue(events.get(events.size() - 4).contains("{\"event\":\"user_update\",\"properties\":{\"vip\":true}}"));
        String purchase = events.get(events.size() - 3);
        // The iap JSON is renamed field by field: orderId to order_id, amount to pay_amount, item
        // to both product_id and product_name, plus pay_type googlepay and pay_status 1.
        assertTrue(purchase, purchase.contains("\"event\":\"purchase\"") && purchase.contains("\"order_id\":\"o1\",\"pay_amount\":1.99,\"currency_type\":\"USD\",\"pay_type\":\"googlepay\",\"product_id\":\"no_ads\",\"product_name\":\"no_ads\",\"product_num\":1,\"pay_status\":1"));
        String impression = events.get(events.size() - 2);
        assertTrue(impression, impression.contains("\"ad_type\":1") && impression.contains("\"ad_network_ad_id\":\"unit\",\"ecpm\":2"));
        assertTrue(events.get(events.size() - 1).contains("{\"event\":\"level_end\",\"properties\":{\"level\":3}}"));
    }

    @Test
    public void purchaseWinsOverImpressionAndUnknownOrIncompleteAdsFollowTheRules() {
        startAnalytics();
        HashMap<String, Object> both = iaa("AppLovin", "Banner");
        both.putAll(params("iap", "{\"orderId\":\"o2\",\"amount\":0.99,\"currency\":\"USD\",\"item\":\"coins\"}"));
        // A map holding both iap and iaa is tracked as a purchase only.
        AnalyticsManager.ins().reportEvent("st_pay", both);
        AnalyticsManager.ins().reportEvent("st_iaa_revenue", iaa("AppLovin", "Native"));
        AnalyticsManager.ins().reportEvent("st_iaa_revenue", params("iaa", "{\"revenue\":0.002,\"ad_network\":\"AppLovin\",\"ad_type\":\"Banner\"}"));
        AnalyticsManager.ins().reportEvent("st_iaa_revenue", params("iaa", "{\"revenue\":0.002,\"currency\":\"USD\",\"sdk\":\"AdMob\",\"ad_network\":\"AdMob\",\"ad_type\":\"Banner\",\"ad_unit_id\":\"admob-unit\"}"));
        List<String> events = events();
        // Five lines: user_init, the attribution update, the purchase, the Native impression and
        // the AdMob impression; the report without currency or sdk sends nothing.
        assertEquals(5, events.size());
        assertTrue(events.get(2).contains("\"event\":\"purchase\""));
        assertTrue(events.get(3).contains("\"ad_type\":0"));
        // For AdMob, ad_unit_id rather than a unit name fills ad_network_ad_id.
        assertTrue(events.get(4), events.get(4).contains("\"ad_network_ad_id\":\"admob-unit\""));
    }

    @Test
    public void attributionComesBackAsAUserProperty() {
        startAnalytics();
        List<String> events = events();
        // Attribution needs no report of its own: startAnalytics alone ends with a user_update
        // that carries the channel as attribution.
        assertEquals("event {\"event\":\"user_update\",\"properties\":{\"attribution\":\"google\"}}", events.get(events.size() - 1));
    }
}
