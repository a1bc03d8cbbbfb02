package com.selterel.vivashow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsetup.AppSetup.idleUntil;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordeno.engine.component.vvc.vvcsdk.XySDKClient;
import com.dordeno.mobile.component.oss.OssUpload;
import com.dordeno.vivashow.base.PermissionConfig;
import com.dordeno.vivashow.home.adapter.TemplateAdapter;
import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.google.gson.JsonParser;
import com.lorlavia.mobile.tools.service.gallery.IGalleryService;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService;
import com.lorlavia.mobile.tools.service.tool.music.MusicOutParams;
import com.selterel.garvotia.module.tool.editor.R;
import com.selterel.garvotia.module.tool.editor.misc.preview.TemplateWheelActivity;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import app.bgm.CompositeResult;
import app.bgm.ProjectManager;
import app.crash.PathConfig;
import app.storage.StoragePaths;
import jallarix.engine.QEngine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import testsetup.AppSetup;
import testsetup.FeedScreen;
import testsetup.GalleryScreen;
import testsetup.Taps;
import testsetup.WheelScreen;

/**
 * From the app's start on the shipped data, each kind of template in the home feed goes
 * wheel → "Make video" → template gallery → two photos → next, and on to its editor the way the first
 * commit's template guide sends it, or to the engine's licence refusal (the licence file is not
 * shipped): a mast or free-point template's photos are refused by the engine and the gallery is asked
 * again; a lyric or beats template's project is made with no storyboard, so its editor does not open;
 * a VVC template's project is fetched and unpacked, then refused; a cloud template shows the compose
 * dialog; a multi-face template has its photo's faces counted (the stand-in finds none). A wallpaper's
 * button sets it as wallpaper instead: its file is downloaded from the local server, then offered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MakeVideoFromFeedTest {

    private final List<ActivityController<?>> pages = new ArrayList<>();
    private final IEditorService editor = ModuleServiceMgr.getService(IEditorService.class);
    private final boolean engineLoaded = editor.getEngineLoadState();

    @After
    public void restore() throws InterruptedException {
        for (ActivityController<?> page : pages) {
            page.pause().stop().destroy();
        }
        pages.clear();
        idleUntil(() -> false, 1000); // the process goes to the background again
        editor.setEngineLoadState(engineLoaded);
    }

    @Test
    public void eachKindInTheFeedGoesFromMakeVideoToItsEditor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.startAppWithPrivacyAgreed(app);
        assertTrue(AppSetup.fetchAppConfig()); // as the splash does
        OssUpload.initManager(app, (eventId, params) -> { }); // as App does
        shadowOf(app).grantPermissions(PermissionConfig.getStoragePermissions());
        editor.setEngineLoadState(false); // App.initEngine
        editor.syscLoadEngineSdk();
        idleUntil(editor::getEngineLoadState, 20000);
        assertTrue(editor.getEngineLoadState());

        RecyclerView feed = FeedScreen.open(pages);
        TemplateAdapter adapter = (TemplateAdapter) feed.getAdapter();
        File[] photos = {photo(app, "make_a.png"), photo(app, "make_b.png")};
        Set<String> kinds = new LinkedHashSet<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            VidTemplate template = adapter.getTemplate(i);
            if (template == null || template.getTtid() == null || !kinds.add(kind(template))) {
                continue;
            }
            Intent[] opened = new Intent[1];
            List<Intent> passedOver = new ArrayList<>();
            Taps.tapUntil(() -> FeedScreen.tapTemplate(feed, template.getTtid()),
                    () -> (opened[0] = started(shadowOf(app)::getNextStartedActivity, TemplateWheelActivity.class, passedOver)) != null);
            ActivityController<TemplateWheelActivity> wheel = Robolectric.buildActivity(TemplateWheelActivity.class, opened[0]).setup();
            pages.add(wheel);
            assertEquals(template.getTtid(), wheel.get().getCurrentTemplate().getTtid());
            CompositeResult project = ProjectManager.getInstance().getCurrentProject();
            WheelScreen.currentPage(wheel.get()).findViewById(R.id.btn_ok).performClick();
            if (template.isWallpaper()) {
                offeredAfterDownload(wheel.get());
                continue;
            }

            Intent[] started = new Intent[1];
            idleUntil(() -> (started[0] = started(shadowOf(wheel.get())::getNextStartedActivity, GalleryTemplateActivity.class,
                    passedOver)) != null, 10000);
            assertNotNull(kind(template) + ", other pages: " + passedOver, started[0]);
            ActivityController<GalleryTemplateActivity> gallery = GalleryScreen.open(started[0]);
            pages.add(gallery);
            ShadowToast.reset();
            GalleryScreen.pickAndTapNext(gallery.get(), photos);
            reachesItsEditor(template, gallery.get(), project);
        }
        assertEquals(Set.of("mast", "free point", "lyric", "beats", "vvc", "cloud", "multi-face",
                "static wallpaper", "live wallpaper"), kinds);
    }

    /** The next page of the given class started since last asked, or null; other pages started go to passedOver. */
    private static Intent started(Supplier<Intent> next, Class<?> page, List<Intent> passedOver) {
        for (Intent intent = next.get(); intent != null; intent = next.get()) {
            if (intent.getComponent() != null && page.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
            passedOver.add(intent);
        }
        return null;
    }

    /** No page of the app has started since last asked (the system's permission page, which the home page asks for, may have). */
    private static void noPageStarted(GalleryTemplateActivity gallery, String kind) {
        for (Intent intent = shadowOf(gallery).getNextStartedActivity(); intent != null; intent = shadowOf(gallery).getNextStartedActivity()) {
            assertNull(kind + ": " + intent, intent.getComponent());
        }
    }

    /** The kind of template, as the first commit's routes tell them apart. */
    private static String kind(VidTemplate template) {
        if (template.isStaticWallpaper()) return "static wallpaper";
        if (template.isLiveWallPaper()) return "live wallpaper";
        if (template.isCloud()) return template.isMultiFaceEffect() ? "multi-face" : "cloud";
        if (template.isVvc()) return "vvc";
        if (template.isLyric()) return "lyric";
        if (template.isBeats()) return "beats";
        if (template.isMastFreePoint()) return "free point";
        if (template.isMastFunny()) return "mast";
        return template.getTypeName();
    }

    /** The end of the template's route once its photos are picked. */
    private static void reachesItsEditor(VidTemplate template, GalleryTemplateActivity gallery, CompositeResult before)
            throws InterruptedException {
        String kind = kind(template);
        switch (kind) {
            case "mast":
            case "free point": {
                // MastProjectManager checks the photos with the engine, which refuses them: the gallery is asked again
                Intent[] next = new Intent[1];
                List<Intent> passedOver = new ArrayList<>();
                idleUntil(() -> (next[0] = started(shadowOf(gallery)::getNextStartedActivity, GalleryTemplateActivity.class,
                        passedOver)) != null, 5000);
                assertNotNull(kind + ", other pages: " + passedOver, next[0]);
                assertEquals(IGalleryService.TemplateType.Mast, next[0].getSerializableExtra(IGalleryService.TEMPLATE_TYPE));
                break;
            }
            case "lyric":
            case "beats": {
                // the wheel downloaded the track the template's event names and the launcher opened the gallery with it
                MusicOutParams music = gallery.getMusicParams();
                String audioId = JsonParser.parseString(template.getEventFromTemplateInfo()).getAsJsonObject()
                        .getAsJsonObject("parameter").get("audioId").getAsString();
                assertTrue(kind + ": " + music, music != null && music.mMusicFilePath.endsWith("/" + audioId + ".mp3")
                        && new File(music.mMusicFilePath).isFile());
                assertEquals(kind + ": " + music.lyricPath, "lyric".equals(kind), music.lyricPath != null && new File(music.lyricPath).isFile());
                // TemplateEditLauncher makes the project; the engine gives it no storyboard, so no editor opens
                idleUntil(() -> ProjectManager.getInstance().getCurrentProject() != before, 5000);
                CompositeResult project = ProjectManager.getInstance().getCurrentProject();
                assertNotSame(kind, before, project);
                idleUntil(() -> false, 300);
                assertNull(kind, project.storyboard);
                noPageStarted(gallery, kind);
                break;
            }
            case "vvc": {
                // The wheel downloaded the project file to where TemplateLauncher installs it from; the install
                // unpacks it and reads its config and project, then the refused engine loads nothing
                idleUntil(() -> ShadowToast.getLatestToast() != null, 10000);
                TextView toast = ShadowToast.getLatestToast().getView()
                        .findViewById(com.dordeno.vivashow.library.commonutils.R.id.pay_txt);
                assertTrue(new File(PathConfig.vvcDir, template.getTtid() + ".vvc").isFile());
                File unpacked = new File(StoragePaths.getInstance().getDemoPath() + template.getTtid());
                assertTrue(new File(unpacked, "config.json").isFile());
                assertTrue(new File(unpacked, "project.prj").isFile());
                QEngine engine = XySDKClient.getInstance().getVEEngine();
                assertTrue(engine == null || !engine.isCreated());
                assertEquals("install error", toast.getText().toString());
                noPageStarted(gallery, kind);
                break;
            }
            case "cloud":
                idleUntil(() -> gallery.getSupportFragmentManager().findFragmentByTag("CloudUploadingDialog") != null, 5000);
                assertNotNull(gallery.getSupportFragmentManager().findFragmentByTag("CloudUploadingDialog"));
                break;
            case "multi-face":
                idleUntil(() -> gallery.getSupportFragmentManager().findFragmentByTag("GalleryNoFace") != null, 5000);
                assertNotNull(gallery.getSupportFragmentManager().findFragmentByTag("GalleryNoFace"));
                break;
            default:
                throw new AssertionError("a kind no route knows: " + kind);
        }
    }

    /** A wallpaper's button downloads its file, then offers to set it; "not now" closes the offer. */
    private static void offeredAfterDownload(TemplateWheelActivity wheel) throws InterruptedException {
        idleUntil(() -> wheel.getSupportFragmentManager().findFragmentByTag("WallpaperDownloadingDialog") != null, 2000);
        View content = wheel.getSupportFragmentManager().findFragmentByTag("WallpaperDownloadingDialog").requireView();
        View setWallpaper = content.findViewById(R.id.tv_set_wallpaper);
        idleUntil(() -> setWallpaper.getVisibility() == View.VISIBLE, 10000);
        assertEquals(View.VISIBLE, setWallpaper.getVisibility());
        assertEquals("100%", ((TextView) content.findViewById(R.id.tv_progress)).getText().toString());
        content.findViewById(R.id.tv_not_now_set).performClick();
        idleUntil(() -> wheel.getSupportFragmentManager().findFragmentByTag("WallpaperDownloadingDialog") == null, 2000);
        assertNull(wheel.getSupportFragmentManager().findFragmentByTag("WallpaperDownloadingDialog"));
    }

    /** A photo on the device: the app's own default picture, copied. */
    private static File photo(Application app, String name) throws Exception {
        File dir = new File(GalleryForToolsActivity.getWhatsAppStatusDirectory());
        dir.mkdirs();
        File photo = new File(dir, name);
        try (InputStream in = app.getAssets().open("default_image.png")) {
            Files.copy(in, photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return photo;
    }
}
