// Stand-in for Google Mobile Ads (AdMob; an ad service, not rebuilt here): names AdMob's own
// network in a request's extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
