// Stand-in for the AppLovin SDK (an ad service, not rebuilt here): what initialization answers.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
    private final AppLovinSdkInitializationConfiguration mInitConfig;

    AppLovinSdkConfiguration(AppLovinSdkInitializationConfiguration initConfig) {
        mInitConfig = initConfig;
    }

    @Override
    public String toString() {
        return "AppLovinSdkConfiguration{" + mInitConfig + ", consent=" + AppLovinPrivacySettings.hasUserConsent() + "}";
    }
}
