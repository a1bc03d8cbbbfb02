// Stand-in for the AI component SDK's algorithm registry (com.dordeno.mobile.component.common.AIHelper,
// native AI libraries, not served by Maven Central): only the members the code calls. No AI
// algorithm library is bundled here; the registry lists the one algorithm whose type the app's own
// client gives (face morphing, QEFaceMorphingClient), so the model check asks for its models. No
// client class is named: none carries the version call the model helper looks up.
package com.dordeno.mobile.component.common;

import com.dordeno.mobile.component.facemorphing.QEFaceMorphingClient;

public class AIHelper {

    /** The algorithm types the app carries a client for: face morphing. */
    public static int[] getAlgoList() {
        return new int[]{QEFaceMorphingClient.getAiType()};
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
