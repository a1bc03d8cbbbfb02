package com.selterel.garvotia.module.tool.editor.misc.ui

import android.text.TextUtils
import app.common3.LoadingManager
import rx.Observable2
import com.selterel.garvotia.module.tool.editor.misc.panel.EditorPanel
import com.selterel.garvotia.module.tool.editor.misc.panel.MusicPanel
import mainthread.MainSchedulerProvider
import io.reactivex.internal.functions.Functions
import java.util.concurrent.TimeUnit
import threading.Schedulers

/**
 * Panel action listener for LocalMastFragment
 * 
 * Handles panel-related actions including clearing music and resetting to the template music.
 * 
 */
class PanelActionListener(
    private val fragment: LocalMastFragment,
    private val holder: LocalMastFragment.NormalViewHolder,
    private val panel: EditorPanel
) : MusicPanel.MusicPanelListener {
    
    override fun onPanelCleared() {
        // The cast is unchecked, so this throws ClassCastException unless the panel is a
        // MusicPanel.
        holder.showMoreMusicPanel(panel as MusicPanel)
    }
    
    /**
     * Clear music
     */
    override

    fun onClearMusic() {
        // isClearMusic blocks repeat clears and stays true until a new track is selected.
        if (fragment.isClearMusic) {
            return
        }
        
        fragment.isClearMusic = true
        
        val currentPath = fragment.mViewModelMast.getMusicPath()
        // An empty path means no music is set, so only the flag changes and nothing is removed or
        // replayed.
        if (!TextUtils.equals("", currentPath)) {
            LoadingManager.showLoading(fragment.context, "", false)
            
            // Player reset and music removal run on the background scheduler, and the result is
            // delayed 200 ms before the loading dialog is dismissed on the main thread.
            val adDisposable = Observable2.create{ emitter ->
                    holder.pausePlayer()
                    holder.rewindPlayer()
                    fragment.mViewModelMast.setMusicPath("")
                    fragment.mViewModelMast.removeMusic()
                    fragment.mViewModelMast.reportMusicCleared()
                    fragment.play()
                    emitter.onNext(true)
                }
                .subscribeOn(Schedulers.background())
                .delay(200L, TimeUnit.MILLISECONDS)
                .observeOn(MainSchedulerProvider.mainThread())
                .subscribe({
                    // A topMusicId of -1 means no top-music entry, the same value used when a
                    // selected track is not in that table.
                    LoadingManager.dismissLoading()
                    (panel as MusicPanel).topMusicId = -1L
                    holder.adDisposable!!.e()
                }, Functions.f, Functions.c, Functions.d)

            // holder.adDisposable must be non-null here and in the subscribe callback, or the
            // assertion throws.
            holder.adDisposable!!.c(adDisposable)
        }
    }
    
    /**
     * Reset music to the template's default music
     */
    override

    fun onResetTemplate() {
        // Music is not changed while an export is running.
        if (fragment.isExportingVideo) {
            return
        }
        
        if (fragment.mViewModelMast != null) {
            val templatePath = fragment.mViewModelMast.getDefaultMusicPath()
            val currentPath = fragment.mViewModelMast.getMusicPath()
            
            // TextUtils.equals also treats two nulls as equal, so a template without default music
            // and no current music returns here.
            if (TextUtils.equals(templatePath, currentPath)) {
                return
            }
            
            LoadingManager.showLoading(fragment.context, "", false)

            // changeMusic needs a non-null default path, and a null one reaching here throws at
            // the assertion.
            val adDisposable = Observable2.create { emitter ->
                    holder.changeMusic(templatePath!!, "reset", "1", "default", 0, -1)
                    emitter.onNext(true)
                }
                .subscribeOn(Schedulers.background())
                .delay(200L, TimeUnit.MILLISECONDS)
                .observeOn(MainSchedulerProvider.mainThread())
                .subscribe({
                    LoadingManager.dismissLoading()
                    holder.adDisposable!!.e()
                }, Functions.f, Functions.c, Functions.d)

            holder.adDisposable!!.c(adDisposable)
        }
    }
}
