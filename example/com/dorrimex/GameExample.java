/*
 * Plays the game's side of the ad and analytics managers in one Robolectric test, printing each
 * call, each callback and the SDK log lines between them in order. After every call, frame() runs
 * the main looper so the SDKs' posted work completes, and printLogs() prints only the log entries
 * it has not printed yet. Full-screen AdMob ads start an AdActivity, which closeAdScreen() builds
 * from the started intent and then finishes, as a player would. The test's shared preferences
 * start empty, so initAd reads no hasFirstInit flag and this run takes the first-launch path.
 */
package com.dorrimex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;

import com.dorrimex.ad.AdManager;
import com.dorrimex.analytics.AnalyticsManager;
import com.google.android.gms.ads.AdActivity;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Does the Unity game's part under Robolectric: a plain activity as the game's screen, analytics and
 * ads started, then a splash, a banner, an interstitial and a rewarded video, each callback printed.
 * Run it with: mvn -B -q test -Dtest=GameExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    /**
     * Only entries under these tags are printed; entries under other tags are still counted as
     * seen.
     */
    private static final List<String> TAGS = Arrays.asList("AdManager", "AnalyticsManager", "AppLovinSdk", "Ads", "InMobiSdk", "SolarEngineSDK");
    /**
     * Index into ShadowLog.getLogs() of the first entry not yet printed; it only grows, so each
     * entry is considered once.
     */
    private int mPrinted = 0;
    private Activity mGame;

    /**
     * Each callback prints the pending SDK logs before its own line, so the log lines that led to
     * a callback appear above it.
     */
    private AdManager.AdCallBack print(final String ad) {
        return new AdManager.AdCallBack() {
            @Override
            public void onStart(JSONObject result) {
                printLogs();
                System.out.println("[game] " + ad + " onStart " + result);
            }

            @Override
            public void onFinish(JSONObject result) {
                printLogs();
                System.out.println("[game] " + ad + " onFinish " + result);
            }

            @Override
            public void onClick(JSONObject result) {
                printLogs();
                System.out.println("[game] " + ad + " onClick " + result);
            }
        };
    }

    /** Runs the main looper as the game's frames would. */
    private void frame() {
        // Runs every task that is due on the main looper, including SDK callbacks posted by the
        // call just made.
        shadowOf(Looper.getMainLooper()).idle();
        printLogs();
    }

    /** Prints what the SDKs and adapters logged since the last call. */
    private void printLogs() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        // Advances over every entry, filtered or not, so a skipped entry is never looked at again.
        for (; mPrinted < logs.size(); mPrinted++) {
            if (TAGS.contains(logs.get(mPrinted).tag)) {
                System.out.println("  " + logs.get(mPrinted).tag + ": " + logs.get(mPrinted).msg);
            }
        }
    }

    /** The player closes the full-screen AdMob ad that the last call opened. */
    private void closeAdScreen() {
        // Takes the next started-activity intent off the queue; it is null when the last ad
        // started no activity, and then nothing happens.
        Intent intent = shadowOf(mGame.getApplication()).getNextStartedActivity();
        if (intent != null) {
            // setup() takes the ad screen through create, start and resume, which is where the ad
            // reports that it started.
            AdActivity adScreen = Robolectric.buildActivity(AdActivity.class, intent).setup().get();
            frame();
            System.out.println("[player] closes the ad");
            // Finishing the ad screen is what makes the ad report its end, and the following frame
            // delivers that callback.
            adScreen.finish();
            frame();
        }
    }

    @Test
    public void playTheGame() {
        // A bare Activity stands in for the game's screen; setup() brings it to the resumed state
        // before any SDK sees it.
        mGame = Robolectric.buildActivity(Activity.class).setup().get();
        // A debug build of the game, so that the adapters log what they do.
        mGame.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;

        System.out.println("[game] initAnalytics");
        AnalyticsManager.ins().initAnalytics(mGame, "google_play");
        frame();
        System.out.println("[game] initAd");
        AdManager.ins().initAd(mGame);
        frame();

        System.out.println("[game] showSplash");
        // On this first launch the splash comes from AdMob and opens an ad screen, so the screen
        // is closed before the banner is requested.
        AdManager.ins().showSplash(print("Splash"));
        frame();
        closeAdScreen();

        System.out.println("[game] showBanner");
        AdManager.ins().showBanner(print("Banner"));
        frame();

        System.out.println("[game] showInter");
        AdManager.ins().showInter(print("Inter"));
        frame();
        closeAdScreen();

        // After initAd and a frame, the rewarded preload has finished, so this prints whether it
        // filled.
        System.out.println("[game] isVideoReady " + AdManager.ins().isVideoReady());
        System.out.println("[game] showVideo");
        AdManager.ins().showVideo(print("Video"));
        frame();
    }
}
