/*
 * Checks that the editor service, taken from the module service manager, turns its open calls into
 * activity starts with the right screen and extras. Each test sets up a bare host activity, makes
 * one open call, then takes the next started intent recorded by the application's shadow and
 * compares its component and extras.
 */
package com.selterel.garvotia.module.tool.editor.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.lorlavia.mobile.tools.service.tool.editor.EditorType;
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService;
import com.selterel.garvotia.module.tool.editor.misc.ui.EditorActivity;
import com.selterel.garvotia.module.tool.editor.misc.ui.VVCEditorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EditorServiceOpenEditorTest {

    @Test
    public void openingTheVvcEditorStartsItsScreenWithTheMedias() {
        // The host goes through the whole setup lifecycle so it can start activities.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IEditorService service = ModuleServiceMgr.getService(IEditorService.class);
        assertNotNull(service);

        ArrayList<String> medias = new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg"));
        // The medias, the "home" source and position 3 are the values checked on the intent below.
        // The null arguments are not checked.
        service.openVvcTemplateEditor(host, null, "12", "Trending", medias, "home", 3, null);

        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(VVCEditorActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(medias, started.getStringArrayListExtra("medias"));
        assertEquals("home", started.getStringExtra("template_from"));
        // A default of -1 tells a missing extra apart from any real position.
        assertEquals(3, started.getIntExtra("template_from_pos", -1));
    }

    @Test
    public void aTemplateThatIsNotLyricOpensTheBeatsEditor() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IEditorService service = ModuleServiceMgr.getService(IEditorService.class);

        // A template with no fields set is not a lyric one, so this call picks the beats editor
        // type.
        VidTemplate template = new VidTemplate();
        service.openTemplateEditor(host, template, null, null, null, "12", "Trending", 2, null, "home");

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(EditorActivity.class.getName(), started.getComponent().getClassName());
        // The editor type travels as a Serializable extra whose key is the EditorType class name.
        assertEquals(EditorType.TemplateBeats, started.getSerializableExtra(EditorType.class.getName()));
        assertEquals(2, started.getIntExtra("template_from_pos", -1));
    }
}
