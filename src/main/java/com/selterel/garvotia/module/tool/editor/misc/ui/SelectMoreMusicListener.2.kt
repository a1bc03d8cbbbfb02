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
internal class SelectMoreMusicListener(
    private val fragment: TemplateMastEditorFragment,
    private val holder: TemplateMastEditorFragment.NormalViewHolder,
    private val musicPanel: MusicPanel
) : MusicSelectListener {
    /**
     * The one-argument overload does nothing here; only the ranged overload applies music.
     */
    override fun onSelectMusic(mediaItem: MediaItem) {}
    override fun onSelectMusic(mediaItem: MediaItem, start: Int, end: Int, from: String?) {
        fragment.mViewModelMast!!.setMusicSource(mediaItem.path, start, end, -1L)
        fragment.mViewModelMast!!.setMusicRange(mediaItem.path, start, end)
        holder.forwardScheduleSeek()
        fragment.operation!!.add("music")
        fragment.mViewModelMast!!.musicId = (mediaItem.mediaId)
        fragment.mViewModelMast!!.musicTitle = (mediaItem.title)
        fragment.mViewModelMast!!.setMusicPath(mediaItem.path)
        fragment.isClearMusic = (false)
        fragment.mViewModelMast!!.applyMusicChange()
        // A pick not found in the top-music cache sets the panel id to -1, so no cached entry
        // stays marked.
        val topMusic: TopMusic? = MusicDbManager.getTopMusicCache()
            .getTopMusicById(mediaItem.mediaId.toLong())
        if (topMusic != null) {
            musicPanel.musicId = topMusic.id
        } else {
            musicPanel.musicId = -1
        }
    }
}
