/*
 * Holds the state for a list of finished template videos and their export and upload status,
 * exposed through LiveData for observers. loadAlbumVideos reads every stored template through
 * dataSource inside a TaskScheduler task. It keeps only entries whose make flag passes
 * isVideoCanPlay, copies each into a TemplateAlbumVideoModel and publishes the list to
 * albumVideos. setSelectedIndex records the chosen entry, and updateNoWaterMarkPath later edits
 * that entry, so it must run after a load has posted a value. convertProject separately maps a
 * Project, plus values from its music JSON, into a ClipInfo.
 */
package com.dordeno.vivashow.video.viewmodel;

import android.os.Handler;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dordeno.vivashow.db.entity.TemplateEntity;
import com.dordeno.vivashow.task.TaskScheduler;
import com.dordeno.wecycle.module.db.entity.Project;
import com.selterel.garvotia.module.service.model.TemplateAlbumVideoModel;

import app.media3.EngineHolder;
import app.bgm.ProjectManager;
import editor.ClipInfo;
import templatedb.TemplateDbManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TemplateVideoViewModel extends ViewModel {

    public enum ExportState {
        Start,
        Complete,
        Fail,
    }

    public enum UploadState {
        Start,
        Success,
        Failed
    }

    public EngineHolder exportSource;
    public ProjectManager templateSource;
    public TemplateDbManager dataSource = new TemplateDbManager();
    /**
     * Index into the list held by albumVideos; updateNoWaterMarkPath uses it without a range
     * check, so it must point at an existing entry.
     */
    public int selectedIndex = 0;
    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * creates the ViewModel.
     */
    public Handler handler = new Handler();

    public MutableLiveData<List<TemplateAlbumVideoModel>> albumVideos = new MutableLiveData<>();
    public MutableLiveData<ExportState> exportState = new MutableLiveData<>();
    public MutableLiveData<UploadState> uploadState = new MutableLiveData<>();
    public MutableLiveData<Integer> progressLiveData = new MutableLiveData<>();
    /**
     * Unfiltered result of the last getAllTemplates call, replaced on each loadAlbumVideos run.
     */
    public List<TemplateEntity> templateEntities;

    public MutableLiveData<Integer> getProgressLiveData() {
        return progressLiveData;
    }

    public MutableLiveData<ExportState> getExportState() {
        return exportState;
    }

    public MutableLiveData<List<TemplateAlbumVideoModel>> getAlbumVideos() {
        return albumVideos;
    }

    public MutableLiveData<UploadState> getUploadState() {
        return uploadState;
    }


    public void loadAlbumVideos() {
        TaskScheduler.InstanceHolder.getInstance().post(() -> {
            templateEntities = dataSource.getAllTemplates();
            List<TemplateAlbumVideoModel> datas = new ArrayList<>();
            for (TemplateEntity entity : templateEntities) {
                // Entries failing isVideoCanPlay are dropped, so the posted list can be shorter
                // than templateEntities and its indexes need not match.
                if (TemplateAlbumVideoModel.isVideoCanPlay(entity.getMakeFlag())) {
                    TemplateAlbumVideoModel model = new TemplateAlbumVideoModel();
                    model.setId(entity.getId());
                    model.setTemplateLongId(entity.getTemplateLongId());
                    model.setTemplateId(entity.getTemplateId());
                    model.setTemplateIcon(entity.getTemplateIcon());
                    model.setTemplateTitle(entity.getTemplateTitle());
                    model.setProjectUrl(entity.getProjectUrl());
                    model.setSubType(entity.getSubtype());
                    model.setTcid(entity.getTcid());
                    model.setWidth(entity.getWidth());
                    model.setHeight(entity.getHeight());
                    model.setVideoType(entity.getVideoType());
                    model.setVideoPath(entity.getVideoPath());
                    model.setVideoNoWaterMarkPath(entity.getVideoNoWaterMarkPath());
                    model.setThumbPath(entity.getThumbPath());
                    model.setMakeTime(entity.getMakeTime());
                    model.setDuration(entity.getDuration());
                    model.setMusicId(entity.getMusicId());
                    model.setCategoryId(entity.getCategoryId());
                    datas.add(model);
                }
            }
            // The list is built fresh on each call and handed over only once complete, so
            // observers never see it half filled.
            handler.post(() -> albumVideos.postValue(datas));
        });
    }

    public void onTemplatesLoaded(List<TemplateEntity> temp){


    }



    public final ClipInfo convertProject(Project project) {
        ClipInfo info = new ClipInfo();
        info.id = project.getId();
        info.title = project.getTitle();
        info.author = project.getVideoDesc();
        info.path = project.getUrl();
        info.sourcePath = project.getExportUrl();
        info.startTime = project.getClipCount();
        info.endTime = project.getDuration();
        info.thumbPath = project.getThumbnail();

        info.flags = project.getCoverTime();
        info.effectName = project.getVersion();
        info.effectPath = project.getCreateTime();
        info.effectId = project.getModifyTime();
        info.width = project.getIsDeleted();
        info.height = project.getIsModified();
        info.rotation = project.getStreamWitth();
        info.volume = project.getStreamHeight();
        info.speed = project.getEditCode();
        info.location = project.getExtras();
        info.weather = project.getMusicPath();
        info.nickname = project.getTemplates();
        info.filmName = project.getCameraTemplates();

        // Missing keys leave the matching fields at their defaults; any parse or cast error is
        // caught and logged, and the partly filled info is still returned. For
        // {"lyricPath":"a.lrc","musicStartPos":1500} only lrcPath and trackIndex are set.
        try {
            JSONObject musicObj = new JSONObject(project.getMusicInfo());
            if (musicObj.has("lyricPath")) {
                info.lrcPath = ((String) musicObj.get("lyricPath"));
            }

            if (musicObj.has("musicFilePath")) {
                info.lrcTemplate = ((String) musicObj.get("musicFilePath"));
            }
            if (musicObj.has("musicStartPos")) {
                // The cast needs a JSON integer: a value such as 1.5 throws ClassCastException,
                // which also skips musicLength.
                info.trackIndex = ((Integer) musicObj.get("musicStartPos"));
            }
            if (musicObj.has("musicLength")) {
                info.groupIndex = ((Integer) musicObj.get("musicLength"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }


    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Edits the model in place and reposts the same list so observers are notified; albumVideos
     * must already hold a list containing selectedIndex.
     */
    public final void updateNoWaterMarkPath(String noWaterMarkPath) {
        List<TemplateAlbumVideoModel> datas = albumVideos.getValue();
        datas.get(selectedIndex).setVideoNoWaterMarkPath(noWaterMarkPath);
        albumVideos.postValue(datas);
    }
}
