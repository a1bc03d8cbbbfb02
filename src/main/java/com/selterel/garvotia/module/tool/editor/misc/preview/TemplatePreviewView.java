/*
 * View contract for the template preview screen that a presenter drives. It covers loading
 * indicators and paging, and loads the list through setData with an optional ExoPlayer, positions,
 * the current item and an ad config. It also scrolls, refreshes items and shows the offline
 * dialog. The checkEngine calls report back through PreviewCallback.
 */
package com.selterel.garvotia.module.tool.editor.misc.preview;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.dordeno.vivashow.lib.ad.BaseChannelAdConfig;
import com.lorlavia.mobile.tools.service.template.VidTemplate;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TemplatePreviewView {
    void showProgressLoading();

    void hideProgressLoading();

    void updateCurrentItem(@Nullable VidTemplate template);

    void setData(@Nullable List<? extends VidTemplate> list, @Nullable SimpleExoPlayer exoPlayer,
                 @Nullable ArrayList<Integer> positionList,
                 int currentItem, @Nullable BaseChannelAdConfig ad,
                 int mPageIndex);

    void showOfflineDialog();

    void loadNextPage();

    void scrollToPosition(int position);

    void updateItemProStatusByPosition(int position);

    @NotNull
    AppCompatActivity getParentActivity();

    void showPlayerView(boolean playerReady);

    boolean isViewShowing();

    void requestTemplateList();

    void doWith2NextPage();

    void checkEngine(boolean s, @Nullable PreviewCallback previewCallback);

    boolean isNeedShowCampaignAd(@NotNull String templateCode);

    void updateItemByPosition(@Nullable String templateCode, int position);

    void checkEngine2(@Nullable PreviewCallback previewCallback);


    final class TemplatePreviewViewHelper {
        /**
         * attach has an empty body, so calling it binds nothing and changes no state.
         */
        public static void attach(@NotNull TemplatePreviewView templatePreviewView) {
        }
    }
}
