// Stand-in for the AppLovin SDK (an ad service, not rebuilt here): the user's consent.
package com.applovin.sdk;

import android.util.Log;

public class AppLovinPrivacySettings {
    private static boolean sHasUserConsent;

    public static void setHasUserConsent(boolean hasUserConsent) {
        Log.i(AppLovinSdk.TAG, "setHasUserConsent " + hasUserConsent);
        sHasUserConsent = hasUserConsent;
    }

    static boolean hasUserConsent() {
        return sHasUserConsent;
    }
}
