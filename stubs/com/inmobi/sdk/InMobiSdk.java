// Stand-in for the InMobi SDK (an ad service, not rebuilt here): it keeps and logs the publisher
// signals that it is handed.
package com.inmobi.sdk;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class InMobiSdk {

    public static final class PublisherSignals {
        public static final PublisherSignals INSTANCE = new PublisherSignals();

        private final Map<String, Object> mSignals = new HashMap<>();

        private PublisherSignals() {
        }

        public void putPublisherSignals(Map<String, Object> signals) {
            mSignals.putAll(signals);
            Log.i("InMobiSdk", "putPublisherSignals " + signals + ", signals now " + mSignals);
        }
    }
}
