/*
 * Builds and keeps the editable source list of a project storyboard and writes edits back to it.
 * Construction loads every source type from the storyboard, sorts them and resolves template rules
 * from the local store or the network. When origin grouping is enabled, clip and
 * picture-in-picture models sharing one source are grouped into a single allSources entry with
 * sub-models. sourceMap, originSourceMap and allSources are filled by buildSourceMaps and read by
 * replaceList, computeUsedDuration and syncModelToList, so replacement needs loading to have
 * finished. Position edits read the keyframe cache set by getSourcePosInfoByTime, and every edit
 * ends in a player refresh or rebuild.
 */
package app.vvc.export;

import android.text.TextUtils;

import androidx.annotation.NonNull;


import com.dordeno.engine.component.vvc.vvcsdk.XySDKClient;
import com.dordeno.engine.component.vvc.vvcsdk.api.IVVCComposite;
import com.dordeno.engine.component.vvc.vvcsdk.api.IVVCSourceOperate;
import com.dordeno.engine.component.vvc.vvcsdk.model.MediaMissionModel;
import com.dordeno.engine.component.vvc.vvcsdk.model.VVCSourceModel;
import com.dordeno.engine.component.vvc.vvcsdk.model.VVCTemplateInfo;
import com.dordeno.engine.component.vvc.vvcsdk.model.VeRange;
import com.dordeno.engine.component.vvc.vvcsdk.model.editor.ScaleRotateViewState;
import com.dordeno.engine.component.vvc.vvcsdk.model.editor.VVCKeyFrameInfo;
import com.dordeno.engine.component.vvc.vvcsdk.model.editor.VVCPosInfo;
import com.dordeno.engine.component.vvc.vvcsdk.model.editor.Ve3DDataF;
import com.dordeno.engine.component.vvc.vvcsdk.model.type.VVCSdkType;
import com.dordeno.engine.component.vvc.vvcsdk.model.type.VVCSdkType.VVCSourceType;
import com.dordeno.engine.component.vvc.vvcsdk.player.VVCPlayerManager;
import com.dordeno.engine.component.vvc.vvcsdk.project.VVCProjectService;
import com.dordeno.mobile.component.smarttrim.QESmartClient;
import com.dordeno.mobile.platform.template.api.model.TemplatesRuleResponse;

import api.template.TemplateRequests2;

import app.database.DbManager;
import app.media4.ClipUtils;
import app.media4.EffectHelper;
import app.media4.KeyFrameConverter;
import app.media4.ListFilter;
import app.media4.PosInfoBuilder;
import app.media4.TemplateCodeUtils;
import app.media4.VVCEffectUtil;
import app.media4.VvcEditorUtil;
import app.media4.VvcSourceChecker;
import app.media4.VvcSourceModels;
import app.report.EventReporter;
import app.vvc.sort.ClipPositionComparator;

import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import spec.EditorSpecUtils;

import org.jetbrains.annotations.NotNull;

import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QEffect;
import jallarix.engine.storyboard.QStoryboard;

public class SourceOperateManager implements IVVCSourceOperate {

    public static final String TAG = "VVCSourceOperateOperateManager";
    /**
     * Taken from the project service in the constructor; receives every refresh and rebuild call.
     */
    public VVCPlayerManager playerManager;
    public VVCProjectService projectService;
    /**
     * Maps a key to its working model. For the first clip or PIP of a same-source group it holds
     * that model itself, with its sub list; every other key maps to a clone taken at load.
     * replaceList clones from here, so every key it receives must be present.
     */
    public LinkedHashMap<String, VVCSourceModel> sourceMap;
    /**
     * Maps a key to a clone of each model as loaded; getOriginListData filters it, and replaceList
     * writes the new path and mission model into these entries in place.
     */
    public LinkedHashMap<String, VVCSourceModel> originSourceMap;
    public List<VVCSourceModel> allSources; // 实际上的片段 比如在一个组合里多个片段 本质上是一个片段
    public CompositeDisposable disposables;
    /**
     * Set by the last getSourcePosInfoByTime call for a clip, PIP or text source, whichever source
     * that was, and read by both position-apply methods to rescale keyframes.
     */
    public VVCKeyFrameInfo keyFrameInfo;
    /**
     * Replaced wholesale by attachTemplateInfo and returned live by getSourceRuleList.
     */
    public List<VVCTemplateInfo> templateRules;
    /**
     * Set only at the end of buildSourceMaps, so it stays false while a template rule fetch is
     * still pending; release resets it.
     */
    public boolean loaded;

    /**
     * With a null service every field stays null and nothing loads. Otherwise disposables and
     * templateRules are created before initSources, because loadSources may register a network
     * subscription in disposables and attachTemplateInfo writes into templateRules.
     */
    public SourceOperateManager(VVCProjectService projectService) {
        if (projectService == null) {
            return;
        }
        playerManager = (VVCPlayerManager) projectService.getVVCPlayerAPI();
        this.projectService = projectService;
        disposables = new CompositeDisposable();
        templateRules = new ArrayList<>();
        initSources();
    }

