/*
 * Adapts the 4399 AdUnion SDK to IHeroAds. Each show method builds a new SDK ad object for the
 * item's position id, starts it, and turns the SDK's callbacks into SUCCESS or FAIL calls on the
 * given listener. Across calls, the only shared state is the activity and the banner view now on
 * screen, which showBanner sets and hideBanner clears. init must run first, since every show
 * method hands mActivity to the SDK, and the banner and splash add views to it.
 */
package com.misaza.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mob4399.adunion.AdUnionBanner;
import com.mob4399.adunion.AdUnionFullScreenVideo;
import com.mob4399.adunion.AdUnionInterstitial;
import com.mob4399.adunion.AdUnionSplash;
import com.mob4399.adunion.AdUnionVideo;
import com.mob4399.adunion.listener.OnAuBannerAdListener;
import com.mob4399.adunion.listener.OnAuFullScreenVideoAdListener;
import com.mob4399.adunion.listener.OnAuInterstitialAdListener;
import com.mob4399.adunion.listener.OnAuSplashAdListener;
import com.mob4399.adunion.listener.OnAuVideoAdListener;

/**
 * The 4399 AdUnion ad source: shows each ad of the item's position id on the game's activity and
 * reports SUCCESS once it was shown and closed, FAIL when the SDK reports a failure.
 */
public class Hero4399Ads implements IHeroAds {
    private Activity mActivity;
    private View mBannerView;

    @Override
    public void init(Context context) {
        // The cast throws ClassCastException for a context that is not an Activity, such as the
        // Application, so this must be given the game's activity.
        mActivity = (Activity) context;
    }

    /**
     * The hooks from here through onNewIntent have empty bodies, so this source passes no
     * lifecycle or intent events on to the SDK.
     */
    @Override
    public void applicationInit(Context context) {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public Context getContext() {
        // Null until init has run.
        return mActivity;
    }

    /**
     * The banner goes to the bottom of the activity; when the user closes it, it comes back after
     * the item's interval.
     */
    @Override
    public void showBanner(HeroAdsItem item, IHeroAdsListener listener) {
        new AdUnionBanner(mActivity, item.getId(), new OnAuBannerAdListener() {
            @Override
            public void onBannerLoaded(View bannerView) {
                // Removing the earlier banner first keeps at most one banner attached, so a second
                // load replaces the first instead of stacking on it.
                hideBanner();
                mBannerView = bannerView;
                // The banner takes full width and its own height, and the gravity applies because
                // the activity's content frame is a FrameLayout.
                mActivity.addContentView(bannerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
                // The banner reports SUCCESS once it is loaded and placed, not on close as the
                // full-screen formats do.
                listener.onAdsCurrentState(HeroAdsState.SUCCESS);
            }

            @Override
            public void onBannerClosed() {
                // hideBanner also clears mBannerView, so a later hideBanner finds nothing to
                // remove.
                hideBanner();
                HeroAdsManager.userCloseBanner(item);
            }

            @Override
            public void onBannerFailed(String message) {
                // No view is attached or removed on failure, so a banner already on screen stays
                // there.
                listener.onAdsCurrentState(HeroAdsState.FAIL);
            }
        }).loadBanner();
    }

    /**
     * SUCCESS only when the video played to its end before it was closed.
     */
    @Override
    public void showReward(HeroAdsItem item, IHeroAdsListener listener) {
        new AdUnionVideo(mActivity, item.getId(), new OnAuVideoAdListener() {
            // The flag is per request: each showReward makes a new listener, so one video's
            // completion never counts for another.
            private boolean mComplete = false;

            @Override
            public void onVideoAdLoaded() {
            }

            @Override
            public void onVideoAdShow() {
            }

            @Override
            public void onVideoAdComplete() {
                mComplete = true;
            }

            @Override
            public void onVideoAdClosed() {
                // A video closed before onVideoAdComplete, for example one skipped early, reports
                // FAIL, so the caller grants nothing.
                listener.onAdsCurrentState(mComplete ? HeroAdsState.SUCCESS : HeroAdsState.FAIL);
            }

            @Override
            public void onVideoAdFailed(String message) {
                listener.onAdsCurrentState(HeroAdsState.FAIL);
            }
        }).show();
    }

    @Override
    public void showFullScreen(HeroAdsItem item, IHeroAdsListener listener) {
        new AdUnionFullScreenVideo(mActivity, item.getId(), new OnAuFullScreenVideoAdListener() {
            @Override
            public void onVideoAdLoaded() {
            }

            @Override
            public void onVideoAdShow() {
            }

            @Override
            public void onVideoAdComplete() {
            }

            @Override
            public void onVideoAdClosed() {
                // Unlike showReward, closing counts as SUCCESS whether or not the video completed.
                listener.onAdsCurrentState(HeroAdsState.SUCCESS);
            }

            @Override
            public void onVideoAdFailed(String message) {
                listener.onAdsCurrentState(HeroAdsState.FAIL);
            }
        }).show();
    }

    @Override
    public void showInterstitial(HeroAdsItem item, IHeroAdsListener listener) {
        new AdUnionInterstitial(mActivity, item.getId(), new OnAuInterstitialAdListener() {
            @Override
            public void onInterstitialLoaded() {
            }

            @Override
            public void onInterstitialShow() {
            }

            @Override
            public void onInterstitialClosed() {
                // onInterstitialLoaded and onInterstitialShow report nothing, so the listener
                // hears only close or failure.
                listener.onAdsCurrentState(HeroAdsState.SUCCESS);
            }

            @Override
            public void onInterstitialFailed(String message) {
                listener.onAdsCurrentState(HeroAdsState.FAIL);
            }
        }).show();
    }

    /**
     * The splash ad fills a container put over the activity, which goes when the ad ends.
     */
    @Override
    public void showSplashAd(HeroAdsItem item, IHeroAdsListener listener) {
        // Each splash request gets a new container that fills the activity, placed above the
        // content already there.
        FrameLayout container = new FrameLayout(mActivity);
        mActivity.addContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        new AdUnionSplash().loadSplashAd(mActivity, container, item.getId(), new OnAuSplashAdListener() {
            @Override
            public void onSplashExposure() {
            }

            @Override
            public void onSplashClicked() {
            }

            @Override
            public void onSplashDismissed() {
                // The container is removed before the listener runs, on dismissal and on load
                // failure alike, so the overlay never outlives the ad.
                removeView(container);
                listener.onAdsCurrentState(HeroAdsState.SUCCESS);
            }

            @Override
            public void onSplashLoadFailed(String message) {
                removeView(container);
                listener.onAdsCurrentState(HeroAdsState.FAIL);
            }
        });
    }

    @Override
    public void hideBanner() {
        // removeView accepts null and detached views, so hideBanner can run before any banner
        // loaded, or twice in a row.
        removeView(mBannerView);
        mBannerView = null;
    }

    private static void removeView(View view) {
        // The null and parent checks leave a never-added or already-removed view alone, and the
        // cast holds for parents reached through addContentView or addView.
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
