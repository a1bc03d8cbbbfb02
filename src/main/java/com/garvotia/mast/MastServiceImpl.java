/*
 * Implements ImAstService by opening this module's activities and dialog, passing status, logging,
 * tip and reset calls on to the CloudLoadingCompositeMgr singleton, and keeping an in-memory set
 * of ids reported offline. The preview and loading pages receive their inputs as Intent extras
 * under fixed string keys or class names, and the receiving activities must read them back with
 * the same keys. showCloudDialog skips work when the activity is going away or a dialog with the
 * same tag is already attached. It delays the show until the next onResume if the fragment manager
 * has already saved its state. The three lifecycle hooks onCreate, onStop and onRelease do
 * nothing.
 */
package com.garvotia.mast;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.dordeno.vivashow.eventbus.EventBusModules;
import com.dordeno.vivashow.eventbus.TemplateOfflineEvent;
import com.lorlavia.lib.annotation.LeafType;
import com.lorlavia.mobile.tools.service.cloud.ImageFacePoint;
import com.lorlavia.mobile.tools.service.mast.ImAstService;
import com.lorlavia.mobile.tools.service.template.SecondTabRecordBean;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.lorlavia.mobile.tools.service.tool.gallery.GalleryOutParams;
import com.lorlavia.mobile.tools.service.upload.UploadTemplateParams;
import com.garvotia.mast.cloudcompose.CloudComposeDialogFragment;
import com.garvotia.mast.cloudcompose.CloudLoadingCompositeMgr;
import com.garvotia.mast.cloudedit.CloudLoadingActivity;
import com.garvotia.mast.studio.UltimateActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import tree.Branch;
import tree.Leaf;

import org.jetbrains.annotations.NotNull;

@Leaf(branch = @Branch(name = "com.garvotia.mast.MastRouterMap"), leafType = LeafType.SERVICE)
public class MastServiceImpl implements ImAstService {
    /**
     * This string is used both to find an existing dialog and as the tag passed to show, so the
     * duplicate checks depend on the two matching.
     */
    private static final String TAG_CLOUD_UPLOADING_DIALOG = "CloudUploadingDialog";
    /**
     * A HashSet, so repeated ids collapse into one entry. The capacity of 100 is only an initial
     * size and sets no limit. getOfflineList returns this set itself, so callers see later
     * additions, and any change they make alters it.
     */
    Set<String> ttidList = new HashSet<>(100);
    @Override
    public void openPreviewPage(Activity activity, UploadTemplateParams params, VidTemplate info, GalleryOutParams outParams, ArrayList<String> textList, ArrayList<ImageFacePoint> imageFacePoints, SecondTabRecordBean recordBean) {
        // Same as the typed variant, with hdType fixed at 0.
        openPreviewPageWithExpType(activity, params, info, outParams, textList, imageFacePoints, 0, recordBean);
    }

