// Stand-in for the AppLovin SDK (an ad service, not rebuilt here): sizes in dp and px.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdkUtils {

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static class Size {
        private final int mWidth;
        private final int mHeight;

        public Size(int width, int height) {
            mWidth = width;
            mHeight = height;
        }

        public int getHeight() {
            return mHeight;
        }

        @Override
        public String toString() {
            return mWidth + "x" + mHeight;
        }
    }
}
