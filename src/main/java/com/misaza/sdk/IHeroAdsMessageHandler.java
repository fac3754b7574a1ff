/*
 * Receiver for the messages that HeroAdsMessager fans out to named listeners.
 */
package com.misaza.sdk;

import android.os.Message;

public interface IHeroAdsMessageHandler {
    void handleMsg(Message msg);
}
