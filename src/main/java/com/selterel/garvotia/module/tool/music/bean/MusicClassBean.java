package com.selterel.garvotia.module.tool.music.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The music class list answer: data holds the class list, whose data are the classes.
 */
public class MusicClassBean implements Serializable {

    private ClassListBean data;

    public ClassListBean getData() {
        return data;
    }

    public static class ClassListBean implements Serializable {

        private List<ClassBean> data;

        public List<ClassBean> getData() {
            return data;
        }

        /** One music class. */
        public static class ClassBean implements Serializable {
        }
    }
}
