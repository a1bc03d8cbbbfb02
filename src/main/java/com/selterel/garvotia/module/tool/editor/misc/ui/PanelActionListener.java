/*
 * Handles the music panel's button events for the template editor by calling back into the
 * fragment's view holder. The more button opens the music selector through the holder. The clear
 * button does nothing. The reset button restores the default track on an io thread and then
 * returns to the main thread to hide the loading dialog. The reset subscription is added to the
 * fragment's composite disposable, and the completion handler clears that same container.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui;

import com.selterel.garvotia.module.tool.editor.misc.panel.MusicPanel;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

import java.util.concurrent.TimeUnit;

import app.common3.LoadingManager;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

class PanelActionListener implements MusicPanel.MusicPanelListener {
    /**
     * The holder gives this listener access to the enclosing fragment, its view model and its
     * export flag.
     */
    private final TemplateEditorFragment.NormalViewHolder holder;
    private final MusicPanel musicPanel;

    public PanelActionListener(final TemplateEditorFragment.NormalViewHolder holder,
            final MusicPanel musicPanel) {
        this.holder = holder;
        this.musicPanel = musicPanel;
    }

    @Override
    public void onMoreMusicClick() {
        holder.openMusicSelector(musicPanel);
    }

    @Override
    public void onClearMusicClick() {

    }

    @Override
    public void onResetMusicClick() {
        // A reset during an export is ignored, as openMusicSelector also does, so the track is
        // never swapped while an export is running.
        if (holder.getFragment().isExportingVideo) {
            return;
        }

        // The path is read here on the main thread and handed to the reset callback, which runs on
        // an io thread.
        String musicPath =
                holder.getFragment().mViewModelMast.getCurrentPath();
        LoadingManager.showLoading(holder.getFragment().getContext(), "", false);
        // 在后台恢复默认音乐，完成后回到主线程收起加载框
        Disposable disposable =
                Observable.create(
                                new TemplateResetCallback(holder, musicPath, "reset", "1", "default"))
                        .subscribeOn(Schedulers.io())
                        .delay(200L, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                result -> {
                                    LoadingManager.dismissLoading();
                                    // -1 highlights no library track, which is the same value
                                    // openMusicSelector uses when an id is not found in the
                                    // database.
                                    musicPanel.setSelectedMusicId(-1L);
                                    // Clearing disposes every subscription in the container, this
                                    // one included, after the result has been handled.
                                    holder.getFragment().compositeDisposable.clear();
                                },
                                Functions.ON_ERROR_MISSING,
                                Functions.EMPTY_ACTION,
                                Functions.emptyConsumer());
        holder.getFragment().compositeDisposable.add(disposable);
    }
}
