/*
 * Declares the operations other modules use to reach template and cloud compositing screens: the
 * template wheel, the preview pages, the cloud loading page and a cloud preview dialog. It also
 * declares queries and a reset for the cloud compositing state, event logging, and a set of
 * offline request ids. Callers pass each open call a template, its upload and gallery parameters,
 * image paths, face points and a record bean. The int state constants run from -1 to 2, and the
 * string constants are shared keys.
 */
package com.lorlavia.mobile.tools.service.mast;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.lorlavia.mobile.common.service.IBaseService;
import com.lorlavia.mobile.tools.service.cloud.ImageFacePoint;
import com.lorlavia.mobile.tools.service.template.SecondTabRecordBean;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.lorlavia.mobile.tools.service.tool.gallery.GalleryOutParams;
import com.lorlavia.mobile.tools.service.upload.UploadTemplateParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ImAstService extends IBaseService {

    /**
     * Each value is the lowercase snake-case form of its constant's own name, so the keys stay
     * distinct as long as the names do.
     */
    String FACE_POINT_LIST = "face_point_list";
    String UPLOAD_TEMPLATE_PARAMS = "upload_template_params";
    String EXT_DEFAULT_IMAGE_LIST_KEY = "ext_default_image_list_key";
    String EXT_PATHS_KEY = "ext_paths_key";
    String CLOUD_TEMPLATE_TEXT_LIST = "cloud_template_text_list";

    /**
     * 打开模板轮盘页面
     * @param activity
     */
    void openTemplateWheelPage(FragmentActivity activity);

    /**
     * Takes the template with its upload and gallery parameters, the chosen config paths, the
     * detected face points and a record bean.
     */
    void openPreviewPage(Activity activity, UploadTemplateParams uploadTemplateParams, VidTemplate vidTemplate, GalleryOutParams galleryOutParams, ArrayList<String> configPaths, ArrayList<ImageFacePoint> facePointList, SecondTabRecordBean secondTabRecordBean);

    /**
     * The same call as openPreviewPage with an int expType before the record bean. The cloud
     * loading page and the dialog also take an expType.
     */
    void openPreviewPageWithExpType(Activity activity, UploadTemplateParams uploadTemplateParams, VidTemplate vidTemplate, GalleryOutParams galleryOutParams, ArrayList<String> configPaths, ArrayList<ImageFacePoint> facePointList, int expType, SecondTabRecordBean recordBean);


    /**
     * -1 lies outside the start, success and failed values 0 to 2, so it marks a state that
     * matches none of them.
     */
    int CLOUD_COMPOSITE_STATE_DEFAULT = -1;

    /**
     * 云上合成开始
     */
    int CLOUD_COMPOSITE_STATE_START = 0;


    /**
     * 云上合成成功
     */
    int CLOUD_COMPOSITE_STATE_SUCCESS = 1;

    /**
     * 云上合成失败
     */
    int CLOUD_COMPOSITE_STATE_FAILED = 2;

    /**
     * Home页面显示提示的步骤
     */
    void updateShowHomeTipStep(int step);

    /**
     * Home页面点击云上编辑跳转
     * @param activity
     */
    void openCloudEditFromHomeCloudTip(@NotNull FragmentActivity activity);

    /**
     * Home页面点击跳转云上合成Loading检测页面
     * @param activity
     */
    void openCloudLoadingPageFromHomeTip(@NotNull FragmentActivity activity);

    /**
     * 打开云合成Loading检测页面
     */
    void openCloudLoadingPage(@NotNull FragmentActivity activity, UploadTemplateParams uploadTemplateParams,
                              VidTemplate selectedTemplate, GalleryOutParams galleryOutParams,
                              ArrayList<String> pathList, ArrayList<ImageFacePoint> pointLists, int expType,
                              ArrayList<String> extDefaultImageList, List<String> videoCloudTemplateText,
                              SecondTabRecordBean secondTabRecordBean);


    /**
     * 展示云上合成预览页面的Dialog
     * @param activity
     */
    void showCloudDialog(@NotNull FragmentActivity activity,
                         UploadTemplateParams uploadTemplateParams,
                         VidTemplate selectedTemplate, GalleryOutParams galleryOutParams,
                         ArrayList<String> pathList, ArrayList<ImageFacePoint> pointLists, int expType,
                         String outResolution, int dialogType, ArrayList<String> extDefaultImageList, List<String> videoCloudTemplateText, SecondTabRecordBean secondTabRecordBean);

    /**
     * 云上模板页面，正在合成中
     */
    boolean isCloudCompositing();

    /**
     * 获取云上模板合成状态
     */
    int getValmeVikStatus();

    /**
     * 释放云上合成状态
     */
    void releaseValmeVik();

    /**
     * 打点日志
     *
     * @param activity
     * @param event
     * @param params
     */
    void logValmeVikLoading(FragmentActivity activity, String event, HashMap<String, String> params);

    /**
     * 云上合成时requestid
     * @return
     */
    Set<String> getOfflineList();

    /**
     * 设置需要合成的requestid
     */
    void setOfflineId(@Nullable String offlineId);
}
