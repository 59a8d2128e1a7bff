// Stand-in for the SolarEngine analytics SDK, whose server cannot be had here: a small replacement.
package com.reyun.solar.engine;

public interface OnInitializationCallback {
    void onInitializationCompleted(int code);
}
