/*
 * Wraps a list of recommended video tags, with a getter, a setter and a toString that prints each
 * tag through its name.
 */
package com.selterel.garvotia.module.service.multivideo;

import java.io.Serializable;
import java.util.List;

public class VideoTagRecommendEntity implements Serializable
{
    private List<VideoTagResponse.TagBean> tags;

    public List<VideoTagResponse.TagBean> getTags() {
        return tags;
    }

    @Override
    public String toString() {
        return "VideoTagRecommendEntity{" +
                "tags=" + tags +
                '}';
    }

    public void setTags(List<VideoTagResponse.TagBean> tags) {
        this.tags = tags;
    }
}
