package com.selterel.garvotia.module.tool.editor.misc.ui

import com.dordeno.wecycle.module.db.entity.TopMusic
import com.lorlavia.mobile.tools.service.editor.MediaItem
import com.lorlavia.mobile.tools.service.music.MusicSelectListener
import com.selterel.garvotia.module.tool.editor.misc.panel.MusicPanel
import app.cache2.MusicDbManager

/**
 * Applies a music pick from the selection screen to the editor view model, then syncs the music
 * panel's selected top-music id.
 */
internal class MastSelectMoreMusicCallback(
    private val fragment: TemplateMastEditorFragment,
    private val holder: TemplateMastEditorFragment.NormalViewHolder,
    private val musicPanel: MusicPanel
) : MusicSelectListener {
    /**
     * The one-argument overload does nothing here; only the ranged overload applies music.
     */
    override fun onSelectMusic(mediaItem: MediaItem) {}
    override fun onSelectMusic(mediaItem: MediaItem, start: Int, end: Int, from: String?) {
        holder.applyMusic(mediaItem.path, "music", mediaItem.mediaId, mediaItem.title, start, end)
        // A pick not found in the top-music cache sets the panel id to -1, so no cached entry
        // stays marked.
        val topMusic: TopMusic? = MusicDbManager.getTopMusicCache()
            .getTopMusicById(mediaItem.mediaId.toLong())
        if (topMusic != null) {
            musicPanel.selectedMusicId = topMusic.id
        } else {
            musicPanel.selectedMusicId = -1
        }
    }
}
