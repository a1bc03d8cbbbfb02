package com.selterel.garvotia.module.tool.editor.misc.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.selterel.garvotia.module.tool.editor.R;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.crash.PathConfig;
import testsetup.AppSetup;

/**
 * The VVC editor's cut icon shows GotoCutEditDialog (the icon itself shows once the licensed engine
 * has loaded the VVC project, so the test builds the dialog as the editor does). Its submit opens the
 * cut editor's link for the template's effect file: with no downloaded file nothing opens; with the
 * downloaded file it is moved to the VVC folder and the link carries its path and the template id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GotoCutEditDialogTest {

    @Test
    public void submitOpensTheCutEditorLinkForTheDownloadedEffect() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.initForLocalServer(app);
        VidTemplate template = new VidTemplate();
        template.setTtid("0x0600000000000007");
        template.setTitle("vvc template");
        template.setTtidLong(0x0600000000000007L);
        ActivityController<FragmentActivity> editor = Robolectric.buildActivity(FragmentActivity.class);
        editor.get().setTheme(com.privatra.lite.video.editor.R.style.AppTheme);
        editor.setup();
        GotoCutEditDialog dialog = new GotoCutEditDialog(editor.get(), "", "hot", template);
        dialog.show();

        // no effect file yet: nothing opens
        dialog.findViewById(R.id.tv_submit).performClick();
        AppSetup.idleUntil(() -> false, 500);
        assertNull(shadowOf(editor.get()).getNextStartedActivity());

        // the template's downloaded effect file (where the template service installs it)
        File downloaded = new File(PathConfig.templateDir + "0x0600000000000007.vvc");
        downloaded.getParentFile().mkdirs();
        new File(PathConfig.vvcDir).mkdirs(); // the VVC folder the VVC flow works in
        try (FileOutputStream out = new FileOutputStream(downloaded)) {
            out.write(new byte[]{1, 2, 3});
        }
        dialog.findViewById(R.id.tv_submit).performClick();
        Intent[] opened = new Intent[1];
        AppSetup.idleUntil(() -> (opened[0] = shadowOf(editor.get()).getNextStartedActivity()) != null, 5000);
        assertNotNull(opened[0]);
        assertEquals(Intent.ACTION_VIEW, opened[0].getAction());
        Uri link = opened[0].getData();
        assertEquals("mast2cut", link.getQueryParameter("campaign"));
        assertEquals(String.valueOf(template.getTtidLong()), link.getQueryParameter("adset"));
        File moved = new File(PathConfig.vvcDir + "0x0600000000000007.vvc");
        JSONObject extra = new JSONObject(link.getQueryParameter("extra"));
        assertEquals(500003, extra.getInt("todocode"));
        assertEquals(moved.getPath(), extra.getJSONObject("todocontent").getString("url"));
        assertTrue(moved.exists());
        assertFalse(downloaded.exists());
        moved.delete();
        editor.pause().stop().destroy();
    }
}
