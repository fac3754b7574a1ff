/*
 * Central static hub that routes ad requests from game code to ad sources and tracks shared
 * playback state. Setup runs applicationInit, then activityInit, which stores the Activity used
 * for UI-thread posting, toasts and dialogs. Lifecycle calls fan out to every source plus the
 * analytics SDK. A showAD call resolves a position name to a HeroAdsItem, may pick the first valid
 * numbered variant, may delay it, and then doAdByTypeName maps the item type to a show method that
 * it invokes reflectively on the source. The static flags mADPlaying, mBannering and mPausing are
 * shared by callers, Timer threads and the UI thread, and they gate banners, overlapping ads and
 * the repeating interval ads that doControlDataFinishProcess starts.
 */
package com.misaza.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class HeroAdsManager {
    private static Activity mActivity;
    private static HeroAdsController mHeroAdsController = new HeroAdsController();
    private static HeroAdsMessager mHeroAdsMessager = new HeroAdsMessager();
    /**
     * True from the start of a non-banner show until its listener reports any state; interval ads
     * other than banners are skipped while it is set.
     */
    private static boolean mADPlaying = false;
    /**
     * Set by onPause and cleared by onResume; interval timers skip every ad while it is true.
     */
    private static boolean mPausing = false;
    /**
     * Wall-clock milliseconds of the last triggered or non-banner show, read by showTriggerCDAD
     * for its 30 s cooldown.
     */
    private static long mLastShowTriggerCDADTime = 0;
    /**
     * Positions waiting out a stayTimes delay; the list is synchronized because Timer threads
     * remove entries while callers add them.
     */
    private static List<String> mDelayADList = Collections.synchronizedList(new ArrayList<>());
    /**
     * True while a banner counts as on screen, so a second Banner show reports state 0 instead of
     * stacking.
     */
    private static boolean mBannering = false;

    // 广告源列表
    private static HashMap<String, IHeroAds> mHeroAdsMap = new HashMap<String, IHeroAds>() {
        {
            // Only the "4399" source is registered, so every fan-out loop and getCurrentAds reach
            // this single entry.
            put("4399", new Hero4399Ads());
        }
    };

    public static interface IUiThreadRunListener {
        void run();
    }

    /**
     * Posts to the stored Activity's UI thread. If that throws, for example because activityInit
     * has not yet set mActivity, the listener runs synchronously on the calling thread instead.
     */
    public static void runOnUiThread(IUiThreadRunListener listener) {
        try {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.run();
                }
            });
        } catch (Exception e) {
            listener.run();
        }
    }

    /**
     * The controller is initialised first so items can be looked up; the analytics SDK and each ad
     * source then receive the application context.
     */
    public static void applicationInit(Context context) {
        mHeroAdsController.init(context);

        // 初始化友盟
        UMConfigure.init(context, "YOUR_UMENG_APPKEY", "m4399_1844", UMConfigure.DEVICE_TYPE_PHONE, null);

        for (Map.Entry<String, IHeroAds> entry : mHeroAdsMap.entrySet()) {
            entry.getValue().applicationInit(context);
        }
    }

    /**
     * Must run before any UI posting, toast or exit dialog, since all of those use the stored
     * Activity.
     */
    public static void activityInit(Activity activity) {
        mActivity = activity;
        for (Map.Entry<String, IHeroAds> entry : mHeroAdsMap.entrySet()) {
            entry.getValue().init(activity);
        }
    }

    public static HeroAdsController getHeroAdsController() {
        return mHeroAdsController;
    }

    public static HeroAdsMessager getHeroAdsMessager() {
        return mHeroAdsMessager;
    }

    public static void C2JavaMsg(String msg) {
    }

    /**
     * mPausing is cleared only after the sources and analytics have resumed, which lets interval
     * timers show ads again.
     */
    public static void onResume(Context context) {
        for (Map.Entry<String, IHeroAds> entry : mHeroAdsMap.entrySet()) {
            entry.getValue().onResume();
        }
        MobclickAgent.onResume(context);

        mPausing = false;
    }

    public static void onPause(Context context) {
        for (Map.Entry<String, IHeroAds> entry : mHeroAdsMap.entrySet()) {
            entry.getValue().onPause();
        }
        MobclickAgent.onPause(context);

        mPausing = true;
    }

    /**
     * The RewardedVideo233 branch and the fallback both return the "4399" source, so every
     * position resolves to it; the result is null only if that key is absent.
     */
    public static IHeroAds getCurrentAds(String adsPositionName) {
        HeroAdsItem item = mHeroAdsController.findHeroAdsItem(adsPositionName);
        if (item != null && item.getType().equals("RewardedVideo233")) {
            return mHeroAdsMap.get("4399");
        }
        return mHeroAdsMap.get("4399");
    }

    /**
     * After a banner is closed, waits the item's interval in seconds, then clears mBannering and
     * shows the same position again with no delay; an interval of 60 re-shows it after 60000 ms. A
     * null item or an interval of 0 schedules nothing.
     */
    static public void userCloseBanner(HeroAdsItem item) {
        try {
            if (item != null && item.getInterval() > 0) {
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Cancelling the one-shot timer ends its background thread.
                        timer.cancel();
                        mBannering = false;
                        showAD(item.getName(), 0, new IHeroAdsListener() {

                            @Override
                            public void onAdsCurrentState(int state) {
                            }
                        });
                    }
                }, item.getInterval() * 1000);
            }
        } catch (Exception e) {
        }
    }

    static public void hideBanner() {
        // The flag is cleared on the calling thread right away, before the hide runs on the UI
        // thread.
        mBannering = false;
        runOnUiThread(new IUiThreadRunListener() {
            @Override
            public void run() {
                for (Map.Entry<String, IHeroAds> entry : mHeroAdsMap.entrySet()) {
                    entry.getValue().hideBanner();
                }
            }
        });
    }

    static public void showToast(String tip) {
        runOnUiThread(new IUiThreadRunListener() {
            @Override
            public void run() {
                Toast.makeText(mActivity, tip, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Drops requests that arrive within 30000 ms of the last one: a call 20 s after a previous
     * show gives an elapsed time of 20000 and reports state 0 without showing. doAdByTypeName also
     * stamps this time for every non-banner ad, so any recent interstitial or video starts the
     * cooldown as well.
     */
    static public void showTriggerCDAD(String adPositionName, int stayTimes, IHeroAdsListener listener) {
        long elapsedMillis = System.currentTimeMillis() - mLastShowTriggerCDADTime;
        // 一些触发时间隔 禁掉
        if (elapsedMillis < 30000) {
            listener.onAdsCurrentState(0);
            return;
        }
        mLastShowTriggerCDADTime = System.currentTimeMillis();
        showAD(adPositionName, stayTimes, listener);
    }

    /**
     * A position counts as a queue when any configured key contains the name followed by an
     * underscore, such as "level_0" for "level".
     */
    static private boolean isQueueAD(String adPositionName) {
        for (Map.Entry<String, HeroAdsItem> entry : mHeroAdsController.getHeroAdsItemMap().entrySet()) {
            if (entry.getKey().contains(adPositionName + "_")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tries suffixes 0 through 4 in order and shows the first valid one. If "level_0" is invalid
     * and "level_1" is valid, "level_1" is shown; if none of the five is valid, the listener gets
     * state 0.
     */
    static private void showQueueAD(String adPositionName, int stayTimes, IHeroAdsListener listener) {
        String ADName = null;
        for (int i = 0; i < 5; ++i) {
            ADName = adPositionName + "_" + i;
            HeroAdsItem item = mHeroAdsController.findHeroAdsItem(ADName);
            if (item != null && item.isValid()) {
                break;
            }
            ADName = null;
        }

        if (ADName != null) {
            showADImmediately(ADName, stayTimes, listener);
        } else {
            listener.onAdsCurrentState(0);
        }
    }

    /**
     * stayTimes is a delay in milliseconds passed directly to Timer.schedule, and a value of zero
     * or less shows at once. A position already waiting in mDelayADList is rejected with state 0,
     * so repeated calls during the delay add no duplicates. The item is looked up now, before the
     * delay starts.
     */
    static private void showADImmediately(String adPositionName, int stayTimes, IHeroAdsListener listener) {
        HeroAdsItem item = mHeroAdsController.findHeroAdsItem(adPositionName);

        if (stayTimes <= 0) {
            doAdByTypeName(adPositionName, item, listener);
        } else if (mDelayADList.indexOf(adPositionName) >= 0) {
            listener.onAdsCurrentState(0);
        } else {
            mDelayADList.add(adPositionName);
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    doAdByTypeName(adPositionName, item, listener);
                    // Removal happens only after the show has been posted, so the position stays
                    // blocked until then.
                    mDelayADList.remove(adPositionName);
                }
            }, stayTimes);
        }
    }

    /**
     * A non-queue position must exist and be valid; a missing or invalid item reports state 0 at
     * once.
     */
    static public void showAD(String adPositionName, int stayTimes, IHeroAdsListener listener) {
        if (isQueueAD(adPositionName)) {
            showQueueAD(adPositionName, stayTimes, listener);
        } else {
            HeroAdsItem item = mHeroAdsController.findHeroAdsItem(adPositionName);
            if (item != null && item.isValid()) {
                showADImmediately(adPositionName, stayTimes, listener);
            } else {
                listener.onAdsCurrentState(0);
            }
        }
    }

    /**
     * Runs on the UI thread. Item types not in the table report state 0. The mapped name is looked
     * up by reflection with the exact (HeroAdsItem, IHeroAdsListener) signature of the IHeroAds
     * show methods. A null item throws on getType and ends in the catch with state 0.
     */
    static private void doAdByTypeName(final String position, final HeroAdsItem item, final IHeroAdsListener listener) {
        runOnUiThread(new IUiThreadRunListener() {
            @Override
            public void run() {
                try {
                    HashMap<String, String> map = new HashMap<String, String>() {
                        {
                            put("Banner", "showBanner");
                            put("FullScreenVideo", "showFullScreen");
                            put("RewardedVideo", "showReward");
                            put("RewardedVideo233", "showReward");
                            put("Inline", "showInterstitial");
                            put("Splash", "showSplashAd");
                        }
                    };
                    if (!map.containsKey(item.getType())) {
                        listener.onAdsCurrentState(0);
                    } else {
                        // Non-banner ads mark an ad as playing and restart the trigger cooldown;
                        // banners instead use mBannering to allow one at a time.
                        if (item.getType().equals("Banner") == false) {
                            mADPlaying = true;
                            mLastShowTriggerCDADTime = System.currentTimeMillis();
                        } else {
                            if (mBannering) {
                                // banner 已在展示
                                listener.onAdsCurrentState(0);
                                return;
                            } else {
                                mBannering = true;
                            }
                        }

                        // 按广告类型反射调用对应的展示方法
                        IHeroAds ads = getCurrentAds(position);
                        ads.getClass().getMethod(map.get(item.getType()), HeroAdsItem.class, IHeroAdsListener.class)
                                .invoke(ads, item,
                                        new IHeroAdsListener() {

                                            // Any reported state, success or failure, clears
                                            // mADPlaying before the caller's listener runs;
                                            // mBannering stays set until hideBanner or
                                            // userCloseBanner clears it.
                                            @Override
                                            public void onAdsCurrentState(int state) {
                                                mADPlaying = false;
                                                listener.onAdsCurrentState(state);
                                            }
                                        });
                    }

                } catch (Exception e) {
                    // The show call failed, so the flag that it set is cleared again.
                    if (item != null && "Banner".equals(item.getType())) {
                        mBannering = false;
                    } else if (item != null) {
                        mADPlaying = false;
                    }
                    listener.onAdsCurrentState(0);
                }
            }
        });
    }

    /**
     * Starts the repeating interval timers first, then posts message 1 to the handlers registered
     * with HeroAdsMessager.
     */
    static public void doControlDataFinishProcess() {
        doIntervalAd();
        mHeroAdsMessager.sendEmptyMessage(1);
    }

    /**
     * Starts a repeating Timer for each of four fixed position names that has a positive interval.
     * An interval of 90 gives a first show after 90000 ms and then one every 90000 ms. Banner
     * types instead fire after 30 s and then every 2 hours.
     */
    static private void doIntervalAd() {
        try {
            String adList[] = {"intervaltiming", "splashtiming", "fullvideotiming", "bannertiming"};
            for (String adName : adList) {
                HeroAdsItem item = mHeroAdsController.findHeroAdsItem(adName);
                if (item != null && item.getInterval() > 0) {
                    int delay = item.getInterval() * 1000;
                    int period = item.getInterval() * 1000;
                    final boolean isBanner = item.getType().equals("Banner");
                    if (isBanner) {
                        delay = 30 * 1000;
                        period = 2 * 60 * 60 * 1000;
                    }

                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // Banners show whenever the app is not paused and the item is valid,
                            // even while another ad plays; other types also need no ad to be
                            // playing. Calling doAdByTypeName directly skips showAD's queue, delay
                            // and cooldown checks.
                            if ((isBanner && !mPausing && item.isValid())
                                    || (!mADPlaying && !mPausing && item.isValid())) {
                                doAdByTypeName(item.getName(), item, new IHeroAdsListener() {
                                    @Override
                                    public void onAdsCurrentState(int state) {
                                    }
                                });
                            }
                        }
                    }, delay, period);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * On confirm, shows "intervalexitgame" and finishes the Activity on any reported state. A
     * missing or invalid item still exits, because showAD reports state 0 for it.
     */
    static public void exitGame() {
        new AlertDialog.Builder(mActivity).setTitle("亲！确认退出游戏吗？").setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showAD("intervalexitgame", 0, new IHeroAdsListener() {
                            @Override
                            public void onAdsCurrentState(int state) {
                                mActivity.finish();
                            }
                        });
                    }
                }).setNegativeButton("返回", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();

    }
}
