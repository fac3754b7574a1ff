/*
 * Launch screen that prepares the window, requests missing runtime permissions, initialises the ad
 * union SDK, may show a splash ad, and then hands off to HeroHealthActivity. Control moves from
 * onCreate through the permission result and initSDK to afterInitSDK, and from there either to
 * loadSplashAd and its callbacks or straight to goToMainActivity. The mInited and mGoMain flags
 * let initialisation and the hand-off each happen at most once, whichever paths reach them.
 */
package com.misaza.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.mob4399.adunion.AdUnionSDK;
import com.mob4399.adunion.AdUnionSplash;
import com.mob4399.adunion.listener.OnAuInitListener;
import com.mob4399.adunion.listener.OnAuSplashAdListener;
import com.unity3d.player.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HeroAdsSplashActivity extends Activity implements OnAuSplashAdListener {
    private AdUnionSplash mAdUnionSplash;
    private ViewGroup mSplashContainer;
    private boolean mInited = false;
    private boolean mGoMain = false;
    private List<String> mNeedRequestPMSList = new ArrayList<>();
    private static final String TAG = "HeroAdsSplashActivity";
    private static final int REQUEST_PERMISSIONS_CODE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The cutout mode is set before super.onCreate so the window can draw into short-edge
        // cutouts from the first layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mSplashContainer = findViewById(R.id.layout_splash_container);

        // A full-size loading label fills the splash container until an ad is placed in it.
        TextView textView = new TextView(this);
        textView.setText("加载中...");
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(24.0f);
        textView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mSplashContainer.addView(textView, lp);

        // Hides the status and navigation bars in sticky immersive mode; the layout flags keep
        // content laid out as if the bars were hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            View decorView = getWindow().getDecorView();
            int uiOptions =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }

        // Below Android 6.0, permissions are granted at install, so initialisation starts
        // directly; otherwise it waits for the request result whenever a permission is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // check and request permissions
            checkAndRequestPermissions();
            if (mNeedRequestPMSList.size() > 0) {
                String[] permissions = new String[mNeedRequestPMSList.size()];
                mNeedRequestPMSList.toArray(permissions);
                ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS_CODE);
            } else {
                initSDK();
            }
        } else {
            initSDK();
        }
    }

    /**
     * Loads into mSplashContainer with this Activity as the listener, so exposure, dismissal and
     * failure arrive in the callbacks below.
     */
    private void loadSplashAd() {
        mAdUnionSplash = new AdUnionSplash();
        mAdUnionSplash.loadSplashAd(this, mSplashContainer, "YOUR_SPLASH_POSITION_ID", this);
    }

    /**
     * Collects each of the three permissions that is not yet granted.
     */
    private void checkAndRequestPermissions() {
        if (PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)) {
            mNeedRequestPMSList.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            mNeedRequestPMSList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            mNeedRequestPMSList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    /**
     * Initialises whatever the user chose, so denied permissions do not block startup.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_PERMISSIONS_CODE) {
            initSDK();
        }
    }

    /**
     * The mInited guard stops a second init if more than one path reaches here.
     */
    private void initSDK() {
        if (mInited) {
            return;
        }
        mInited = true;
        AdUnionSDK.init(this, "YOUR_ADUNION_APP_ID", new OnAuInitListener() {
            @Override
            public void onSucceed() {
                Log.e("yynl", "初始化成功");
                afterInitSDK(true);
            }

            @Override
            public void onFailed(String s) {
                Log.e("yynl", "初始化失败： " + s);
                afterInitSDK(false);
            }
        });
    }

    /**
     * On success, waits 1000 ms on a Timer thread and reads the "splashgame" item there, then
     * switches to the UI thread to load the ad, or to skip it when the item is missing or invalid.
     * A failed initialisation goes straight to the main screen.
     */
    private void afterInitSDK(boolean succeed) {
        if (succeed) {
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    HeroAdsItem item = HeroAdsManager.getHeroAdsController().findHeroAdsItem("splashgame");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (item != null && item.isValid()) {
                                Log.e("yynl", "加载开屏广告");
                                loadSplashAd();
                            } else {
                                Log.e("yynl", "跳过开屏");
                                goToMainActivity();
                            }
                        }
                    });
                }
            }, 1000);
        } else {
            goToMainActivity();
        }
    }

    /**
     * The mGoMain guard makes dismissal, load failure or any repeated callback launch the next
     * Activity only once; any messager listener registered under TAG is dropped before finishing.
     */
    private void goToMainActivity() {
        if (mGoMain) {
            return;
        }
        mGoMain = true;
        HeroAdsManager.getHeroAdsMessager().removeListener(TAG);
        Intent intent = new Intent(HeroAdsSplashActivity.this, HeroHealthActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 开屏广告展示
     */
    @Override
    public void onSplashExposure() {
        Log.e("yynl","onSplashExposure");
    }

    /**
     * 点击开屏广告
     */
    @Override
    public void onSplashClicked() {
    }

    /**
     * 开屏广告关闭，跳转主界面
     */
    @Override
    public void onSplashDismissed() {
        Log.e("yynl","onSplashDismissed");
        goToMainActivity();
    }

    /**
     * 广告请求失败，跳转主界面
     */
    @Override
    public void onSplashLoadFailed(String message) {
        Log.e("yynl","onSplashLoadFailed = " + message);
        goToMainActivity();
    }
}
