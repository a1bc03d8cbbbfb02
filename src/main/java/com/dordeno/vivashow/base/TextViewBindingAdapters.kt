/*
 * Data-binding adapters that set TextView text, centering and boldness from layout attributes.
 */
package com.dordeno.vivashow.base

import android.graphics.Typeface
import android.view.Gravity
import android.widget.TextView
import androidx.databinding.BindingAdapter

object TextViewBindingAdapters {

    @JvmStatic
    @BindingAdapter(value = ["totalSize", "downloadSize"], requireAll = true)
    fun setDownloadProgressText(
        view: TextView,
        totalSize: Int,
        downloadSize: Int
    ) {
        // With downloadSize 3 and totalSize 10, the view shows "3/10 content is waiting to be",
        // then a line break, then " downloaded...".
        view.text = "$downloadSize/$totalSize" + " content is waiting to be \n downloaded..."
        view.gravity = Gravity.CENTER
    }

    @JvmStatic
    @BindingAdapter("textSetBold")
    fun setTextBold(
        view: TextView,
        bold: Boolean
    ) {
        view.typeface = if (bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }

    /**
     * Because requireAll is false, a null or unset time clears the text.
     */
    @JvmStatic
    @BindingAdapter(value = ["time"], requireAll = false)
    fun setTimeText(
        view: TextView,
        time: String?
    ) {
        view.text = time
    }

}
