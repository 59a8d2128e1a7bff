// Stand-in for the SolarEngine analytics SDK, whose server cannot be had here: a small replacement: how the SDK is started.
package com.reyun.solar.engine;

public class SolarEngineConfig {
    final boolean mLogEnabled;
    OnAttributionListener mAttributionListener;

    private SolarEngineConfig(boolean logEnabled) {
        mLogEnabled = logEnabled;
    }

    public void setOnAttributionListener(OnAttributionListener listener) {
        mAttributionListener = listener;
    }

    public static class Builder {
        private boolean mLogEnabled;

        public Builder logEnabled() {
            mLogEnabled = true;
            return this;
        }

        public SolarEngineConfig build() {
            return new SolarEngineConfig(mLogEnabled);
        }
    }
}
