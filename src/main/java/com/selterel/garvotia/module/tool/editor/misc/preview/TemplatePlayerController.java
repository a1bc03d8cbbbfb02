/*
 * Contract for a template preview player. It binds to an activity, follows its resume, pause and
 * destroy calls, and renders to a main or backup TextureView. It tracks the current list position,
 * URL and templates, plus mute and page index. release ends playback. isPlaying and isReady report
 * the current state.
 */
package com.selterel.garvotia.module.tool.editor.misc.preview;

import android.view.TextureView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.lorlavia.mobile.tools.service.template.VidTemplate;

import java.util.List;

public interface TemplatePlayerController {

    void bindFragmentActivity(FragmentActivity appCompatActivity);

    void bindActivity(AppCompatActivity activity);

    void onResume();

    void onDestroy();

    void onPause();

    void prepare();

    void setMuted(boolean muted);

    void setTextureView(TextureView mTextureView);

    boolean isItemPlayable(int position);

    void setBackupTextureView(TextureView mTextureView);

    int getCurrentPosition();

    void setCurrentPosition(int position);

    /**
     * The two flags are passed to the implementation, which decides how they affect playback
     * start.
     */
    void startPlayerWithOptions(FragmentActivity fragmentActivity, boolean playWhenReady, boolean force);

    String getCurrentUrl();

    List<VidTemplate> getTemplateList();

    void setPageIndex(int pageIndex);

    void setCoverUrl(String url);

    void release();

    boolean isPlaying();

    /**
     * 播放器是否初始化
     */
    boolean isReady();
}
