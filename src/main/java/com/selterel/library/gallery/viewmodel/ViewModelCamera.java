/*
 * Holds camera screen state as LiveData: beauty settings, filter templates with their titles,
 * template groups, and a map from each group to its templates, along with a selected and a pending
 * template. Loads go through TaskScheduler posts and fetch from ITemplateService2; results come
 * back in refresh callbacks, which publish to the LiveData. refreshGroupTemplates works only once
 * groupList holds a value, and this class does no more than re-post that value. onCleared clears
 * the selected flag on both held templates.
 */
package com.selterel.library.gallery.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.dordeno.vivashow.task.TaskScheduler;
import com.dordeno.vivashow.template.TemplatePackageList;
import com.lorlavia.mobile.tools.service.template.ITemplateService2;
import com.lorlavia.mobile.tools.service.template.TemplateListType;
import com.lorlavia.mobile.tools.service.template.TemplateRefreshListener;
import com.lorlavia.mobile.tools.service.template.VidTemplate;

import app.config3.ClickUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.beauty2.BeautySettings;

import appcontext.AppContextHolder;

public class ViewModelCamera extends ViewModel {
    public static final String TAG = "ViewModelCamera";
    /**
     * Flipped only by toggleFlag.
     */
    public boolean toggled = false;
    /**
     * Both this and pendingTemplate get setSelected(false) in onCleared.
     */
    public VidTemplate selectedTemplate;
    public VidTemplate pendingTemplate;

    public MutableLiveData<List<VidTemplate>> filterTemplates = new MutableLiveData<>();

    public MutableLiveData<List<TemplatePackageList.TemplateGroupListBean>> groupList = new MutableLiveData<>();

    public MutableLiveData<Map<TemplatePackageList.TemplateGroupListBean, List<VidTemplate>>> groupTemplates = new MutableLiveData<>();
    public MutableLiveData<List<String>> filterTitles = new MutableLiveData<>();
    public MutableLiveData<BeautySettings> stateLiveData=new MutableLiveData<>();

    public void toggleFlag() {
        toggled = !toggled;
    }

    public LiveData<BeautySettings> getStateLiveData() {
        return stateLiveData;
    }

    public LiveData<List<String>> getFilterTitles() {
        return filterTitles;
    }

    public LiveData<List<VidTemplate>> getFilterTemplates() {
        return filterTemplates;
    }

    public LiveData<List<TemplatePackageList.TemplateGroupListBean>> getGroupList() {
        return groupList;
    }

    public LiveData<Map<TemplatePackageList.TemplateGroupListBean, List<VidTemplate>>> getGroupTemplates() {
        return groupTemplates;
    }

    // Loads the templates of every group; the map is published once all groups have answered
    public final void refreshGroupTemplates() {
        // A null group list does nothing. An empty list skips the loop and publishes nothing, so
        // groupTemplates stays null and requestGroupTemplates will try again.
        List<TemplatePackageList.TemplateGroupListBean> groupListBeans = groupList.getValue();
        if(groupListBeans != null) {
            // One map is shared by every callback, and completion is detected by size: with three
            // groups, nothing is published after two answers, and the map is published on the
            // third.
            Map<TemplatePackageList.TemplateGroupListBean, List<VidTemplate>> groupVidTemplateMap = new HashMap<>();
            ITemplateService2 templateService2 = ModuleServiceMgr.getService(ITemplateService2.class);
            for (TemplatePackageList.TemplateGroupListBean groupListBean : groupListBeans) {
                String groupCode = groupListBean.getGroupcode();
                if(!TextUtils.isEmpty(groupCode)){
                    // A group code that is not numeric makes parseLong throw, which stops the loop
                    // for the remaining groups.
                    long code = Long.parseLong(groupCode);
                    // The numeric path refreshes by group id, then reads the list back with the
                    // captured code rather than the callback's groupId.
                    templateService2.refreshTemplateList(code, new TemplateRefreshListener() {
                        @Override
                        public void onNetSuccess(long groupId) {
                            List<VidTemplate> vidTemplateList = ModuleServiceMgr.getService(ITemplateService2.class).getVidTemplateList(code);
                            groupVidTemplateMap.put(groupListBean, vidTemplateList);
                            if (groupVidTemplateMap.size() == groupListBeans.size()){
                                groupTemplates.setValue(groupVidTemplateMap);
                            }
                        }

                        @Override
                        public void onNetFailed() {
                            // A failed group still gets an empty list so it counts toward
                            // completion.
                            groupVidTemplateMap.put(groupListBean, new ArrayList<>());
                            if (groupVidTemplateMap.size() == groupListBeans.size()){
                                groupTemplates.setValue(groupVidTemplateMap);
                            }
                        }
                    });
                }else {
                    // Groups with an empty code load the CameraSticker list only when isNew;
                    // otherwise they count at once with an empty list.
                    if (groupListBean.isNew()){
                        templateService2.requestTemplateList(TemplateListType.CameraSticker, new TemplateRefreshListener() {
                            @Override
                            public void onNetSuccess(long groupId) {
                                List<VidTemplate> vidTemplateList = templateService2.getVidTemplateList(TemplateListType.CameraSticker);
                                groupVidTemplateMap.put(groupListBean, vidTemplateList);
                                if (groupVidTemplateMap.size() == groupListBeans.size()){
                                    groupTemplates.setValue(groupVidTemplateMap);
                                }
                            }

                            @Override
                            public void onNetFailed() {
                                groupVidTemplateMap.put(groupListBean, new ArrayList<>());
                                if (groupVidTemplateMap.size() == groupListBeans.size()){
                                    groupTemplates.setValue(groupVidTemplateMap);
                                }
                            }
                        });
                    } else {
                        groupVidTemplateMap.put(groupListBean, new ArrayList<>());
                        if (groupVidTemplateMap.size() == groupListBeans.size()){
                            // postValue hands the map to the main thread later; this branch runs
                            // inside the loop rather than in a callback.
                            groupTemplates.postValue(groupVidTemplateMap);
                        }
                    }
                }
            }
        }

    }

