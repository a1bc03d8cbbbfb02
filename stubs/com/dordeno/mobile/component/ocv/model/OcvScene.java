// Stand-in for the one-click-video AI SDK (com.dordeno.mobile.component.ocv, native library and model, not
// served by Maven Central): only the members the code uses.
package com.dordeno.mobile.component.ocv.model;

import java.util.ArrayList;
import java.util.List;

public class OcvScene {
    private final List<Scene> scenes = new ArrayList<>();

    public int size() {
        return scenes.size();
    }

    public Scene get(int index) {
        return scenes.get(index);
    }

    public static class Scene {
        public int scene;
        public float score;
    }
}
