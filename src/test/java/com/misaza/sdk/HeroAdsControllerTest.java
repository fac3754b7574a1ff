/*
 * Robolectric tests of the config load and of what follows from it: the contents of the shipped
 * asset, which listeners receive the config-ready message, and how a valid position with an
 * interval shows a full-screen dialog on a timer only while the game activity is resumed. They
 * share HeroAdsManager's static controller and messager with other tests. So the last two remove
 * their listener, or make their item invalid and close its dialog.
 */
package com.misaza.sdk;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HeroAdsControllerTest {
    @Test
    public void readsShippedConfig() {
        HeroAdsController controller = new HeroAdsController();
        controller.init(RuntimeEnvironment.getApplication());
        HeroAdsItem banner = controller.findHeroAdsItem("banner");
        assertEquals("Banner", banner.getType());
        assertEquals(30, banner.getInterval());
        assertTrue(banner.isValid());
        // The shipped config marks intervaltiming invalid, and an unknown name gives null rather
        // than an error.
        assertFalse(controller.findHeroAdsItem("intervaltiming").isValid());
        assertNull(controller.findHeroAdsItem("nothing"));
    }

    @Test
    public void configReadySendsMessageOneToListenersStillAdded() {
        List<Integer> kept = new ArrayList<>();
        List<Integer> removed = new ArrayList<>();
        IHeroAdsMessageHandler keptHandler = msg -> kept.add(msg.what);
        IHeroAdsMessageHandler removedHandler = msg -> removed.add(msg.what);
        // Idling first drains messages already queued, so kept records only the message this test
        // sends.
        shadowOf(getMainLooper()).idle();
        HeroAdsMessager messager = HeroAdsManager.getHeroAdsMessager();
        messager.addListener("kept", keptHandler);
        messager.addListener("removed", removedHandler);
        // This listener is removed before the ready signal, so removedHandler must receive
        // nothing.
        messager.removeListener("removed");
        HeroAdsManager.doControlDataFinishProcess();
        shadowOf(getMainLooper()).idle();
        messager.removeListener("kept");
        // The kept listener got exactly one message, and its what is 1.
        assertEquals(Arrays.asList(1), kept);
        assertTrue(removed.isEmpty());
    }

    @Test
    public void validTimedPositionShowsAfterIntervalButNotWhilePaused() throws Exception {
        boolean[] valid = {true};
        // isValid reads the array, so the item can be made invalid after it is in the shared map,
        // as finally does.
        HeroAdsItem item = new HeroAdsItem("intervaltiming", "Inline", "TIMED", 1, true) {
            @Override
            public boolean isValid() {
                return valid[0];
            }
        };
        ActivityController<HeroHealthActivity> game = Robolectric.buildActivity(HeroHealthActivity.class).setup();
        HeroAdsManager.getHeroAdsController().getHeroAdsItemMap().put("intervaltiming", item);
        try {
            // The activity is paused before the ready signal, so the 1 s interval passes while
            // paused and must show nothing.
            game.pause();
            HeroAdsManager.doControlDataFinishProcess();
            Thread.sleep(1500);
            shadowOf(getMainLooper()).idle();
            assertNull(ShadowDialog.getLatestDialog());

            // After resuming, another 1.2 s, longer than the 1 s interval, lets the timed ad
            // appear as a dialog.
            game.resume();
            Thread.sleep(1200);
            shadowOf(getMainLooper()).idle();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // The item is made invalid before the dialog is dismissed, since it stays in the
            // shared map and must not qualify for later shows.
            valid[0] = false;
            if (ShadowDialog.getLatestDialog() != null) {
                ShadowDialog.getLatestDialog().dismiss();
                shadowOf(getMainLooper()).idle();
            }
        }
    }
}
