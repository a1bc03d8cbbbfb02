/*
 * Opens the mast editor through the editor service from a bare activity, then builds
 * EditorActivity from the intent that was recorded. After the main looper clock has advanced a
 * second, the test checks that the project helper is still uninitialized and the loading view is
 * shown. Last, it sends a back key and checks that a confirmation dialog appeared and the activity
 * is not finishing.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dordeno.vivashow.dialog.VidAlertDialog;
import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.mast.ClipEngineModel;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService;
import com.lorlavia.mobile.tools.service.tool.gallery.GalleryOutParams;
import com.selterel.garvotia.module.tool.editor.R;
import com.selterel.garvotia.module.tool.editor.misc.ProjectMakingAssistant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Arrays;

import testsetup.AppSetup;

/**
 * The mast editor opened as MastProjectManager opens it after the gallery: IEditorService.initProject
 * with the filled clip slots, then openMastTemplateEditor. EditorActivity hosts
 * TemplateMastEditorFragment, which shows its loading view and polls for the slide-show project.
 * Without its licence the engine never makes that project, so the editor keeps waiting; the back key
 * still asks before leaving.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EditorActivityTest {

    @Test
    public void mastEditorWaitsForTheProjectAndAsksBeforeLeaving() {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.initForLocalServer(app);
        VidTemplate template = new VidTemplate();
        template.setTtid("0x0500000000000001");
        template.setTitle("mast template");
        // Set to 1, the same count as the single slot and the single gallery file given below.
        template.setTemplateImgLength(1);
        ClipEngineModel slot = new ClipEngineModel();
        slot.path = "/sdcard/DCIM/a.jpg";
        ArrayList<ClipEngineModel> models = new ArrayList<>(Arrays.asList(slot));
        GalleryOutParams gallery = new GalleryOutParams(new ArrayList<>(Arrays.asList(slot.path)), true, false);

        // setup takes this bare activity to the resumed state, so it can be the context that
        // starts the editor.
        Activity wheel = Robolectric.buildActivity(Activity.class).setup().get();
        IEditorService service = ModuleServiceMgr.getService(IEditorService.class);
        service.initProject(models, null, template);
        // A fresh copy of the list is passed, so the editor call does not get the same list
        // instance that initProject received.
        service.openMastTemplateEditor(wheel, new ArrayList<>(models), template, gallery,
                new ArrayList<>(gallery.files), null, null, "12", "Trending", null, "preview_page", 0);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(EditorActivity.class.getName(), started.getComponent().getClassName());

        // setup runs the activity through create, start and resume, so the fragment is attached
        // and its view exists before the checks.
        ActivityController<EditorActivity> controller = Robolectric.buildActivity(EditorActivity.class, started).setup();
        EditorActivity editor = controller.get();
        Fragment fragment = editor.getSupportFragmentManager().findFragmentById(R.id.fragment);
        assertTrue(fragment instanceof TemplateMastEditorFragment);

        // Advances the paused main looper's clock by one second and runs every task due in that
        // window, which gives the editor's polling several turns.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(ProjectMakingAssistant.getInstance().isInitialized());
        assertEquals(View.VISIBLE, fragment.requireView().findViewById(R.id.fl_loading_container).getVisibility());

        // onKeyDown is called directly, so the activity's own back handling runs without going
        // through view dispatch.
        editor.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        boolean asked = false;
        for (Fragment f : editor.getSupportFragmentManager().getFragments()) {
            // The OR keeps the flag true after the first match, so a dialog anywhere in the list
            // counts.
            asked |= f instanceof VidAlertDialog;
        }
        assertTrue(asked);
        // The activity is still open because leaving waits on the dialog's answer.
        assertFalse(editor.isFinishing());
        controller.pause().stop().destroy();
    }
}
