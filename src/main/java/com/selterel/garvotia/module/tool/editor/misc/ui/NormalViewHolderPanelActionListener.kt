package com.selterel.garvotia.module.tool.editor.misc.ui

import android.text.TextUtils
import app.common3.LoadingManager
import com.selterel.garvotia.module.tool.editor.misc.panel.EditorPanel
import com.selterel.garvotia.module.tool.editor.misc.panel.MusicPanel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Panel action listener for LocalMastFragment
 * 
 * Handles panel-related actions including clearing music and resetting to the template music.
 * 
 */
class NormalViewHolderPanelActionListener(
    private val fragment: LocalMastFragment,
    private val holder: LocalMastFragment.NormalViewHolder,
    private val panel: EditorPanel
) : MusicPanel.MusicPanelListener {
    
    override fun onMoreMusicClick() {
        // The cast is unchecked, so this throws ClassCastException unless the panel is a
        // MusicPanel.
        holder.selectMoreMusic(panel as MusicPanel)
    }
    
    /**
     * Clear music
     */
    override

    fun onClearMusicClick() {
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
            val adDisposable = Observable.create<Boolean> { emitter ->
                    holder.pausePlayer()
                    holder.seekToStartDelayed()
                    fragment.mViewModelMast.setMusicPath("")
                    fragment.mViewModelMast.resetMusicRange()
                    fragment.play()
                    emitter.onNext(true)
                }
                .subscribeOn(Schedulers.io())
                .delay(200L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A selectedMusicId of -1 means no top-music entry, the same value used when a
                    // selected track is not in that table.
                    LoadingManager.dismissLoading()
                    (panel as MusicPanel).selectedMusicId = -1L
                    holder.compositeDisposable!!.clear()
                }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())

            // holder.compositeDisposable must be non-null here and in the subscribe callback, or
            // the assertion throws.
            holder.compositeDisposable!!.add(adDisposable)
        }
    }
    
    /**
     * Reset music to the template's default music
     */
    override

    fun onResetMusicClick() {
        // Music is not changed while an export is running.
        if (fragment.isExportingVideo) {
            return
        }
        
        if (fragment.mViewModelMast != null) {
            val templatePath = fragment.mViewModelMast.getDefaultMusic()
            val currentPath = fragment.mViewModelMast.getMusicPath()
            
            // TextUtils.equals also treats two nulls as equal, so a template without default music
            // and no current music returns here.
            if (TextUtils.equals(templatePath, currentPath)) {
                return
            }
            
            LoadingManager.showLoading(fragment.context, "", false)

            // replaceMusic needs a non-null default path, and a null one reaching here throws at
            // the assertion.
            val adDisposable = Observable.create<Boolean> { emitter ->
                    holder.replaceMusic(templatePath!!, "reset", "1", "default", 0, -1)
                    emitter.onNext(true)
                }
                .subscribeOn(Schedulers.io())
                .delay(200L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    LoadingManager.dismissLoading()
                    holder.compositeDisposable!!.clear()
                }, { LoadingManager.dismissLoading() }, Functions.EMPTY_ACTION, Functions.emptyConsumer())

            holder.compositeDisposable!!.add(adDisposable)
        }
    }
}
