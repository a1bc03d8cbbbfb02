package com.selterel.garvotia.module.tool.editor.misc.ui

import android.text.TextUtils
import app.common3.LoadingManager
import bs.b0_2
import bs.z_2
import com.dordeno.vivashow.router.ModuleServiceMgr
import com.lorlavia.mobile.tools.service.music.IMusicSelectService2
import com.selterel.garvotia.module.tool.editor.misc.panel.EditorPanel
import com.selterel.garvotia.module.tool.editor.misc.panel.MusicPanel
import es.a_2
import io.reactivex.internal.functions.Functions
import ns.b_2

/**
 * Forwards music panel callbacks to the editor fragment. The panel is cast to MusicPanel wherever
 * panel-specific members are needed.
 */
class MusicPanelListener(fragment: TemplateBeatsEditorFragment, panel: EditorPanel) :
    MusicPanel.MusicPanelListener {

    private val mFragment: TemplateBeatsEditorFragment = fragment
    private val mPanel: EditorPanel = panel

    override fun onMoreMusicClick() {
        mFragment.selectMoreMusic(mPanel as MusicPanel)
    }

    override fun onMusicClick() {
    }

    override fun onResetMusic() {
        val fragment = mFragment
        // A reset during an export is ignored.
        if (fragment.isExportingVideo) {
            return
        }

        val newPath: String = fragment.mViewModelMast.sourcePath
        val oldPah: String = fragment.mViewModelMast.musicPath
        // Nothing happens when the music already is the source track, so the loading dialog
        // appears only when a switch actually occurs.
        if (!TextUtils.equals(newPath, oldPah)) {
            LoadingManager.showLoading(fragment.activity, "", false)
            fragment.compositeDisposable.c(
                z_2.o1<Boolean> { emitter ->
                    applyBgmMusic(
                        fragment,
                        newPath,
                        "reset",
                        "1",
                        "default",
                        emitter
                    )
                }
                    .G5(b_2.d())
                    .Y3(a_2.c())
                    .E5(
                        { aBoolean: Boolean?  ->
                            LoadingManager.dismissLoading()
                            (mPanel as MusicPanel).selectedId = -1L

                            fragment.compositeDisposable.e()
                        }, Functions.f, Functions.c, Functions.d
                    )
            )

        }
    }

    companion object {

        private fun applyBgmMusic(
            activity: TemplateBeatsEditorFragment, musicUrl: String,
            musicName: String, musicId: String, musicSource: String, emitter: b0_2<Boolean>
        ) {
            val iMusicSelectService = ModuleServiceMgr.getService(
                IMusicSelectService2::class.java
            )
            // When the music service is not registered, false is emitted and the fragment's music
            // stays unchanged.
            if (iMusicSelectService != null) {
                activity.applyBGMusic(musicUrl, musicName, musicId, musicSource, 0, -1)
                emitter.onNext(true)
            } else {
                emitter.onNext(false)
            }
        }
    }
}
