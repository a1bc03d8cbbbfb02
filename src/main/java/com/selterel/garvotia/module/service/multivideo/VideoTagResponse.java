/*
 * Models a tree of video tags: the response holds top-level VideoTagGroup records, and each group
 * wraps one TagBean and may carry nested child groups. On the first getChildren call a group
 * copies the tags of its direct child groups into a flat list, and both that path and addChild set
 * each child's parent to the group's tag. TagBean equality and hashing include the parent, so
 * linking a tag to a group changes how it compares.
 */
package com.selterel.garvotia.module.service.multivideo;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoTagResponse implements Serializable {
    private List<VideoTagGroup> records;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        VideoTagResponse response = (VideoTagResponse) o;

        // Equal when both records lists are null or the lists match element by element through
        // VideoTagGroup.equals.
        return records != null ? records.equals(response.records) : response.records == null;
    }

    public List<VideoTagGroup> getRecords() {
        return records;
    }

    @Override
    public int hashCode() {
        return records != null ? records.hashCode() : 0;
    }

    public void setRecords(List<VideoTagGroup> records) {
        this.records = records;
    }

    @Override
    public String toString() {
        return "VideoTagResponse{" +
                "records=" + records +
                '}';
    }

    public static class VideoTagGroup implements Serializable {

        private TagBean tag;
        private List<VideoTagGroup> childTags;

        /**
         * Cached flat list of child tags; it starts empty and is filled by getChildren or
         * addChild.
         */
        List<TagBean> mChildren = new ArrayList<>();

        public void addChild(TagBean childTag) {
            if (mChildren == null)
                mChildren = getChildren();
            if (mChildren == null)
                mChildren = new ArrayList<>();
            // Links the child to this group's tag before adding it, which also changes the child's
            // equals and hashCode.
            childTag.mParentTagBean = getTag();
            mChildren.add(childTag);
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }

            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }

            VideoTagGroup group = (VideoTagGroup) obj;

            // Groups compare by tag alone, so two groups with the same tag and different children
            // are equal; hashCode follows the same rule.
            return tag != null ? tag.equals(group.tag) : group.tag == null;
        }

        public List<TagBean> getChildren() {
            // Once the cache holds any tag it is returned as is, so if addChild ran first,
            // childTags are never merged in.
            if (!mChildren.isEmpty())
                return mChildren;

            if (childTags == null || childTags.isEmpty()) {
                return mChildren;
            }

            for (VideoTagGroup group : childTags) {
                TagBean tagBean = group.getTag();
                // Sets the parent on the child group's own TagBean; the child group's own
                // childTags are not visited, so only one level is flattened.
                tagBean.mParentTagBean = getTag();
                mChildren.add(tagBean);
            }

            return mChildren;
        }

        public TagBean getTag() {
            return tag;
        }

        @Override
        public int hashCode() {
            return tag != null ? tag.hashCode() : 0;
        }

        public void setTag(TagBean tag) {
            this.tag = tag;
        }

        @Override
        public String toString() {
            if (getTag() != null) {
                return getTag().getName();
            }

            return "";
        }
    }

    public static class TagBean implements Serializable {
        private String name;
        private int tagId;
        private String showImg;
        private TagBean mParentTagBean;

        private TagBean() {
        }

        /**
         * Gives a tag with nothing set: null name and image, tagId 0 and no parent.
         */
        public static TagBean emptyInstance() {
            return new TagBean();
        }

        public static TagBean newInstance(String name, int tagId, String showImg) {
            TagBean tagBean = new TagBean();
            tagBean.setName(name);
            tagBean.setTagId(tagId);
            tagBean.setShowImg(showImg);
            return tagBean;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }

            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            TagBean tagBean = (TagBean) o;

            if (tagId != tagBean.tagId) {
                return false;
            }

            if (name != null ? !name.equals(tagBean.name) : tagBean.name != null) {
                return false;
            }

            // showImg is ignored, while parents are compared recursively, so tags with the same id
            // and name under different parents are unequal.
            return mParentTagBean != null ? mParentTagBean.equals(tagBean.mParentTagBean) : tagBean.mParentTagBean == null;
        }

        public String getName() {
            return name;
        }

        @Nullable
        public TagBean getParentTag() {
            return mParentTagBean;
        }

        public String getShowImg() {
            return showImg;
        }

        public int getTagId() {
            return tagId;
        }

        @Override
        public int hashCode() {
            // With a null name, tagId 5 and no parent, the result starts at 0, becomes 31*0+5 = 5,
            // then 31*5+0 = 155.
            int result = name != null ? name.hashCode() : 0;
            result = 31 * result + tagId;
            result = 31 * result + (mParentTagBean != null ? mParentTagBean.hashCode() : 0);
            return result;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setShowImg(String covers) {
            this.showImg = covers;
        }

        public void setTagId(int tagId) {
            this.tagId = tagId;
        }

        @Override
        public String toString() {
            // Returns the raw name, which is null for a tag made by emptyInstance.
            return getName();
        }
    }
}
