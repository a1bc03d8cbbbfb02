/*
 * Checks that "make" on a wheel page goes on to the template gallery. `tapMake` opens the wheel
 * with a single template through the editor service and clicks the page's make button.
 * `awaitGallery` then polls the wheel's started activities until the gallery intent shows up. The
 * engine load flag is global state on the editor service. Each test therefore saves it, sets the
 * value it needs, and restores it in a finally block. The first test holds the flag at "loading"
 * to show that make waits. The second uses a lyric template whose music lookups fail.
 */
package com.selterel.garvotia.module.tool.editor.misc.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dordeno.vivashow.base.PermissionConfig;
import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService;
import com.selterel.garvotia.module.tool.editor.R;
import com.selterel.vivashow.GalleryTemplateActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import testsetup.AppSetup;

/**
 * "Make" on a wheel page (a template that is not Pro) waits while the editor engine is still
 * loading, then fetches the template's config from the app's server and opens the template
 * gallery for it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TemplateWheelMakeTest {

    /**
     * Runs millis / 20 rounds of a 20 ms sleep followed by a looper idle. For example, 400 gives
     * 20 rounds; any remainder below 20 is dropped, so settle(30) runs one round and settle(10)
     * runs none.
     */
    private static void settle(int millis) throws InterruptedException {
        for (int i = 0; i < millis / 20; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Opens the wheel on the one template, as the feed does, and taps its make button. */
    private static ActivityController<TemplateWheelActivity> tapMake(IEditorService editor, VidTemplate template) {
        List<VidTemplate> feed = new ArrayList<>();
        feed.add(template);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The extra strings are passed as the feed passes them, unlike the other wheel tests,
        // which pass empty strings.
        editor.startTemplateWheel(home, feed, 0, "12", "Trending", "template_list", false, null, null);
        ActivityController<TemplateWheelActivity> controller =
                Robolectric.buildActivity(TemplateWheelActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        // Binds page 0 before its holder is looked up; the wheel shows only that one page.
        ShadowLooper.idleMainLooper();
        RecyclerView pages = (RecyclerView) controller.get().getBinding().viewPager.getChildAt(0);
        // The make button is clicked once; what it starts shows up later and is read by
        // awaitGallery.
        pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_ok).performClick();
        return controller;
    }

    private static Intent awaitGallery(TemplateWheelActivity wheel) throws InterruptedException {
        Intent gallery = null;
        // Up to 150 rounds of settle(20), about 3 s. Each getNextStartedActivity call takes the
        // oldest recorded intent off the queue.
        for (int i = 0; i < 150 && gallery == null; i++) {
            settle(20);
            gallery = shadowOf(wheel).getNextStartedActivity();
        }
        assertNotNull(gallery);
        // The first activity the wheel starts has to be the gallery; anything started earlier
        // would fail here.
        assertEquals(GalleryTemplateActivity.class.getName(), gallery.getComponent().getClassName());
        return gallery;
    }

    @Test
    public void makeWaitsForTheEngineThenOpensTheGallery() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.initForLocalServer(app);
        shadowOf(app).grantPermissions(PermissionConfig.getStoragePermissions());
        IEditorService editor = ModuleServiceMgr.getService(IEditorService.class);
        // Remembered so the finally block can put the shared flag back for other tests.
        boolean loaded = editor.getEngineLoadState();
        editor.setEngineLoadState(false); // as App.initEngine: the engine is loading
        try {
            VidTemplate template = new VidTemplate();
            template.setTtid("0x0500000000100001");
            template.setTitle("make template");
            template.setPreviewurl("http://127.0.0.1:1/make.mp4");
            ActivityController<TemplateWheelActivity> controller = tapMake(editor, template);
            TemplateWheelActivity wheel = controller.get();
            // Gives the wheel 400 ms in which it may start nothing while the engine is marked as
            // loading.
            settle(400);
            assertNull(shadowOf(wheel).getNextStartedActivity());

            // Flipping the flag is the only change before waiting, so a gallery start after this
            // point follows from the engine load ending.
            editor.setEngineLoadState(true); // the engine load ends
            Intent gallery = awaitGallery(wheel);
            // The gallery receives the template as a parcelable extra keyed by the VidTemplate
            // class name.
            VidTemplate passed = gallery.getParcelableExtra(VidTemplate.class.getName());
            assertEquals("0x0500000000100001", passed.getTtid());
            controller.pause().stop().destroy();
        } finally {
            editor.setEngineLoadState(loaded);
        }
    }

    /**
     * A lyric template's music is fetched before its gallery opens. The server knows neither the
     * template's track nor the default one, so both audio info requests fail; the gallery still
     * opens, without music.
     */
    @Test
    public void makeOnALyricTemplateWhoseTrackIsUnknownStillOpensTheGallery() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.initForLocalServer(app);
        shadowOf(app).grantPermissions(PermissionConfig.getStoragePermissions());
        IEditorService editor = ModuleServiceMgr.getService(IEditorService.class);
        boolean loaded = editor.getEngineLoadState();
        // The engine is marked as loaded up front, so only the music fetch stands between the tap
        // and the gallery.
        editor.setEngineLoadState(true);
        try {
            VidTemplate template = new VidTemplate();
            template.setTtid("0x0100000000100003");
            template.setTcid("1");
            template.setSubtype("9");
            template.setTitle("lyric template");
            template.setPreviewurl("http://127.0.0.1:1/lyric.mp4");
            // The event JSON carries the audio type and id that the music fetch looks up.
            template.setEvent("{\"code\":\"630005\",\"parameter\":{\"audioType\":\"2\",\"audioId\":\"1099\"}}");
            ActivityController<TemplateWheelActivity> controller = tapMake(editor, template);
            TemplateWheelActivity wheel = controller.get();
            Intent gallery = awaitGallery(wheel);
            VidTemplate passed = gallery.getParcelableExtra(VidTemplate.class.getName());
            assertEquals("0x0100000000100003", passed.getTtid());
            controller.pause().stop().destroy();
        } finally {
            editor.setEngineLoadState(loaded);
        }
    }
}
