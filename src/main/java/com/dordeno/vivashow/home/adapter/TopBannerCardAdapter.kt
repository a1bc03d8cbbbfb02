/*
 * Shows a list of ModelConfig entries as banner cards in a RecyclerView, each with a title, a
 * description and a background image. updateData replaces the whole list with the model's
 * toolsConfig and redraws every row. Taps go to the one listener given through
 * setOnItemClickListener, which must be set before any card is tapped.
 */
package com.dordeno.vivashow.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dordeno.vivashow.home.R
import com.selterel.garvotia.module.service.model.AppModelConfig
import com.selterel.garvotia.module.service.model.ModelConfig
import app.image.ImageLoader2
import app.config3.DimenUtils

class TopBannerCardAdapter(val context: Context?) :
    RecyclerView.Adapter<TopBannerCardAdapter.ViewHolder>() {

    private val data: ArrayList<ModelConfig> = ArrayList()
    /**
     * A lateinit field, so a tap that arrives before setOnItemClickListener has run throws instead
     * of being ignored.
     */
    private lateinit var onItemClickListener: OnItemClickListener2

    class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.tv_title)
        val descView: TextView = itemView.findViewById(R.id.tv_des)
        val backgroundView: ImageView = itemView.findViewById(R.id.iv_background)
    }

    /**
     * Returns the backing list itself, not a copy, so callers see later changes made by
     * updateData.
     */
    fun getData(): List<ModelConfig> = data

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.module_home_top_bannan_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, i: Int) {
        val itemData = data[i]
        holder.titleView.text = itemData.title
        holder.descView.text = itemData.desc

        // The third argument is 8 dp converted to pixels for the current screen density; the last
        // argument is passed as null.
        ImageLoader2.loadImage(holder.backgroundView, itemData.image, DimenUtils.dpToPx(8f), null)

        // The position is the one captured when the row was bound, and the item is read from data
        // again when the tap happens.
        holder.itemView.setOnClickListener { v: View? ->
            onItemClickListener.onItemClick(
                i,
                data[i]
            )
        }
    }

    interface OnItemClickListener2 {
        fun onItemClick(position: Int, modelConfig: ModelConfig)
    }

    /**
     * A null model or a null toolsConfig leaves the adapter empty rather than keeping the old
     * items.
     */
    fun updateData(model: AppModelConfig?) {
        data.clear()
        model?.toolsConfig?.let { data.addAll(it) }
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener2) {
        onItemClickListener = listener
    }

}
