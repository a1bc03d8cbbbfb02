/*
 * Routes the video adapter's per-item actions into the owning fragment by writing its
 * package-visible fields directly. Share, delete and create-same each first store the tapped item
 * as the fragment's curAlbumVideo. Later share callbacks and the delete dialog then act on that
 * item. Share and create-same also add a tag to the fragment's operator set, which is sent as the
 * play-page result event.
 */
package com.dordeno.vivashow.video.ui;

import android.view.Gravity;

import com.dordeno.vivashow.video.adapter.TemplateVideoAdapter;
import com.selterel.garvotia.module.service.model.TemplateAlbumVideoModel;

public class FragmentAdapterListener implements TemplateVideoAdapter.OnTemplateActionListener {

    public final TemplateVideoFragment owner;

    public FragmentAdapterListener(TemplateVideoFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onBackClick() {
        // Skipped once the fragment is detached, since onBack only tags "back" and finishes the
        // activity.
        if (owner.getActivity() != null) {
            owner.onBack();
        }
    }

    @Override
    public void onShare(TemplateAlbumVideoModel albumVideo, int position) {
        owner.curAlbumVideo = albumVideo;
        owner.templateVideoViewModel.setSelectedIndex(position);
        owner.initSharePopupWindow(owner.curAlbumVideo);
        owner.sharePopupWindow.showAtLocation(owner.getView(), Gravity.BOTTOM, 0, 0);
        if (owner.getView() != null) {
            // The dimming is posted 10 ms after the popup is shown. The popup's dismiss listener
            // restores alpha to 1.
            owner.getView().postDelayed(() -> owner.getView().setAlpha(0.7f), 10);
        }
        owner.operator.add("share");
    }

    @Override
    public void onDelete(TemplateAlbumVideoModel albumVideo, int position) {
        owner.curAlbumVideo = albumVideo;
        if (owner.getFragmentManager() != null) {
            owner.albumDelDialog.show(owner.getFragmentManager(), "AlbumDelDialog");
        }
    }

    @Override
    public void onCreateSame(TemplateAlbumVideoModel albumVideo, int position) {
        owner.curAlbumVideo = albumVideo;
        owner.templateVideoViewModel.setSelectedIndex(position);
        owner.editorService.openTemplateEditorFromBanner(owner.getActivity(), albumVideo.getTemplateId(),
                albumVideo.getSubType(), albumVideo.getTcid(), "createthesame");
        owner.operator.add("createthesame");
    }
}
