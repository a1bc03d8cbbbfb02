package com.selterel.garvotia.module.tool.editor.misc.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.crash.PathConfig;
import app.storage.StoragePaths;
import appcontext.AppContextHolder;

/**
 * "continue" on the guide of a VVC template loads the template's shared project:
 * the downloaded .vvc is unpacked, its config and project file are looked up and its folder is
 * scanned for templates, then the engine is asked to load the project. The engine was refused
 * for want of its licence, so the load fails and the launcher shows its install error (on a guide
 * still open: "continue" also closes the guide at once, and a closing activity drops the toast).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TemplateGuideVvcLoadTest {

    @Test
    public void continueOnAVvcTemplateUnpacksTheProjectThenMeetsTheEngineRefusal() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        MMKV.initialize(app);
        StoragePaths.getInstance().initPaths(app); // as HomePresenter does
        String ttid = "0x0400000000000301";
        File vvc = new File(PathConfig.vvcDir, ttid + ".vvc");
        assertTrue(vvc.getParentFile().isDirectory() || vvc.getParentFile().mkdirs());
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(vvc))) {
            out.putNextEntry(new ZipEntry("config.json"));
            out.write("{}".getBytes("UTF-8"));
            out.closeEntry();
            out.putNextEntry(new ZipEntry("project.prj"));
            out.write("QPRJ".getBytes("UTF-8"));
            out.closeEntry();
        }
        VidTemplate template = new VidTemplate();
        template.setTtid(ttid);
        template.setTcid("1");
        template.setSubtype("404");

        Intent intent = new Intent(app, TemplateGuideActivity.class);
        intent.putExtra("guideImgUrl", "");
        intent.putExtra("temPos", 0);
        intent.putExtra(VidTemplate.class.getName(), template);
        TemplateGuideActivity guide = Robolectric.buildActivity(TemplateGuideActivity.class, intent).setup().get();

        // what "continue" (gotoGallery) runs before it closes the guide; a closing guide drops toasts
        guide.openTemplateEditor(guide, template, null, null);

        long end = System.currentTimeMillis() + 15000;
        while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(com.dordeno.vivashow.library.commonutils.R.id.pay_txt);
        assertEquals("install error", toast.getText().toString());
        assertNull(shadowOf(guide).getNextStartedActivity()); // neither the editor nor the gallery
        File unpacked = new File(StoragePaths.getInstance().getDemoPath() + ttid);
        assertTrue(new File(unpacked, "config.json").isFile());
        assertTrue(new File(unpacked, "project.prj").isFile());
    }
}
