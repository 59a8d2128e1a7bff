// Stand-in for Google Mobile Ads (AdMob; an ad service, not rebuilt here): one ad request and the extras it carries to the ad networks.
package com.google.android.gms.ads;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class AdRequest {
    static final String TAG = "Ads";

    private final Map<String, Bundle> mNetworkExtras;

    private AdRequest(Builder builder) {
        mNetworkExtras = builder.mNetworkExtras;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("AdRequest{");
        for (Map.Entry<String, Bundle> entry : mNetworkExtras.entrySet()) {
            sb.append(entry.getKey()).append('=');
            for (String key : entry.getValue().keySet()) {
                sb.append(key).append(':').append(entry.getValue().get(key)).append(' ');
            }
        }
        return sb.append('}').toString();
    }

    /**
     * Only network extras can be set on this stub's builder, unlike the Google Mobile Ads one,
     * which also takes keywords and a content URL.
     */
    public static class Builder {
        private final Map<String, Bundle> mNetworkExtras = new HashMap<>();

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            mNetworkExtras.put(adapterClass.getSimpleName(), networkExtras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
