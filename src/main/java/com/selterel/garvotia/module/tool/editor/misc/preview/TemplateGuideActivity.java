/*
 * Shows a guide image before a template opens, then sends the user into the editor flow that fits
 * the template kind. onCreate lays the page out edge to edge and pads the main view by the system
 * bars. It copies the launch extras into fields and loads the guide image, with a loading overlay
 * shown until the load ends. gotoGallery then uses those fields to call openTemplateEditor and
 * closes this page. openTemplateEditor checks the template kinds in a fixed order and acts only on
 * the first match.
 */
package com.selterel.garvotia.module.tool.editor.misc.preview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import app.common3.LoadingManager;
import app.config3.ClickUtils;
import app.editor.MastProjectManager;
import app.editor.TemplateEditLauncher;
import app.editor.TemplateLauncher;

import com.dordeno.mobile.cloud.template.page.CloudTemplatePreviewActivity;
import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.gallery.IGalleryService;
import com.lorlavia.mobile.tools.service.template.SecondTabRecordBean;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.lorlavia.mobile.tools.service.tool.gallery.GalleryOutParams;
import com.lorlavia.mobile.tools.service.tool.music.MusicOutParams;
import com.selterel.garvotia.module.tool.editor.R;

import java.util.ArrayList;

public class TemplateGuideActivity extends AppCompatActivity {

    public String guideImageUrl = "";
    public String categoryId;
    public String categoryName;
    public int position;
    public VidTemplate template;
    public MusicOutParams musicParams;
    public GalleryOutParams galleryParams;
    public String fromTag;
    public SecondTabRecordBean secondTabRecord;

    public static void onTabSwitch(int index) {
    }

    /**
     * The only one of these static hooks with any effect: entering a page dismisses any loading
     * indicator.
     */
    public static void onPageTrackStart(int pageIndex) {
        LoadingManager.dismissLoading();
    }

    public static void onPageTrackEnd(int pageIndex) {
    }

    public void gotoGallery(View v) {
        // A true result from ClickUtils.isFastClick(500) drops the click, so a quick double tap
        // cannot start the editor twice.
        if (ClickUtils.isFastClick(500)) {
            return;
        }
        openTemplateEditor(this, template, musicParams, galleryParams);
        // Finishing here removes the guide from the back stack, so Back from the editor skips it.
        // This also happens when openTemplateEditor matched no template kind and opened nothing.
        finish();
    }

