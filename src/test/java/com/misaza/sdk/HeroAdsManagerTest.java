/*
 * Robolectric tests that drive HeroAdsManager while a HeroHealthActivity runs. Full-screen ads
 * appear as a dialog whose content is a TextView with the position id, and banners as a TextView
 * in the activity's content frame. Every state the listener gets is appended to mStates, so the
 * order of SUCCESS, FAIL and 0 entries records what happened. 0 is what a request refused at once
 * adds. Items put into the shared position map override the shipped config by name.
 */
package com.misaza.sdk;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HeroAdsManagerTest {
    private final List<Integer> mStates = new ArrayList<>();
    /**
     * The method reference makes the listener record each state in the order it arrives.
     */
    private final IHeroAdsListener mListener = mStates::add;
    /**
     * This is the live map inside the manager's controller, so puts and removes here change what
     * showAD finds.
     */
    private final HashMap<String, HeroAdsItem> mItems = HeroAdsManager.getHeroAdsController().getHeroAdsItemMap();
    private HeroHealthActivity mGame;

    @Before
    public void startGame() {
        // setup runs onCreate and onResume, so the activity's calls into HeroAdsManager happen
        // before each test.
        mGame = Robolectric.buildActivity(HeroHealthActivity.class).setup().get();
    }

    @After
    public void cleanUp() {
        // Removes any banner a test left in the content frame.
        HeroAdsManager.hideBanner();
        idle();
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** The position id on the full-screen ad that shows, or null. */
    private static String shownAd() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        // The dialog's content frame holds a single TextView carrying the position id.
        return ((TextView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
    }

    private static void closeAd() {
        ShadowDialog.getLatestDialog().dismiss();
        idle();
    }

    @Test
    public void showAdPicksValidPositionAndReportsResult() {
        mItems.put("fullvideo", new HeroAdsItem("fullvideo", "FullScreenVideo", "OFF", 0, false));
        HeroAdsManager.showAD("nothing", 0, mListener);
        HeroAdsManager.showAD("fullvideo", 0, mListener);
        // An unknown name and an invalid position are each refused at once with 0, and nothing is
        // shown.
        assertEquals(Arrays.asList(0, 0), mStates);
        idle();
        assertNull(shownAd());

        HeroAdsManager.showAD("reward", 0, mListener);
        idle();
        assertEquals("YOUR_REWARD_POSITION_ID", shownAd());
        // Advancing the looper 4 s lets the reward video complete before it is closed, so the
        // result is SUCCESS.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        closeAd();
        assertEquals(Arrays.asList(0, 0, HeroAdsState.SUCCESS), mStates);

        // With the item named reward_0 gone, the same request shows a different position.
        mItems.remove("reward_0");
        HeroAdsManager.showAD("reward", 0, mListener);
        idle();
        assertEquals("YOUR_REWARD_233_POSITION_ID", shownAd());
        // The ad is closed at once without playing, so the reward reports FAIL as the fourth
        // entry.
        closeAd();
        assertEquals(HeroAdsState.FAIL, (int) mStates.get(3));
    }

    @Test
    public void delayedAdShowsLaterAndRefusesSecondRequest() throws Exception {
        HeroAdsManager.showAD("fullvideo", 300, mListener);
        // A second request for the same name, made while the first is still pending, is refused at
        // once with 0.
        HeroAdsManager.showAD("fullvideo", 300, mListener);
        assertEquals(Arrays.asList(0), mStates);
        idle();
        assertNull(shownAd());
        // The 300 ms delay is waited out in real time, then the looper idles so the posted show
        // runs.
        Thread.sleep(600);
        idle();
        assertEquals("YOUR_FULLSCREEN_POSITION_ID", shownAd());
        closeAd();
        assertEquals(Arrays.asList(0, HeroAdsState.SUCCESS), mStates);
    }

    @Test
    public void oneBannerAtBottomUntilHiddenOrClosedByUser() throws Exception {
        mItems.put("banner", new HeroAdsItem("banner", "Banner", "BANNER", 1, true));
        ViewGroup content = mGame.findViewById(android.R.id.content);
        HeroAdsManager.showAD("banner", 0, mListener);
        idle();
        // The request is refused with 0 while a banner shows, and the content frame still holds
        // one view.
        HeroAdsManager.showAD("banner", 0, mListener);
        idle();
        assertEquals(1, content.getChildCount());
        TextView banner = (TextView) content.getChildAt(0);
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertEquals(Arrays.asList(HeroAdsState.SUCCESS, 0), mStates);

        HeroAdsManager.hideBanner();
        idle();
        assertEquals(0, content.getChildCount());
        HeroAdsManager.showAD("banner", 0, mListener);
        idle();
        assertEquals(1, content.getChildCount());

        // A tap counts as the user closing the banner: it goes at once, then comes back with the
        // same position id after its 1 s interval.
        content.getChildAt(0).performClick();
        assertEquals(0, content.getChildCount());
        Thread.sleep(1500);
        idle();
        assertEquals("BANNER", ((TextView) content.getChildAt(0)).getText().toString());
    }

    @Test
    public void triggeredAdRefusedWithinCoolDown() throws Exception {
        // Setting the private static last-trigger time to 0 keeps any earlier trigger in the run
        // from putting this first request inside the cool-down.
        Field last = HeroAdsManager.class.getDeclaredField("mLastShowTriggerCDADTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        HeroAdsManager.showTriggerCDAD("fullvideo", 0, mListener);
        idle();
        closeAd();
        // Right after a trigger ad was shown, a second trigger is refused with 0 and nothing
        // shows.
        HeroAdsManager.showTriggerCDAD("fullvideo", 0, mListener);
        assertEquals(Arrays.asList(HeroAdsState.SUCCESS, 0), mStates);
        idle();
        assertNull(shownAd());
    }

    @Test
    public void exitAsksThenShowsExitAdAndFinishes() {
        HeroAdsManager.exitGame();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("亲！确认退出游戏吗？", shadowOf(dialog).getTitle().toString());
        // Cancelling keeps the game running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(mGame.isFinishing());

        HeroAdsManager.exitGame();
        // Confirming shows the exit interstitial, and the activity finishes only once that ad is
        // closed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("YOUR_INTERSTITIAL_POSITION_ID", shownAd());
        assertFalse(mGame.isFinishing());
        closeAd();
        assertTrue(mGame.isFinishing());
    }

    @Test
    public void toastShowsTip() {
        HeroAdsManager.showToast("tip");
        idle();
        assertEquals("tip", ShadowToast.getTextOfLatestToast());
    }
}
