/*
 * Opens gallery activities for other modules. Each open method packs its arguments into a Bundle
 * under fixed keys, mostly class names or string constants, and starts GalleryTemplateActivity or
 * GalleryForVvcActivity; the tools variant delegates to GalleryForToolsActivity's companion. The
 * receiving activities must read the same keys, so a key string changed here has to change there
 * too. The template opens either return a result with request code 1 or start without any result,
 * while the Vvc open uses the caller's request code. The lifecycle hooks keep no state.
 */
package com.selterel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lorlavia.lib.annotation.LeafType;
import com.lorlavia.mobile.tools.service.gallery.IGalleryService;
import com.lorlavia.mobile.tools.service.template.SecondTabRecordBean;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.lorlavia.mobile.tools.service.tool.editor.EditorType;
import com.lorlavia.mobile.tools.service.tool.gallery.GalleryOutParams;
import com.lorlavia.mobile.tools.service.tool.music.MusicOutParams;
import com.selterel.vivashow.GalleryForToolsActivity;
import com.selterel.vivashow.GalleryForVvcActivity;
import com.selterel.vivashow.GalleryTemplateActivity;

import java.util.ArrayList;
import java.util.HashSet;

import tree.Branch;
import tree.Leaf;

/**
 * The annotation registers the class as a SERVICE leaf under the branch named PickerRouterMap.
 */
@Leaf(branch =
@Branch(name = "com.selterel.tool.picker.PickerRouterMap")
, leafType = LeafType.SERVICE)

public class GalleryServiceImpl implements IGalleryService {

