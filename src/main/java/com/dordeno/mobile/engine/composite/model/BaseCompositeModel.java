/*
 * Serializable holder for a composite job's origin key, template code, template rule and list of
 * local media. getImageList derives the non-empty original image paths from that list.
 */
package com.dordeno.mobile.engine.composite.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class BaseCompositeModel implements Serializable {
    String originKey;

    String templateCode;

    String templateRule;

    List<CompositeModel.Media> mLocalMedia;

    public BaseCompositeModel() {}

    /**
     * Returns the stored list itself, so changes made through the returned reference affect this
     * model.
     */
    public List<CompositeModel.Media> getLocalMedia() {
        return mLocalMedia;
    }

    public void setLocalMedia(List<CompositeModel.Media> localMedia) {
        mLocalMedia = localMedia;
    }

    /**
     * Builds a new list on each call. A null media list gives an empty list, and entries with a
     * null or empty origin path are skipped, so paths a, "", b yield [a, b].
     */
    public List<String> getImageList() {
        List<String> tempList = new ArrayList<>();
        if (mLocalMedia == null) {
            return tempList;
        }
        for (CompositeModel.Media temp : mLocalMedia) {
            String imageUrl = temp.getOriginImagePath();
            if (!TextUtils.isEmpty(imageUrl)) {
                tempList.add(imageUrl);
            }
        }
        return tempList;
    }

    public String getOriginKey() {
        return originKey;
    }

    public void setOriginKey(String originKey) {
        this.originKey = originKey;
    }

    public String getTemplateCode() {
        return templateCode;
    }

    public String getTemplateRule() {
        return templateRule;
    }
}