    /**
     * Swaps the media behind existing sources and rebuilds the player. For each non-null input,
     * the stored model for its key is cloned, given the new path and a copy of the mission model,
     * and normalized. Each sub-model listed on the input gets the same treatment under its own
     * key. Every key used must already be in sourceMap and originSourceMap.
     */
    @Override
    public void replaceList(List<VVCSourceModel> sourceModels) {
        if (sourceModels == null || sourceModels.size() == 0) {
            return;
        }
        playerManager.setRebuilding(true);
        List<VVCSourceModel> models = new ArrayList<>();
        for (int i = 0; i < sourceModels.size(); i++) {
            VVCSourceModel model = sourceModels.get(i);
            if (model != null) {
                String key = model.getKey();
                String path = model.getPath();
                MediaMissionModel missionModel = model.getMediaMissionModel();
                // Working on a clone leaves the sourceMap entry unchanged, while the
                // originSourceMap entry is updated in place below.
                VVCSourceModel sourceModel = sourceMap.get(key).clone();
                sourceModel.setPath(path);
                originSourceMap.get(key).setPath(path);
                if (missionModel != null) {
                    sourceModel.setMediaMissionModel(missionModel.clone());
                    originSourceMap.get(key).setMediaMissionModel(missionModel.clone());
                }
                VvcEditorUtil.normalizeSource(sourceModel);
                models.add(sourceModel);
                if (model.getSubOriginModelList() != null && model.getSubOriginModelList().size() != 0) {
                    // Sub-models reuse the outer model's path and mission model, so one
                    // replacement updates every clip or PIP cut from the same original media.
                    for (VVCSourceModel sub : model.getSubOriginModelList()) {
                        key = sub.getKey();
                        sourceModel = sourceMap.get(key).clone();
                        sourceModel.setPath(path);
                        originSourceMap.get(key).setPath(path);
                        if (missionModel != null) {
                            sourceModel.setMediaMissionModel(missionModel.clone());
                            originSourceMap.get(key).setMediaMissionModel(missionModel.clone());
                        }
                        VvcEditorUtil.normalizeSource(sourceModel);
                        models.add(sourceModel);
                    }
                }
            }
        }
        // Without a composite listener the models are applied at once on the calling thread.
        IVVCComposite listener = XySDKClient.getInstance().getCompositeListener();
        if (listener != null) {
            List<Single<VVCSourceModel>> compositeList = new ArrayList<>();
            for (VVCSourceModel model : models) {
                // Only models carrying a template code are sent to composite. A failed composite
                // falls back to the unchanged model, so one failure does not cancel the others.
                if (TextUtils.isEmpty(model.getTemplateCode())) {
                    compositeList.add(Single.just(model));
                } else {
                    compositeList.add(compositeSource(listener, model).onErrorReturnItem(model));
                }
            }

            // zip waits for every composite to finish, then emits the models list built above
            // rather than the values the composites returned. The subscription starts on the io
            // scheduler and has no observeOn, so applyAndRebuild runs on whichever thread delivers
            // the last result.
            Disposable disposable = Single.zip(compositeList, args -> models).subscribeOn(Schedulers.io())
                    .subscribe(s -> {
                                applyAndRebuild(s);
                            },
                            e -> {
                                e.printStackTrace();
                                // Any error that still reaches here rebuilds with the prepared
                                // models, so the replacement is applied anyway.
                                applyAndRebuild(models);
                            });
            // disposables is null after release; in that case the subscription is not tracked.
            if (disposables != null) {
                disposables.add(disposable);
            }

        } else {
            applyAndRebuild(models);
        }
    }

    /**
     * Wraps one callback-based composite call in a Single; the call starts on subscription, not
     * when this method returns.
     */
    public final Single<VVCSourceModel> compositeSource(IVVCComposite listener, VVCSourceModel model) {
        return Single.create(emitter -> listener.composite(model, new CompositeCallback(this, emitter)));
    }


    /**
     * Recomputes the crop on each non-null model in place and returns those same instances in a
     * new list. An empty list comes back for empty input or once the service or player is gone.
     * Clips are cropped against the storyboard; other types go through a view state built from the
     * engine and stream size, plus the surface size.
     */
    public final List<VVCSourceModel> applyTransforms(final List<VVCSourceModel> models) {
        if (models == null || models.size() == 0) {
            return new ArrayList<>();
        }
        if (projectService == null || playerManager == null) {
            return new ArrayList<>();
        }
        List<VVCSourceModel> list = new ArrayList<>();
        for (VVCSourceModel model : models) {
            if (model == null) {
                continue;
            }
            if (model.getSourceType() == VVCSourceType.CLIP) {
                boolean hasSmart = false;
                // hasSmart is true only when the crop level is at least zero and the smart-trim
                // class can be loaded. A missing class throws a linkage error, which the Throwable
                // catch absorbs, leaving it false.
                if (XySDKClient.getInstance().getCropLevel() >= 0) {
                    try {
                        if (!TextUtils.isEmpty(QESmartClient.class.toString())) {
                            hasSmart = true;
                        }
                    } catch (Throwable e) {

                    }
                }
                VvcEditorUtil.updateCrop(projectService.getStoryboard(), model, hasSmart);
            } else {
                ScaleRotateViewState viewState = VvcEditorUtil.createViewState(model, XySDKClient.getInstance().getVEEngine(), projectService.getStreamSize());
                boolean hasSmart = false;
                if (XySDKClient.getInstance().getCropLevel() >= 0) {
                    try {
                        if (!TextUtils.isEmpty(QESmartClient.class.toString())) {
                            hasSmart = true;
                        }
                    } catch (Throwable e) {

                    }
                }
                VvcEditorUtil.initCrop(model, viewState, hasSmart, playerManager.getSurfaceSize());
            }
            list.add(model);
        }
        return list;
    }


