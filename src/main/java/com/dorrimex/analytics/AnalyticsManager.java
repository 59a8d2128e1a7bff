/*
 * Holds the game's one analytics facade and forwards each event to every registered analytics
 * adapter. initAnalytics loads the adapter classes, whose static blocks call addAdapter, and then
 * initialises each adapter with the activity and channel. An event reported before that reaches no
 * adapter.
 */
package com.dorrimex.analytics;

import android.app.Activity;

import com.dorrimex.analytics.adapter.AnalyticsBaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The game's entry to analytics: every event goes to each registered analytics adapter.
 */
public class AnalyticsManager {
    /**
     * Loading each class runs its static block, which registers the adapter.
     */
    private static final String[] ADAPTERS = {
            "com.dorrimex.analytics.adapter.InMobiAdapter",
            "com.dorrimex.analytics.adapter.SolarEngineAdapter"};

    private static AnalyticsManager ins;

    private final List<AnalyticsBaseAdapter> mAdapters = new ArrayList<>();

    public static AnalyticsManager ins() {
        if (ins == null)
            ins = new AnalyticsManager();
        return ins;
    }

    public void addAdapter(AnalyticsBaseAdapter adapter) {
        mAdapters.add(adapter);
    }

    /**
     * Unlike AdManager.initAd, there is no config step: each adapter gets only the activity and
     * the channel.
     */
    public void initAnalytics(Activity activity, String channel) {
        for (String name : ADAPTERS) {
            try {
                // Each adapter's static block registers it.
                Class.forName(name);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        for (AnalyticsBaseAdapter adapter : mAdapters) {
            adapter.initAnalytics(activity, channel);
        }
    }

    /**
     * The same map object goes to every adapter, so a change one adapter makes to it is seen by
     * the next.
     */
    public void reportEvent(String eventId, HashMap<String, Object> params) {
        for (AnalyticsBaseAdapter adapter : mAdapters) {
            adapter.reportEvent(eventId, params);
        }
    }
}
