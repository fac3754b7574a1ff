/* Stand-in for the 4399 AdUnion ad SDK, which no registry here serves: only the members this project calls. */
package com.mob4399.adunion;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mob4399.adunion.listener.OnAuBannerAdListener;

public class AdUnionBanner {
    private final Activity mActivity;
    private final String mPositionId;
    private final OnAuBannerAdListener mListener;

    public AdUnionBanner(Activity activity, String positionId, OnAuBannerAdListener listener) {
        mActivity = activity;
        mPositionId = positionId;
        mListener = listener;
    }

    /**
     * Hands the loaded banner view to the listener, which places it; a tap on it is the user
     * closing it.
     */
    public void loadBanner() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(mPositionId)) {
                    mListener.onBannerFailed("empty position id");
                    return;
                }
                TextView view = AdPlaceholder.view(mActivity, mPositionId, 0xffe65100);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onBannerClosed();
                    }
                });
                mListener.onBannerLoaded(view);
            }
        });
    }
}
