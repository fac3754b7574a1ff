/*
 * Robolectric tests of HeroAdsSplashActivity's launch flow. The activity shows a loading text and
 * asks for three permissions. After the answer and a wait, it shows the splash ad in its
 * container, then starts HeroHealthActivity and finishes. Removing the splash position skips the
 * ad.
 */
package com.misaza.sdk;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.unity3d.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HeroAdsSplashActivityTest {
    /**
     * Launches the splash, checks its loading text and permission request, answers it, and waits
     * out the SDK init and the 1 s wait.
     */
    private HeroAdsSplashActivity launchAndAnswer() throws InterruptedException {
        HeroAdsSplashActivity activity = Robolectric.buildActivity(HeroAdsSplashActivity.class).setup().get();
        ViewGroup container = activity.findViewById(R.id.layout_splash_container);
        assertEquals("加载中...", ((TextView) container.getChildAt(0)).getText().toString());
        // This pops whatever started activity setup has recorded so far, so later checks see only
        // activities started after this point.
        shadowOf(activity).getNextStartedActivity();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE, ACCESS_FINE_LOCATION),
                Arrays.asList(request.requestedPermissions));
        int denied = PackageManager.PERMISSION_DENIED;
        // All three permissions are denied, and the flow still goes on to the ad and the game.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{denied, denied, denied});
        shadowOf(getMainLooper()).idle();
        Thread.sleep(1500);
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private static void assertWentOnToGame(HeroAdsSplashActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HeroHealthActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void launchShowsLoadingThenSplashAdThenGoesOnOnce() throws Exception {
        HeroAdsSplashActivity activity = launchAndAnswer();
        ViewGroup container = activity.findViewById(R.id.layout_splash_container);
        TextView ad = (TextView) container.getChildAt(0);
        // The container now holds the ad, showing its position id, in place of the loading text.
        assertEquals("YOUR_SPLASH_POSITION_ID", ad.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // 5 s of looper time passes the splash ad's 3 s display, which dismisses it.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertWentOnToGame(activity);
        // A second dismissal starts nothing more, because the splash goes on to the game only
        // once.
        activity.onSplashDismissed();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withoutSplashPositionGoesStraightOn() throws Exception {
        // With no splashgame position, the flow goes to the game without showing an ad.
        HeroAdsManager.getHeroAdsController().getHeroAdsItemMap().remove("splashgame");
        HeroAdsSplashActivity activity = launchAndAnswer();
        assertWentOnToGame(activity);
    }
}
