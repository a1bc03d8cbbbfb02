package com.selterel.garvotia.module.tool.editor.misc.ui

import app.cache2.MusicDbManager
import com.lorlavia.mobile.tools.service.editor.MediaItem
import com.lorlavia.mobile.tools.service.music.MusicSelectListener
import com.selterel.garvotia.module.tool.editor.misc.panel.MusicPanel

/**
 * Select more music listener for LocalMastFragment
 * 
 * Handles music selection from the "more music" panel.
 * 
 */
class SelectMoreMusicCallback(
    private val fragment: LocalMastFragment,
    private val holder: LocalMastFragment.NormalViewHolder,
    private val musicPanel: MusicPanel
) : MusicSelectListener {
    
    override

    /**
     * Only the overload with range and mark id applies a track.
     */
    fun onSelectMusic(mediaItem: MediaItem) {
        // Do nothing
    }
    
    override

    fun onSelectMusic(mediaItem: MediaItem, startPos: Int, duration: Int, musicMarkId: String?) {
        // The range is applied and saved for this path before the player rewinds.
        fragment.mViewModelMast.applyMusic(mediaItem.path, startPos, duration, -1L)
        fragment.mViewModelMast.setMusic(mediaItem.path, startPos, duration)

        // Rewind delay
        holder.seekToStartDelayed()
        
        fragment.operation!!.add("music")
        fragment.mViewModelMast.setMusicId(mediaItem.mediaId)
        fragment.mViewModelMast.setMusicTitle(mediaItem.title)
        fragment.mViewModelMast.setMusicPath(mediaItem.path)
        // Resetting isClearMusic lets a later clear action run again.
        fragment.isClearMusic = false
        fragment.mViewModelMast.reportMusicLibraryResult()
        
        // Set music panel ID
        val musicDataItem = MusicDbManager.getTopMusicDao().getTopMusicById(mediaItem.mediaId.toLong())
        // Tracks missing from the top-music table get -1, the same value the clear action sets.
        musicPanel.selectedMusicId = (musicDataItem?.id ?: -1L)
    }
}
