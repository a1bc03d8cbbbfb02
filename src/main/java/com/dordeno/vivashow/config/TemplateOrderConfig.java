/*
 * Serializable settings for placing chosen templates at fixed positions, held in a map from string
 * keys to PlaceConfig entries. A global switch, a new-user plan letter and two counts come with
 * it. defaultValue gives a disabled config with an empty map. testValue gives an enabled one with
 * three sample entries. Getters turn the strings into booleans and never return a null map.
 */
package com.dordeno.vivashow.config;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class TemplateOrderConfig implements Serializable {

    /**
     * isOpen compares case-insensitively, so "OPEN" or "Open" enables ordering. Null or any other
     * text disables it.
     */
    private String open = "close";
    /**
     * Starts null on a plain new instance and can be set to null through setHotTemplates.
     * getHotTemplates hides that case.
     */
    private Map<String, PlaceConfig> hotTemplates;
    /**
     * Only the exact, case-sensitive value "C" makes isOpenNewUserPlanC true. Here "C" is also the
     * default.
     */
    private String newUserPlan = "C";
    /**
     * n1 and n2 have no setters here; they keep 10 unless deserialization assigns them.
     */
    private int n1 = 10;
    private int n2 = 10;

    public static TemplateOrderConfig defaultValue() {
        TemplateOrderConfig orderConfig = new TemplateOrderConfig();
        orderConfig.open = "close";
        // Collections.emptyMap() is immutable, so a put on the map from a default config throws
        // UnsupportedOperationException.
        orderConfig.hotTemplates = Collections.emptyMap();
        return orderConfig;
    }

    /**
     * Returns an enabled config backed by a mutable HashMap. For example, the first key maps to
     * topN 3 with places 1, 4 and 7, and the second maps to topN 4 with places 0, 3, 5 and 18.
     */
    public static TemplateOrderConfig testValue() {
        TemplateOrderConfig orderConfig = new TemplateOrderConfig();
        orderConfig.open = "open";
        orderConfig.hotTemplates = new HashMap<>();
        orderConfig.hotTemplates.put("202005141914255510", new PlaceConfig(3, new int[]{1, 4, 7}));
        orderConfig.hotTemplates.put("202002281414377616", new PlaceConfig(4, new int[]{0, 3, 5, 18}));
        orderConfig.hotTemplates.put("202001081946079398", new PlaceConfig(3, new int[]{1, 4, 7}));

        return orderConfig;
    }

    public Map<String, PlaceConfig> getHotTemplates() {
        // Never returns null. An unset map comes back as an immutable empty map, so callers can
        // iterate it without a check but cannot add to it.
        return hotTemplates != null ? hotTemplates : Collections.emptyMap();
    }

    public int getN1() {
        return n1;
    }

    public int getN2() {
        return n2;
    }

    public boolean isOpen() {
        return "open".equalsIgnoreCase(open);
    }

    public boolean isOpenNewUserPlanC() {
        return "C".equals(newUserPlan);
    }

    public void setHotTemplates(Map<String, PlaceConfig> hotTemplates) {
        this.hotTemplates = hotTemplates;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    /**
     * Pairs a count topN with an array of positions. The no-arg constructor leaves places null,
     * whereas defaultValue sets an empty array and topN 0.
     */
    public static class PlaceConfig implements Serializable {
        public PlaceConfig() {
        }

        public static PlaceConfig defaultValue() {
            PlaceConfig placeConfig = new PlaceConfig();
            placeConfig.topN = 0;
            placeConfig.places = new int[0];
            return placeConfig;
        }

        /**
         * Keeps the caller's array itself rather than a copy, so later writes to it show up
         * through getPlaces.
         */
        public PlaceConfig(int topN, int[] places) {
            this.topN = topN;
            this.places = places;
        }

        /**
         * Package-private, so other classes in this package can read or assign it directly without
         * the accessors.
         */
        int topN;
        private int[] places;

        public int[] getPlaces() {
            // Returns the stored array itself, which may be null after the no-arg constructor.
            return places;
        }

        public int getTopN() {
            return topN;
        }

        public void setPlaces(int[] places) {
            this.places = places;
        }

        public void setTopN(int topN) {
            this.topN = topN;
        }

        @Override
        public String toString() {
            // Arrays.toString prints the contents, for example places=[1, 4, 7], instead of the
            // array's identity hash.
            return "PlaceConfig{" +
                    "topN=" + topN +
                    ", places=" + Arrays.toString(places) +
                    '}';
        }
    }

    @Override
    public String toString() {
        // The map prints through its own toString, which calls PlaceConfig.toString for each
        // value. A null map prints as "null".
        return "TemplateOrderConfig{" +
                "open='" + open + '\'' +
                ", hotTemplates=" + hotTemplates +
                ", newUserPlan='" + newUserPlan + '\'' +
                ", n1=" + n1 +
                ", n2=" + n2 +
                '}';
    }
}
