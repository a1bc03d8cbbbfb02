/*
 * Builds VVCEditorActivity's launch intent by hand, putting in the template and the extras that
 * the launch path adds, and runs setup. It then checks that the editor fragment was added under
 * its tag and that the activity has already asked to finish.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.lorlavia.mobile.tools.service.template.VidTemplate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import app.editor.ProjectHolder;

/**
 * The VVC editor opened for a template the way EditorServiceImpl.openVvcTemplateEditor starts it.
 * Without its licence the engine never loads the template's project, so ProjectHolder holds none
 * and the editor closes itself, as coded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VVCEditorActivityTest {

    @Test
    public void editorClosesWhenNoProjectWasLoaded() {
        // Clears the singleton first, so a project left by an earlier test in the same JVM cannot
        // keep the editor open.
        ProjectHolder.getInstance().release();

        VidTemplate template = new VidTemplate();
        template.setTtid("0x0600000000000001");
        template.setTitle("vvc template");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VVCEditorActivity.class);
        // The template is stored under its class name as the key.
        intent.putExtra(VidTemplate.class.getName(), template);
        intent.putExtra("template_category_id", "1");
        intent.putExtra("template_category_name", "hot");
        intent.putExtra("template_from", "preview_page");
        intent.putExtra("template_from_pos", 0);
        // An empty media list, so no files are passed to the editor.
        intent.putStringArrayListExtra("medias", new ArrayList<>());

        VVCEditorActivity activity = Robolectric.buildActivity(VVCEditorActivity.class, intent).setup().get();

        // Both checks hold once setup returns: the fragment was attached under this tag, and
        // finish was requested during creation.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("TemplateVVCEditorFragment"));
        assertTrue(activity.isFinishing());
    }
}
