/* Stand-in for the 4399 AdUnion ad SDK, which no registry here serves: only the members this project calls. */
package com.mob4399.adunion;

import android.app.Activity;

import com.mob4399.adunion.listener.OnAuVideoAdListener;

public class AdUnionVideo {
    private final Activity mActivity;
    private final String mPositionId;
    private final OnAuVideoAdListener mListener;
    private final int mColor;

    public AdUnionVideo(Activity activity, String positionId, OnAuVideoAdListener listener) {
        this(activity, positionId, listener, 0xff2e7d32);
    }

    AdUnionVideo(Activity activity, String positionId, OnAuVideoAdListener listener, int color) {
        mActivity = activity;
        mPositionId = positionId;
        mListener = listener;
        mColor = color;
    }

    public void show() {
        new AdPlaceholder(mActivity, mPositionId, mColor, 3000) {
            @Override
            void loaded() {
                mListener.onVideoAdLoaded();
            }

            @Override
            void shown() {
                mListener.onVideoAdShow();
            }

            @Override
            void completed() {
                mListener.onVideoAdComplete();
            }

            @Override
            void closed() {
                mListener.onVideoAdClosed();
            }

            @Override
            void failed(String message) {
                mListener.onVideoAdFailed(message);
            }
        }.show();
    }
}