    /**
     * Runs the crop pass, copies each result into the matching allSources entries and rebuilds the
     * player even when checks fail. Clips are checked with getSourceType and PIPs with
     * getSourceScale; other types give code 0. Only the last non-zero code is kept: with codes 3,
     * then 0, then 7, one event with 7 is reported.
     */
    public final void applyAndRebuild(final List<VVCSourceModel> models) {
        if (projectService == null || playerManager == null) {
            return;
        }
        List<VVCSourceModel> list = applyTransforms(models);
        int errorCode = 0;
        for (VVCSourceModel model : list) {
            int tmpCode = 0;
            if (model.getSourceType() == VVCSourceType.CLIP) {
                tmpCode = VvcSourceChecker.getSourceType(projectService.getStoryboard(), model);
            } else if (model.getSourceType() == VVCSourceType.PIP) {
                tmpCode = VvcSourceChecker.getSourceScale(projectService.getStoryboard(), model, projectService.getSurfaceSize());
            }
            // Syncing happens for every model, whatever its check code.
            syncModelToList(model);
            if (tmpCode != 0) {
                errorCode = tmpCode; // 记录错误码
            }
        }
        if (errorCode != 0) {
            EventReporter.InstanceHolder.INSTANCE.reportKeyNode("vvc_replace", "2", System.currentTimeMillis(), errorCode, "replace error");
        }
        playerManager.rebuild();
    }

    @Override
    public List<VVCSourceModel> getAllListData() {
        return allSources;
    }

    @Override
    public List<VVCSourceModel> getOriginListData() {
        if (originSourceMap == null) {
            return null;
        }
        return ListFilter.filter(new ArrayList<>(originSourceMap.values()), item -> item.isClipOrPip());
    }

    @Override
    public void editSource(VVCSdkType.VVCOperateType operateType, final List<VVCSourceModel> allSourceModels) {
        if (allSourceModels == null || allSourceModels.size() == 0) {
            return;
        }
        for (int i = 0; i < allSourceModels.size(); i++) {
            VVCSourceModel model = allSourceModels.get(i);
            if (model != null) {
                applyEdit(operateType, model, i == allSourceModels.size() - 1);
            }
        }
    }

    @Override
    public void editSourceByType(VVCSdkType.VVCOperateType operateType, VVCSourceModel sourceModel) {
        if (sourceModel == null) {
            return;
        }
        applyEdit(operateType, sourceModel, true);
    }

    @Override
    public VVCPosInfo getSourcePosInfoByTime(VVCSourceModel sourceModel, int currentTime) {
        if (sourceModel == null) {
            return null;
        }
        // 相对片段开始的位置(绝对位置-在项目中的开始位置)
        int duration = currentTime - sourceModel.getSourceRange().getmPosition();
        VVCPosInfo posInfo = null;
        if (sourceModel.getSourceType() == VVCSourceType.CLIP) {
            // Clips are looked up by index in the storyboard; PIP and text are looked up as
            // effects.
            QClip clip = ClipUtils.getClip(projectService.getStoryboard(), sourceModel.getIndex());
            keyFrameInfo = KeyFrameConverter.buildClipKeyFrameInfo(clip, projectService.getStreamSize());
            posInfo = PosInfoBuilder.getClipPosInfo(clip, duration, projectService.getStreamSize());
        } else if (sourceModel.getSourceType() == VVCSourceType.PIP || sourceModel.getSourceType() == VVCSourceType.TEXT) {
            QEffect effect = EffectHelper.getSourceEffect(projectService.getStoryboard(), sourceModel);
            keyFrameInfo = KeyFrameConverter.buildEffectKeyFrameInfo(effect, projectService.getStreamSize());
            posInfo = PosInfoBuilder.getEffectPosInfo(effect, sourceModel.hasKeyFrame(), duration, projectService.getStreamSize());
        }
        return posInfo;
    }


    @Override
    public void updateSourceSegMask(VVCSourceModel model, boolean hasEnable) {
        if (model == null || !model.isClipOrPip()) {
            return;
        }
        QEffect effect = EffectHelper.getSourceEffect(projectService.getStoryboard(), model);
        if (effect != null) {
            if (hasEnable) {
                VVCEffectUtil.setSegMaskSubItem(effect, VVCEffectUtil.loadSegMask(model));
            } else {
                effect.destorySubItemEffect(108, 0.0F);
            }
            refreshStoryboard(model, VVCSdkType.VVCOperateType.UPDATE);
        }
    }

    @Override
    public void updateSourcePosInfoByTime(VVCSourceModel sourceModel, VVCPosInfo oldPosInfo, VVCPosInfo newPosInfo) {
        if (oldPosInfo == null || newPosInfo == null) {
            return;
        }
        if (sourceModel.getSourceType() == VVCSourceType.CLIP) {
            this.applyClipPosition(sourceModel, oldPosInfo, newPosInfo);
        } else if (sourceModel.getSourceType() == VVCSourceType.PIP || sourceModel.getSourceType() == VVCSourceType.TEXT) {
            this.applyEffectPosition(sourceModel, oldPosInfo, newPosInfo);
        }
        refreshStoryboard(sourceModel, VVCSdkType.VVCOperateType.UPDATE);
    }


