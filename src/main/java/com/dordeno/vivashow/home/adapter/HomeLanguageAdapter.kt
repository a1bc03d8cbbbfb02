/*
 * Shows a fixed list of community languages as selectable rows and reports the user's pick.
 * createLanguages builds the list once, and onBindViewHolder styles a row as selected when its
 * position equals selectedPosition. A tap goes through onLanguageClick. It moves selectedPosition
 * and asks for the old and new rows to be redrawn. It calls the listener only when the position
 * really changed. selectedPosition, previousPosition and selectedLanguage hold the shared
 * selection state.
 */
package com.dordeno.vivashow.home.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dordeno.vivashow.home.R

/**
 * 首页 多语言适配器
 */
class HomeLanguageAdapter(val context: Context?, val listener: OnLanguageSelectedListener?) :
    RecyclerView.Adapter<HomeLanguageAdapter.ItemViewHolder>() {
    /**
     * Built once when the adapter is made, and rows are never added or removed, so positions stay
     * stable for the selection fields.
     */
    private var willOpenLanguages = createLanguages()
    /**
     * -1 means no row is highlighted; it is public, so setting it before binding highlights a row
     * without calling the listener.
     */
    var selectedPosition = -1
    private var previousPosition = -1
    /**
     * Set on every tap, including a repeat tap on the row that is already selected.
     */
    var selectedLanguage: CommunityLanguage? = null
    fun createLanguages(): MutableList<CommunityLanguage> {
        val languages = mutableListOf<CommunityLanguage>()
        languages.add(CommunityLanguage("हिंदी", "Hindi", "hi"))
        languages.add(CommunityLanguage("தமிழ்", "Tamil", "ta"))
        languages.add(CommunityLanguage("తెలుగు", "Telugu", "te"))
        languages.add(CommunityLanguage("മലയാളം", "Malayalam", "ml"))
        languages.add(CommunityLanguage("मराठी", "Marathi", "mr"))
        languages.add(CommunityLanguage("ಕನ್ನಡ", "Kannada", "kn"))
        languages.add(CommunityLanguage("ગુજરાતી", "Gujarati", "gu"))
        languages.add(CommunityLanguage("বাংলা", "Bengali", "bn"))
        languages.add(CommunityLanguage("ਪੰਜਾਬੀ", "Punjabi", "pa"))
        // The last entry shows "Others" as its local name, and its English line is left empty when
        // bound.
        languages.add(CommunityLanguage("Others", "Others", "hi"))
        return languages
    }

    override fun getItemCount(): Int {
        return willOpenLanguages.size
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val language: CommunityLanguage = willOpenLanguages[position]
        holder.localNameView.text = language.communityLanguage
        val englishName: String?
        englishName = if ("Others" == language.communityLanguageInEnglish) {
            ""
        } else {
            language.communityLanguageInEnglish
        }

        holder.englishNameView.text = englishName
        // Both branches set every style, so a recycled view last shown as selected is reset to the
        // unselected look.
        if (position == selectedPosition) {
            // 选中
            holder.contentLayout.setBackgroundResource(R.drawable.mast_fec426_btn_24_bg)
            holder.localNameView.setTextColor(Color.parseColor("#151924"))
            holder.englishNameView.setTextColor(Color.parseColor("#323145"))
        } else {
            holder.contentLayout.setBackgroundResource(R.drawable.mast_323145_btn_24_bg)
            holder.localNameView.setTextColor(Color.parseColor("#FFFFFF"))
            holder.englishNameView.setTextColor(Color.parseColor("#9497A1"))
        }
        // The listener is reinstalled on each bind, and the holder's position is read when the
        // click happens rather than taken from the bound position.
        holder.contentLayout.setOnClickListener { v ->
            onLanguageClick(
                this,
                language,
                holder,
                v
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.home_setting_community_list_item, null, false)
        return ItemViewHolder(view)
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val contentLayout: View = itemView.findViewById(R.id.layoutContent)
        val localNameView: TextView = itemView.findViewById(R.id.tvLocalLanguage)
        val englishNameView: TextView = itemView.findViewById(R.id.tvEnglish)
    }

    class CommunityLanguage(
        var communityLanguage: String,
        var communityLanguageInEnglish: String,
        var communityLanguageTag: String
    )

    companion object {
        private fun onLanguageClick(
            adapter: HomeLanguageAdapter,
            community: CommunityLanguage,
            holder: ItemViewHolder,
            v: View
        ) {
            adapter.selectedLanguage = community
            adapter.previousPosition = adapter.selectedPosition
            // Example: with row 2 selected, tapping row 5 stores 2 in previousPosition and 5 here,
            // redraws rows 2 and 5 and notifies the listener; tapping row 5 again leaves both at 5
            // and skips all of that.
            adapter.selectedPosition = holder.adapterPosition
            if (adapter.selectedPosition == adapter.previousPosition) {
                // do nothing
            } else {
                adapter.notifyItemChanged(adapter.previousPosition)
                adapter.notifyItemChanged(adapter.selectedPosition)

                adapter.listener?.onLanguageSelected(community)
            }
        }
    }

    interface OnLanguageSelectedListener {
        fun onLanguageSelected(community: CommunityLanguage)
    }
}
