/*
 * Serializable list of category tags. Each ClasslistBean holds an id, an order number, a name, a
 * cover, a language tag, a showIcon flag and an extend string. isRecommend is the only derived
 * value: it parses extend as JSON with org.json on every call. toString prints the list, and for
 * each tag only its cover, id, order number and name.
 */
package com.dordeno.vivashow.lyric;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc: 分类标签
 */
public class LyricTagsEntity implements Serializable {

    private List<ClasslistBean> classlist;

    public List<ClasslistBean> getClasslist() {
        return classlist;
    }

    public void setClasslist(List<ClasslistBean> classlist) {
        this.classlist = classlist;
    }

    @Override
    public String toString() {
        return "LyricTagsEntity{" +
                "classlist=" + classlist +
                '}';
    }

    public static class ClasslistBean implements Serializable {
        private String cover;
        private int    classid;
        private int    orderno;
        private String classname;
        private String extend;
        private String langTag;

        public int getClassid() {
            return classid;
        }

        public String getClassname() {
            return classname;
        }

        public String getCover() {
            return cover;
        }

        public String getExtend() {
            return extend;
        }

        public String getLangTag() {
            return langTag;
        }

        public int getOrderno() {
            return orderno;
        }

        /**
         * extend 为 JSON 字符串，其中 isRecommend 为 1 时表示推荐
         */
        public boolean isRecommend() {
            // TextUtils.isEmpty covers both null and "", so neither reaches the parser.
            if (TextUtils.isEmpty(extend)) {
                return false;
            }
            int isRecommend = 0;
            try {
                JSONObject jsonObject = new JSONObject(extend);
                // optInt gives 0 when the key is missing or not a number and converts numeric
                // strings, so {"isRecommend":"1"} is true and {} is false.
                isRecommend = jsonObject.optInt("isRecommend");
            } catch (JSONException e) {
                // Malformed JSON prints the stack trace and reports not recommended instead of
                // throwing.
                e.printStackTrace();
                return false;
            }
            return isRecommend == 1;
        }

        public boolean isShowIcon() {
            return showIcon;
        }

        public void setClassid(int classid) {
            this.classid = classid;
        }

        public void setClassname(String classname) {
            this.classname = classname;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setExtend(String extend) {
            this.extend = extend;
        }

        public void setLangTag(String langTag) {
            this.langTag = langTag;
        }

        public void setOrderno(int orderno) {
            this.orderno = orderno;
        }

        public void setShowIcon(boolean showIcon) {
            this.showIcon = showIcon;
        }

        /**
         * Not read from extend; set only through setShowIcon or by a deserializer.
         */
        private boolean showIcon;

        @Override
        public String toString() {

            // extend, langTag and showIcon are left out of this string.
            return "ClasslistBean{" +
                    "cover='" + cover + '\'' +
                    ", classid=" + classid +
                    ", orderno=" + orderno +
                    ", classname='" + classname + '\'' +
                    '}';
        }
    }
}
