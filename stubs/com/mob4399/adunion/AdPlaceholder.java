/* Stand-in for the 4399 AdUnion ad SDK, which no registry here serves: only the members this project calls. */
package com.mob4399.adunion;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * The ad that this stand-in shows: one solid shape with the position id on it. As a full-screen ad
 * it is a dialog that the user closes with a tap or the back key; a video completes after playing
 * for playMillis. Events are reported on the main thread.
 */
abstract class AdPlaceholder {
    private final Activity mActivity;
    private final String mPositionId;
    private final int mColor;
    private final long mPlayMillis;

    AdPlaceholder(Activity activity, String positionId, int color, long playMillis) {
        mActivity = activity;
        mPositionId = positionId;
        mColor = color;
        mPlayMillis = playMillis;
    }

    static TextView view(Context context, String positionId, int color) {
        TextView view = new TextView(context);
        view.setText(positionId);
        view.setTextColor(Color.WHITE);
        view.setTextSize(20.0f);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(150);
        view.setBackgroundColor(color);
        return view;
    }

    abstract void loaded();

    abstract void shown();

    void completed() {
    }

    abstract void closed();

    abstract void failed(String message);

    void show() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(mPositionId)) {
                    failed("empty position id");
                    return;
                }
                loaded();
                Dialog dialog = new Dialog(mActivity, android.R.style.Theme_NoTitleBar_Fullscreen);
                TextView view = view(mActivity, mPositionId, mColor);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setContentView(view);
                Runnable complete = new Runnable() {
                    @Override
                    public void run() {
                        completed();
                    }
                };
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        handler.removeCallbacks(complete);
                        closed();
                    }
                });
                dialog.show();
                shown();
                if (mPlayMillis > 0) {
                    handler.postDelayed(complete, mPlayMillis);
                }
            }
        });
    }
}
