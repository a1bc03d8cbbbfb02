/*
 * Singleton, created on first getInstance call, that sends editor and template analytics events
 * through the user-behavior service. The constructor stores that service in a static field, and
 * every report method returns without sending when it is null. reportEditorOperation records an
 * editor action, its page and whether a draft is being edited. reportTemplatePreview builds the
 * template preview event from the template and its entry point, and also forwards it to
 * TemplateReporter. reportRecordPerformance sends frame rate, device model and beauty id.
 */
package com.selterel.garvotia.module.tool.editor.misc.manager;

import android.os.Build;
import android.text.TextUtils;

import com.dordeno.vivashow.base.BaseApp;
import com.dordeno.vivashow.lib.ad.AdPlacementIds;
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder;
import com.lorlavia.mobile.common.service.userbehavior.XYUserBehaviorService;
import com.lorlavia.mobile.tools.service.template.SecondTabRecordBean;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.lorlavia.mobile.tools.service.tool.editor.EditorType;
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService;

import app.activity.TemplateReporter;

import java.util.HashMap;

import appcontext.AppContextHolder;

public class EditorAnalytics {

    /**
     * Filled once by getInstance; the public constructor does not touch it.
     */
    public static EditorAnalytics instance;

    /**
     * Static, so constructing any EditorAnalytics overwrites it with the holder's current service.
     */
    public static XYUserBehaviorService userBehaviorService;

    public EditorAnalytics() {
        userBehaviorService = UserBehaviorServiceHolder.getUserBehaviorService();
    }

    /**
     * Checks null again inside the lock so two threads racing on the first call create only one
     * instance.
     */
    public static EditorAnalytics getInstance() {
        if (instance == null) {
            synchronized (EditorAnalytics.class) {
                if (instance == null) {
                    instance = new EditorAnalytics();
                }
            }
        }
        return instance;
    }

    /**
     * 编辑器相关操作上报
     *
     * @param action     编辑器相关操作
     * @param editorType 操作发生的页面
     * @param openType   编辑器页相关操作，上报当前所编辑的模板是否来自草稿箱，以区分草稿箱编辑和新建
     */
    public void reportEditorOperation(String action, EditorType editorType, IEditorService.OpenType openType) {
        if (userBehaviorService == null) {
            return;
        }
        HashMap map = new HashMap();
        map.put("operation", action);
        // editorType must be non-null because its statistics name is read directly.
        map.put("from", editorType.getStatisticsName());
        // Only OpenType.New maps to "no"; every other value, null included, is reported as a draft
        // ("yes").
        map.put("is_draft", openType == IEditorService.OpenType.New ? "no" : "yes");
        userBehaviorService.onKVEvent(AppContextHolder.getAppContext(),
                "Normaledit_Operation_V1_0_0", map);
    }

    /**
     * 模板浏览
     *
     * @param temSource 模板浏览的入口
     */
    public void reportTemplatePreview(VidTemplate template,
                                      String temCatId, String temCategoryName, String temSource,
                                      int originalPosition, String action, SecondTabRecordBean secondTabRecordBean) {
        //上报事件
        if (userBehaviorService != null && template != null) {
            HashMap<String, String> params = new HashMap<>();
            String temType = template.getTypeName();
            String temSubType = template.getSubtype();
            // Prefers the template's own title and falls back to the plain title when that is
            // empty.
            String temTitle = TextUtils.isEmpty(template.getTitleFromTemplate()) ? template.getTitle() : template.getTitleFromTemplate();
            params.put("template_name", temTitle);
            params.put("template_id", template.getTtid());
            params.put("template_type", temType);
            params.put("template_subtype", temSubType);
            params.put("category_id", temCatId);
            params.put("category_name", temCategoryName);
            // A null trace id is sent as an empty string so the parameter is always present.
            params.put("traceId", template.getTraceId() == null ? "" : template.getTraceId());
            // Suggested templates report "suggest" instead of the caller's source.
            params.put("from", template.isSuggest() ? "suggest" : temSource);
            params.put("pos", String.valueOf(originalPosition));
            params.put("cache", template.isCurrentCacheData() + "");
            params.put("pushId", BaseApp.Companion.getGlobalString());
            // The action parameter is added only when it is non-null and non-empty.
            if (action != null && !action.isEmpty()) {
                params.put("action", action);
            }

            if ("template_search".equals(temSource)) {
                params.put("keyword", AdPlacementIds.nativeAdId);
            }

            // Sub-tab name and tag id are each added only when present.
            if (secondTabRecordBean != null) {
                if (secondTabRecordBean.getName() != null) {
                    params.put("subTab_name", secondTabRecordBean.getName());
                }
                if (secondTabRecordBean.getTagId() != null) {
                    params.put("subTab_tagid", secondTabRecordBean.getTagId());
                }
            }

            userBehaviorService.onKVEvent(AppContextHolder.getAppContext(), "Template_Preview_Page_Enter_V1_0_0", params);
            // This second report uses the event name without the version suffix and passes the raw
            // trace id, which may be null.
            TemplateReporter.INSTANCE.reportAction("Template_Preview_Page_Enter",
                    template.getTtid(), temCatId, template.getTraceId());
        }
    }

    /**
     * 录制性能上报
     *
     * @param currentFps  帧率
     * @param beautyIdHex 美颜id
     */

    public void reportRecordPerformance(int currentFps, String beautyIdHex) {
        if (userBehaviorService == null) {
            return;
        }
        // The frame rate is sent as its decimal string, e.g. 30 becomes "30".
        HashMap<String, String> map = new HashMap<>();
        //帧率
        map.put("frameRate", String.valueOf(currentFps));
        //机型
        map.put("model", Build.MODEL);
        //美颜id
        map.put("beautyId", beautyIdHex);
        userBehaviorService.onKVEvent(AppContextHolder.getAppContext(), "Record_Performance_V1_0_0", map);
    }
}
