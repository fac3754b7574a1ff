/* Stand-in for the 4399 AdUnion ad SDK, which no registry here serves: only the members this project calls. */
package com.mob4399.adunion;

import android.app.Activity;

import com.mob4399.adunion.listener.OnAuFullScreenVideoAdListener;

public class AdUnionFullScreenVideo extends AdUnionVideo {
    public AdUnionFullScreenVideo(Activity activity, String positionId, OnAuFullScreenVideoAdListener listener) {
        super(activity, positionId, listener, 0xff6a1b9a);
    }
}
