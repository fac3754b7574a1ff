/* Stand-in for the 4399 AdUnion ad SDK, which no registry here serves: only the members this project calls. */
package com.mob4399.adunion;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mob4399.adunion.listener.OnAuInitListener;

public class AdUnionSDK {
    /**
     * Reports on the main thread: onSucceed, or onFailed for an empty app id.
     */
    public static void init(Activity activity, String appId, OnAuInitListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(appId)) {
                    listener.onFailed("empty app id");
                } else {
                    listener.onSucceed();
                }
            }
        });
    }
}
