// Stand-in for Google Mobile Ads (AdMob; an ad service, not rebuilt here): the screen that shows a
// full-screen ad, labelled "Test Ad" for AdMob's sample units. Closing it dismisses the ad.
package com.google.android.gms.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class AdActivity extends Activity {
    private FullScreenAd mAd;
    private boolean mShowed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAd = FullScreenAd.sShowing;
        TextView label = new TextView(this);
        label.setText(mAd != null && mAd.isTestAd() ? "Test Ad" : "Ad");
        label.setTextColor(Color.WHITE);
        label.setBackgroundColor(Color.BLACK);
        label.setGravity(Gravity.CENTER);
        setContentView(label);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAd != null && !mShowed) {
            mShowed = true;
            mAd.onShowed();
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (mAd != null) {
            mAd.onDismissed();
            mAd = null;
        }
    }
}
