/*
 * Registers with AnalyticsManager on class load, starts the SolarEngine SDK using an app key and
 * user code from manifest meta-data, and forwards events to it. initAnalytics pre-initialises the
 * SDK, builds a config, and attaches an attribution listener that sends the attributed channel
 * back through AnalyticsManager as a "UserProperty" event. It then initialises the SDK, and only a
 * completion status of 0 sets isInit, so reportEvent drops every event until then. Events are
 * routed by ID and payload: "UserProperty" updates user properties, an "iap" payload becomes a
 * purchase, an "iaa" payload becomes an ad impression, and anything else is a custom event.
 */
package com.dorrimex.analytics.adapter;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.dorrimex.MOMUtil;
import com.dorrimex.analytics.AnalyticsManager;
import com.reyun.solar.engine.AdType;
import com.reyun.solar.engine.OnAttributionListener;
import com.reyun.solar.engine.OnInitializationCallback;
import com.reyun.solar.engine.SolarEngineConfig;
import com.reyun.solar.engine.SolarEngineManager;
import com.reyun.solar.engine.infos.SEAdImpEventModel;
import com.reyun.solar.engine.infos.SEPurchaseEventModel;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SolarEngineAdapter extends AnalyticsBaseAdapter {
    private static final String TAG = "SolarEngine";

    static {
        AnalyticsManager.ins().addAdapter(new SolarEngineAdapter());
    }

    @Override
    public void initAnalytics(final Activity context, final String channel) {
        super.initAnalytics(context, channel);

        if (isDebug) {
            Log.i("AnalyticsManager", "[" + TAG + "] Init Analytics");
        }

        // Starting from "" means that a failed lookup skips SDK setup; TextUtils.isEmpty also
        // treats the null that getString returns for a missing key as empty.
        String appKey = "";
        String userCode = "";
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            appKey = ai.metaData.getString("solar.engine.appkey");
            userCode = ai.metaData.getString("solar.engine.usercode");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(userCode)) {
            SolarEngineManager.getInstance().preInit(mActivity.getApplicationContext(), appKey);
            SolarEngineConfig seConfig;
            if (isDebug) {
                seConfig = new SolarEngineConfig.Builder().logEnabled().build();
            } else {
                seConfig = new SolarEngineConfig.Builder().build();
            }

            // The listener is set on the config before initialize receives it; a result without
            // "channel_name" throws JSONException, which is printed, and nothing is reported.
            seConfig.setOnAttributionListener(new OnAttributionListener() {
                @Override
                public void onAttributionSuccess(JSONObject properties) {
                    if (isDebug) {
                        Log.i("AnalyticsManager", "[" + TAG + " - attribution] onAttributionSuccess: " + properties.toString());
                    }
                    try {
                        String channel = properties.getString("channel_name");
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("attribution", channel);
                        AnalyticsManager.ins().reportEvent("UserProperty", params);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAttributionFail(int code) {
                    if (isDebug) {
                        Log.i("AnalyticsManager", "[" + TAG + " - attribution] onAttributionFail Code: " + code);
                    }
                }
            });
            SolarEngineManager.getInstance().initialize(mActivity.getApplicationContext(), appKey, seConfig, new OnInitializationCallback() {
                @Override
                public void onInitializationCompleted(int status) {
                    if (isDebug) {
                        Log.i("AnalyticsManager", "[" + TAG + " - initialize] onInitializationCompleted Code: " + status);
                    }
                    // Any other status leaves isInit false, so this adapter ignores every reported
                    // event.
                    if (status == 0) {
                        SolarEngineManager.getInstance().setChannel(channel);
                        JSONObject userInfo = new JSONObject();
                        try {
                            userInfo.put("Language", Locale.getDefault().getLanguage());
                            userInfo.put("channel", channel);
                            userInfo.put("if_preload", MOMUtil.checkPreinstallApp(context.getPackageName()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        SolarEngineManager.getInstance().userInit(userInfo);

                        isInit = true;
                    }
                }
            });
        }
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

            JSONObject customProperties = new JSONObject();

            // Matched case-insensitively; if one value cannot be stored, copying stops but
            // userUpdate still receives the properties copied so far.
            if (eventId.equalsIgnoreCase("UserProperty")) {
                try {
                    for (Map.Entry<String, Object> entry : params.entrySet()) {
                        customProperties.put(entry.getKey(), entry.getValue());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SolarEngineManager.getInstance().userUpdate(customProperties);
            } else {
                try {
                    // "iap" is checked first, so a payload holding both "iap" and "iaa" is tracked
                    // only as a purchase.
                    if (params.containsKey("iap")) {
                        JSONObject iapObj = new JSONObject(params.get("iap").toString());
                        SEPurchaseEventModel purchaseEventModel = new SEPurchaseEventModel();
                        purchaseEventModel.setOrderId(iapObj.getString("orderId"));
                        purchaseEventModel.setPayAmount(iapObj.getDouble("amount"));
                        purchaseEventModel.setCurrencyType(iapObj.getString("currency"));
                        // Pay type, quantity 1 and status 1 are fixed values, "item" serves as
                        // both product ID and name, and the whole iap object is attached as custom
                        // properties.
                        purchaseEventModel.setPayType("googlepay");
                        purchaseEventModel.setProductId(iapObj.getString("item"));
                        purchaseEventModel.setProductName(iapObj.getString("item"));
                        purchaseEventModel.setProductNum(1);
                        purchaseEventModel.setPayStatus(1);
                        purchaseEventModel.setCustomProperties(iapObj);
                        SolarEngineManager.getInstance().trackPurchase(purchaseEventModel);
                    } else if (params.containsKey("iaa")) {
                        JSONObject iaaObj = new JSONObject(params.get("iaa").toString());
                        SEAdImpEventModel adEventModel = new SEAdImpEventModel();
                        adEventModel.setAdNetworkPlatform(iaaObj.getString("ad_network"));
                        adEventModel.setMediationPlatform(iaaObj.getString("sdk"));
                        adEventModel.setAdType(getAdType(iaaObj.getString("ad_type")));
                        adEventModel.setAdNetworkAppID(iaaObj.optString("sdk_app_id", ""));
                        // The unit ID is used when present, otherwise the unit name; sdk_app_id is
                        // optional and defaults to "".
                        adEventModel.setAdNetworkADID(iaaObj.has("ad_unit_id") ? iaaObj.getString("ad_unit_id") : iaaObj.getString("ad_unit_name"));
                        // Per-impression revenue times 1000 gives eCPM, so revenue 0.002 is
                        // reported as 2.0.
                        adEventModel.setEcpm(iaaObj.getDouble("revenue") * 1000);
                        adEventModel.setCurrencyType(iaaObj.getString("currency"));
                        adEventModel.setRenderSuccess(true);
                        adEventModel.setCustomProperties(iaaObj);
                        SolarEngineManager.getInstance().trackAdImpression(adEventModel);
                    } else {
                        for (Map.Entry<String, Object> entry : params.entrySet()) {
                            customProperties.put(entry.getKey(), entry.getValue());
                        }
                        SolarEngineManager.getInstance().track(eventId, customProperties);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Matches case-insensitively, so "Rewarded" and "RewardVideo" both map to RewardVideo, "Inter"
     * and "Interstitial" both map to Interstitial, and an unlisted name such as "Native" maps to
     * OTHER.
     */
    private int getAdType(String name) {
        if (name.equalsIgnoreCase("RewardVideo") || name.equalsIgnoreCase("Rewarded")) {
            return AdType.RewardVideo.intValue();
        } else if (name.equalsIgnoreCase("Splash")) {
            return AdType.Splash.intValue();
        } else if (name.equalsIgnoreCase("Inter") || name.equalsIgnoreCase("Interstitial")) {
            return AdType.Interstitial.intValue();
        } else if (name.equalsIgnoreCase("Banner")) {
            return AdType.Banner.intValue();
        } else {
            return AdType.OTHER.intValue();
        }
    }
}
