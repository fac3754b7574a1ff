/*
 * Callback that receives an integer ad state after a show attempt.
 */
package com.misaza.sdk;

public interface IHeroAdsListener {
    void onAdsCurrentState(int state);
}
