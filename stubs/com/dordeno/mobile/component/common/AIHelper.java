// Stand-in for the AI component SDK's algorithm registry (com.dordeno.mobile.component.common.AIHelper,
// native AI libraries, not served by Maven Central): only the members the code calls. No AI
// algorithm library is bundled here, so the registry is empty: no algorithm types, no client classes.
package com.dordeno.mobile.component.common;

public class AIHelper {

    /** The algorithm types the bundled engines support: none here. */
    public static int[] getAlgoList() {
        return new int[0];
    }

    /** The engine type an algorithm type runs on; without an engine table each type is its own. */
    public static int getType(int algoType) {
        return algoType;
    }

    /** Class name of the client that owns an algorithm; null when no such client is bundled. */
    public static String getClient(int algoType) {
        return null;
    }

    public static String getName(int algoType) {
        return "algo_" + algoType;
    }

    public static boolean hasSubtype(int algoType) {
        return false;
    }
}
