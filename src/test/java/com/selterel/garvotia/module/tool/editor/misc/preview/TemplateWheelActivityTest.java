/*
 * Builds a feed of three templates and asks the editor service to start the wheel on index 1. It
 * then creates TemplateWheelActivity from the intent that call recorded. The wheel's adapter, its
 * binding's view pager and its current template are checked together. Between them they show the
 * activity got the whole list and the tapped position. MMKV and the app context holder are set up
 * first, because the activity is created in the same test.
 */
package com.selterel.garvotia.module.tool.editor.misc.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import android.app.Activity;

import appcontext.AppContextHolder;

import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The feed's tap goes through IEditorService.startTemplateWheel (as FragmentTemplateList calls it):
 * it starts TemplateWheelActivity, which opens on the tapped template and pages over the whole list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TemplateWheelActivityTest {

    /**
     * The title and preview address are built from the ttid. The preview points at loopback port
     * 1, so nothing real is fetched.
     */
    private static VidTemplate template(String ttid) {
        VidTemplate t = new VidTemplate();
        t.setTtid(ttid);
        t.setTitle("Template " + ttid);
        t.setPreviewurl("http://127.0.0.1:1/" + ttid + ".mp4");
        return t;
    }

    @Test
    public void feedTapOpensTheWheelOnTheTappedTemplate() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        MMKV.initialize(app);
        List<VidTemplate> feed = new ArrayList<>();
        feed.add(template("0x01"));
        feed.add(template("0x02"));
        feed.add(template("0x03"));

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ModuleServiceMgr.getService(IEditorService.class)
                .startTemplateWheel(home, feed, 1, "", "", "template_list", false, null, null);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(TemplateWheelActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<TemplateWheelActivity> controller =
                Robolectric.buildActivity(TemplateWheelActivity.class, started).setup();
        TemplateWheelActivity wheel = controller.get();
        assertNotNull(wheel.getAdapter());
        // The count of 3 shows the whole feed was passed, not just the tapped template.
        assertEquals(3, wheel.getAdapter().getItemCount());
        // The pager position matches the index given to the service, so the index counts from 0.
        assertEquals(1, wheel.getBinding().viewPager.getCurrentItem());
        assertEquals("0x02", wheel.getCurrentTemplate().getTtid());
        // The controller is taken through pause, stop and destroy to end the activity.
        controller.pause().stop().destroy();
    }
}
