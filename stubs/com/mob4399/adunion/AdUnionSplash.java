/* Stand-in for the 4399 AdUnion ad SDK, which no registry here serves: only the members this project calls. */
package com.mob4399.adunion;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mob4399.adunion.listener.OnAuSplashAdListener;

public class AdUnionSplash {
    private static final long SHOW_MILLIS = 3000;

    /**
     * Puts the ad into the container in place of what it holds; it is dismissed after
     * SHOW_MILLIS or on a tap, whichever comes first.
     */
    public void loadSplashAd(Activity activity, ViewGroup container, String positionId, OnAuSplashAdListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(positionId)) {
                    listener.onSplashLoadFailed("empty position id");
                    return;
                }
                Runnable dismiss = new Runnable() {
                    private boolean mDismissed = false;

                    @Override
                    public void run() {
                        if (!mDismissed) {
                            mDismissed = true;
                            handler.removeCallbacks(this);
                            listener.onSplashDismissed();
                        }
                    }
                };
                TextView view = AdPlaceholder.view(activity, positionId, 0xff1565c0);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss.run();
                    }
                });
                container.removeAllViews();
                container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                listener.onSplashExposure();
                handler.postDelayed(dismiss, SHOW_MILLIS);
            }
        });
    }
}
