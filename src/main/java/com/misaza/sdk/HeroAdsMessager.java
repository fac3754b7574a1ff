/*
 * Broadcasts each Android Message it handles to every named listener that is still alive.
 * Listeners are held through WeakReference, so a handler that nothing else keeps strongly
 * reachable silently stops receiving messages. Registering under an existing name replaces the
 * earlier listener.
 */
package com.misaza.sdk;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class HeroAdsMessager extends Handler {
    private HashMap<String, WeakReference<IHeroAdsMessageHandler>> mListenersMap = new HashMap<>();

    public void addListener(String name, IHeroAdsMessageHandler handler) {
        try {
            mListenersMap.put(name, new WeakReference<>(handler));
        } catch (Exception e) {
        }
    }

    public void removeListener(String name) {
        try {
            if (mListenersMap.containsKey(name)) {
                mListenersMap.remove(name);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg == null) {
            return;
        }

        try {
            // Cleared references are skipped but stay in the map, and exceptions are swallowed.
            for (Map.Entry<String, WeakReference<IHeroAdsMessageHandler>> entry : mListenersMap.entrySet()) {
                WeakReference<IHeroAdsMessageHandler> ref = entry.getValue();
                if (ref == null) {
                    continue;
                }
                IHeroAdsMessageHandler handler = ref.get();
                if (handler == null) {
                    continue;
                }
                handler.handleMsg(msg);
            }
        } catch (Exception e) {
        }
    }
}
