package com.dordeno.mobile.platform.template.api.model;

import java.util.List;

/**
 * Body of the scene template list call (TemplateRequests2.fetchSceneTemplateList), sent as its JSON:
 * the scene tags with their scores, the kind of each media, and the engine and function versions.
 */
public class SceneTemplateListRequest {

    public List<SceneInfo> sceneTags;
    public List<MediaSource> mediaSource;
    public int engineVersion;
    public int functionVersion;

    public void setSceneTags(List<SceneInfo> sceneTags) {
        this.sceneTags = sceneTags;
    }

    public void setMediaSource(List<MediaSource> mediaSource) {
        this.mediaSource = mediaSource;
    }

    public void setEngineVersion(int engineVersion) {
        this.engineVersion = engineVersion;
    }

    public void setFunctionVersion(int functionVersion) {
        this.functionVersion = functionVersion;
    }

    /**
     * A scene tag id and its score (0 to 100).
     */
    public static class SceneInfo {
        public int sceneTagId;
        public int score;

        public SceneInfo(int sceneTagId, int score) {
            this.sceneTagId = sceneTagId;
            this.score = score;
        }
    }

    /**
     * The kind of one media: 0 image, 1 video, 2 other.
     */
    public static class MediaSource {
        public int type;

        public MediaSource(int type) {
            this.type = type;
        }
    }
}
