/*
 * Shows a transparent 54 dp popup with picture options to change, crop or adjust. Each option logs
 * a behavior event, calls one DialogActionListener method and closes the popup. Change maps to
 * onRetry, crop to onCancel and adjust to onConfirm. A "new" badge on adjust depends on a stored
 * timestamp: updateAdjustBadge shows it only when no time is stored, and an adjust tap while it is
 * visible stores the current time and hides it. hideAdjustParent and hideCropLayout remove options
 * from the popup.
 */
package com.selterel.garvotia.module.tool.editor.misc.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder
import com.selterel.garvotia.module.tool.editor.R
import app.config3.DimenUtils
import app.config3.PreferenceHelper

class PhotoOptionPopup(
    private val context:Context,
    callback: DialogActionListener
) : PopupWindow(context) {

    private val changeLayout: LinearLayout
    private val cropLayout: LinearLayout
    private val adjustLayout: LinearLayout
    private val adjustParentLayout: ConstraintLayout
   private val adjustNewBadge: TextView

    init {
        val view =
            LayoutInflater.from(context)
                .inflate(
                    R.layout.module_editor_photo_option_pop_window,
                    null
                )
        contentView = view
        isOutsideTouchable = true
        isFocusable = true
        changeLayout = view.findViewById(R.id.ll_change)
        cropLayout = view.findViewById(R.id.ll_crop)
        adjustLayout = view.findViewById(R.id.ll_adjust)
        adjustParentLayout = view.findViewById(R.id.cl_adjust_parent)
        // These lookups need the ids present in the inflated layout. A missing id would make
        // non-null properties hold null.
        adjustNewBadge = view.findViewById(R.id.tv_adjust_new)

        height = DimenUtils.dpToPx(54F)
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // A tap on the popup background outside the option rows only closes it.
        contentView.setOnClickListener { view -> dismissOnClick(view) }
        changeLayout.setOnClickListener { view -> onChangeClick(callback, view) }
        cropLayout.setOnClickListener { view -> onCropClick(callback, view) }
        // The listener sits on the adjust parent layout, not adjustLayout, so the whole area,
        // badge included, reacts.
        adjustParentLayout.setOnClickListener { view -> onAdjustClick(callback, view) }
    }

    private fun dismissOnClick(view: View) {
        dismiss()
    }

    private fun onOutsideClick(view: View) {
        dismiss()
    }

    private fun onChangeClick(callback: DialogActionListener, view: View) {

        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(context,"Template_Edit_Picture_Change_V1_4_0",null)
        callback.onRetry()
        dismiss()
    }

    private fun onCropClick(callback: DialogActionListener, view: View) {

        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(context,"Template_Edit_Picture_Crop_V1_4_0",null)
        callback.onCancel()
        dismiss()
    }

    private fun onAdjustClick(callback: DialogActionListener, view: View) {

        // Storing the time is what keeps updateAdjustBadge from showing the badge again. The
        // stored value itself is only compared with -1.
        if (adjustNewBadge.visibility == View.VISIBLE) {
            val time = System.currentTimeMillis()
            // The preference name and key must match the ones read in updateAdjustBadge.
            PreferenceHelper.getPreferences("sp_key_last_show_adjust_new_time")
                .putLong("sp_key_last_show_adjust_new_time", time)
            adjustNewBadge.visibility = View.GONE
        }

        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(context,"Template_Edit_Picture_Adjust_V1_6_4",null)
        callback.onConfirm()
        dismiss()
    }

    fun getContext(): Context {
        return context
    }

    fun hideAdjustParent() {
        adjustParentLayout.visibility = View.GONE
    }

    fun hideCropLayout() {
        cropLayout.visibility = View.GONE
    }

    fun updateAdjustBadge() {
        val time = PreferenceHelper.getPreferences("sp_key_last_show_adjust_new_time")
            .getLong("sp_key_last_show_adjust_new_time", -1L)
        // -1 is the default for a key that was never written, which means the badge has not yet
        // been dismissed by a tap.
        if (time != -1L) {
            adjustNewBadge.visibility = View.GONE
        } else {
            adjustNewBadge.visibility = View.VISIBLE
        }
    }
}