    public VidTemplate getSelectedTemplate() {
        return selectedTemplate;
    }

    /**
     * Loads saved settings only the first time; later calls keep the current state. setValue here
     * requires the main thread.
     */
    public void initState() {
        if (stateLiveData.getValue() == null) {
            BeautySettings beautySettings=new BeautySettings(0);
            beautySettings.loadFromPreferences(AppContextHolder.getContext());
            stateLiveData.setValue(beautySettings);
        }
    }

    @Override
    public void onCleared() {
        super.onCleared();
        if (selectedTemplate != null) {
            selectedTemplate.setSelected(false);
        }
        if (pendingTemplate != null) {
            pendingTemplate.setSelected(false);
        }
    }

    public void loadFilterTemplates() {
        // Defers the filter refresh by a delay of 100 on the shared scheduler.
        TaskScheduler.InstanceHolder.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                ITemplateService2 templateService2 = ModuleServiceMgr.getService(ITemplateService2.class);
                templateService2.refreshTemplateList(TemplateListType.Filter, new TemplateRefreshListener() {
                    @Override
                    public void onNetSuccess(long groupID) {
                        List<VidTemplate> vidTemplateList;
                        // A groupID of -1 reads the list by the Filter type; any other id reads
                        // that group's list.
                        if (groupID != -1) {
                            vidTemplateList = templateService2.getVidTemplateList(groupID);
                        } else {
                            vidTemplateList = templateService2.getVidTemplateList(TemplateListType.Filter);
                        }
                        // Titles are built in the same order as the templates, so index i in
                        // filterTitles names the template that selectTemplate(i) selects.
                        filterTemplates.postValue(vidTemplateList);
                        ArrayList<String> strings = new ArrayList<>(vidTemplateList.size());
                        for (VidTemplate vidTemplate : vidTemplateList) {
                            strings.add(vidTemplate.getTitle());
                        }

                        filterTitles.postValue(strings);
                    }

                    @Override
                    public void onNetFailed() {
                        // On failure, falls back to the cached Filter list only if nothing has
                        // been published yet; when ClickUtils.isEmpty reports it empty, both
                        // values stay unset.
                        if (filterTemplates.getValue() == null) {
                            List<VidTemplate> vidTemplateList = templateService2.getVidTemplateList(TemplateListType.Filter);
                            if (ClickUtils.isEmpty(vidTemplateList)) {
                                return;
                            }

                            filterTemplates.postValue(vidTemplateList);
                            ArrayList<String> strings = new ArrayList<>(vidTemplateList.size());
                            for (VidTemplate vidTemplate : vidTemplateList) {
                                strings.add(vidTemplate.getTitle());
                            }

                            filterTitles.postValue(strings);
                        }
                    }
                });
            }
        },100);
    }

    public void refreshGroupList() {
        TaskScheduler.InstanceHolder.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Re-posts the current group list so observers receive it again, then requests the
                // per-group templates.
                groupList.postValue(groupList.getValue());
                requestGroupTemplates();
            }
        }, 300);
    }

    public void setPendingTemplate(VidTemplate template) {
        this.pendingTemplate = template;
    }

    public void setSelectedTemplate(VidTemplate template) {
        this.selectedTemplate = template;
    }

    public final void requestGroupTemplates() {
        // Runs only while no group map has been published, so after the first complete load
        // further calls do nothing.
        if (groupList != null && groupTemplates.getValue() == null) {
            TaskScheduler.InstanceHolder.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    refreshGroupTemplates();
                }
            });
        }
    }



    /**
     * Saves the current settings to preferences; does nothing before initState or setState has
     * given a value.
     */
    public void updateState() {

        if(stateLiveData.getValue()!=null){
            stateLiveData.getValue().saveToPreferences(AppContextHolder.getContext());
        }
    }

    /**
     * Clears every template's flag, then marks the one at index. With five templates, index 2
     * selects and returns the third; index -1 or 5 leaves all cleared and returns null. An unset
     * or empty list returns null without touching any flags.
     */
    public VidTemplate selectTemplate(int index) {
        List<VidTemplate> vidTemplates = filterTemplates.getValue();
        if (ClickUtils.isEmpty(vidTemplates)) {
            return null;
        }

        for(VidTemplate vidTemplate : vidTemplates) {
            vidTemplate.setSelected(false);
        }

        if(index >= 0 && index < vidTemplates.size()) {
            VidTemplate vidTemplate = vidTemplates.get(index);
            vidTemplate.setSelected(true);
            return vidTemplate;
        }

        return null;
    }
    /**
     * Null is ignored and the old state kept; setValue needs the main thread.
     */
    public void setState(BeautySettings state) {
        if(state!=null){
            stateLiveData.setValue(state);
        }
    }
}