    @Override
    public void openPreviewPageWithExpType(Activity activity, UploadTemplateParams params, VidTemplate info, GalleryOutParams outParams, ArrayList<String> textList, ArrayList<ImageFacePoint> imageFacePoints, int hdType, SecondTabRecordBean recordBean) {
        Intent intent = new Intent(activity, UltimateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("upload_template_params", params);
        // Parcelable inputs are keyed by their class names, so the receiver must look them up with
        // the same Class.getName() values.
        bundle.putParcelable(VidTemplate.class.getName(), info);
        bundle.putParcelable(GalleryOutParams.class.getName(), outParams);
        bundle.putStringArrayList("cloud_template_text_list", textList);
        bundle.putParcelableArrayList("face_point_list", imageFacePoints);
        bundle.putInt("BUNDLE_KEY_EXPORT_HD_TYPE", hdType);
        bundle.putSerializable(SecondTabRecordBean.class.getName(), recordBean);
        intent.putExtras(bundle);
        // Started for a result with request code 1, so the outcome arrives in the calling
        // activity's onActivityResult under that code.
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public void openCloudLoadingPage(
            @NonNull FragmentActivity activity,
            UploadTemplateParams uploadTemplateParams,
            VidTemplate template,
            GalleryOutParams outParams,
            ArrayList<String> textList,
            ArrayList<ImageFacePoint> imageFacePoints,
            int hdType,
            ArrayList<String> defaultImageList,
            List<String> paths,
            SecondTabRecordBean recordBean) {
        // Uses the same keys as the preview page, plus the default image list and paths. It is
        // started without a request code, so no result comes back.
        Intent intent = new Intent(activity, CloudLoadingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("upload_template_params", uploadTemplateParams);
        bundle.putParcelable(VidTemplate.class.getName(), template);
        bundle.putParcelable(GalleryOutParams.class.getName(), outParams);
        bundle.putStringArrayList("cloud_template_text_list", textList);
        bundle.putParcelableArrayList("face_point_list", imageFacePoints);
        bundle.putInt("BUNDLE_KEY_EXPORT_HD_TYPE", hdType);
        bundle.putStringArrayList("ext_default_image_list_key", defaultImageList);
        // The List is copied into an ArrayList because putStringArrayList requires one. A null
        // paths makes the ArrayList constructor throw NullPointerException.
        bundle.putStringArrayList("ext_paths_key", new ArrayList<>(paths));
        bundle.putSerializable(SecondTabRecordBean.class.getName(), recordBean);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void openTemplateWheelPage(FragmentActivity activity) {
        CloudLoadingCompositeMgr.INSTANCE.openTemplateWheel(activity);
    }

    @Override
    public void setOfflineId(@Nullable String ttid) {
        // A null ttid is accepted and stored, since HashSet allows null. Adding an id that is
        // already present changes nothing, but the event below is still posted.
        ttidList.add(ttid);

        TemplateOfflineEvent event = new TemplateOfflineEvent(ttid);
        // A TemplateOfflineEvent is posted on the global bus on every call, duplicates included.
        EventBusModules.getGlobalBus().post(event);
    }

    @Override
    public Set<String> getOfflineList() {
        return ttidList;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onRelease() {

    }


    @Override
    public int getValmeVikStatus() {
        return CloudLoadingCompositeMgr.INSTANCE.getExportStatus();
    }

    @Override
    public boolean isCloudCompositing() {
        // True only when the export status equals exactly 0. Every other value counts as not
        // compositing.
        return CloudLoadingCompositeMgr.INSTANCE.getExportStatus() == 0;
    }

    @Override
    public void logValmeVikLoading(FragmentActivity fromActivity, String logTag, HashMap<String, String> hashMap) {
        CloudLoadingCompositeMgr.INSTANCE.sendEvent(fromActivity, logTag, hashMap);
    }

    @Override
    public void openCloudEditFromHomeCloudTip(@NotNull FragmentActivity fromActivity) {
        CloudLoadingCompositeMgr.INSTANCE.openCloudEdit(fromActivity);
    }

    @Override
    public void openCloudLoadingPageFromHomeTip(@NonNull FragmentActivity activity) {
        Intent intent = new Intent(activity, CloudLoadingActivity.class);
        // The extra ext_from_type = 1 is the only input this entry sends. openCloudLoadingPage
        // sets no such key.
        intent.putExtra("ext_from_type", 1);
        activity.startActivity(intent);
    }

    @Override
    public void updateShowHomeTipStep(int step) {
        CloudLoadingCompositeMgr.INSTANCE.showHomeTip(step);
    }

    @Override
    public void releaseValmeVik() {
        CloudLoadingCompositeMgr.INSTANCE.reset();
    }


    @Override
    public void showCloudDialog(
        @NonNull FragmentActivity activity,
        UploadTemplateParams uploadTemplateParams,
        VidTemplate template,
        GalleryOutParams outParams,
        ArrayList<String> textList,
        ArrayList<ImageFacePoint> imageFacePoints,
        int hdType,
        String refId,
        int sceneCode,
        ArrayList<String> defaultImgList,
        List<String> paths,
        SecondTabRecordBean recordBean) {
        FragmentManager manager = activity.getSupportFragmentManager();

        // Returns before a dialog is built, so a closing activity creates no fragment and no
        // observer.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        // Guards against stacking a second dialog when this is called again while one is showing
        // or pending under the same tag.
        if (manager.findFragmentByTag(TAG_CLOUD_UPLOADING_DIALOG) != null) {
            return;
        }

        CloudComposeDialogFragment dialog = CloudComposeDialogFragment.Companion.createInstance();
        // The argument order differs from this method's parameters: paths comes before
        // defaultImgList here.
        dialog.initData(uploadTemplateParams, template, outParams, textList, imageFacePoints, hdType, refId, sceneCode, paths, defaultImgList, recordBean);

        // DialogFragment.show commits a transaction, and a commit after the state has been saved
        // throws IllegalStateException.
        if (manager.isStateSaved()) {
            // Defer showing until the activity is resumed and state can be committed again
            activity.getLifecycle().addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onResume(@NonNull LifecycleOwner owner) {
                    // The observer is removed first, so the deferred show is attempted at most
                    // once, on the first resume.
                    owner.getLifecycle().removeObserver(this);
                    // The conditions are checked again because, while waiting, the activity may
                    // have finished, its state may have been saved again, or another dialog with
                    // the tag may have been added.
                    if (!activity.isFinishing()
                        && !activity.isDestroyed()
                        && !manager.isStateSaved()
                        && manager.findFragmentByTag(TAG_CLOUD_UPLOADING_DIALOG) == null) {
                        dialog.show(manager, TAG_CLOUD_UPLOADING_DIALOG);
                    }
                }
            });
        } else {
            dialog.show(manager, TAG_CLOUD_UPLOADING_DIALOG);
        }
    }
}
