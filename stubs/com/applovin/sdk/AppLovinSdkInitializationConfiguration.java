// Stand-in for the AppLovin SDK (an ad service, not rebuilt here): the key and provider to start with.
package com.applovin.sdk;

public class AppLovinSdkInitializationConfiguration {
    private final String mSdkKey;
    private final String mMediationProvider;

    private AppLovinSdkInitializationConfiguration(Builder builder) {
        mSdkKey = builder.mSdkKey;
        mMediationProvider = builder.mMediationProvider;
    }

    /**
     * This stub's builder takes only the SDK key, unlike AppLovin's, which also asks for a
     * Context.
     */
    public static Builder builder(String sdkKey) {
        return new Builder(sdkKey);
    }

    @Override
    public String toString() {
        return "sdkKey=" + mSdkKey + ", mediationProvider=" + mMediationProvider;
    }

    public static class Builder {
        private final String mSdkKey;
        private String mMediationProvider;

        private Builder(String sdkKey) {
            mSdkKey = sdkKey;
        }

        public Builder setMediationProvider(String mediationProvider) {
            mMediationProvider = mediationProvider;
            return this;
        }

        public AppLovinSdkInitializationConfiguration build() {
            return new AppLovinSdkInitializationConfiguration(this);
        }
    }
}
