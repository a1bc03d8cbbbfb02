/*
 * Handles music panel actions for the template beat editor. The more-music button hands the panel
 * to the fragment, clear does nothing, and reset puts the template's source audio back as
 * background music. Reset shows a loading dialog and calls applyBgmMusic on an io-thread
 * observable. Then, on the main thread, it dismisses the dialog, sets the panel's selected music
 * id to -1 and clears the fragment's disposables.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui

import android.text.TextUtils
import app.common3.LoadingManager
import com.dordeno.vivashow.router.ModuleServiceMgr
import com.lorlavia.mobile.tools.service.music.IMusicSelectService2
import com.selterel.garvotia.module.tool.editor.misc.panel.EditorPanel
import com.selterel.garvotia.module.tool.editor.misc.panel.MusicPanel
import io.reactivex.internal.functions.Functions
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MusicPanelListener(fragment: TemplateBeatsEditorFragment, panel: EditorPanel) :
    MusicPanel.MusicPanelListener {

    private val mFragment: TemplateBeatsEditorFragment = fragment
    private val mPanel: EditorPanel = panel

    override fun onMoreMusicClick() {
        // The cast needs the panel given to the constructor to be a MusicPanel; any other
        // EditorPanel throws ClassCastException here.
        mFragment.selectMoreMusic(mPanel as MusicPanel)
    }

    override fun onClearMusicClick() {
    }

    override fun onResetMusicClick() {
        val fragment = mFragment
        if (fragment.isExportingVideo) {
            return
        }

        val newPath: String = fragment.mViewModelMast.sourcePath
        val oldPah: String = fragment.mViewModelMast.musicPath
        // Nothing happens when the current music path already equals the source path, so a second
        // reset shows no dialog and subscribes nothing.
        if (!TextUtils.equals(newPath, oldPah)) {
            LoadingManager.showLoading(fragment.activity, "", false)
            fragment.compositeDisposable.add(
                Observable.create<Boolean> { emitter ->
                    applyBgmMusic(
                        fragment,
                        newPath,
                        "reset",
                        "1",
                        "default",
                        emitter
                    )
                }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { aBoolean: Boolean?  ->
                            LoadingManager.dismissLoading()
                            (mPanel as MusicPanel).selectedMusicId = -1L

                            // clear() disposes every subscription in the fragment's composite, not
                            // only this one.
                            fragment.compositeDisposable.clear()
                        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer()
                    )
            )

        }
    }

    companion object {

        /**
         * Applies the music and emits true only if the music-select service is registered;
         * otherwise it emits false without touching the fragment. The subscriber treats both
         * values alike.
         */
        private fun applyBgmMusic(
            activity: TemplateBeatsEditorFragment, musicUrl: String,
            musicName: String, musicId: String, musicSource: String, emitter: ObservableEmitter<Boolean>
        ) {
            val iMusicSelectService = ModuleServiceMgr.getService(
                IMusicSelectService2::class.java
            )
            if (iMusicSelectService != null) {
                activity.applyBGMusic(musicUrl, musicName, musicId, musicSource, 0, -1)
                emitter.onNext(true)
            } else {
                emitter.onNext(false)
            }
        }
    }
}
