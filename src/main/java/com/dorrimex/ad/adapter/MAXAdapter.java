package com.dorrimex.ad.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorrimex.MOMUtil;
import com.dorrimex.ad.AdManager;
import com.dorrimex.ad.config.AdConfig;
import com.dorrimex.analytics.AnalyticsManager;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.applovin.sdk.AppLovinSdkUtils;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.HashMap;

import org.json.JSONObject;

public class MAXAdapter extends AdBaseAdapter {

    private final static String TAG = "MAX";

    static {
        AdManager.ins().addAdapter(new MAXAdapter());
    }

    private MaxAdView mBannerAd;
    private MaxInterstitialAd mInterstitialAd;
    private MaxRewardedAd mRewardVideoAd;
    private MaxAppOpenAd mSplashAd;

    private AdView mAdmobBannerAd;
    private InterstitialAd mAdmobInterstitialAd;
    private AppOpenAd mAdmobSplashAd;

    private int mBannerHeight;

    private DisplayMetrics mDisplayMetrics;

    private boolean hasCheckedTestMode = false;

    private boolean isTestMode = false;

    @Override
    public void initAd(Activity activity) {
        super.initAd(activity);
        if (isDebug) {
            Log.i("AdManager", "[" + TAG + "] Init Ad - " + mConfigValue.toString());
        }
        if (TextUtils.isEmpty(mConfigValue.appId)) {
            return;
        }
        AppLovinPrivacySettings.setHasUserConsent(true);
        final AppLovinSdkInitializationConfiguration initConfig = AppLovinSdkInitializationConfiguration.builder(mConfigValue.appId)
                .setMediationProvider("max")
                .build();
        AppLovinSdk.getInstance(activity).initialize(initConfig, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                if (isDebug) {
                    Log.i("AdManager", "[" + TAG + "] onSdkInitialized: " + configuration.toString());
                }
            }
        });
        onCheckTest();
        isInit = true;
    }

    @Override
    public String adName() {
        return TAG;
    }

    @Override
    public void showBanner(AdManager.AdCallBack adBannerCallBack) {
        if (isDebug) {
            Log.i("AdManager", "[" + TAG + "] showBanner");
        }
        isTryShowBanner = true;
        this.adBannerCallBack = adBannerCallBack;
        if (mAdmobBannerAd != null && !isTestMode) {
            MOMUtil.removeSelfFromParent(mAdmobBannerAd);
            final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            mAdmobBannerAd.post(new Runnable() {
                @Override
                public void run() {
                    if (isTryShowBanner && mAdmobBannerAd != null) {
                        int height = mAdmobBannerAd.getMeasuredHeight();
                        int destHeight = MOMUtil.adjustPx(mActivity, AdManager.ins().bannerHeight);
                        if (height > destHeight) {
                            layoutParams.height = destHeight;
                            mAdmobBannerAd.setLayoutParams(layoutParams);
                        }
                    }
                }
            });
            mActivity.getWindow().getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        if (isTryShowBanner && mAdmobBannerAd != null) {
                            DisplayCutout cutout = insets.getDisplayCutout();
                            if (cutout != null) {
                                WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
                                layoutParams.bottomMargin = wm.getDefaultDisplay().getRotation() == Surface.ROTATION_180 ? cutout.getSafeInsetBottom() : 0;
                                mAdmobBannerAd.setLayoutParams(layoutParams);
                            }
                        }
                    }
                    return insets;
                }
            });
            mActivity.addContentView(mAdmobBannerAd, layoutParams);
            mAdmobBannerAd.setVisibility(View.VISIBLE);
            AdManager.ins().bannerShowed = true;
        } else if (mBannerAd != null) {
            MOMUtil.removeSelfFromParent(mBannerAd);
            final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, mBannerHeight);
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            mBannerAd.post(new Runnable() {
                @Override
                public void run() {
                    if (isTryShowBanner && mBannerAd != null) {
                        int height = mBannerAd.getMeasuredHeight();
                        int destHeight = MOMUtil.adjustPx(mActivity, AdManager.ins().bannerHeight);
                        if (height > destHeight) {
                            layoutParams.height = destHeight;
                            mBannerAd.setLayoutParams(layoutParams);
                        }
                    }
                }
            });
            mActivity.getWindow().getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        if (isTryShowBanner && mBannerAd != null) {
                            DisplayCutout cutout = insets.getDisplayCutout();
                            if (cutout != null) {
                                WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
                                layoutParams.bottomMargin = wm.getDefaultDisplay().getRotation() == Surface.ROTATION_180 ? cutout.getSafeInsetBottom() : 0;
                                mBannerAd.setLayoutParams(layoutParams);
                            }
                        }
                    }
                    return insets;
                }
            });
            mActivity.addContentView(mBannerAd, layoutParams);
            mBannerAd.setVisibility(View.VISIBLE);
            mBannerAd.startAutoRefresh();
            AdManager.ins().bannerShowed = true;
            if (this.adBannerCallBack != null) {
                this.adBannerCallBack.onStart(new JSONObject());
            }
        } else {
            loadBannerAds();
        }
    }

    @Override
    public void hideBanner() {
        if (isDebug) {
            Log.i("AdManager", "[" + TAG + "] hideBanner");
        }
        isTryShowBanner = false;
        if (mAdmobBannerAd != null) {
            MOMUtil.removeSelfFromParent(mAdmobBannerAd);
            mAdmobBannerAd.setVisibility(View.GONE);
            AdManager.ins().bannerShowed = false;
            if (this.adBannerCallBack != null) {
                this.adBannerCallBack.onFinish(new JSONObject());
            }
            mAdmobBannerAd.destroy();
            mAdmobBannerAd = null;
            loadBannerAds();
        } else if (mBannerAd != null && mBannerAd.getVisibility() == View.VISIBLE) {
            MOMUtil.removeSelfFromParent(mBannerAd);
            mBannerAd.setVisibility(View.GONE);
            mBannerAd.stopAutoRefresh();
            AdManager.ins().bannerShowed = false;
            if (this.adBannerCallBack != null) {
                this.adBannerCallBack.onFinish(new JSONObject());
            }
            loadBannerAds();
        }
    }

    @Override
    public void showInter(AdManager.AdCallBack adInterCallBack) {
        if (isDebug) {
            Log.i("AdManager", "[" + TAG + "] showInter");
        }
        this.adInterCallBack = adInterCallBack;
        if (isTestMode && !isDebug) {
            if (this.adInterCallBack != null) {
                this.adInterCallBack.onStart(null);
                this.adInterCallBack = null;
            }
        } else {
            if (mAdmobInterstitialAd != null) {
                mAdmobInterstitialAd.setOnPaidEventListener(new OnPaidEventListener() {
                    @Override
                    public void onPaidEvent(AdValue adValue) {
                        if (isDebug) {
                            Log.i("AdManager", "[" + TAG + " - InterAd] onPaidEvent: " + adValue.getValueMicros() + " - " + mAdmobInterstitialAd.getResponseInfo().getLoadedAdapterResponseInfo().toString());
                        }
                        reportRevenue(adValue, mAdmobInterstitialAd.getResponseInfo().getLoadedAdapterResponseInfo(), "Interstitial", mAdmobInterstitialAd.getAdUnitId());
                    }
                });
                mAdmobInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                        // Called when a click is recorded for an ad.
                        if (isDebug) {
                            Log.i("AdManager", "[" + TAG + " - InterAd] onAdClicked");
                        }
                        if (adInterCallBack != null) {
                            adInterCallBack.onClick(new JSONObject());
                        }
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when ad is dismissed.
                        if (isDebug) {
                            Log.i("AdManager", "[" + TAG + " - InterAd] onAdDismissedFullScreenContent");
                        }
                        if (adInterCallBack != null) {
                            adInterCallBack.onFinish(new JSONObject());
                            MAXAdapter.this.adInterCallBack = null;
                        }
                        isInterReady = false;
                        isInterLoading = false;
                        loadInterAds();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when ad fails to show.
                        if (isDebug) {
                            Log.i("AdManager", "[" + TAG + " - InterAd] onAdFailedToShowFullScreenContent: " + adError.getMessage());
                        }
                        if (adInterCallBack != null) {
                            adInterCallBack.onStart(null);
                            MAXAdapter.this.adInterCallBack = null;
                        }
                        isInterReady = false;
                        isInterLoading = false;
                        loadInterAds();
                    }

                    @Override
                    public void onAdImpression() {
                        // Called when an impression is recorded for an ad.
                        if (isDebug) {
                            Log.i("AdManager", "[" + TAG + " - InterAd] onAdImpression");
                        }
                        if (adInterCallBack != null) {
                            adInterCallBack.onStart(new JSONObject());
                        }
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when ad is shown.
                        if (isDebug) {
                            Log.i("AdManager", "[" + TAG + " - InterAd] onAdShowedFullScreenContent");
                        }
                    }
                });
                mAdmobInterstitialAd.show(mActivity);
            } else if (mInterstitialAd != null && mInterstitialAd.isReady()) {
                mInterstitialAd.showAd(mActivity);
            } else {
                loadInterAds();
            }
        }
    }

    @Override
    public boolean isVideoReady() {
        if (!isInit) {
            return false;
        }
        if (isDebug) {
            Log.i("AdManager", "[" + TAG + "] isVideoReady:" + isVideoReady);
        }
        if (mRewardVideoAd == null || ((!isVideoReady) && (!isVideoLoading))) {
            loadRewardAds();
        }
        return isVideoReady;
    }

    @Override
    public void showVideo(AdManager.AdCallBack adVideoCallBack) {
        if (isDebug) {
            Log.i("AdManager", "[" + TAG + "] showVideo");
        }
        this.adVideoCallBack = adVideoCallBack;
        if (mRewardVideoAd != null && mRewardVideoAd.isReady()) {
            isVideoPlayFinish = false;
            mRewardVideoAd.showAd(mActivity);
        } else {
            loadRewardAds();
        }
    }

    @Override
    public void showSplash(AdManager.AdCallBack adSplashCallBack) {
        if (isDebug) {
            Log.i("AdManager", "[" + TAG + "] showSplash");
        }
        this.adSplashCallBack = adSplashCallBack;
        if (mAdmobSplashAd != null) {
            mAdmobSplashAd.setOnPaidEventListener(new OnPaidEventListener() {
                @Override
                public void onPaidEvent(AdValue adValue) {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - SplashAd] onPaidEvent: " + adValue.getValueMicros() + " - " + mAdmobSplashAd.getResponseInfo().getLoadedAdapterResponseInfo().toString());
                    }
                    reportRevenue(adValue, mAdmobSplashAd.getResponseInfo().getLoadedAdapterResponseInfo(), "Splash", mAdmobSplashAd.getAdUnitId());
                }
            });
            mAdmobSplashAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdClicked() {
                    // Called when a click is recorded for an ad.
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - SplashAd] onAdClicked");
                    }
                    if (adSplashCallBack != null) {
                        adSplashCallBack.onClick(new JSONObject());
                    }
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when ad is dismissed.
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - SplashAd] onAdDismissedFullScreenContent");
                    }

                    // Don't use the same AppOpenAd object to present another ad.
                    if (adSplashCallBack != null) {
                        adSplashCallBack.onFinish(new JSONObject());
                    }
                    mAdmobSplashAd = null;
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when ad fails to show.
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - SplashAd] onAdFailedToShowFullScreenContent: " + adError.getMessage());
                    }

                    if (adSplashCallBack != null) {
                        adSplashCallBack.onStart(null);
                    }

                    // Don't use the same AppOpenAd object to present another ad.
                    mAdmobSplashAd = null;
                }

                @Override
                public void onAdImpression() {
                    // Called when an impression is recorded for an ad.
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - SplashAd] onAdImpression");
                    }
                    if (adSplashCallBack != null) {
                        adSplashCallBack.onStart(new JSONObject());
                    }
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when ad is shown.
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - SplashAd] onAdShowedFullScreenContent");
                    }
                }
            });
            mAdmobSplashAd.show(mActivity);
        } else if (mSplashAd != null && mSplashAd.isReady()) {
            mSplashAd.showAd();
        } else {
            loadSplashAds();
        }
    }

    @Override
    public void onResume() {
        if (isDebug) {
            Log.i("AdManager", "[" + TAG + "] onResume");
        }
        if (mBannerAd != null && isTryShowBanner) {
            mBannerAd.startAutoRefresh();
        }
    }

    @Override
    public void onPause() {
        if (isDebug) {
            Log.i("AdManager", "[" + TAG + "] onPause");
        }
        if (mBannerAd != null) {
            mBannerAd.stopAutoRefresh();
        }
    }

    @Override
    public void onDestroy() {
        if (isDebug) {
            Log.i("AdManager", "[" + TAG + "] onDestroy");
        }
        if (mBannerAd != null) {
            mBannerAd.stopAutoRefresh();
            mBannerAd.destroy();
            mBannerAd = null;
        }
        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
            mInterstitialAd = null;
        }
        if (mRewardVideoAd != null) {
            mRewardVideoAd.destroy();
            mRewardVideoAd = null;
        }
        if (mSplashAd != null) {
            mSplashAd.destroy();
            mSplashAd = null;
        }
        if (mAdmobBannerAd != null) {
            mAdmobBannerAd.destroy();
            mAdmobBannerAd = null;
        }
    }

    @Override
    public void loadBannerAds() {
        if (isInit == false || !mConfigValue.bannerEnable || isBannerLoading || isRemoveAds || TextUtils.isEmpty(mConfigValue.bannerKey)) {
            return;
        }
        if (isDebug) {
            Log.i("AdManager", "[" + TAG + "] loadBannerAds");
        }
        if (mAdmobBannerAd != null) {
            mAdmobBannerAd.destroy();
            mAdmobBannerAd = null;
        }
        if (mConfigValue.firstInterEnable && !hasFirstInit && !isTestMode && !TextUtils.isEmpty(mConfigValue.nativeKey)) {
            mAdmobBannerAd = new AdView(mActivity);
            mAdmobBannerAd.setAdUnitId(mConfigValue.nativeKey);
            mDisplayMetrics = mActivity.getResources().getDisplayMetrics();
            mAdmobBannerAd.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(mActivity, (int) (mDisplayMetrics.widthPixels / mDisplayMetrics.density)));
            mAdmobBannerAd.setAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - BannerAd] onAdClicked");
                    }
                    if (adBannerCallBack != null) {
                        adBannerCallBack.onClick(new JSONObject());
                    }
                    AdManager.ins().hideBanner();
                    AdManager.ins().showBanner(adBannerCallBack);
                }

                @Override
                public void onAdClosed() {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - BannerAd] onAdClosed");
                    }
                    AdManager.ins().hideBanner();
                    AdManager.ins().showBanner(adBannerCallBack);
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - BannerAd] onAdFailedToLoad: " + loadAdError.getMessage());
                    }
                    isBannerReady = false;
                    isBannerLoading = false;
                    boolean tempShow = isTryShowBanner;
                    AdManager.ins().hideBanner();
                    if (tempShow) {
                        AdManager.ins().showBanner(adBannerCallBack);
                    }
                }

                @Override
                public void onAdImpression() {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - BannerAd] onAdImpression");
                    }
                    AdManager.ins().bannerShowed = true;
                    if (adBannerCallBack != null) {
                        adBannerCallBack.onStart(new JSONObject());
                    }
                }

                @Override
                public void onAdLoaded() {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - BannerAd] onAdLoaded bannerPriority: " + mConfigValue.bannerPriority);
                    }
                    isBannerReady = true;
                    isBannerLoading = false;
                    if (isTryShowBanner) {
                        showBanner(adBannerCallBack);
                    }
                }

                @Override
                public void onAdOpened() {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - BannerAd] onAdOpened");
                    }
                }

                @Override
                public void onAdSwipeGestureClicked() {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - BannerAd] onAdSwipeGestureClicked");
                    }
                }
            });
            mAdmobBannerAd.setOnPaidEventListener(new OnPaidEventListener() {
                @Override
                public void onPaidEvent(AdValue adValue) {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - BannerAd] onPaidEvent: " + adValue.getValueMicros() + " - " + mAdmobBannerAd.getResponseInfo().getLoadedAdapterResponseInfo().toString());
                    }
                    reportRevenue(adValue, mAdmobBannerAd.getResponseInfo().getLoadedAdapterResponseInfo(), "Banner", mAdmobBannerAd.getAdUnitId());
                }
            });
            mAdmobBannerAd.setVisibility(View.GONE);
            isBannerReady = false;
            isBannerLoading = true;
            Bundle extras = new Bundle();
            extras.putString("collapsible", "bottom");
            AdRequest adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
            mAdmobBannerAd.loadAd(adRequest);
        } else {
            if (mBannerAd != null) {
                mBannerAd.destroy();
                mBannerAd = null;
            }
            int height = MaxAdFormat.BANNER.getAdaptiveSize(mActivity).getHeight();
            int adHeight = AppLovinSdkUtils.dpToPx(mActivity, height);
            mBannerAd = new MaxAdView(mConfigValue.bannerKey);
            mBannerAd.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, adHeight));
            mBannerAd.setListener(new MaxAdViewAdListener() {
                @Override
                public void onAdExpanded(MaxAd ad) {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - BannerAd] onAdExpanded");
                    }
                }

                @Override
                public void onAdCollapsed(MaxAd ad) {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - BannerAd] onAdCollapsed");
                    }
                }

                @Override
                public void onAdLoaded(MaxAd ad) {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - BannerAd] onAdLoaded");
                    }
                    isBannerReady = true;
                    isBannerLoading = false;
                    mBannerHeight = AppLovinSdkUtils.dpToPx(mActivity, ad.getSize().getHeight());
                    if (isTryShowBanner) {
                        showBanner(adBannerCallBack);
                    }
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - BannerAd] onAdDisplayed");
                    }
                    AdManager.ins().bannerShowed = true;
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - BannerAd] onAdHidden");
                    }
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - BannerAd] onAdClicked");
                    }
                    if (adBannerCallBack != null) {
                        adBannerCallBack.onClick(new JSONObject());
                    }
                    AdManager.ins().hideBanner();
                    AdManager.ins().showBanner(adBannerCallBack);
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - BannerAd] onAdLoadFailed: " + error.getMessage());
                    }
                    isBannerReady = false;
                    isBannerLoading = false;
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - BannerAd] onAdDisplayFailed: " + error.getMessage());
                    }
                    AdManager.ins().hideBanner();
                    AdManager.ins().showBanner(adBannerCallBack);
                }
            });
            mBannerAd.setRevenueListener(new MaxAdRevenueListener() {
                @Override
                public void onAdRevenuePaid(MaxAd ad) {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - BannerAd] onAdRevenuePaid: " + ad.toString());
                    }
                    reportRevenue(ad, "Banner");
                }
            });
            isBannerReady = false;
            isBannerLoading = true;
            mBannerAd.setVisibility(View.GONE);
            mBannerAd.stopAutoRefresh();
            mBannerAd.loadAd();
        }
    }

    @Override
    public void loadInterAds() {
        if (isInit == false || !mConfigValue.interEnable || isInterLoading || isRemoveAds || TextUtils.isEmpty(mConfigValue.interKey)) {
            return;
        }
        if (isDebug) {
            Log.i("AdManager", "[" + TAG + "] loadInterAds");
        }
        if (mConfigValue.firstInterEnable && !hasFirstInit && !TextUtils.isEmpty(mConfigValue.floatKey)) {
            isInterReady = false;
            isInterLoading = true;
            InterstitialAd.load(mActivity, mConfigValue.floatKey, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - InterAd] onAdFailedToLoad: " + loadAdError.getMessage());
                    }
                    mAdmobInterstitialAd = null;
                    isInterReady = false;
                    isInterLoading = false;
                    tryLoadInterAds();
                }

                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - InterAd] onAdLoaded interPriority: " + mConfigValue.interPriority);
                    }
                    // The mAdmobInterstitialAd reference will be null until
                    // an ad is loaded.
                    mAdmobInterstitialAd = interstitialAd;
                    isInterReady = true;
                    isInterLoading = false;
                    finishTryLoadInterAds();
                }
            });
        } else {
            if (mInterstitialAd != null) {
                mInterstitialAd.destroy();
                mInterstitialAd = null;
            }
            mInterstitialAd = new MaxInterstitialAd(mConfigValue.interKey);
            mInterstitialAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - InterAd] onAdLoaded");
                    }
                    isInterReady = true;
                    isInterLoading = false;
                    finishTryLoadInterAds();
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - InterAd] onAdDisplayed");
                    }
                    if (adInterCallBack != null) {
                        adInterCallBack.onStart(new JSONObject());
                    }
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - InterAd] onAdHidden");
                    }
                    if (adInterCallBack != null) {
                        adInterCallBack.onFinish(new JSONObject());
                        adInterCallBack = null;
                    }
                    loadInterAds();
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - InterAd] onAdClicked");
                    }
                    if (adInterCallBack != null) {
                        adInterCallBack.onClick(new JSONObject());
                    }
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - InterAd] onAdLoadFailed: " + error.getMessage());
                    }
                    isInterReady = false;
                    isInterLoading = false;
                    tryLoadInterAds();
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - InterAd] onAdDisplayFailed: " + error.getMessage());
                    }
                    if (adInterCallBack != null) {
                        adInterCallBack.onStart(null);
                    }
                    loadInterAds();
                }
            });
            mInterstitialAd.setRevenueListener(new MaxAdRevenueListener() {
                @Override
                public void onAdRevenuePaid(MaxAd ad) {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - InterAd] onAdRevenuePaid: " + ad.toString());
                    }
                    reportRevenue(ad, "Interstitial");
                }
            });
            isInterLoading = true;
            isInterReady = false;
            mInterstitialAd.loadAd();
        }
    }

    @Override
    public void loadRewardAds() {
        if (isInit == false || isVideoLoading || TextUtils.isEmpty(mConfigValue.videoKey)) {
            return;
        }
        if (isDebug) {
            Log.i("AdManager", "[" + TAG + "] loadRewardAds");
        }
        if (mRewardVideoAd != null) {
            mRewardVideoAd.destroy();
            mRewardVideoAd = null;
        }
        mRewardVideoAd = MaxRewardedAd.getInstance(mConfigValue.videoKey);
        mRewardVideoAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                if (isDebug) {
                    Log.i("AdManager", "[" + TAG + " - VideoAd] onUserRewarded");
                }
                isVideoPlayFinish = true;
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                if (isDebug) {
                    Log.i("AdManager", "[" + TAG + " - VideoAd] onAdLoaded");
                }
                isVideoReady = true;
                isVideoLoading = false;
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                if (isDebug) {
                    Log.i("AdManager", "[" + TAG + " - VideoAd] onAdDisplayed");
                }
                isVideoPlayFinish = false;
                if (adVideoCallBack != null) {
                    adVideoCallBack.onStart(new JSONObject());
                }
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                if (isDebug) {
                    Log.i("AdManager", "[" + TAG + " - VideoAd] onAdHidden");
                }
                if (adVideoCallBack != null) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("Status", isVideoPlayFinish);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    adVideoCallBack.onFinish(jsonObject);
                    adVideoCallBack = null;
                }
                loadRewardAds();
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                if (isDebug) {
                    Log.i("AdManager", "[" + TAG + " - VideoAd] onAdClicked");
                }
                if (adVideoCallBack != null) {
                    adVideoCallBack.onClick(new JSONObject());
                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                if (isDebug) {
                    Log.i("AdManager", "[" + TAG + " - VideoAd] onAdLoadFailed :" + error.getMessage());
                }
                isVideoReady = false;
                isVideoLoading = false;
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                if (isDebug) {
                    Log.i("AdManager", "[" + TAG + " - VideoAd] onAdDisplayFailed: " + error.getMessage());
                }
                if (adVideoCallBack != null) {
                    adVideoCallBack.onStart(null);
                }
                isVideoPlayFinish = false;
                loadRewardAds();
            }
        });
        mRewardVideoAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                if (isDebug) {
                    Log.i("AdManager", "[" + TAG + " - VideoAd] onAdRevenuePaid: " + ad.toString());
                }
                reportRevenue(ad, "Rewarded");
            }
        });
        isVideoReady = false;
        isVideoLoading = true;
        mRewardVideoAd.loadAd();
    }

    @Override
    public void loadSplashAds() {
        if (isInit == false || !AdManager.ins().splashEnable() || isSplashLoading || isRemoveAds || TextUtils.isEmpty(mConfigValue.splashKey) || AdManager.ins().splashShowed) {
            if ((isRemoveAds || !AdManager.ins().splashEnable()) && adSplashCallBack != null) {
                adSplashCallBack.onFinish(null);
            }
            return;
        }
        if ((System.currentTimeMillis() - mSplashLoadTime) > AdConfig.SPLASH_TIMEOUT) {
            if (isDebug) {
                Log.i("AdManager", "[" + TAG + " - SplashAd] onTimeOut");
            }
            if (adSplashCallBack != null) {
                adSplashCallBack.onFinish(null);
            }
            return;
        }
        if (hasFirstInit) {
            if (isDebug) {
                Log.i("AdManager", "[" + TAG + "] loadSplashAds");
            }
            mSplashAd = new MaxAppOpenAd(mConfigValue.splashKey);
            mSplashAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - SplashAd] onAdLoaded");
                    }
                    isSplashLoading = false;
                    isSplashReady = true;
                    if (!AdManager.ins().splashShowed) {
                        if ((System.currentTimeMillis() - mSplashLoadTime) > AdConfig.SPLASH_TIMEOUT) {
                            if (isDebug) {
                                Log.i("AdManager", "[" + TAG + " - SplashAd] onTimeOut");
                            }
                            if (adSplashCallBack != null) {
                                adSplashCallBack.onFinish(new JSONObject());
                            }
                            return;
                        }
                        AdManager.ins().splashShowed = true;
                        showSplash(adSplashCallBack);
                    }
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - SplashAd] onAdDisplayed");
                    }
                    if (adSplashCallBack != null) {
                        adSplashCallBack.onStart(new JSONObject());
                    }
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - SplashAd] onAdHidden");
                    }
                    if (adSplashCallBack != null) {
                        adSplashCallBack.onFinish(new JSONObject());
                    }
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - SplashAd] onAdClicked");
                    }
                    if (adSplashCallBack != null) {
                        adSplashCallBack.onClick(new JSONObject());
                    }
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - SplashAd] onAdLoadFailed: " + error.getMessage());
                    }
                    isSplashLoading = false;
                    isSplashReady = false;
                    if ((System.currentTimeMillis() - mSplashLoadTime) > AdConfig.SPLASH_TIMEOUT) {
                        if (isDebug) {
                            Log.i("AdManager", "[" + TAG + " - SplashAd] onTimeOut");
                        }
                        if (adSplashCallBack != null) {
                            adSplashCallBack.onFinish(new JSONObject());
                        }
                        return;
                    }
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - SplashAd] onAdDisplayFailed: " + error.getMessage());
                    }
                    if (adSplashCallBack != null) {
                        adSplashCallBack.onStart(null);
                    }
                }
            });
            mSplashAd.setRevenueListener(new MaxAdRevenueListener() {
                @Override
                public void onAdRevenuePaid(MaxAd ad) {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - SplashAd] onAdRevenuePaid: " + ad.toString());
                    }
                    reportRevenue(ad, "Splash");
                }
            });
            isSplashLoading = true;
            isSplashReady = false;
            mSplashAd.loadAd();
        } else if (!TextUtils.isEmpty(mConfigValue.boxKey)) {
            if (isDebug) {
                Log.i("AdManager", "[" + TAG + "] loadSplashAds");
            }
            isSplashLoading = true;
            isSplashReady = false;
            AppOpenAd.load(mActivity, mConfigValue.boxKey, new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - SplashAd] onAdFailedToLoad: " + loadAdError.getMessage());
                    }
                    isSplashLoading = false;
                    isSplashReady = false;
                    mAdmobSplashAd = null;
                }

                @Override
                public void onAdLoaded(@NonNull AppOpenAd appOpenAd) {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - SplashAd] onAdLoaded splashPriority: " + mConfigValue.splashPriority);
                    }
                    // Called when an app open ad has loaded.
                    isSplashLoading = false;
                    isSplashReady = true;
                    if (!AdManager.ins().splashShowed) {
                        if ((System.currentTimeMillis() - mSplashLoadTime) > AdConfig.SPLASH_TIMEOUT) {
                            if (isDebug) {
                                Log.i("AdManager", "[" + TAG + " - SplashAd] onTimeOut");
                            }
                            if (adSplashCallBack != null) {
                                adSplashCallBack.onFinish(new JSONObject());
                            }
                            return;
                        }
                        AdManager.ins().splashShowed = true;
                        mAdmobSplashAd = appOpenAd;
                        showSplash(adSplashCallBack);
                    }
                }
            });
        } else {
            if (adSplashCallBack != null) {
                adSplashCallBack.onFinish(null);
            }
        }
    }

    private void reportRevenue(MaxAd maxAd, String adType) {
        if (maxAd == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("revenue", maxAd.getRevenue());
            jsonObject.put("currency", "USD");
            jsonObject.put("sdk", "MAX");
            jsonObject.put("ad_network", maxAd.getNetworkName());
            jsonObject.put("ad_type", adType);
            jsonObject.put("ad_unit_name", maxAd.getAdUnitId());
            HashMap<String, Object> commonParam = new HashMap<>();
            commonParam.put("iaa", jsonObject.toString());
            AnalyticsManager.ins().reportEvent("st_iaa_revenue", commonParam);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void reportRevenue(AdValue adValue, AdapterResponseInfo adapterResponseInfo, String adType, String adId) {
        if (adValue == null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("revenue", adValue.getValueMicros() / 1000000d);
            jsonObject.put("currency", adValue.getCurrencyCode());
            jsonObject.put("sdk", "AdMob");
            jsonObject.put("sdk_app_id", mConfigValue.appKey);
            jsonObject.put("ad_network", adapterResponseInfo.getAdSourceName());
            jsonObject.put("ad_type", adType);
            jsonObject.put("ad_unit_name", adapterResponseInfo.getAdSourceInstanceName());
            jsonObject.put("ad_unit_id", adId);
            HashMap<String, Object> commonParam = new HashMap<>();
            commonParam.put("iaa", jsonObject.toString());
            AnalyticsManager.ins().reportEvent("st_iaa_revenue", commonParam);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onCheckTest() {
        mActivity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(final Activity activity) {
                // Workaround to hide system navigation bar
                applyWorkaroundToActivity(activity);
            }

            @Override
            public void onActivityResumed(final Activity activity) {
                // Workaround to hide system navigation bar
                applyWorkaroundToActivity(activity);
                if (hasCheckedTestMode == false && activity.toString().toLowerCase().contains("AdActivity".toLowerCase())) {
                    hasCheckedTestMode = true;
                    isTestMode = containsTextInView(activity.getWindow().getDecorView().getRootView(), "Test", "测试");
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + "] onCheckTest isTestMode: " + isTestMode);
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private boolean containsTextInView(View view, String textEn, String textCn) {
        try {
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                int childCount = viewGroup.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = viewGroup.getChildAt(i);
                    if (containsTextInView(child, textEn, textCn)) {
                        return true;
                    }
                }
            } else if (view instanceof TextView) {
                TextView textView = (TextView) view;
                String viewText = textView.getText().toString();
                return viewText.toLowerCase().contains(textEn.toLowerCase()) || viewText.toLowerCase().contains(textCn.toLowerCase());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void applyWorkaroundToActivity(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM && "com.google.android.gms.ads.AdActivity".equals(activity.getClass().getName())) {
            WindowInsetsController windowInsetsController = activity.getWindow().getInsetsController();
            if (windowInsetsController != null) {
                // Hide system bars
                windowInsetsController.hide(WindowInsets.Type.systemBars());
                windowInsetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_DEFAULT);
            }
        }
    }
}
