/*
 * Declares action reporting by category and action, either with an optional label and value or
 * with a list of parameters, plus a set of action name constants.
 */
package com.selterel.garvotia.module.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorlavia.mobile.common.service.IBaseService;

import java.util.List;

public interface RecommendService extends IBaseService {

    /**
     * Action name strings, implicitly public static final as interface fields.
     */
    String ACTION_TEMPLATE_SIMILAR_CLICK = "Similar_Page_Click";
    String ACTION_TEMPLATE_SEARCH_RESULT_ENTER = "Template_Search_Result_Enter";
    String ACTION_Deeplink_Enter_Detail = "Deeplink_Enter_Detail";
    String ACTION_TEMPLATE_PREVIEW_PAGE_ENTER = "Template_Preview_Page_Enter";
    String ACTION_TEMPLATE_LIKE_CLICK = "Template_Like_Click";
    String ACTION_TEMPLATES_MAKE_CLICK_V1_5_6 = "Templates_Make_Click_V1_5_6";
    String ACTION_TEMPLATE_CLICK_V262 = "TEMPLATE_CLICK_V262";
    String ACTION_TEMPLATES_PREVIEW_PAGE_SHARE = "Templates_Preview_Page_Share";
    String ACTION_TEMPLATES_ALBUM_SELECTION_ENTER = "Templates_Album_Selection_Enter";
    String ACTION_TEMPLATE_EDIT_PAGE_ENTER = "Template_Edit_Page_Enter";
    String ACTION_TEMPLATE_VIDEO_EXPORT = "Template_Video_Export";
    String ACTION_TEMPLATE_VIDEO_EXPORT_CLICK = "Template_Video_Export_Click";
    String ACTION_TEMPLATE_EXPORT_SUCCESS_V1_0_0 = "Template_Export_Success_V1_0_0";
    String ACTION_TEMPLATE_EXPORT_FAIL_V1_0_0 = "Template_Export_Fail_V1_0_0";
    String ACTION_TEMPLATE_VIDEO_SHARE = "Template_Video_Share";
    String ACTION_PRO_SINGLE_TEMPLATE_CLICK = "Pro_Single_Template_Click";
    String ACTION_PRO_TEMPLATE_UNLOCK_V_1_1_3 = "Pro_Template_Unlock_V_1_1_3";
    String ACTION_INTEREST_TAG = "Interest_Tag_Click";
    /**
     * Category and action must be non-null, while label and value may be null.
     */
    void postActionReport(@NonNull String category, @NonNull String action, @Nullable String label, @Nullable String value);
    /**
     * Overload that takes a non-null list of strings in place of label and value.
     */
    void postActionReport(@NonNull String category, @NonNull List<String> params);
}
