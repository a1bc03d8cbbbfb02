/*
 * Declares the editor service. It opens template, mast, VVC and multi-face editors from lists,
 * banners or albums, starts matting, and shows recommendation and HD export dialogs. It also loads
 * the engine SDK and reads or writes an engine load flag. The string constants are keys that
 * callers share for the HD export type and for the template source and category.
 */
package com.lorlavia.mobile.tools.service.tool.editor;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.lorlavia.mobile.common.service.IBaseService;
import com.lorlavia.mobile.tools.service.mast.ClipEngineModel;
import com.lorlavia.mobile.tools.service.template.SecondTabRecordBean;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.lorlavia.mobile.tools.service.tool.editor.hdexport.OnExpItemClickCB;
import com.lorlavia.mobile.tools.service.tool.gallery.GalleryOutParams;
import com.lorlavia.mobile.tools.service.tool.music.MusicOutParams;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public interface IEditorService extends IBaseService {
    String BUNDLE_KEY_EXPORT_HD_TYPE = "BUNDLE_KEY_EXPORT_HD_TYPE";
    String TEMPLATE_FROM = "template_from"; // 模版来源
    String TEMPLATE_FROM_POS = "template_from_pos"; // 模版来源位置
    String TEMPLATE_CATEGORY_ID = "template_category_id"; //编辑页埋点 模版主题 id
    String TEMPLATE_CATEGORY_NAME = "template_category_name"; //编辑页埋点 模版主题名称

    /**
     * Takes the full template list plus the index of the one to start on; extra and extra2 are
     * free-form strings.
     */
    void startTemplateWheel(Activity activity, List<VidTemplate> templateList, int index,
                            String fromPage, String tempNamePage, String tempNameTheme, boolean isNeedOpenProDialog,String extra,String extra2);

    /**
     * 根据指定的模板打开素材选择页
     *
     * @param activity
     * @param groupCode 团队模板group id
     * @param tTid      指定的模板id
     */
    void openTemplateEditorFromBanner(FragmentActivity activity, String groupCode, String tTid, String bannerID, String tag_id);

    /**
     * 根据指定的模板打开素材选择页
     *
     * @param activity
     * @param groupCode 团队模板group id
     * @param tTid      指定的模板id
     */
    void openTemplateEditorFromAlbum(FragmentActivity activity, String groupCode, String tTid, String albumID, String tag_id, SecondTabRecordBean secondTabRecordBean);

    void showRecommendPopupWindow(FragmentActivity activity, View relativeView, int shadowToViewHeight, String templateGroupCode, String via, VidTemplate template, DialogInterface dialog);

    /**
     * vipStateMap maps int keys to booleans; showHdExportUnlockDlg takes a bizSrc instead of this
     * map.
     */
    void showHDExpDialog(FragmentActivity activity, int vipType, OnExpItemClickCB onExpItemClickCB, Map<Integer, Boolean> vipStateMap);

    void showHdExportUnlockDlg(FragmentActivity activity, int bizSrc, int vipType, OnExpItemClickCB onExpItemClickCB);

    void syscLoadEngineSdk();

    void openTemplateEditor(Activity activity, VidTemplate vidTemplate, MusicOutParams currentMusicParams, GalleryOutParams galleryOutParams,
                            ArrayList<String> filePaths, String from, String value, int sec, HashSet<String> ttIdHexHashSet, String userName);

    /**
     * isAddMedia is an int, not a boolean; a draftPath string is also taken by the matting, local
     * mast and VVC entries.
     */
    void openMastTemplateEditor(
            final Activity activity,
            final ArrayList<ClipEngineModel> clipEngineModelList,
            final VidTemplate vidTemplate,
            final GalleryOutParams galleryOutParams,
            ArrayList<String> filePaths,
            ArrayList<String> beatsPathList,
            final ArrayList<String> addedMediaPathList,
            String from,
            String templateID,
            final HashSet<String> faceGroupData,
            String draftPath,
            int isAddMedia);

    /**
     * Takes the same inputs as openMastTemplateEditor, except that repairPaths replaces
     * beatsPathList and faceGroupData comes last.
     */
    void startMatting(
            Activity activity,
            ArrayList<ClipEngineModel> modelList,
            VidTemplate vidTemplate,
            GalleryOutParams galleryOutParams,
            ArrayList<String> filePaths,
            ArrayList<String> repairPaths,
            ArrayList<String> addedMediaPathList,
            String from,
            String templateID,
            String draftPath,
            int isAddMedia,
            HashSet<String> faceGroupData);

    /**
     * Differs from openMastTemplateEditor by taking a Context instead of an Activity, and a
     * SecondTabRecordBean instead of faceGroupData.
     */
    void openLocalMastTemplateEditor(
            final Context context,
            final ArrayList<ClipEngineModel> clipEngineModelList,
            final VidTemplate vidTemplate,
            final GalleryOutParams galleryOutParams,
            ArrayList<String> filePaths,
            ArrayList<String> beatsPathList,
            final ArrayList<String> addedMediaPathList,
            String from,
            String templateID,
            String draftPath,
            int isAddMedia,
            SecondTabRecordBean secondTabRecordBean);

    /**
     * Reads and writes one boolean engine load state through this interface.
     */
    boolean getEngineLoadState();

    void setEngineLoadState(boolean isLoaded);

    void setTemplateWheelLoadData(List<VidTemplate> datas);

    /**
     * Takes clip models, file paths and a template, the core inputs that the mast editor entries
     * also take.
     */
    void initProject(ArrayList<ClipEngineModel> clipEngineModelList, ArrayList<String> filePaths, VidTemplate vidTemplate);

    void openVvcTemplateEditor(
            final Activity activity,
            final VidTemplate vidTemplate,
            String from,
            String templateID,
            ArrayList<String> filePaths,
            String draftPath,
            int isAddMedia,
            SecondTabRecordBean secondTabRecordBean);

    /**
     * Unlike the mast entries, it takes no clip models; value, userName and templateFrom are plain
     * strings.
     */
    void openMultiFaceEffect(
            final Activity activity,
            final VidTemplate vidTemplate,
            String from,
            GalleryOutParams galleryOutParams,
            ArrayList<String> filePaths,
            String value,
            String userName,
            String templateFrom,
            int isAddMedia,
            SecondTabRecordBean secondTabRecordBean);

    enum OpenType {
        New,    // 编辑页
        Draft   // 草稿箱
    }
}
