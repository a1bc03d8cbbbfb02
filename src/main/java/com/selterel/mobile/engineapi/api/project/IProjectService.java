/*
 * Declares the project service contract. Callers set up a project with initProject or
 * initSlideShowProject and get a CompletionCallback.onLoaded call when the initialisation is done.
 * They can then read back the project path, the template, function and background music file
 * names, and the current data item typed by T. ProjectConfig is the plain value object handed to
 * initProject. It holds an output size and an ordered list of ProjectItem clips, both built
 * through chained setters.
 */
package com.selterel.mobile.engineapi.api.project;

import com.dordeno.vivashow.router.IBaseKeepProguardService;
import com.lorlavia.mobile.tools.service.engine.EditPlayerViewSizeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 *     工程相关的接口
 * </p>
 */
public interface IProjectService<T> extends IBaseKeepProguardService {

    /**
     * 初始化工程数据
     *
     * @param callback          初始化工程之后的回调
     * @param projectConfig     工程配置
     */
    void initProject(CompletionCallback callback, ProjectConfig projectConfig);

    /**
     * 通过图片路径更新幻灯片工程
     *
     * @param imagePathList     图片路径集合
     */
    void updateSlideShowProject(CompletionCallback completionCallback, ArrayList<String> imagePathList, EditPlayerViewSizeListener editPlayerViewSizeListener);

    /**
     * Slideshow counterpart of initProject: it takes image paths, music paths and a music length
     * instead of a ProjectConfig, and reports completion through the same CompletionCallback type.
     */
    void initSlideShowProject(CompletionCallback callback, ArrayList<String> imagePathList, ArrayList<String> musicPathList, long musicDuration);

    /**
     * Takes a single ProjectItem, the same type ProjectConfig.addClip collects, and reports the
     * outcome as a boolean.
     */
    boolean addPicData(ProjectConfig.ProjectItem item);

    /**
     * @return  当前工程项目的地址
     */
    String getPrjPath();

    /**
     * 获取当前工程的模板文件的fileName
     *
     * @param previousProjectFileName   上一个工程文件的fileName
     * @return  当前的工程文件的fileName
     */
    String getProjectTemplates(String previousProjectFileName);

    /**
     * Follows the same previous-file-name parameter pattern as getProjectTemplates, here for the
     * project functions.
     */
    String getProjectFunctions(String previousProjectFileName);

    String getProjectBgMusic(String previousProjectFileName);

    /**
     * Returns the current project's data item in whatever type T the implementation binds.
     */
    T getCurrentProjectDataItem();

    /**
     * 是否为用户自定义封面
     */
    boolean isUserCustomCover(String title);

    
    /**
     * 项目工程的配置
     */
    class ProjectConfig {
        /**
         * Defaults of 640 high by 480 wide apply when setHeight and setWidth are never called.
         */
        public int height = 640;
        public int width = 480;
        /**
         * Clips keep the insertion order of addClip, and duplicates are not filtered. getClips
         * returns this same list object, so changes made through it change the config.
         */
        public List<ProjectItem> clips = new ArrayList<>();

        /**
         * One clip: its file path, an index that starts at 0 and a time that starts at 0. Each
         * setter returns the item so calls chain, e.g. new
         * ProjectItem().setPath(p).setIndex(2).setTime(3000).
         */
        public static class ProjectItem {
            public String path;
            public int index = 0;
            public int time = 0;

            public int getTime() {
                return time;
            }

            public String getPath() {
                return path;
            }

            public int getIndex() {
                return index;
            }

            public ProjectItem setTime(int time) {
                this.time = time;
                return this;
            }

            public ProjectItem setPath(String path) {
                this.path = path;
                return this;
            }

            public ProjectItem setIndex(int index) {
                this.index = index;
                return this;
            }
        }

        public ProjectConfig addClip(ProjectItem clip) {
            clips.add(clip);
            return this;
        }

        public List<ProjectItem> getClips() {
            return clips;
        }

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }

        public ProjectConfig setHeight(int height) {
            this.height = height;
            return this;
        }

        public ProjectConfig setWidth(int width) {
            this.width = width;
            return this;
        }
    }

    /**
     * 工程操作完成后的回调
     */
    interface CompletionCallback {

        /**
         * Single abstract method, so a lambda can serve as the callback.
         */
        void onLoaded();

    }
}
