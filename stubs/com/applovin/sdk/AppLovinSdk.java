// Stand-in for the AppLovin SDK (an ad service, not rebuilt here): it lets the project's code run.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AppLovinSdk {
    public static final String TAG = "AppLovinSdk";
    // Set by a test only: every ad load fails with no fill.
    public static boolean noFill = false;

    private static AppLovinSdk sInstance;
    private final Context mContext;

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    private AppLovinSdk(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new AppLovinSdk(context);
        }
        return sInstance;
    }

    /** The application context that the SDK was started with; its ad views live on it. */
    public static Context context() {
        return sInstance.mContext;
    }

    public void initialize(AppLovinSdkInitializationConfiguration config, final SdkInitializationListener listener) {
        Log.i(TAG, "initialize " + config);
        final AppLovinSdkConfiguration configuration = new AppLovinSdkConfiguration(config);
        // Initialization always succeeds here and answers on a later main-looper turn; the real
        // SDK first fetches its configuration from its servers.
        post(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "onSdkInitialized " + configuration);
                listener.onSdkInitialized(configuration);
            }
        });
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
