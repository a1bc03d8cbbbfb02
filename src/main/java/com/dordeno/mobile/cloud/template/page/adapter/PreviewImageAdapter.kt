package com.dordeno.mobile.cloud.template.page.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dordeno.mobile.cloud.template.databinding.LibraryCloudImagePreviewItemBinding
import java.io.File

/**
 * The photo slots of a cloud template: an empty path is a slot still to fill, otherwise the
 * picked photo shows with the switch mark. A tap on any slot asks the listener to pick photos.
 */
class PreviewImageAdapter(private val context: Context) : RecyclerView.Adapter<PreviewImageAdapter.ImageHolder>() {

    interface OnImageClickListener {
        fun onClick()
    }

    class ImageHolder(val binding: LibraryCloudImagePreviewItemBinding) : RecyclerView.ViewHolder(binding.root)

    var listener: OnImageClickListener? = null

    var imageList: ArrayList<String> = ArrayList()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageHolder {
        return ImageHolder(LibraryCloudImagePreviewItemBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun onBindViewHolder(holder: ImageHolder, position: Int) {
        val path = imageList[position]
        if (TextUtils.isEmpty(path)) {
            Glide.with(holder.itemView).clear(holder.binding.templatePreviewImage)
            holder.binding.templatePreviewImage.setImageDrawable(null)
            holder.binding.imageSwitch.visibility = View.GONE
        } else {
            Glide.with(holder.itemView).load(File(path)).into(holder.binding.templatePreviewImage)
            holder.binding.imageSwitch.visibility = View.VISIBLE
        }
        holder.itemView.setOnClickListener { listener?.onClick() }
    }

    override fun getItemCount(): Int = imageList.size
}
