/*
 * Test helpers that play the game's side of the ad code. Runner gives every test method a fresh
 * Robolectric sandbox, so AdManager's singleton and the static adapter registrations start empty.
 * metaData() must be edited before startAds, because AdConfig reads the manifest metadata during
 * initAd. start and startAds set up the first-launch flag and the screen, idle runs the main
 * looper, openAdActivity plays the device's part for full-screen AdMob ads, and logs and Calls let
 * tests assert on SDK logs and callbacks.
 */
package com.dorrimex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.dorrimex.ad.AdManager;
import com.dorrimex.ad.adapter.MAXAdapter;
import com.google.android.gms.ads.AdActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowLog;

/**
 * Does the game's part in the tests: each test runs as a fresh app process, and the game's screen
 * is a plain activity.
 */
public class Game {

    /** Runs each test in a sandbox of its own, so that the singletons and registrations start anew. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        /**
         * The extra class name matches no real class; it only makes each method's configuration
         * unique, and Robolectric keeps one sandbox for each distinct configuration.
         */
        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotAcquireClass("process." + method.getDeclaringClass().getName() + "." + method.getName())
                    .build();
        }
    }

    /** Records every callback as "onStart {json}", "onFinish null" and so on. */
    public static class Calls implements AdManager.AdCallBack {
        /**
         * Entries are added in call order, with the JSON printed by string concatenation, so a
         * null result reads "null".
         */
        public final List<String> list = new ArrayList<>();

        @Override
        public void onStart(JSONObject result) {
            list.add("onStart " + result);
        }

        @Override
        public void onFinish(JSONObject result) {
            list.add("onFinish " + result);
        }

        @Override
        public void onClick(JSONObject result) {
            list.add("onClick " + result);
        }
    }

    /**
     * This is the package's live, mutable metadata, so what a test puts into it or removes from it
     * is what initAd later reads.
     */
    public static Bundle metaData() {
        Context app = RuntimeEnvironment.getApplication();
        return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
    }

    /** The game's screen; on a later launch the app has been started on this device before. */
    public static Activity start(boolean laterLaunch) {
        // commit() writes the flag synchronously before the activity exists, so
        // AdBaseAdapter.initAd reads true and takes the later-launch path.
        if (laterLaunch) {
            RuntimeEnvironment.getApplication().getSharedPreferences("AdManager", Context.MODE_PRIVATE)
                    .edit().putBoolean("hasFirstInit", true).commit();
        }
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    public static Activity startAds(boolean laterLaunch) {
        Activity activity = start(laterLaunch);
        AdManager.ins().initAd(activity);
        // Lets SDK initialisation and the interstitial and rewarded preloads finish before the
        // test continues.
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static MAXAdapter max() throws Exception {
        Field field = AdManager.class.getDeclaredField("mAdapters");
        field.setAccessible(true);
        // Relies on the MAX adapter being the first registered; a different first adapter fails
        // the cast, and an empty list throws.
        return (MAXAdapter) ((List<?>) field.get(AdManager.ins())).get(0);
    }

    /** Opens the ad screen that a full-screen AdMob ad started, as the device would. */
    public static ActivityController<AdActivity> openAdActivity() {
        // Takes the intent off the queue; if no activity was started it is null.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<AdActivity> controller = Robolectric.buildActivity(AdActivity.class, intent).setup();
        idle();
        return controller;
    }

    /** The messages logged under a tag that contain a text. */
    public static List<String> logs(String tag, String contains) {
        List<String> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // An empty text matches every message under the tag.
            if (item.msg.contains(contains)) {
                found.add(item.msg);
            }
        }
        return found;
    }
}
