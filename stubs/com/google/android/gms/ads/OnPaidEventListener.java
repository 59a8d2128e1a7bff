// Stand-in for Google Mobile Ads (AdMob; an ad service, not rebuilt here).
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
