package com.selterel.garvotia.module.tool.editor.misc.ucenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dordeno.vivashow.base.PermissionConfig;
import com.dordeno.vivashow.base.SimpleFragmentActivity;
import com.dordeno.vivashow.utils.PageRouter;
import com.selterel.garvotia.module.tool.editor.misc.preview.TemplateWheelActivity;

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
 * The creator page (route tool/UCenterFragment), opened as the search page's creator list opens it
 * (PageRouter.openUserCenter): it shows the creator's name and templates from the app's server; a
 * tapped template opens the template wheel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UCenterFragmentTest {

    @Test
    public void creatorPageShowsTheCreatorsTemplatesAndOpensTheWheel() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.initForLocalServer(app);
        shadowOf(app).grantPermissions(PermissionConfig.getStoragePermissions());

        ActivityController<FragmentActivity> search = Robolectric.buildActivity(FragmentActivity.class);
        search.get().setTheme(com.privatra.lite.video.editor.R.style.AppTheme);
        search.setup();
        PageRouter.openUserCenter(search.get(), "1001", "Maya", "", "", "search");
        Intent started = shadowOf(search.get()).getNextStartedActivity();
        assertEquals(SimpleFragmentActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<SimpleFragmentActivity> controller = Robolectric.buildActivity(SimpleFragmentActivity.class, started);
        controller.get().setTheme(com.privatra.lite.video.editor.R.style.AppTheme);
        controller.setup();
        UCenterFragment page = null;
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof UCenterFragment) {
                page = (UCenterFragment) f;
            }
        }
        assertNotNull(page);
        for (int i = 0; i < 150 && (page.getAdapter().getItemCount() < 3
                || !"Maya Films".contentEquals(page.getBinding().userNameText.getText())); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(3, page.getAdapter().getItemCount());
        assertEquals("Maya Films", page.getBinding().userNameText.getText().toString());

        RecyclerView grid = page.getBinding().templatesRecycler;
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder first = grid.findViewHolderForAdapterPosition(0);
        assertNotNull(first);
        first.itemView.performClick();
        ShadowLooper.idleMainLooper();
        Intent wheel = shadowOf(controller.get()).getNextStartedActivity();
        assertNotNull(wheel);
        assertEquals(TemplateWheelActivity.class.getName(), wheel.getComponent().getClassName());
        controller.pause().stop().destroy();
        search.pause().stop().destroy();
    }
}
