package com.selterel.garvotia.module.tool.music.ui.impl;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.graphics.Insets;

import com.lorlavia.mobile.tools.service.editor.MediaItem;
import com.lorlavia.mobile.tools.service.music.MusicSelectFragmentListener;
import com.selterel.garvotia.module.tool.music.databinding.ActivityEmptyFragmentBinding;

/**
 * Hosts TopMusicSelectFragment for IMusicSelectServiceImp (request 668). The intent extras
 * (type, selectTime, EditorType, from, min/maxSelectTime) become the fragment's arguments. A track
 * picked with its clip range returns 669, one picked without a range 670, each with the extras
 * MediaItem, StartPosition, EndPosition and LrcPath; skip, close and back return RESULT_CANCELED.
 */
public class TopMusicSelectActivity extends AppCompatActivity {

    public static final int RESULT_SELECT_RANGE = 669;
    public static final int RESULT_SELECT = 670;

    private TopMusicSelectFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityEmptyFragmentBinding binding = ActivityEmptyFragmentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), new WindowInsetsHandler());

        fragment = new TopMusicSelectFragment();
        Bundle arguments = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
        fragment.setArguments(arguments);
        // Set before the fragment's view is created: the presenter takes the listener then.
        fragment.setMusicChooseListener(new MusicSelectFragmentListener() {
            @Override
            public void onSelectMusic(MediaItem mediaItem) {
                finishWith(RESULT_SELECT, mediaItem, -1, -1, null);
            }

            @Override
            public void onSelectMusic(MediaItem mediaItem, int start, int end, String lrcPath) {
                finishWith(RESULT_SELECT_RANGE, mediaItem, start, end, lrcPath);
            }

            @Override
            public void onSkip() {
                setResult(RESULT_CANCELED);
                finish();
            }

            @Override
            public void onClickClose() {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        getSupportFragmentManager().beginTransaction().replace(binding.fragment.getId(), fragment).commitNow();
    }

    private void finishWith(int resultCode, MediaItem mediaItem, int start, int end, String lrcPath) {
        Intent data = new Intent();
        data.putExtra("MediaItem", (Parcelable) mediaItem);
        data.putExtra("StartPosition", start);
        data.putExtra("EndPosition", end);
        data.putExtra("LrcPath", lrcPath);
        setResult(resultCode, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (fragment != null && fragment.onClickBack()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Keeps the picker clear of the system bars and the display cutout.
     */
    public static void onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
    }
}
