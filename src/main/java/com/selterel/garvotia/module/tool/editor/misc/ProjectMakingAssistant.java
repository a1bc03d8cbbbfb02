/*
 * Holds one process-wide helper that starts a slideshow project build and tracks whether it has
 * finished. initProject clears the flag, collects each clip's path and hands the paths, the mask
 * images and the template's getTtidLong value to IProjectService. The SlideShowCallback it passes
 * sets the flag back to true in onLoaded, so isInitialized reports whether the latest build has
 * completed.
 */
package com.selterel.garvotia.module.tool.editor.misc;

import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.mast.ClipEngineModel;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.selterel.mobile.engineapi.api.project.IProjectService;

import java.util.ArrayList;

/**
 * 项目制作辅助类
 */
public class ProjectMakingAssistant   {

    public boolean initialized = false;
    /**
     * Created lazily by getInstance with double-checked locking; volatile lets other threads see
     * the fully built instance once it is assigned.
     */
    public static volatile ProjectMakingAssistant instance;

    public static final String TAG = "PrjMakingAssistant";

    public static void markInitialized(ProjectMakingAssistant assistant) {
        assistant.initialized = true;
    }

    public static ProjectMakingAssistant getInstance() {
        if (instance == null) {
            synchronized (ProjectMakingAssistant.class) {
                if (instance == null) {
                    instance = new ProjectMakingAssistant();
                }
            }
        }
        return instance;
    }

    public void initProject(ArrayList<ClipEngineModel> clipEngineModels, ArrayList<String> maskImageList, VidTemplate template) {
        this.initialized = false;

        ArrayList<String> mediaPathList = new ArrayList<>();
        for (ClipEngineModel selectedEngineModelEntity : clipEngineModels) {
            mediaPathList.add(selectedEngineModelEntity.path);
        }

        ModuleServiceMgr.getService(IProjectService.class).initSlideShowProject(
                new SlideShowCallback(this), mediaPathList, maskImageList, template.getTtidLong()
        );
    }

    public boolean isInitialized() {
        return initialized;
    }
}