    /**
     * When the model has keyframes and a cached keyFrameInfo exists, a clone of it is rescaled by
     * the relative change on each axis, (new - old) / old, dividing by 1 when the old value is
     * zero. Example: center x moving from 100 to 150 gives 0.5, so a keyframe at 80 becomes 120.
     * Otherwise null keyframe info is applied with the new position to the clip found by index.
     */
    public final void applyClipPosition(VVCSourceModel sourceModel, @NonNull VVCPosInfo oldPosInfo, @NonNull VVCPosInfo newPosInfo) {
        VVCKeyFrameInfo newFrameInfo = null;
        if (sourceModel.hasKeyFrame()) {
            if (keyFrameInfo != null) {
                try {
                    newFrameInfo = keyFrameInfo.clone();
                    float centerOffsetX = (newPosInfo.center.x - oldPosInfo.center.x) / (oldPosInfo.center.x == 0 ? 1 : oldPosInfo.center.x);
                    float centerOffsetY = (newPosInfo.center.y - oldPosInfo.center.y) / (oldPosInfo.center.y == 0 ? 1 : oldPosInfo.center.y);
                    float centerOffsetZ = (newPosInfo.center.z - oldPosInfo.center.z) / (oldPosInfo.center.z == 0 ? 1 : oldPosInfo.center.z);
                    for (int i = 0; i < newFrameInfo.centerList.size(); i++) {
                        newFrameInfo.centerList.get(i).x = newFrameInfo.centerList.get(i).x * (1f + centerOffsetX);
                        newFrameInfo.centerList.get(i).y = newFrameInfo.centerList.get(i).y * (1f + centerOffsetY);
                        newFrameInfo.centerList.get(i).z = newFrameInfo.centerList.get(i).z * (1f + centerOffsetZ);
                    }
                    float sizeOffsetX = (newPosInfo.size.x - oldPosInfo.size.x) / (oldPosInfo.size.x == 0 ? 1 : oldPosInfo.size.x);
                    float sizeOffsetY = (newPosInfo.size.y - oldPosInfo.size.y) / (oldPosInfo.size.y == 0 ? 1 : oldPosInfo.size.y);
                    float sizeOffsetZ = (newPosInfo.size.z - oldPosInfo.size.z) / (oldPosInfo.size.z == 0 ? 1 : oldPosInfo.size.z);
                    for (int i = 0; i < newFrameInfo.sizeList.size(); i++) {
                        newFrameInfo.sizeList.get(i).x = newFrameInfo.sizeList.get(i).x * (1f + sizeOffsetX);
                        newFrameInfo.sizeList.get(i).y = newFrameInfo.sizeList.get(i).y * (1f + sizeOffsetY);
                        newFrameInfo.sizeList.get(i).z = newFrameInfo.sizeList.get(i).z * (1f + sizeOffsetZ);
                    }
                    // Only z rotation is rescaled. A keyframe angle of 0 would stay 0 under
                    // multiplication, so it is set to the ratio itself: moving from 30 to 45
                    // degrees gives 0.5, turning 60 into 90 and 0 into 0.5.
                    float degreeOffsetZ = (newPosInfo.degree.z - oldPosInfo.degree.z) / (oldPosInfo.degree.z == 0 ? 1 : oldPosInfo.degree.z);
                    for (int i = 0; i < newFrameInfo.degreeList.size(); i++) {
                        if (newFrameInfo.degreeList.get(i).z == 0) {
                            newFrameInfo.degreeList.get(i).z = degreeOffsetZ;
                        } else {
                            newFrameInfo.degreeList.get(i).z = newFrameInfo.degreeList.get(i).z * (1f + degreeOffsetZ);
                        }
                    }
                } catch (CloneNotSupportedException e) {
                    // A clone failure is rethrown unchecked, unlike the effect path, which logs
                    // and continues.
                    throw new RuntimeException(e);
                }
            }
        }
        PosInfoBuilder.applyClipPosInfo(ClipUtils.getClip(projectService.getStoryboard(), sourceModel.getIndex()), newPosInfo, newFrameInfo, projectService.getStreamSize());
    }

