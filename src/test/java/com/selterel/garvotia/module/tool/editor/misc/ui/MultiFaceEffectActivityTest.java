/*
 * Writes a small gray PNG into the app's files directory to use as the picked photo, and builds a
 * template whose rule JSON holds two entries. It opens the page through the editor service from a
 * bare activity, builds the page from the recorded intent, and then alternates real sleeps with
 * main looper drains so background results can be delivered. The checks compare the effect list
 * with the rule count, expect an empty face list, and verify that tapping next records no start.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService;
import com.lorlavia.mobile.tools.service.tool.gallery.GalleryOutParams;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import testsetup.AppSetup;

/**
 * The multi-face effect page opened by IEditorService.openMultiFaceEffect (as the gallery opens it
 * for a photo with faces) offers the effects of the template's "LocalCompatible" rule; the faces
 * come from the engine's detector, which without the engine finds none, so "next" goes nowhere.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MultiFaceEffectActivityTest {

    @Test
    public void pageOffersTheTemplateEffectsAndWaitsForFaces() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.initForLocalServer(app);
        // Robolectric gives the application a writable files directory, so no storage permission
        // is needed here.
        File photo = new File(app.getFilesDir(), "faces.png");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // PNG is lossless, so Android ignores the quality value of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        VidTemplate template = new VidTemplate();
        template.setTtid("0x0100000000000009");
        template.setTemplateImgLength(1);
        // Two entries in "rules" should produce two effect rows, as checked below. Each subRule
        // value is itself a JSON string, here an empty object.
        template.setTemplateRule("{\"type\":\"LocalCompatible\",\"rules\":["
                + "{\"ruleId\":\"r1\",\"desc\":\"Smile\",\"subRule\":\"{}\",\"icon\":\"http://127.0.0.1:1/1.png\"},"
                + "{\"ruleId\":\"r2\",\"desc\":\"Cartoon\",\"subRule\":\"{}\",\"icon\":\"http://127.0.0.1:1/2.png\"}]}");
        // The same path is both the photo passed to openMultiFaceEffect and the only file in the
        // gallery result.
        GalleryOutParams gallery = new GalleryOutParams(new ArrayList<>(Arrays.asList(photo.getPath())), true, false);

        Activity galleryPage = Robolectric.buildActivity(Activity.class).setup().get();
        ModuleServiceMgr.getService(IEditorService.class).openMultiFaceEffect(galleryPage, template,
                photo.getPath(), gallery, new ArrayList<>(), "7", "Party", "home", 0, null);
        Intent started = shadowOf(galleryPage).getNextStartedActivity();
        assertEquals(MultiFaceEffectActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<MultiFaceEffectActivity> controller =
                Robolectric.buildActivity(MultiFaceEffectActivity.class, started).setup();
        MultiFaceEffectActivity page = controller.get();
        // 20 rounds of 25 ms come to about half a second of real time. Each idle runs whatever the
        // background work has posted back to the main looper by then.
        for (int i = 0; i < 20; i++) { // the faces are looked for off the main thread
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // 2 is the number of entries in the template rule above.
        assertEquals(2, page.getBinding().rvEffectList.getAdapter().getItemCount());
        assertEquals(0, page.getBinding().rvFaceList.getAdapter().getItemCount());

        page.getBinding().tvNext.performClick();
        // Null means the tap on next recorded no activity start.
        assertNull(shadowOf(page).getNextStartedActivity());
        controller.pause().stop().destroy();
    }
}