    @Override
    public void onCreate() {

    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onStop() {

    }

    /**
     * Copies every extra of the caller's bundle into the intent unchanged and starts the activity
     * without asking for a result.
     */
    @Override
    public void openGalleryForTemplate(Activity activity, Bundle bundles) {
        Intent intent = new Intent(activity, GalleryTemplateActivity.class);
        intent.putExtras(bundles);
        activity.startActivity(intent);
    }

    @Override
    public void openGalleryForTemplateResult(Activity activity,
                                             MusicOutParams musicOutParams, GalleryOutParams galleryOutParams,
                                             int maxSelectNumber, TemplateType templateType, VidTemplate vidTemplate,
                                             int selectAgainFlag,
                                             String templateCategoryId,
                                             String templateCategoryName,
                                             String templateAlbumFrom,
                                             int templateAlbumFromPos,
                                             SecondTabRecordBean secondTabRecordBean) {
        Intent intent = new Intent(activity, GalleryTemplateActivity.class);
        Bundle bundle = new Bundle();

        // The editor type is always Lyric here, whatever the caller passes in the other arguments.
        bundle.putSerializable(EditorType.class.getName(), EditorType.Lyric);
        bundle.putParcelable(MusicOutParams.class.getName(), musicOutParams);
        bundle.putParcelable(GalleryOutParams.class.getName(), galleryOutParams);
        bundle.putInt("max_select_number", maxSelectNumber);
        bundle.putSerializable("template_type", templateType);
        bundle.putParcelable(VidTemplate.class.getName(), vidTemplate);
        bundle.putInt("select_again_flag", selectAgainFlag);
        bundle.putString("template_category_id", templateCategoryId);
        bundle.putString("template_category_name", templateCategoryName);
        bundle.putString("template_album_from", templateAlbumFrom);
        bundle.putInt("template_album_from_pos", templateAlbumFromPos);
        // The guide is always off for this entry point, unlike the other two template-style opens,
        // which take showGuide from the caller.
        bundle.putBoolean("template_show_guide", false);
        // Put even when null, so the key is present in the extras with a null value; the other two
        // methods skip it when null.
        bundle.putSerializable(SecondTabRecordBean.class.getName(), secondTabRecordBean);

        intent.putExtras(bundle);
        // The request code is fixed at 1, so the caller's onActivityResult must match 1 to receive
        // the selection.
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public void openGalleryForToolsForResult(Activity activity, String disposableItemTag, int reCode) {
        // Passes the tag and request code straight through and leaves building the intent to the
        // activity's companion.
        GalleryForToolsActivity.Companion.startForResult(activity, disposableItemTag, reCode);
    }


    /**
     * Unlike the template methods, this sends no editor type or music params, and it does include
     * the default image list.
     */
    @Override
    public void openVvcGalleryForResult(Activity activity, GalleryOutParams galleryOutParams,
                                        ArrayList<String> defaultImages,
                                        int maxSelectNumber,
                                        VidTemplate vidTemplate,
                                        String templateCategoryId,
                                        String templateCategoryName,
                                        String templateAlbumFrom,
                                        int templateAlbumFromPos,
                                        int requestCode,
                                        String from,
                                        boolean showGuide,
                                        SecondTabRecordBean secondTabRecordBean) {
        Intent intent = new Intent(activity, GalleryForVvcActivity.class);
        Bundle bundle = new Bundle();

        bundle.putParcelable(GalleryOutParams.class.getName(), galleryOutParams);
        bundle.putInt("max_select_number", maxSelectNumber);
        bundle.putParcelable(VidTemplate.class.getName(), vidTemplate);
        bundle.putStringArrayList("ARG_DEFAULT_IMAGE_LIST", defaultImages);
        bundle.putString("template_category_id", templateCategoryId);
        bundle.putString("template_category_name", templateCategoryName);
        bundle.putString("template_album_from", templateAlbumFrom);
        bundle.putInt("template_album_from_pos", templateAlbumFromPos);
        // The request code travels twice: in the extras for the gallery to read, and as the
        // startActivityForResult code below.
        bundle.putInt("request_code_value", requestCode);
        bundle.putString("template_from", from);
        bundle.putBoolean("template_show_guide", showGuide);
        // Skipped when null, so the gallery finds no such key rather than a null value.
        if(secondTabRecordBean != null)
            bundle.putSerializable(SecondTabRecordBean.class.getName(), secondTabRecordBean);

        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Sends the same keys as openGalleryForTemplateResult plus default images, origin, guide flag
     * and edit operations, but expects no result back.
     */
    @Override
    public void openGalleryForTemplate(Activity activity,
                                       MusicOutParams musicOutParams,
                                       GalleryOutParams galleryOutParams,
                                       ArrayList<String> defaultImages,
                                       int maxSelectNumber,
                                       TemplateType templateType,
                                       VidTemplate vidTemplate,
                                       int selectAgainFlag,
                                       String templateCategoryId,
                                       String templateCategoryName,
                                       String templateAlbumFrom,
                                       int templateAlbumFromPos,
                                       HashSet<String> editOperations,
                                       String from,
                                       boolean showGuide,
                                       SecondTabRecordBean secondTabRecordBean) {

        Intent intent = new Intent(activity, GalleryTemplateActivity.class);
        Bundle bundle = new Bundle();

        bundle.putSerializable(EditorType.class.getName(), EditorType.Lyric);
        bundle.putParcelable(MusicOutParams.class.getName(), musicOutParams);
        bundle.putParcelable(GalleryOutParams.class.getName(), galleryOutParams);
        bundle.putStringArrayList("ARG_DEFAULT_IMAGE_LIST", defaultImages);
        bundle.putInt("max_select_number", maxSelectNumber);
        bundle.putSerializable("template_type", templateType);
        bundle.putParcelable(VidTemplate.class.getName(), vidTemplate);
        bundle.putInt("select_again_flag", selectAgainFlag);
        bundle.putString("template_category_id", templateCategoryId);
        bundle.putString("template_category_name", templateCategoryName);
        bundle.putString("template_album_from", templateAlbumFrom);
        bundle.putInt("template_album_from_pos", templateAlbumFromPos);
        bundle.putString("template_from", from);
        bundle.putBoolean("template_show_guide", showGuide);
        // Added only when non-null, under the key string shown, which the reading side must match
        // exactly.
        if(editOperations != null)
            bundle.putSerializable("edit_opration", editOperations);
        if(secondTabRecordBean != null)
            bundle.putSerializable(SecondTabRecordBean.class.getName(), secondTabRecordBean);

        intent.putExtras(bundle);
        // Started without a request code, so the caller gets no onActivityResult callback from
        // this launch.
        activity.startActivity(intent);
    }
}
