package com.selterel.garvotia.module.tool.editor.misc.ui

import android.text.TextUtils
import app.common3.LoadingManager
import reactive.Observable
import reactive.ObservableEmitter
import com.selterel.garvotia.module.tool.editor.misc.panel.EditorPanel
import com.selterel.garvotia.module.tool.editor.misc.panel.MusicPanel
import mainthread.MainSchedulerProvider
import java.util.concurrent.TimeUnit
import schedulers.Schedulers

/**
 * Listens to the music panel. The constructor accepts any EditorPanel, but each callback casts it
 * to MusicPanel, so anything else throws ClassCastException.
 */
internal class PanelActionListener(
    private val fragment: TemplateMastEditorFragment,
    private val holder: TemplateMastEditorFragment.NormalViewHolder,
    private val panel: EditorPanel,
) : MusicPanel.MusicPanelListener {

    override fun onPanelDismiss() {
        holder.forwardSelectMoreMusic(panel as MusicPanel)
    }

    override fun onClearMusic() {
        // The flag is set before any work starts, so repeated taps return early instead of
        // starting a second clear.
        if (fragment.isClearMusic) return

        fragment.isClearMusic = true

        LoadingManager.showLoading(fragment.context, "", false)

        // Player and view-model work runs on the io scheduler. The result arrives on the main
        // thread 200 ms later, where the loading dialog is dismissed.
        val d = Observable
            .create<Boolean> { emitter ->
                holder.prepareForPlayback(fragment, emitter)
            }
            .subscribeOn(Schedulers.io())
            .delay(200, TimeUnit.MILLISECONDS)
            .observeOn(MainSchedulerProvider.mainThread())
            .subscribe { b -> panel.disposeAfterStop(fragment, b) }
        // Registered in the fragment's shared container so it can be disposed with the others.
        // compositeDisposable must be non-null here.
        fragment.compositeDisposable!!.add(d)
    }

    override fun onResetRequested() {
        // Does nothing while exporting or before the view model exists.
        if (fragment.isExportingVideo || fragment.mViewModelMast == null) return

        val mTemplateName = fragment.mViewModelMast!!.currentTitle
        // Resets only when the current title differs from the original. TextUtils.equals treats
        // two nulls as equal.
        if (TextUtils.equals(mTemplateName, fragment.mViewModelMast!!.originalTitle)) return

        LoadingManager.showLoading(fragment.context, "", false)
        val d = Observable
            .create<Boolean> { emitter ->
                holder.applyTemplateSettings(
                    mTemplateName,
                    "reset",
                    "1",
                    "default",
                    emitter
                )
            }
            .subscribeOn(Schedulers.io())
            .delay(200, TimeUnit.MILLISECONDS)
            .observeOn(MainSchedulerProvider.mainThread())
            .subscribe { b -> panel.disposeAfterReset(fragment, b) }

        fragment.compositeDisposable!!.add(d)
    }

    companion object {
        fun TemplateMastEditorFragment.NormalViewHolder.prepareForPlayback(
            fragment: TemplateMastEditorFragment,
            emitter: ObservableEmitter<Boolean>,
        ) {
            forwardPausePlayer()
            forwardRewindPlayer()
            fragment.mViewModelMast!!.setCurrentText("")
            fragment.mViewModelMast!!.resetEditState()
            fragment.mViewModelMast!!.startPlayback()
            fragment.mViewModelMast!!.player.playerApi.playerControl.play()
            // Emits a single value and never completes, so the subscriber runs exactly once.
            emitter.onNext(true)
        }

        fun EditorPanel.disposeAfterStop(fragment: TemplateMastEditorFragment, b: Boolean) {
            LoadingManager.dismissLoading()
            (this as MusicPanel).selectedMusicId = -1
            // clear() disposes every subscription in the shared container, not only this one.
            fragment.compositeDisposable!!.clear()
        }

        fun TemplateMastEditorFragment.NormalViewHolder.applyTemplateSettings(
            s1: String?,
            s2: String,
            s3: String,
            s4: String,
            emitter: ObservableEmitter<Boolean>,
        ) {
            // A null title throws here.
            resolutionAdHelperLazy(s1!!, s2, s3, s4, 0, -1)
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
