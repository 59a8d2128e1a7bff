// Stand-in for the SolarEngine analytics SDK, whose server cannot be had here: a small replacement: the ad types it counts.
package com.reyun.solar.engine;

public enum AdType {
    OTHER(0), RewardVideo(1), Splash(2), Interstitial(3), Banner(4);

    private final int mValue;

    AdType(int value) {
        mValue = value;
    }

    public int intValue() {
        return mValue;
    }
}
