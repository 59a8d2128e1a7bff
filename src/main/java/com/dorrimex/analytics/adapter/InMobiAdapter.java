/*
 * Registers an analytics adapter with AnalyticsManager when the class is loaded, and turns events
 * carrying an "iaa" JSON payload into InMobi publisher signals. Initialisation only sets isInit,
 * which reportEvent checks before doing any work.
 */
package com.dorrimex.analytics.adapter;

import android.app.Activity;
import android.util.Log;

import com.dorrimex.analytics.AnalyticsManager;
import com.inmobi.sdk.InMobiSdk;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class InMobiAdapter extends AnalyticsBaseAdapter {
    private static final String TAG = "InMobi";

    static {
        // Runs once, when the class is first loaded, so the adapter is registered only after
        // something loads this class.
        AnalyticsManager.ins().addAdapter(new InMobiAdapter());
    }

    @Override
    public void initAnalytics(Activity activity, String channel) {
        super.initAnalytics(activity, channel);

        if (isDebug) {
            Log.i("AnalyticsManager", "[" + TAG + "] Init Analytics");
        }

        isInit = true;
    }

    @Override
    public String analyticsName() {
        return TAG;
    }

    @Override
    public void reportEvent(String eventId, HashMap<String, Object> params) {
        if (isInit) {
            if (isDebug) {
                Log.i("AnalyticsManager", "[" + TAG + " - reportEvent] EventId: " + eventId + " " + params.toString());
            }
            if (params.containsKey("iaa")) {
                try {
                    JSONObject iaaObj = new JSONObject(params.get("iaa").toString());
                    double revenue = iaaObj.getDouble("revenue");
                    String networkName = iaaObj.getString("ad_network");
                    double trueRevenue = revenue;
                    // Revenue is doubled unless the network name contains "inmobi" in any case:
                    // 0.01 from "AppLovin" is sent as 0.02, while 0.01 from "InMobi" stays 0.01.
                    if (!networkName.toLowerCase().contains(TAG.toLowerCase())) {
                        trueRevenue *= 2;
                    }
                    Map<String, Object> impData = new HashMap<String, Object>();
                    impData.put("dir_r", trueRevenue); // ad revenue
                    impData.put("dir_nn", networkName); // network name
                    impData.put("dir_type", iaaObj.getString("ad_type")); // ad type
                    InMobiSdk.PublisherSignals.INSTANCE.putPublisherSignals(impData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
