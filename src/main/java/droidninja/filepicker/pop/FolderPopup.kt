/*
 * A popup that places a fixed title row above a RecyclerView of directories. The inner adapter
 * reads directories and selectedDirectory from the outer class. setSelectedDirectory changes that
 * field and rebinds the rows, so the highlight moves. A tap passes the row's directory to
 * onSelected and only then dismisses the popup.
 */
package droidninja.filepicker.pop

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selterel.library.gallery.bean.PhotoDirectory

/**
 * Drop-down list of the gallery's photo folders under the title bar: the first row is the title
 * (e.g. "Photos"), then one row per folder with its photo count; picking a row closes it.
 */
class FolderPopup(
    context: Context,
    private val directories: List<PhotoDirectory>,
    private val onSelected: (PhotoDirectory) -> Unit,
    title: String,
) : PopupWindow(context) {

    /**
     * It starts as null until setSelectedDirectory is called, so at first no row is highlighted.
     * Rows are compared with it using equals.
     */
    private var selectedDirectory: PhotoDirectory? = null
    private val adapter = FolderAdapter()

    init {
        val content = LinearLayout(context)
        content.orientation = LinearLayout.VERTICAL
        content.setBackgroundColor(Color.parseColor("#1F2026"))
        val titleView = rowView(context)
        titleView.text = title
        titleView.setTextColor(Color.parseColor("#9497A1"))
        content.addView(titleView)
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        content.addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        contentView = content
        // The popup is full width with wrapped height, so it grows with the number of folders.
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    fun setSelectedDirectory(directory: PhotoDirectory) {
        selectedDirectory = directory
        // This rebinds every row, which clears the old highlight and colours the new one.
        adapter.notifyDataSetChanged()
    }

    private fun rowView(context: Context): TextView {
        val view = TextView(context)
        // The padding is 16dp converted to pixels and truncated. For example, density 2.0 gives
        // 32px on each side.
        val pad = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, context.resources.displayMetrics).toInt()
        view.setPadding(pad, pad, pad, pad)
        view.gravity = Gravity.CENTER_VERTICAL
        view.setTextColor(Color.WHITE)
        // The title row is built by this same method, so it shares the padding and gravity of the
        // list rows.
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return view
    }

    private inner class FolderAdapter : RecyclerView.Adapter<FolderAdapter.Holder>() {
        inner class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(rowView(parent.context))

        override fun getItemCount() = directories.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val directory = directories[position]
            // For example, a folder named Camera holding 12 media reads "Camera (12)".
            holder.text.text = "${directory.name} (${directory.medias.size})"
            // A folder is highlighted only when it equals selectedDirectory; every other row is
            // reset to white, because holders are reused.
            holder.text.setTextColor(if (directory == selectedDirectory) Color.parseColor("#FF5E13") else Color.WHITE)
            holder.text.setOnClickListener {
                onSelected(directory)
                dismiss()
            }
        }
    }
}
