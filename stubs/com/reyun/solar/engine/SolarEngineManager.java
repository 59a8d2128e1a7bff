// Stand-in for the SolarEngine analytics SDK, whose server cannot be had here: a small replacement that starts when the
// app key is the pre-initialized one, answers attribution from the channel it was given, and builds
// each event (its name and its properties as JSON) and logs it under the tag "SolarEngineSDK".
// Callbacks come on the main thread.
package com.reyun.solar.engine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.reyun.solar.engine.infos.SEAdImpEventModel;
import com.reyun.solar.engine.infos.SEPurchaseEventModel;

import org.json.JSONException;
import org.json.JSONObject;

public class SolarEngineManager {
    private static final String TAG = "SolarEngineSDK";
    private static final int INIT_OK = 0;
    private static final int INIT_ERROR_APPKEY = 101;
    private static final int INIT_ERROR_NETWORK = 102;
    // Set by a test only: the server cannot be reached.
    public static boolean serverDown = false;

    private static SolarEngineManager sInstance;

    private String mPreInitAppKey;
    private String mChannel;

    public static synchronized SolarEngineManager getInstance() {
        if (sInstance == null) {
            sInstance = new SolarEngineManager();
        }
        return sInstance;
    }

    public void preInit(Context context, String appKey) {
        mPreInitAppKey = appKey;
        Log.i(TAG, "preInit " + appKey);
    }

    public void initialize(Context context, String appKey, final SolarEngineConfig config, final OnInitializationCallback callback) {
        // Here success depends only on serverDown and on the key matching the one given to
        // preInit; the real SDK checks with its server.
        final int status = serverDown ? INIT_ERROR_NETWORK
                : !TextUtils.isEmpty(appKey) && appKey.equals(mPreInitAppKey) ? INIT_OK : INIT_ERROR_APPKEY;
        Log.i(TAG, "initialize " + appKey + " logEnabled=" + config.mLogEnabled + " status=" + status);
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onInitializationCompleted(status);
            }
        });
        if (status == INIT_OK && config.mAttributionListener != null) {
            // Queued after the answer, so that a channel set in it counts.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    JSONObject attribution = new JSONObject();
                    try {
                        // The attribution holds only the channel set here, or organic; the real
                        // SDK gets it from its server.
                        attribution.put("channel_name", TextUtils.isEmpty(mChannel) ? "organic" : mChannel);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.i(TAG, "attribution " + attribution);
                    config.mAttributionListener.onAttributionSuccess(attribution);
                }
            });
        }
    }

    public void setChannel(String channel) {
        mChannel = channel;
        Log.i(TAG, "setChannel " + channel);
    }

    public void userInit(JSONObject properties) {
        send("user_init", properties);
    }

    public void userUpdate(JSONObject properties) {
        send("user_update", properties);
    }

    public void track(String eventName, JSONObject properties) {
        send(eventName, properties);
    }

    public void trackPurchase(SEPurchaseEventModel model) {
        send("purchase", model.toJson());
    }

    public void trackAdImpression(SEAdImpEventModel model) {
        send("ad_impression", model.toJson());
    }

    /**
     * Events are only logged here, never sent to a server as the real SDK does.
     */
    private void send(String eventName, JSONObject properties) {
        JSONObject event = new JSONObject();
        try {
            event.put("event", eventName);
            event.put("properties", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "event " + event);
    }
}
