/*
 * Contract for an ad source: lifecycle forwarding, context access, and one show method per ad type
 * plus hideBanner. HeroAdsManager calls the show methods reflectively by name with exactly
 * (HeroAdsItem, IHeroAdsListener), so renaming them or changing their parameters breaks dispatch
 * without a compile error.
 */
package com.misaza.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

public interface IHeroAds {
    public void init(Context context);
    public void applicationInit(Context context);
    public void onStop();
    public void onStart();
    public void onDestroy();
    public void onPause();
    public void onResume();
    public void onConfigurationChanged(Configuration config);
    public void onNewIntent(Intent intent);
    public Context getContext();
    public void showBanner(HeroAdsItem item, IHeroAdsListener listener);
    public void showReward(HeroAdsItem item, IHeroAdsListener listener);
    public void showFullScreen(HeroAdsItem item, IHeroAdsListener listener);
    public void showInterstitial(HeroAdsItem item, IHeroAdsListener listener);
    public void showSplashAd(HeroAdsItem item, IHeroAdsListener listener);
    public void hideBanner();
};
