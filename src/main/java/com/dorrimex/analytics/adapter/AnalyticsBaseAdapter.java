/*
 * Base of the analytics adapters: it keeps the activity and the debug flag for subclasses and
 * declares the name and event calls that they implement.
 */
package com.dorrimex.analytics.adapter;

import android.app.Activity;
import android.content.pm.ApplicationInfo;

import java.util.HashMap;

/**
 * The base of every analytics adapter that AnalyticsManager drives.
 */
public abstract class AnalyticsBaseAdapter {
    protected Activity mActivity;
    protected boolean isDebug = false;
    protected boolean isInit = false;

    /**
     * The channel is not used here; isInit is left for subclasses to set.
     */
    public void initAnalytics(Activity activity, String channel) {
        mActivity = activity;
        isDebug = (activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public abstract String analyticsName();

    public abstract void reportEvent(String eventId, HashMap<String, Object> params);
}
