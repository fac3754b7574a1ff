package com.misaza.sdk;

/**
 * One ad position of the config, keyed by its name.
 */
public class HeroAdsItem {
    private String mName;
    private String mType;
    private String mId;
    private int mInterval;
    private boolean mValid;

    /**
     * type is one of the names in HeroAdsManager.doAdByTypeName's table; id is the ad SDK's
     * position id; interval is in seconds.
     */
    public HeroAdsItem(String name, String type, String id, int interval, boolean valid) {
        // No checks here: id may be empty and interval 0 when the config left them out.
        mName = name;
        mType = type;
        mId = id;
        mInterval = interval;
        mValid = valid;
    }

    public String getName() {
        return mName;
    }

    public String getType() {
        return mType;
    }

    public String getId() {
        return mId;
    }

    public int getInterval() {
        return mInterval;
    }

    public boolean isValid() {
        return mValid;
    }
}
