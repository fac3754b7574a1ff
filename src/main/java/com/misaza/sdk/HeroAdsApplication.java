package com.misaza.sdk;

import android.app.Application;

/**
 * The app's Application: joins the ad layer before any activity starts.
 */
public class HeroAdsApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Runs once per process, before any activity is created.
        HeroAdsManager.applicationInit(this);
    }
}
