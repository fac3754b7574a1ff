/*
 * Integer ad state codes: SUCCESS is 0 and FAIL is 1.
 */
package com.misaza.sdk;

public class HeroAdsState {
    public static final int SUCCESS = 0;
    public static final int FAIL = 1;
};