    /**
     * Builds one offset record rather than rewriting every keyframe. Center, degree and anchor get
     * the new minus old position added to the first keyframe's offset; size gets the new over old
     * ratio times the first keyframe's offset. Any part whose keyframe list is empty stays null.
     * With no keyframes, no cache or an exception before assembly, the whole record is null.
     */
    public final void applyEffectPosition(VVCSourceModel sourceModel, VVCPosInfo oldPosInfo, VVCPosInfo newPosInfo) {
        VVCPosInfo newFrameInfo = null;
        if (sourceModel.hasKeyFrame()) {
            if (keyFrameInfo != null) {
                try {
                    VVCKeyFrameInfo newKeyFrameInfo = keyFrameInfo.clone();
                    Ve3DDataF centerOffset = null;
                    if (newKeyFrameInfo.centerList.size() > 0) {
                        // Example: center x moving from 100 to 130 with a first offset of 5 gives
                        // 35.
                        centerOffset = new Ve3DDataF(newPosInfo.center.x - oldPosInfo.center.x, newPosInfo.center.y - oldPosInfo.center.y, newPosInfo.center.z - oldPosInfo.center.z);
                        centerOffset.x += newKeyFrameInfo.centerList.get(0).offsetX;
                        centerOffset.y += newKeyFrameInfo.centerList.get(0).offsetY;
                        centerOffset.z += newKeyFrameInfo.centerList.get(0).offsetZ;
                    }

                    Ve3DDataF sizeOffset = null;
                    if (newKeyFrameInfo.sizeList.size() > 0) {
                        // Size x moving from 200 to 300 with a first offset of 1.2 gives 1.5 times
                        // 1.2, which is 1.8; z is fixed at 1 whatever the keyframe holds.
                        sizeOffset = new Ve3DDataF(newPosInfo.size.x / oldPosInfo.size.x, newPosInfo.size.y / oldPosInfo.size.y, 1f);
                        sizeOffset.x *= newKeyFrameInfo.sizeList.get(0).offsetX;
                        sizeOffset.y *= newKeyFrameInfo.sizeList.get(0).offsetY;
                        sizeOffset.z = 1f;
                    }

                    Ve3DDataF degreeOffset = null;
                    if (newKeyFrameInfo.degreeList.size() > 0) {
                        degreeOffset = new Ve3DDataF(newPosInfo.degree.x - oldPosInfo.degree.x, newPosInfo.degree.y - oldPosInfo.degree.y, newPosInfo.degree.z - oldPosInfo.degree.z);
                        degreeOffset.x += newKeyFrameInfo.degreeList.get(0).offsetX;
                        degreeOffset.y += newKeyFrameInfo.degreeList.get(0).offsetY;
                        degreeOffset.z += newKeyFrameInfo.degreeList.get(0).offsetZ;
                    }

                    Ve3DDataF anchorOffset = null;
                    if (newKeyFrameInfo.anchorOffsetList.size() > 0) {
                        anchorOffset = new Ve3DDataF(newPosInfo.anchorOffset.x - oldPosInfo.anchorOffset.x, newPosInfo.anchorOffset.y - oldPosInfo.anchorOffset.y, newPosInfo.anchorOffset.z - oldPosInfo.anchorOffset.z);
                        anchorOffset.x += newKeyFrameInfo.anchorOffsetList.get(0).offsetX;
                        anchorOffset.y += newKeyFrameInfo.anchorOffsetList.get(0).offsetY;
                        anchorOffset.z += newKeyFrameInfo.anchorOffsetList.get(0).offsetZ;
                    }

                    newFrameInfo = new VVCPosInfo();
                    newFrameInfo.center = centerOffset;
                    newFrameInfo.size = sizeOffset;
                    newFrameInfo.degree = degreeOffset;
                    newFrameInfo.anchorOffset = anchorOffset;
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
        // The new position and the offset record, which may be null, are applied together to the
        // effect found for the model.
        QEffect effect = EffectHelper.getSourceEffect(projectService.getStoryboard(), sourceModel);
        PosInfoBuilder.applyEffectPosInfo(effect, newPosInfo, newFrameInfo, projectService.getStreamSize());
    }


    @Override
    public List<VVCTemplateInfo> getSourceRuleList() {
        return templateRules;
    }

    /**
     * Only audio-like types change the list here. An added background, sound or record source
     * joins allSources when the storyboard reports it ready, and a deleted one leaves it when
     * supported. Updates to audio and text run a trim or split check against the storyboard, while
     * clip and PIP operations change nothing. The storyboard is refreshed only when isLast is set.
     */
    public final void applyEdit(VVCSdkType.VVCOperateType operateType, VVCSourceModel sourceModel, boolean isLast) {
        switch (sourceModel.getSourceType()) {
            case CLIP:
            case PIP:
                if (operateType == VVCSdkType.VVCOperateType.ADD) {
                    // 暂时没有这个操作, 暂不处理
                } else if (operateType == VVCSdkType.VVCOperateType.DELETE) {
                    // 暂时没有这个操作, 暂不处理
                } else if (operateType == VVCSdkType.VVCOperateType.UPDATE) {
                }
                break;
            case BGMMUSIC:
            case SOUNDMUSIC:
            case RECORD:
                if (operateType == VVCSdkType.VVCOperateType.ADD) {
                    if (VvcSourceChecker.isReady(projectService.getStoryboard(), sourceModel)) {
                        allSources.add(sourceModel);
                    }
                } else if (operateType == VVCSdkType.VVCOperateType.DELETE) {
                    if (VvcSourceChecker.isSupported(projectService.getStoryboard(), sourceModel)) {
                        allSources.remove(sourceModel);
                    }
                } else if (operateType == VVCSdkType.VVCOperateType.UPDATE) {
                    VvcSourceChecker.canTrim(projectService.getStoryboard(), sourceModel);
                }
                break;
            case TEXT:
                if (operateType == VVCSdkType.VVCOperateType.ADD) {
                } else if (operateType == VVCSdkType.VVCOperateType.DELETE) {
                    // 暂时没有这个操作, 暂不处理
                } else if (operateType == VVCSdkType.VVCOperateType.UPDATE) {
                    VvcSourceChecker.canSplit(projectService.getStoryboard(), sourceModel);
                }
                break;
        }
        if (isLast) {
            refreshStoryboard(sourceModel, operateType);
        }
    }

    /**
     * Clips are refreshed through their storyboard clip with operation 5 and no effect. Other
     * sources go through the data clip: ADD looks up the group effect with operation 1, UPDATE
     * looks up the source's own effect with 2, and any other type passes a null effect with 6.
     * Nothing happens when the storyboard is null.
     */
    public final void refreshStoryboard(VVCSourceModel sourceModel, VVCSdkType.VVCOperateType operateType) {
        QStoryboard storyboard = projectService.getStoryboard();
        if (storyboard == null) {
            return;
        }
        if (sourceModel.getSourceType() == VVCSdkType.VVCSourceType.CLIP) {
            QClip clip = storyboard.getClip(sourceModel.getIndex());
            playerManager.refreshStoryboardEffect(clip, null, 5);
        } else {
            QEffect effect = null;
            int op = 2;
            switch (operateType) {
                case ADD:
                    effect = EffectHelper.getGroupEffect(storyboard.getDataClip(), sourceModel.getGroupId(), sourceModel.getIndex());
                    op = 1;
                    break;
                case UPDATE:
                    effect = EffectHelper.getSourceEffect(storyboard, sourceModel);
                    break;
                default:
                    op = 6;
                    break;
            }
            playerManager.refreshStoryboardEffect(storyboard.getDataClip(), effect, op);
        }
    }


    /**
     * 加载特定类型的资源
     */
    public final List<VVCSourceModel> loadSourcesByType(VVCSourceType sourceType) {
        // Clips come from one storyboard query. Each other type merges a query by a per-type
        // number with effect-derived models of the same type, in that order. Only entries passing
        // filterEnabled are kept, and any unlisted type gives an empty list.
        List<VVCSourceModel> sourcesByType = new ArrayList<>();
        switch (sourceType) {
            case CLIP:
                sourcesByType.addAll(VvcSourceModels.getAllSourceModels(projectService.getStoryboard(), projectService.getStreamSize()));
                break;
            case PIP:
                sourcesByType.addAll(VvcSourceModels.getSourceModelsByType(projectService.getStoryboard(), 20, projectService.getStreamSize()));
                sourcesByType.addAll(VVCEffectUtil.getSourceModelsByType(projectService.getStoryboard(), projectService.getStreamSize(), VVCSourceType.PIP));
                break;
            case TEXT:
                sourcesByType.addAll(VvcSourceModels.getSourceModelsByType(projectService.getStoryboard(), 3, projectService.getStreamSize()));
                sourcesByType.addAll(VVCEffectUtil.getSourceModelsByType(projectService.getStoryboard(), projectService.getStreamSize(), VVCSourceType.TEXT));
                break;
            case BGMMUSIC:
                sourcesByType.addAll(VvcSourceModels.getSourceModelsByType(projectService.getStoryboard(), 1, projectService.getStreamSize()));
                sourcesByType.addAll(VVCEffectUtil.getSourceModelsByType(projectService.getStoryboard(), projectService.getStreamSize(), VVCSourceType.BGMMUSIC));
                break;
            case SOUNDMUSIC:
                sourcesByType.addAll(VvcSourceModels.getSourceModelsByType(projectService.getStoryboard(), 4, projectService.getStreamSize()));
                sourcesByType.addAll(VVCEffectUtil.getSourceModelsByType(projectService.getStoryboard(), projectService.getStreamSize(), VVCSourceType.SOUNDMUSIC));
                break;
            case RECORD:
                sourcesByType.addAll(VvcSourceModels.getSourceModelsByType(projectService.getStoryboard(), 11, projectService.getStreamSize()));
                sourcesByType.addAll(VVCEffectUtil.getSourceModelsByType(projectService.getStoryboard(), projectService.getStreamSize(), VVCSourceType.RECORD));
                break;
            default:
                break;
        }
        return filterEnabled(sourcesByType);
    }

    /**
     * Keeps an item only when isKeyDisabled returns true for its key: no service, no spec found,
     * or a spec lacking flag 1. All other items are dropped. Null or empty input gives an empty
     * list.
     */
    public final List<VVCSourceModel> filterEnabled(List<VVCSourceModel> trackData) {
        List<VVCSourceModel> activeList = new ArrayList<>();

        if (null == trackData || 0 == trackData.size()) {
            return activeList;
        }
        for (VVCSourceModel item : trackData) {
            if (!isKeyDisabled((item.getKey()))) {
                continue;
            }
            activeList.add(item);
        }
        return activeList;
    }

    /**
     * True when there is no service or no spec for the key; otherwise true exactly when flag 1 is
     * absent from the spec.
     */
    public final boolean isKeyDisabled(String key) {
        if (projectService == null) {
            return true;
        }
        Integer spec = projectService.getEditorSpecByEngineId(key);
        if (spec == null) {
            return true;
        }
        return !EditorSpecUtils.hasFlag(spec, 1);
    }

    /**
     * Resolves template rules for the models, then hands them to buildSourceMaps. Codes already in
     * the local store are removed from the lookup list, and any that remain are fetched; the maps
     * are then built in the callback, so loading finishes asynchronously only in that case. Models
     * without any template code are built directly.
     */
    public final void loadSources(List<VVCSourceModel> models) {
        if (models == null || models.size() == 0) {
            return;
        }
        List<VVCSourceModel> sourceModels = new ArrayList<>();
        List<String> rules = TemplateCodeUtils.getTemplateCodes(models);
        if (rules != null && rules.size() != 0) {
            // 组装新的数据
            List<VVCTemplateInfo> ruleList = DbManager.getInstance().getTemplateStore().queryTemplateInfos(rules);
            // tmpRules starts with the stored rules, so fetched rules are appended to them and the
            // full set is saved back.
            List<VVCTemplateInfo> tmpRules = new ArrayList<>(ruleList);
            for (VVCTemplateInfo item : ruleList) {
                // Each remove drops one occurrence of a cached code from the list returned by
                // getTemplateCodes, leaving only the codes still to fetch.
                rules.remove(item.getTemplateCode());
            }
            if (rules.size() > 0) {
                // 有增量的tc
                TemplateRequests2.fetchTemplatesRule(rules).subscribe(new Observer<TemplatesRuleResponse>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        // disposables is null after release; the subscription then runs untracked.
                        if (disposables != null) {
                            disposables.add(d);
                        }
                    }

                    @Override
                    public void onNext(@NotNull TemplatesRuleResponse templatesRuleResponse) {
                        // A response without data still attaches the cached rules. With data,
                        // every fetched rule gets the current time, and the combined list is saved
                        // before attaching.
                        if (templatesRuleResponse.a != null) {
                            for (TemplatesRuleResponse.Data data : templatesRuleResponse.a) {
                                VVCTemplateInfo item = new VVCTemplateInfo(data.templateCode, data.rule, new Date().getTime());
                                tmpRules.add(item);
                            }
                            DbManager.getInstance().getTemplateStore().saveTemplateInfos(tmpRules);
                            attachTemplateInfo(sourceModels, tmpRules, models);
                        } else {
                            attachTemplateInfo(sourceModels, tmpRules, models);
                        }
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        // 请求失败时不带模板信息直接加载
                        sourceModels.addAll(models);
                        // On failure the models are built as they came, without template info, and
                        // templateRules keeps its previous contents.
                        buildSourceMaps(sourceModels);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            } else {
                // 从数据库中缓存直接拿到了所有的tcs
                attachTemplateInfo(sourceModels, ruleList, models);
            }
        } else {
            sourceModels.addAll(models);
            buildSourceMaps(sourceModels);
        }
    }

    /**
     * Replaces templateRules with ruleLists, then adds every raw model to sourceModels in its
     * original order. Each model gets the first rule whose template code equals its own; models
     * without a match are still added, unchanged.
     */
    public final void attachTemplateInfo(List<VVCSourceModel> sourceModels, List<VVCTemplateInfo> ruleLists, List<VVCSourceModel> rawModels) {
        templateRules.clear();
        templateRules.addAll(ruleLists);
        for (VVCSourceModel model : rawModels) {
            boolean hasSource = false;
            for (int i = 0; i < ruleLists.size(); i++) {
                VVCTemplateInfo item = ruleLists.get(i);
                if (model.getTemplateCode().equals(item.getTemplateCode())) {
                    model.setTemplateInfo(item);
                    sourceModels.add(model);
                    hasSource = true;
                    break;
                }
            }
            if (!hasSource) {
                sourceModels.add(model);
            }
        }
        buildSourceMaps(sourceModels);
    }

    /**
     * 加载组合资源里的所有片段
     */
    public final void buildSourceMaps(List<VVCSourceModel> sourceModels) {
        // Each model is cloned into both maps under its key. With origin grouping enabled, the
        // first clip or PIP for an origin key becomes a group head. Every later model with the
        // same source is attached to the head as a sub-model and given the head's origin key, so
        // when the loop reaches it the key is already taken and it is not listed separately. Other
        // models are listed under their own key.
        if (sourceMap == null) {
            sourceMap = new LinkedHashMap<>();
        }
        if (originSourceMap == null) {
            originSourceMap = new LinkedHashMap<>();
        }
        LinkedHashMap<String, VVCSourceModel> allSourceMap = new LinkedHashMap<>();
        int triSize = sourceModels.size();
        for (int i = 0; i < triSize; i++) {
            VVCSourceModel model = sourceModels.get(i);
            String key = model.getKey();
            String originKey = model.getOriginKey();
            // A missing origin key becomes the model's index, such as "2" for the third model.
            // Sub-models found earlier already carry the head's key and skip this.
            if (TextUtils.isEmpty(originKey)) {
                originKey = String.valueOf(i);
                model.setOriginKey(originKey);
            }
            originSourceMap.put(key, model.clone());
            sourceMap.put(key, model.clone());

            if (model.isClipOrPip() && projectService.isOriginEnable()) {
                // 剪辑和画中画在这里装载
                if (!allSourceMap.containsKey(originKey)) {
                    allSourceMap.put(originKey, model);
                    // The head's own instance replaces its clone, so sub-models attached below are
                    // visible through sourceMap, and the updates made by computeUsedDuration land
                    // on it.
                    sourceMap.put(key, model);
                    // 找到同源的subItem
                    for (int sub = i + 1; sub < triSize; sub++) {
                        VVCSourceModel subItem = sourceModels.get(sub);
                        if (EffectHelper.isSameSource(model, subItem)) {
                            subItem.setOriginKey(originKey);
                            model.addSubList(subItem);
                        }
                    }
                }
            } else {
                allSourceMap.put(key, model);
            }
        }

        // allSources is appended to, not cleared, so each call adds a clone of every listed entry
        // after its used duration is computed.
        if (allSources == null) {
            allSources = new ArrayList<>();
        }
        for (Map.Entry<String, VVCSourceModel> entry : allSourceMap.entrySet()) {
            VVCSourceModel finalSource = entry.getValue().clone();
            computeUsedDuration(finalSource);
            allSources.add(finalSource);
        }
        loaded = true;
    }

    /**
     * 拿多片段计算裁剪范围后再赋值给原来的单片段
     */
    public final void computeUsedDuration(VVCSourceModel sourceModel) {
        // Finds the span used across a model and its sub-models and rebases their ranges to that
        // span's start. Clips use trim ranges; PIPs use the source range, or the destination range
        // when the source length is -1. Only clips and PIPs are handled.
        if (sourceModel == null || !sourceModel.isClipOrPip()) {
            return;
        }
        int usedDuration = 0;
        int startPos = 0, endPos = 0;
        if (sourceModel.isClip()) {
            startPos = sourceModel.getTrimRange().getmPosition();
            endPos = sourceModel.getTrimRange().getEnd();
        } else {
            startPos = sourceModel.getSrcRange().getmPosition();
            // With a source length of -1, the end is the destination range's length, not its end
            // position.
            if (sourceModel.getSrcRange().getmTimeLength() == -1) {
                endPos = sourceModel.getDestRange().getmTimeLength();
            } else {
                endPos = sourceModel.getSrcRange().getEnd();
            }
        }
        if (sourceModel.getSubOriginModelList() != null && sourceModel.getSubOriginModelList().size() != 0) {
            for (VVCSourceModel subItem : sourceModel.getSubOriginModelList()) {
                if (subItem.isClip()) {
                    startPos = Math.min(startPos, subItem.getTrimRange().getmPosition());
                    endPos = Math.max(endPos, subItem.getTrimRange().getEnd());
                } else {
                    // For PIP sub-models, the choice between ranges follows the head's source
                    // length, not the sub-model's.
                    if (sourceModel.getSrcRange().getmTimeLength() == -1) {
                        startPos = Math.min(startPos, subItem.getDestRange().getmPosition());
                        endPos = Math.max(endPos, subItem.getDestRange().getmTimeLength());
                    } else {
                        startPos = Math.min(startPos, subItem.getSrcRange().getmPosition());
                        endPos = Math.max(endPos, subItem.getSrcRange().getEnd());
                    }
                }
            }
            // 计算最终使用裁剪长度和最小裁剪点
            usedDuration = endPos - startPos;
            // Example: a head trim from 1000 to 3000 and a sub-model from 500 to 1500 give start
            // 500, end 3000 and a used duration of 2500. The head trim is then rebased to start
            // 500 and the sub-model's to 0, with lengths unchanged.
            sourceModel.setUsedDuration(usedDuration);
            sourceModel.setMinStart(startPos);
            // The matching sourceMap entry gets the same values; for a grouped model that entry is
            // the head itself.
            if (sourceMap.get(sourceModel.getKey()) != null) {
                sourceMap.get(sourceModel.getKey()).setUsedDuration(usedDuration);
                sourceMap.get(sourceModel.getKey()).setMinStart(startPos);
            }
            if (sourceModel.isClip()) {
                VeRange tmpRange = sourceModel.getTrimRange();
                if (tmpRange != null) {
                    VeRange custom = new VeRange(tmpRange.getmPosition() - startPos, tmpRange.getmTimeLength());
                    sourceModel.setTrimRange(custom);
                }
            } else {
                VeRange tmpRange = sourceModel.getSrcRange();
                // When the source range is missing or open-ended, the destination range's start
                // and length are used, and the result is stored as the source range.
                if (tmpRange == null || tmpRange.getmTimeLength() == -1) {
                    tmpRange = sourceModel.getDestRange();
                }
                if (tmpRange != null) {
                    VeRange custom = new VeRange(tmpRange.getmPosition() - startPos, tmpRange.getmTimeLength());
                    sourceModel.setSrcRange(custom);
                }
            }

            for (VVCSourceModel subItem : sourceModel.getSubOriginModelList()) {
                subItem.setUsedDuration(usedDuration);
                subItem.setMinStart(startPos);
                if (sourceMap.get(subItem.getKey()) != null) {
                    sourceMap.get(subItem.getKey()).setUsedDuration(usedDuration);
                    sourceMap.get(subItem.getKey()).setMinStart(startPos);
                }
                if (sourceModel.isClip()) {
                    VeRange tmpRange = subItem.getTrimRange();
                    if (tmpRange != null) {
                        VeRange custom = new VeRange(tmpRange.getmPosition() - startPos, tmpRange.getmTimeLength());
                        subItem.setTrimRange(custom);
                    }
                } else {
                    VeRange tmpRange = subItem.getSrcRange();
                    if (tmpRange == null || tmpRange.getmTimeLength() == -1) {
                        tmpRange = subItem.getDestRange();
                    }
                    if (tmpRange != null) {
                        VeRange custom = new VeRange(tmpRange.getmPosition() - startPos, tmpRange.getmTimeLength());
                        subItem.setSrcRange(custom);
                    }
                }
            }
        } else {
            // Without sub-models, only the duration and start are recorded; ranges are not
            // rebased.
            usedDuration = endPos - startPos;
            sourceModel.setUsedDuration(usedDuration);
            sourceModel.setMinStart(startPos);
            if (sourceMap.get(sourceModel.getKey()) != null) {
                sourceMap.get(sourceModel.getKey()).setUsedDuration(usedDuration);
                sourceMap.get(sourceModel.getKey()).setMinStart(startPos);
            }
        }
    }


    /**
     * Concatenates all six types, sorts them with ClipPositionComparator(0) and then loads them.
     * The sort fixes the index order that buildSourceMaps uses for default origin keys.
     */
    public final void initSources() {
        List<VVCSourceModel> project = new ArrayList<>();
        project.addAll(loadSourcesByType(VVCSourceType.CLIP));
        project.addAll(loadSourcesByType(VVCSourceType.PIP));
        project.addAll(loadSourcesByType(VVCSourceType.TEXT));
        project.addAll(loadSourcesByType(VVCSourceType.BGMMUSIC));
        project.addAll(loadSourcesByType(VVCSourceType.SOUNDMUSIC));
        project.addAll(loadSourcesByType(VVCSourceType.RECORD));
        Collections.sort(project, new ClipPositionComparator(0));
        loadSources(project);
    }


    /**
     * 使源数据与列表保持一致
     */
    public final void syncModelToList(VVCSourceModel sourceModel) {
        // Copies the model into every allSources entry with the same key through save; nothing
        // happens before the list is built.
        if (sourceModel != null && allSources != null) {
            for (VVCSourceModel sourceItem : allSources) {
                if (sourceItem.getKey().equals(sourceModel.getKey())) {
                    sourceItem.save(sourceModel);
                }
            }
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Disposes the pending composite and template fetch subscriptions and drops every reference.
     * disposables is set to null, so later subscriptions skip registration. Afterwards isLoaded is
     * false and the lists and maps are null.
     */
    public void release() {
        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }
        playerManager = null;
        projectService = null;
        if (sourceMap != null) {
            sourceMap.clear();
            sourceMap = null;
        }
        if (originSourceMap != null) {
            originSourceMap.clear();
            originSourceMap = null;
        }
        if (allSources != null) {
            allSources.clear();
            allSources = null;
        }
        if (templateRules != null) {
            templateRules.clear();
            templateRules = null;
        }
        keyFrameInfo = null;
        loaded = false;
    }

}
