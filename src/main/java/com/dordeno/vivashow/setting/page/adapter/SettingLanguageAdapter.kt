/*
 * Lists community languages and tracks a single selected row. The list is built once from a fixed
 * table chosen by the country code SimCardUtil reports, and the initial selection is the row whose
 * English name matches the value stored under a preference key. Binding highlights the selected
 * row and calls onSelectedLanguageBound for it; a click moves the selection, rebinds the old and
 * new rows and calls onLanguageSelected. Declaration order matters, because Kotlin runs property
 * initializers and init blocks from top to bottom.
 */
package com.dordeno.vivashow.setting.page.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.config3.PreferenceHelper
import com.dordeno.vivashow.setting.R
import com.dordeno.vivashow.utils.SimCardUtil
import appcontext.AppContextHolder
import java.util.ArrayList

class SettingLanguageAdapter(
    val context: Context?,
    val lastSelectTag: String,
    val listener: OnLanguageSelectListener?
) : RecyclerView.Adapter<SettingLanguageAdapter.ItemViewHolder>() {
    var isEnabled = true
    /**
     * Built once at construction; a later change of country code does not refresh it.
     */
    private var languages = buildLanguageList()
    /**
     * -1 means no row is selected. This initializer runs before the init block below, so the index
     * that init assigns is not overwritten.
     */
    var selectedPosition = -1
    /**
     * Holds the old selection during a click so that its row can be redrawn as unselected.
     */
    private var previousPosition = -1
    /**
     * Set on every click, including a tap on the row that is already selected; it stays null until
     * the first click even when init preselected a row.
     */
    var selectedLanguage: CommunityLanguage? = null

    /**
     * localName is the main text, englishName is the secondary text and also the key matched
     * against the saved preference; tag is not read by this adapter.
     */
    class CommunityLanguage(
        communityLanguage: String,
        communityLanguageInEnglish: String,
        communityLanguageTag: String
    ) {
        var localName: String = communityLanguage
        var englishName: String = communityLanguageInEnglish
        var tag: String = communityLanguageTag
    }

    init {
        // Matching uses englishName, which differs between entries within each table, while tag
        // does not: "Others" shares "hi" with Hindi. With the empty default no entry matches, so
        // selectedPosition stays -1.
        val lastSelectTagInEN =
            PreferenceHelper.getString("system_select_community_en", "")
        val size = languages.size
        // There is no break, so if several entries matched the last one would win; because English
        // names differ within a table, at most one matches.
        for (i in 0 until size) {
            if (lastSelectTagInEN == languages[i].englishName) {
                selectedPosition = i
            }
        }
    }

    private fun buildLanguageList(): List<CommunityLanguage> {
        val list: MutableList<CommunityLanguage> = ArrayList()
        val iso = SimCardUtil.getCountryCode(AppContextHolder.getContext())
        // Each table lists its entries in display order and ends with "Others". Any other code
        // falls to the empty else branch, which leaves the list empty, so no rows are shown and
        // nothing is preselected.
        when (iso) {
            "IN" -> {
                // Example: for "IN" the table has ten entries and no English entry, so Hindi is at
                // position 0 and Others at position 9.
                list.add(CommunityLanguage("हिंदी", "Hindi", "hi"))
                list.add(CommunityLanguage("தமிழ்", "Tamil", "ta"))
                list.add(CommunityLanguage("తెలుగు", "Telugu", "te"))
                list.add(CommunityLanguage("മലയാളം", "Malayalam", "ml"))
                list.add(CommunityLanguage("मराठी", "Marathi", "mr"))
                list.add(CommunityLanguage("ಕನ್ನಡ", "Kannada", "kn"))
                list.add(CommunityLanguage("ગુજરાતી", "Gujarati", "gu"))
                list.add(CommunityLanguage("বাংলা", "Bengali", "bn"))
                list.add(CommunityLanguage("ਪੰਜਾਬੀ", "Punjabi", "pa"))
                list.add(CommunityLanguage("Others", "Others", "hi"))
            }

            "BD" -> {
                // The remaining tables begin with English, so English is at position 0 for every
                // country except "IN".
                list.add(CommunityLanguage("English", "English", "en"))
                list.add(CommunityLanguage("বাংলা", "Bengali", "bn"))
                list.add(CommunityLanguage("हिंदी", "Hindi", "hi"))
                list.add(CommunityLanguage("தமிழ்", "Tamil", "ta"))
                list.add(CommunityLanguage("తెలుగు", "Telugu", "te"))
                list.add(CommunityLanguage("മലയാളം", "Malayalam", "ml"))
                list.add(CommunityLanguage("मराठी", "Marathi", "mr"))
                list.add(CommunityLanguage("ಕನ್ನಡ", "Kannada", "kn"))
                list.add(CommunityLanguage("ગુજરાતી", "Gujarati", "gu"))
                list.add(CommunityLanguage("ਪੰਜਾਬੀ", "Punjabi", "pa"))
                list.add(CommunityLanguage("Others", "Others", "hi"))
            }

            "LK" -> {
                list.add(CommunityLanguage("English", "English", "en"))
                list.add(CommunityLanguage("தமிழ்", "Tamil", "ta"))
                list.add(CommunityLanguage("සිංහල", "Sinhala", "si"))
                list.add(CommunityLanguage("हिंदी", "Hindi", "hi"))
                list.add(CommunityLanguage("తెలుగు", "Telugu", "te"))
                list.add(CommunityLanguage("മലയാളം", "Malayalam", "ml"))
                list.add(CommunityLanguage("मराठी", "Marathi", "mr"))
                list.add(CommunityLanguage("ಕನ್ನಡ", "Kannada", "kn"))
                list.add(CommunityLanguage("ગુજરાતી", "Gujarati", "gu"))
                list.add(CommunityLanguage("বাংলা", "Bengali", "bn"))
                list.add(CommunityLanguage("ਪੰਜਾਬੀ", "Punjabi", "pa"))
                list.add(CommunityLanguage("Others", "Others", "hi"))
            }

            "NP" -> {
                list.add(CommunityLanguage("English", "English", "en"))
                list.add(CommunityLanguage("नेपाली", "Nepali", "ne"))
                list.add(CommunityLanguage("हिंदी", "Hindi", "hi"))
                list.add(CommunityLanguage("தமிழ்", "Tamil", "ta"))
                list.add(CommunityLanguage("తెలుగు", "Telugu", "te"))
                list.add(CommunityLanguage("മലയാളം", "Malayalam", "ml"))
                list.add(CommunityLanguage("मराठी", "Marathi", "mr"))
                list.add(CommunityLanguage("ಕನ್ನಡ", "Kannada", "kn"))
                list.add(CommunityLanguage("ગુજરાતી", "Gujarati", "gu"))
                list.add(CommunityLanguage("বাংলা", "Bengali", "bn"))
                list.add(CommunityLanguage("ਪੰਜਾਬੀ", "Punjabi", "pa"))
                list.add(CommunityLanguage("Others", "Others", "hi"))
            }

            "PK" -> {
                list.add(CommunityLanguage("English", "English", "en"))
                list.add(CommunityLanguage("हिंदी", "Hindi", "hi"))
                list.add(CommunityLanguage("ਪੰਜਾਬੀ", "Punjabi", "pa"))
                list.add(CommunityLanguage("தமிழ்", "Tamil", "ta"))
                list.add(CommunityLanguage("తెలుగు", "Telugu", "te"))
                list.add(CommunityLanguage("മലയാളം", "Malayalam", "ml"))
                list.add(CommunityLanguage("मराठी", "Marathi", "mr"))
                list.add(CommunityLanguage("ಕನ್ನಡ", "Kannada", "kn"))
                list.add(CommunityLanguage("ગુજરાતી", "Gujarati", "gu"))
                list.add(CommunityLanguage("বাংলা", "Bengali", "bn"))
                list.add(CommunityLanguage("Others", "Others", "hi"))
            }

            "MY" -> {
                // This is the longest table, with thirteen entries, because it adds Bahasa
                // Malaysia and Chinese to the shared set.
                list.add(CommunityLanguage("English", "English", "en"))
                list.add(CommunityLanguage("Bahasa Malaysia", "Bahasa Malaysia", "ms"))
                list.add(CommunityLanguage("தமிழ்", "Tamil", "ta"))
                list.add(CommunityLanguage("中文", "Chinese", "zh"))
                list.add(CommunityLanguage("हिंदी", "Hindi", "hi"))
                list.add(CommunityLanguage("తెలుగు", "Telugu", "te"))
                list.add(CommunityLanguage("മലയാളം", "Malayalam", "ml"))
                list.add(CommunityLanguage("मराठी", "Marathi", "mr"))
                list.add(CommunityLanguage("ಕನ್ನಡ", "Kannada", "kn"))
                list.add(CommunityLanguage("ગુજરાતી", "Gujarati", "gu"))
                list.add(CommunityLanguage("বাংলা", "Bengali", "bn"))
                list.add(CommunityLanguage("ਪੰਜਾਬੀ", "Punjabi", "pa"))
                list.add(CommunityLanguage("Others", "Others", "hi"))
            }

            "SG" -> {
                list.add(CommunityLanguage("English", "English", "en"))
                list.add(CommunityLanguage("தமிழ்", "Tamil", "ta"))
                list.add(CommunityLanguage("മലയാളം", "Malayalam", "ml"))
                list.add(CommunityLanguage("中文", "Chinese", "zh"))
                list.add(CommunityLanguage("हिंदी", "Hindi", "hi"))
                list.add(CommunityLanguage("తెలుగు", "Telugu", "te"))
                list.add(CommunityLanguage("मराठी", "Marathi", "mr"))
                list.add(CommunityLanguage("ಕನ್ನಡ", "Kannada", "kn"))
                list.add(CommunityLanguage("ગુજરાતી", "Gujarati", "gu"))
                list.add(CommunityLanguage("বাংলা", "Bengali", "bn"))
                list.add(CommunityLanguage("ਪੰਜਾਬੀ", "Punjabi", "pa"))
                list.add(CommunityLanguage("Others", "Others", "hi"))
            }

            "ID" -> {
                list.add(CommunityLanguage("English", "English", "en"))
                list.add(CommunityLanguage("हिंदी", "Hindi", "hi"))
                list.add(CommunityLanguage("தமிழ்", "Tamil", "ta"))
                list.add(CommunityLanguage("తెలుగు", "Telugu", "te"))
                list.add(CommunityLanguage("മലയാളം", "Malayalam", "ml"))
                list.add(CommunityLanguage("मराठी", "Marathi", "mr"))
                list.add(CommunityLanguage("ಕನ್ನಡ", "Kannada", "kn"))
                list.add(CommunityLanguage("ગુજરાતી", "Gujarati", "gu"))
                list.add(CommunityLanguage("বাংলা", "Bengali", "bn"))
                list.add(CommunityLanguage("ਪੰਜਾਬੀ", "Punjabi", "pa"))
                list.add(CommunityLanguage("Others", "Others", "hi"))
            }

            else -> {}
        }
        return list
    }

    /**
     * Returns zero when the country code matched no table.
     */
    override fun getItemCount(): Int {
        return languages.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): ItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.setting_community_list_item, null, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val language = languages[position]
        holder.localNameText.text = language.localName
        // "Others" is recognized by its English name and shows only its local text, which is the
        // same word.
        if ("Others" == language.englishName) {
            holder.englishNameText.visibility = View.GONE
        } else {
            holder.englishNameText.visibility = View.VISIBLE
            holder.englishNameText.text = language.englishName
        }

        // Compares against the stored index, so after a click only the two rows rebound by
        // notifyItemChanged change their appearance.
        if (position == selectedPosition) {
            holder.contentLayout.setBackgroundResource(R.drawable.mast_ffffff_btn_24_bg)
            holder.localNameText.setTextColor(Color.parseColor("#151924"))
            holder.englishNameText.setTextColor(Color.parseColor("#323145"))
            // Runs every time the selected row is bound, so it fires again whenever that row is
            // rebound or scrolled back into view. This includes the row chosen in init, which no
            // click has selected.
            listener?.onSelectedLanguageBound(language)
        } else {
            holder.contentLayout.setBackgroundResource(R.drawable.mast_323145_btn_24_bg)
            holder.localNameText.setTextColor(Color.parseColor("#EEEEEE"))
            holder.englishNameText.setTextColor(Color.parseColor("#9497A1"))
        }

        // Example: row 2 is selected and the user taps row 5, so previousPosition becomes 2 and
        // selectedPosition becomes 5. Rows 2 and 5 are rebound and onLanguageSelected fires once.
        // Tapping row 5 again leaves both values equal, so nothing is redrawn or reported.
        holder.contentLayout.setOnClickListener {
            selectedLanguage = language
            previousPosition = selectedPosition
            // adapterPosition gives the holder's current place in the adapter, not the position
            // value captured when this lambda was created.
            selectedPosition = holder.adapterPosition
            if (selectedPosition != previousPosition) {
                notifyItemChanged(previousPosition)
                notifyItemChanged(selectedPosition)
                listener?.onLanguageSelected(language)
            }
        }
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val contentLayout: View = itemView.findViewById<View>(R.id.layoutContent)!!
        val localNameText: TextView = itemView.findViewById<TextView>(R.id.tvLocalLanguage)!!
        val englishNameText: TextView = itemView.findViewById<TextView>(R.id.tvEnglish)!!
    }

    /**
     * onSelectedLanguageBound reports the selected row whenever that row is drawn, and
     * onLanguageSelected fires only when a click moves the selection to a different row.
     */
    interface OnLanguageSelectListener {
        fun onSelectedLanguageBound(language: CommunityLanguage)
        fun onLanguageSelected(language: CommunityLanguage)
    }
}
