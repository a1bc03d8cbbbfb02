/*
 * Read-only view of a map from placement id to ConfigItem that is passed in through Builder. A
 * per-placement getter reads one field of that item: count for available, kind for rewards, status
 * for spent and key for extra info, with 0 or "" when the id is absent. Totals add that field over
 * the entries, and the per-model totals keep only placements whose type in the current init config
 * is 1 (offer wall) or 0 (interactive). toString returns the raw string given to Builder.original.
 */
package com.dorrezo.space;

import android.text.TextUtils;

import androidx.annotation.Keep;

import java.util.Map;

import app.dorrezo.sdk.ConfigItem;
import app.dorrezo.sdk.InitManager;
import app.dorrezo.sdk.InitResponse;
import app.dorrezo.sdk.Placement;

@Keep
public class DorrezoReward {

    /**
     * The builder and its map are kept by reference, so changes made to the map after build show
     * up in every getter.
     */
    private final Builder builder;

    private static final String TYPE_REWARDS = "rewards";
    private static final String TYPE_SPENT = "spent";
    private static final String TYPE_AVAILABLE = "available";

    public int getOfferWallTotalSpent() {
        return getTotalByModelAndType(1, TYPE_SPENT);
    }

    public int getInteractiveTotalSpent() {
        return getTotalByModelAndType(0, TYPE_SPENT);
    }

    public int getOfferWallTotalRewards() {
        return getTotalByModelAndType(1, TYPE_REWARDS);
    }

    public int getInteractiveTotalRewards() {
        return getTotalByModelAndType(0, TYPE_REWARDS);
    }

    public int getOfferWallAvailable() {
        return getTotalByModelAndType(1, TYPE_AVAILABLE);
    }
    public int getInteractiveAvailable() {
        return getTotalByModelAndType(0, TYPE_AVAILABLE);
    }

    public String getExtraInfoByPlacement(String placementId) {
        ConfigItem pc = builder.placementRewardMap.get(placementId);
        if (null == pc) {
            return "";
        }
        return pc.key;
    }

    public int getAvailableByPlacement(String placementId) {
        ConfigItem pc = builder.placementRewardMap.get(placementId);
        if (null == pc) {
            return 0;
        }
        return pc.count;
    }

    public int getRewardsByPlacement(String placementId) {
        ConfigItem pc = builder.placementRewardMap.get(placementId);
        if (null == pc) {
            return 0;
        }
        return pc.kind;
    }

    public int getSpentByPlacement(String placementId) {
        ConfigItem pc = builder.placementRewardMap.get(placementId);
        if (null == pc) {
            return 0;
        }
        return pc.status;
    }

    public DorrezoReward(Builder builder) {
        this.builder = builder;
    }


    /**
     * Example: map {a: kind 5, b: kind 3}, with a of type 1 and b of type 0 in the config, gives
     * getOfferWallTotalRewards 5 and getInteractiveTotalRewards 3. Placements missing from the
     * config count toward neither.
     */
    private int getTotalByModelAndType(int category, String totalType) {
        Map<String, ConfigItem> prm = builder.placementRewardMap;
        int t = 0;
        if (null == prm || prm.isEmpty()) {
            return t;
        }
        for (Map.Entry<String, ConfigItem> next : prm.entrySet()) {
            if (null == next) {
                continue;
            }

            Placement placement = null;
            String placementId = next.getKey();
            // The config is read anew for each entry, so results follow the current init state;
            // before init, every per-model total is 0.
            InitResponse config = InitManager.InstanceHolder.INSTANCE.config;
            if (!TextUtils.isEmpty(placementId) && null != config && null != config.placements) {
                placement = config.placements.get(placementId);
            }

            if (null != placement && placement.type == category) {
                ConfigItem next1 = next.getValue();
                t = calculateSum(next1, t, totalType);
            }
        }
        return t;
    }

    /**
     * Ignores placement type and the config. In the example above getTotalRewards is 8, and it can
     * be larger than the two per-model totals added together when a placement has another type or
     * is missing from the config.
     */
    private int total(String totalType) {
        Map<String, ConfigItem> prm = builder.placementRewardMap;
        int t = 0;
        if (null == prm || prm.isEmpty()) {
            return t;
        }
        for (Map.Entry<String, ConfigItem> next : prm.entrySet()) {
            if (null == next) {
                continue;
            }
            t = calculateSum(next.getValue(), t, totalType);
        }
        return t;
    }

    /**
     * Adds one field of pc to the running sum t and returns the new sum. A totalType not among the
     * three constants leaves t unchanged.
     */
    private int calculateSum(ConfigItem pc, int t, String totalType) {
        if (TextUtils.equals(TYPE_REWARDS, totalType)) {
            t += pc.kind;
        } else if (TextUtils.equals(TYPE_SPENT, totalType)) {
            t += pc.status;
        } else if (TextUtils.equals(TYPE_AVAILABLE, totalType)) {
            t += pc.count;
        }
        return t;
    }

    public int getTotalSpent() {
        return total(TYPE_SPENT);
    }

    public int getTotalAvailable() {
        return total(TYPE_AVAILABLE);
    }

    public int getTotalRewards() {
        return total(TYPE_REWARDS);
    }

    public static Builder createBuilder() {
        return new Builder();
    }

    @Keep
    public static class Builder {
        /**
         * Kept only so toString can return it; none of the reward getters read it.
         */
        private String original;

        private Map<String, ConfigItem> placementRewardMap;

        public DorrezoReward build() {
            return new DorrezoReward(this);
        }

        public Builder original(String original) {
            this.original = original;
            return this;
        }

        public Builder prm(Map<String, ConfigItem> placementRewardMap) {
            this.placementRewardMap = placementRewardMap;
            return this;
        }

    }

    @Override
    public String toString() {
        // Returns the string passed to Builder.original, which is null when original was never
        // called.
        return null != builder ? builder.original : "";
    }
}
