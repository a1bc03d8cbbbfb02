/*
 * Shows reset, clear and more-music rows and forwards their clicks to a listener. The mode is read
 * once in initView to decide whether the clear row is visible and clickable. selectedMusicId and
 * time are only stored here for callers. The companion holds a music list that every instance
 * shares.
 */
package com.selterel.garvotia.module.tool.editor.misc.panel

import android.view.View
import android.widget.LinearLayout
import com.dordeno.vivashow.lyric.LyricInfoEntity
import com.selterel.garvotia.module.tool.editor.R

class MusicPanel : BasePanel() {
    private lateinit var resetMudicItem: LinearLayout
    private lateinit var clearMusicItem: LinearLayout
    private lateinit var moreMusicItem: LinearLayout

    /**
     * Must be set before initView, because later changes do not update the clear row. MODE_ALT
     * hides it just as MODE_NORMAL does.
     */
    var mode = MODE_NORMAL
    /** Id of the selected top-music entry; -1 when the track is not in that table. */
    var selectedMusicId = -1L
    var time = 0L
    override fun getLayoutId() = R.layout.module_tool_editor_panel_music

    override fun onInit() {}

    override fun initView(view: View) {
        resetMudicItem = view.findViewById(R.id.bg_music_reset)
        // The listener is read at click time, so it may be set after initView.
        resetMudicItem.setOnClickListener {
            listener?.onResetMusicClick()
        }

        clearMusicItem = view.findViewById(R.id.ll_clear_music_item)
        if (mode == MODE_CLEARABLE) {
            clearMusicItem.visibility = View.VISIBLE
            clearMusicItem.setOnClickListener {
                listener?.onClearMusicClick()
            }
        } else {
            // In modes other than MODE_CLEARABLE the clear row also gets no click handler.
            clearMusicItem.visibility = View.GONE
        }

        moreMusicItem = view.findViewById(R.id.ll_more_music_item)
        moreMusicItem.setOnClickListener {
            listener?.onMoreMusicClick()
        }
    }

    fun updateTime(time: Long) {
        this.time = time
    }

    interface MusicPanelListener {
        fun onResetMusicClick()
        fun onClearMusicClick()
        fun onMoreMusicClick()
    }

    var listener: MusicPanelListener? = null

    companion object {
        const val TAG = "MusicPanel"
        const val MODE_NORMAL = 0
        const val MODE_CLEARABLE = 1
        const val MODE_ALT = 2
        /**
         * Kept in the companion, so it is shared by all MusicPanel instances and stays set until
         * it is reassigned.
         */
        var musicList : List<LyricInfoEntity.AudiolistBean>? = null
    }
}
