/*
 * Loads the ad positions from the hero_ads.json asset into a map keyed by name, then signals
 * HeroAdsManager that the config is ready. Other code looks positions up by name or takes the map
 * itself.
 */
package com.misaza.sdk;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * Holds the ad positions read from the config asset, by name.
 */
public class HeroAdsController {
    private static final String CONFIG_FILE = "hero_ads.json";
    private HashMap<String, HeroAdsItem> mHeroAdsItemMap = new HashMap<>();

    /**
     * Reads the config; a failure to read keeps what was read so far. Then reports the config as
     * ready.
     */
    public void init(Context context) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(CONFIG_FILE), "UTF-8"))) {
            StringBuilder text = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                text.append(line);
            }
            JSONArray array = new JSONArray(text.toString());
            for (int i = 0; i < array.length(); ++i) {
                JSONObject object = array.getJSONObject(i);
                // name and type are required, so a missing one throws and ends the loop, keeping
                // the items read before it. A missing id, interval or valid becomes "", 0 or
                // false.
                HeroAdsItem item = new HeroAdsItem(object.getString("name"), object.getString("type"),
                        object.optString("id"), object.optInt("interval"), object.optBoolean("valid"));
                // A repeated name replaces the earlier entry.
                mHeroAdsItemMap.put(item.getName(), item);
            }
        } catch (Exception e) {
        }
        // This runs after the catch, so the ready signal goes out even when nothing was read.
        HeroAdsManager.doControlDataFinishProcess();
    }

    public HeroAdsItem findHeroAdsItem(String name) {
        return mHeroAdsItemMap.get(name);
    }

    public HashMap<String, HeroAdsItem> getHeroAdsItemMap() {
        return mHeroAdsItemMap;
    }
}
