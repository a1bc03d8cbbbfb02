package com.selterel.garvotia.module.tool.editor.misc.ui

import android.text.TextUtils
import app.common3.LoadingManager
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import com.selterel.garvotia.module.tool.editor.misc.panel.EditorPanel
import com.selterel.garvotia.module.tool.editor.misc.panel.MusicPanel
import java.util.concurrent.TimeUnit
import io.reactivex.schedulers.Schedulers

/**
 * Listens to the music panel. The constructor accepts any EditorPanel, but each callback casts it
 * to MusicPanel, so anything else throws ClassCastException.
 */
internal class MastPanelActionListener(
    private val fragment: TemplateMastEditorFragment,
    private val holder: TemplateMastEditorFragment.NormalViewHolder,
    private val panel: EditorPanel,
) : MusicPanel.MusicPanelListener {

    override fun onMoreMusicClick() {
        holder.selectMoreMusic(panel as MusicPanel)
    }

    override fun onClearMusicClick() {
        // The flag is set before any work starts, so repeated taps return early instead of
        // starting a second clear.
        if (fragment.isClearMusic) return

        fragment.isClearMusic = true

        LoadingManager.showLoading(fragment.context, "", false)

        // Player and view-model work runs on the io scheduler. The result arrives on the main
        // thread 200 ms later, where the loading dialog is dismissed.
        val disposable = Observable
            .create<Boolean> { emitter ->
                holder.prepareForPlayback(fragment, emitter)
            }
            .subscribeOn(Schedulers.io())
            .delay(200, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { b -> panel.disposeAfterStop(fragment, b) }
        // Registered in the fragment's shared container so it can be disposed with the others.
        // compositeDisposable must be non-null here.
        fragment.compositeDisposable!!.add(disposable)
    }

    override fun onResetMusicClick() {
        // Does nothing while exporting.
        if (fragment.isExportingVideo) return

        // Resets only when the current track differs from the template's default track.
        // TextUtils.equals treats two nulls as equal.
        val defaultMusic = fragment.mViewModelMast.getDefaultMusic()
        if (TextUtils.equals(fragment.mViewModelMast.getMusicPath(), defaultMusic)) return

        LoadingManager.showLoading(fragment.context, "", false)
        val disposable = Observable
            .create(TemplateMastResetCallback(holder, defaultMusic, "reset", "1", "default"))
            .subscribeOn(Schedulers.io())
            .delay(200, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { b -> panel.disposeAfterReset(fragment, b) }

        fragment.compositeDisposable!!.add(disposable)
    }

    companion object {
        fun TemplateMastEditorFragment.NormalViewHolder.prepareForPlayback(
            fragment: TemplateMastEditorFragment,
            emitter: ObservableEmitter<Boolean>,
        ) {
            pausePlayer()
            rewindPlayer()
            // The track stays in the session with an empty range, so nothing of it plays.
            fragment.mViewModelMast.resetMusicRange()
            fragment.mViewModelMast.setMusicPath("")
            fragment.operation!!.add("clear")
            // Emits a single value and never completes, so the subscriber runs exactly once.
            emitter.onNext(true)
        }

        fun EditorPanel.disposeAfterStop(fragment: TemplateMastEditorFragment, b: Boolean) {
            LoadingManager.dismissLoading()
            (this as MusicPanel).selectedMusicId = -1
            // clear() disposes every subscription in the shared container, not only this one.
            fragment.compositeDisposable!!.clear()
            fragment.startPlay()
        }

        fun TemplateMastEditorFragment.NormalViewHolder.applyTemplateSettings(
            musicPath: String,
            operationTag: String,
            musicId: String,
            musicTitle: String,
            emitter: ObservableEmitter<Boolean>,
        ) {
            // An end of -1 keeps the whole track.
            applyMusic(musicPath, operationTag, musicId, musicTitle, 0, -1)
            emitter.onNext(true)
        }

        fun EditorPanel.disposeAfterReset(fragment: TemplateMastEditorFragment, b: Boolean) {
            LoadingManager.dismissLoading()
            (this as MusicPanel).selectedMusicId = -1
            // clear() also disposes every other subscription held in the shared container.
            fragment.compositeDisposable!!.clear()
        }
    }
}
