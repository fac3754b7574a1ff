/* Stand-in for the 4399 AdUnion ad SDK, which no registry here serves: only the members this project calls. */
package com.mob4399.adunion;

import android.app.Activity;

import com.mob4399.adunion.listener.OnAuFullScreenVideoAdListener;

public class AdUnionFullScreenVideo {
    private final Activity mActivity;
    private final String mPositionId;
    private final OnAuFullScreenVideoAdListener mListener;

    public AdUnionFullScreenVideo(Activity activity, String positionId, OnAuFullScreenVideoAdListener listener) {
        mActivity = activity;
        mPositionId = positionId;
        mListener = listener;
    }

    public void show() {
        new AdPlaceholder(mActivity, mPositionId, 0xff6a1b9a, 3000) {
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
