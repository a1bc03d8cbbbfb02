package com.dordeno.mobile.cloud.template.page.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dordeno.mobile.cloud.template.databinding.LibraryCloudTemplateTextMenuBinding

/**
 * The text rows of a cloud text template: each row shows its label ("Text1", ...) and its current
 * text; a tap hands the row's text and position to the listener, which edits it.
 */
class PreviewTextAdapter(private val context: Context) : RecyclerView.Adapter<PreviewTextAdapter.TextHolder>() {

    class TemplateTextModel(val title: String, var text: String)

    interface OnTextClickListener {
        fun onClick(text: String, position: Int)
    }

    class TextHolder(val binding: LibraryCloudTemplateTextMenuBinding) : RecyclerView.ViewHolder(binding.root)

    var listener: OnTextClickListener? = null

    var textModels: List<TemplateTextModel> = ArrayList()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /** The rows' current texts, in order. */
    val templateTexts: ArrayList<String>
        get() = ArrayList(textModels.map { it.text })

    fun updateText(text: String, position: Int) {
        if (position !in textModels.indices) {
            return
        }
        textModels[position].text = text
        notifyItemChanged(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextHolder {
        return TextHolder(LibraryCloudTemplateTextMenuBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun onBindViewHolder(holder: TextHolder, position: Int) {
        val model = textModels[position]
        holder.binding.tvItemTitle.text = model.title
        holder.binding.tvTemplateText.text = model.text
        holder.itemView.setOnClickListener {
            val current = holder.bindingAdapterPosition
            if (current != RecyclerView.NO_POSITION) {
                listener?.onClick(textModels[current].text, current)
            }
        }
    }

    override fun getItemCount(): Int = textModels.size
}
