/* Stand-in for the 4399 AdUnion ad SDK, which no registry here serves: only the members this project calls. */
package com.mob4399.adunion;

import android.app.Activity;

import com.mob4399.adunion.listener.OnAuInterstitialAdListener;

public class AdUnionInterstitial {
    private final Activity mActivity;
    private final String mPositionId;
    private final OnAuInterstitialAdListener mListener;

    public AdUnionInterstitial(Activity activity, String positionId, OnAuInterstitialAdListener listener) {
        mActivity = activity;
        mPositionId = positionId;
        mListener = listener;
    }

    public void show() {
        new AdPlaceholder(mActivity, mPositionId, 0xffc62828, 0) {
            @Override
            void loaded() {
                mListener.onInterstitialLoaded();
            }

            @Override
            void shown() {
                mListener.onInterstitialShow();
            }

            @Override
            void closed() {
                mListener.onInterstitialClosed();
            }

            @Override
            void failed(String message) {
                mListener.onInterstitialFailed(message);
            }
        }.show();
    }
}
