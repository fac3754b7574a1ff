package com.misaza.sdk;

import android.app.Activity;
import android.os.Bundle;

/**
 * The screen that the splash goes on to: the game's activity, joined to the ad layer.
 */
public class HeroHealthActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After super.onCreate, so the ad layer gets an activity that is already created.
        HeroAdsManager.activityInit(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume and pause are passed on so timed ads wait while the game is paused.
        HeroAdsManager.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        HeroAdsManager.onPause(this);
    }
}