    public void onBack(View v) {
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.module_too_editor_guide_activity);
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        // Passing false requests light-coloured status-bar icons, for the page's dark background.
        controller.setAppearanceLightStatusBars(false);
        // Edge-to-edge draws content behind the system bars and display cutout, so their insets
        // become padding on mainView. The insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.mainView), (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            return insets;
        });

        // The launching intent must carry extras, because every field below is read from this
        // bundle without a null check. The template parcel must also be present, since
        // openTemplateEditor calls methods on it directly.
        Bundle bundle = getIntent().getExtras();
        guideImageUrl = bundle.getString("guideImgUrl");
        categoryId = bundle.getString("temCategoryId");
        categoryName = bundle.getString("temCategoryName");
        // Defaults to -1 when "temPos" is absent. The value later goes to each launcher as its
        // mode or count.
        position = bundle.getInt("temPos", -1);
        template = bundle.getParcelable(VidTemplate.class.getName());
        musicParams = bundle.getParcelable(MusicOutParams.class.getName());
        galleryParams = bundle.getParcelable(GalleryOutParams.class.getName());
        fromTag = bundle.getString("ARG_TAG_FROM");
        secondTabRecord = (SecondTabRecordBean) bundle.getSerializable(SecondTabRecordBean.class.getName());

        ImageView imgGuide = findViewById(R.id.iv_guide);
        RelativeLayout relativeLayout = findViewById(R.id.progress_video_loading);
        // The overlay is shown before the request starts and hidden in both the success and the
        // failure callback, so a failed image load never leaves the spinner on screen.
        relativeLayout.setVisibility(View.VISIBLE);
        com.bumptech.glide.Glide.with(this).asBitmap().load(guideImageUrl).into(new com.bumptech.glide.request.target.BitmapImageViewTarget(imgGuide) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                super.onResourceReady(resource, transition);
                if (relativeLayout != null) {
                    relativeLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onLoadFailed(@Nullable android.graphics.drawable.Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                if (relativeLayout != null) {
                    relativeLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    public final void openTemplateEditor(Activity activity, VidTemplate vidTemplate, MusicOutParams musicOutParams, GalleryOutParams galleryOutParams) {
        // The branch order matters. A template that reports more than one kind takes the first
        // branch below, in the order lyric, mast, cloud group, cloud text, vvc. If none matches,
        // nothing is launched.
        if (vidTemplate.isLyric()) {
            TemplateEditLauncher launcher = new TemplateEditLauncher(activity);
            launcher.setGalleryParams(galleryOutParams);
            launcher.setMusicParams(musicOutParams);
            launcher.setTemplate(vidTemplate);
            launcher.setSourceFrom(categoryId);
            launcher.setSourceExtra(categoryName);
            // The page position becomes the template mode here, and the count for the mast and vvc
            // launchers.
            launcher.setTemplateMode(position);
            launcher.setSourceTag(fromTag);
            // With no gallery params, the lyric and mast launchers get null here, while the cloud
            // branch gets an empty list. Copying the files keeps later changes to the launcher's
            // list away from galleryOutParams.
            ArrayList<String> list = null;
            if (galleryOutParams != null) {
                list = new ArrayList<>(galleryOutParams.files);
            }
            launcher.setSelectedPaths(list);
            launcher.launch();
        } else if (vidTemplate.isMast()) {
            MastProjectManager manager = new MastProjectManager();
            manager.setGalleryParamsFluent(galleryOutParams);
            manager.setTemplate(vidTemplate);
            manager.setSourcePage(categoryId);
            manager.setSourceId(categoryName);
            manager.setCount(position);
            manager.setTemplateTag(fromTag);
            ArrayList<String> list = null;
            if (galleryOutParams != null) {
                list = new ArrayList<>(galleryOutParams.files);
            }
            manager.setPathList(list);
            manager.prepareProject(activity, new TemplateGuideIndexListener(0));
        } else if (vidTemplate.isCloud() ||
                vidTemplate.isCloudPictureOrGif() ||
                vidTemplate.isAiFace()) {
            IGalleryService iGalleryService = ModuleServiceMgr.getService(IGalleryService.class);
            // The type starts as Cloud and is refined below. A picture-or-gif template that is
            // neither a picture nor a gif keeps the Cloud type.
            IGalleryService.TemplateType type = IGalleryService.TemplateType.Cloud;
            if (vidTemplate.isCloudPictureOrGif()) {
                if (vidTemplate.isCloudPicture()) {
                    type = IGalleryService.TemplateType.CloudPicture;
                } else if (vidTemplate.isCloudPictureGif()) {
                    type = IGalleryService.TemplateType.CloudPictureGif;
                }
            } else if (vidTemplate.isAiFace()) {
                type = IGalleryService.TemplateType.AiFace;
            }
            // This branch is the only one that passes the second-tab record, the template's image
            // length and the fixed source label "preview_page" to the gallery.
            iGalleryService.openGalleryForTemplate(activity,
                    null,
                    null,
                    galleryOutParams == null ? new ArrayList<>() : new ArrayList<>(galleryOutParams.files),
                    vidTemplate.getTemplateImgLength(),
                    type,
                    vidTemplate, 0,
                    categoryId, categoryName, "preview_page",
                    position, null, fromTag, true, secondTabRecord);
        } else if (vidTemplate.isCloudText()) {
            // Cloud-text templates skip the gallery and open the cloud preview screen directly,
            // with the category and source as extras.
            Intent intent = new Intent(activity, CloudTemplatePreviewActivity.class);
            intent.putExtra("vidTemplate",vidTemplate);
            intent.putExtra("template_category_id", categoryId);
            intent.putExtra("template_category_name", categoryName);
            intent.putExtra("template_from", fromTag);
            activity.startActivity(intent);
        } else if (vidTemplate.isVvc()) {
            TemplateLauncher templateLauncher = new TemplateLauncher();
            templateLauncher.setSourcePage(categoryId);
            templateLauncher.setSourceId(categoryName);
            templateLauncher.setTemplateTag(fromTag);
            templateLauncher.setCount(position);
            templateLauncher.setTemplate(vidTemplate);
            templateLauncher.launchEditor(activity, new TemplateGuideStepListener(0));
        }
    }
}
