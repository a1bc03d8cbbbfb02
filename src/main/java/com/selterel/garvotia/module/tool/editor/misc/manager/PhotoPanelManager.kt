/*
 * Helpers for the template photo-editing screen. One reports a template-edit event through the
 * user behavior service, one packs the argument Bundle for a gallery screen, and one shows the
 * photo option popup next to an anchor view. The gallery arguments start from the panel's current
 * non-empty preview URLs, so they reflect what the panel holds at call time. The popup redraws the
 * panel item for the given category id when it is dismissed. The object keeps no state of its own,
 * so each call stands alone.
 */
package com.selterel.garvotia.module.tool.editor.misc.manager

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import app.config3.DimenUtils
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder
import com.lorlavia.mobile.tools.service.gallery.IGalleryService
import com.lorlavia.mobile.tools.service.template.VidTemplate
import com.lorlavia.mobile.tools.service.tool.editor.EditorType
import com.lorlavia.mobile.tools.service.tool.gallery.GalleryOutParams
import com.lorlavia.mobile.tools.service.tool.music.MusicOutParams
import com.selterel.garvotia.module.tool.editor.misc.dialog.DialogActionListener
import com.selterel.garvotia.module.tool.editor.misc.dialog.PhotoOptionPopup
import com.selterel.garvotia.module.tool.editor.misc.panel.GalleryPanel
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet

object PhotoPanelManager {

    fun trackTemplateEdit(context: Context, vidTemplate: VidTemplate?, categoryId: String?, categoryName: String?) {
        val tempItemMap = HashMap<String, String?>()
        if (vidTemplate != null) {
            // The title read from the template is used first, with a fall back to getTitle when it
            // is null or empty. Template fields are left out when vidTemplate is null, but
            // category id and name are always put, possibly as null.
            val name =
                if (TextUtils.isEmpty(vidTemplate.getTitleFromTemplate())) vidTemplate.getTitle()
                else vidTemplate.getTitleFromTemplate()
            tempItemMap["template_name"] = name
            tempItemMap["template_id"] = vidTemplate.ttid
            tempItemMap["template_type"] = vidTemplate.getTypeName()
        }
        tempItemMap["category_id"] = categoryId
        tempItemMap["category_name"] = categoryName
        UserBehaviorServiceHolder.getUserBehaviorService()
            .onKVEvent(context, "Template_Edit_Picture_V1_4_0", tempItemMap)

    }

    fun buildGalleryArgs(
        photoPanel: GalleryPanel,
        maxSelectNumber: Int,
        repalceMaxSelectNumber: Int,
        params: MusicOutParams?,
        replacedHistoryList: ArrayList<String>?,
        templateType: IGalleryService.TemplateType?,
        vidTemplate: VidTemplate?,
        categoryId: String?,
        categoryName: String?,
        albumPosition: Int,
        editOperationSet: HashSet<String>?,
        from: String?
    ): Bundle {
        // Empty preview entries are skipped, so GalleryOutParams only gets filled slots; e.g.
        // ["a", "", "b"] becomes ["a", "b"].
        val replacedList: ArrayList<String> = arrayListOf()
        photoPanel.previewUrlList.forEach {
            if (!TextUtils.isEmpty(it)) {
                replacedList.add(it)
            }
        }
        // A maxSelectNumber below 1 counts as unset and the second limit is used instead; e.g. 0
        // and 5 give 5, while 3 and 5 give 3.
        var realMaxNumber =
            if (maxSelectNumber < 1) repalceMaxSelectNumber else maxSelectNumber
        val bundle = Bundle()
        bundle.putSerializable(
            EditorType::class.java.name,
            EditorType.Lyric
        )
        bundle.putParcelable(MusicOutParams::class.java.name, params)
        bundle.putParcelable(
            GalleryOutParams::class.java.name,
            GalleryOutParams(
                replacedList,
                true,
                false
            )
        )
        bundle.putStringArrayList(
            "ARG_DEFAULT_IMAGE_LIST",
            replacedHistoryList
        )
        bundle.putInt(
            "max_select_number",
            realMaxNumber
        )
        bundle.putSerializable(
            "template_type",
            templateType
        )

        bundle.putParcelable(VidTemplate::class.java.name, vidTemplate)

        bundle.putInt("select_again_flag", 1)
        bundle.putString("template_category_id", categoryId)
        bundle.putString(
            "template_category_name",
            categoryName
        )
        bundle.putString(
            "template_album_from",
            "edit_page"
        )
        bundle.putInt(
            "template_album_from_pos",
            albumPosition
        )
        bundle.putString(
            "template_from",
            from
        )
        // The operation set is put only when present, so a reader of the Bundle finds the key
        // missing rather than mapped to null.
        if (editOperationSet != null) {
            bundle.putSerializable("edit_opration", editOperationSet)
        }
        return bundle
    }

    @JvmOverloads
    fun showPopupAt(
        context: Context,
        photoPanel: GalleryPanel,
        categoryId: Int,
        anchor: View?,
        parentView: View,
        callback: DialogActionListener,
        hideCrop: Boolean = false,
        hasLevelPopup: Boolean = true
    ) {
        val popup = PhotoOptionPopup(context, callback)
        // Whatever closes the popup, the panel item for categoryId is redrawn afterwards.
        popup.setOnDismissListener {
            photoPanel.refreshItem(categoryId)
        }
        if (hideCrop) {
            popup.hideCropLayout()
        }
        // With hasLevelPopup false the adjust section is hidden; otherwise it stays and its badge
        // is refreshed.
        if (!hasLevelPopup) {
            popup.hideAdjustParent()
        } else {
            popup.updateAdjustBadge()
        }
        val location = IntArray(2)
        // Without an anchor nothing is shown, although the listener and section setup above have
        // already run.
        if (anchor != null) {
            anchor.getLocationInWindow(location) //获取 anchor 在窗口中的坐标
            // The popup's top-left corner is placed 34dp left of and 62dp above the anchor's
            // window position, measured against parentView with TOP|START gravity.
            popup.showAtLocation(
                parentView,
                Gravity.TOP or Gravity.START,
                location[0] - DimenUtils.dpToPx(34f),
                location[1] - DimenUtils.dpToPx(62f)
            )
        }
    }

}
