package com.selterel.hybrid.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import appcontext.AppContextHolder;

import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.elnerex.mobile.h5api.api.H5Event;
import com.elnerex.mobile.h5core.R;
import com.elnerex.mobile.h5core.ui.H5Activity;
import com.selterel.garvotia.module.service.h5.IVidHybirdService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Jobs 1 and 2 of issue 12: the hybrid service opens a page in the H5 container, which loads the
 * page's url and routes bridge calls to the plugins HybridBizRouterMap registers (its branch loads
 * with the hybrid service); an unknown action gets NOT_FOUND.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HybridPageTest {

    @Test
    public void startPageOpensContainerAndBridgeAnswers() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("u", "http://127.0.0.1/h5/privacy-policy/index.html");

        IVidHybirdService service = ModuleServiceMgr.getService(IVidHybirdService.class);
        assertTrue(service.startPage(host, bundle));

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), started.getComponent().getClassName());
        ActivityController<H5Activity> controller = Robolectric.buildActivity(H5Activity.class, started).setup();
        H5Activity page = controller.get();
        WebView webView = page.findViewById(R.id.h5_web_content);
        assertEquals("http://127.0.0.1/h5/privacy-policy/index.html", shadowOf(webView).getLastLoadedUrl());

        H5Event unknown = page.getH5Page().dispatch("noSuchAction", "{}", "cb1");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(unknown.isAnswered());
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("\"errorMessage\":\"NOT_FOUND\""));

        H5Event info = page.getH5Page().dispatch("getAppInfo", "{}", "cb2");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(info.isAnswered());
        String answer = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(answer.contains("\"packageName\":\"" + app.getPackageName() + "\""));
        assertTrue(answer.contains("\"cb2\""));
    }

    @Test
    public void normalWebviewLoadsUrlExtra() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ModuleServiceMgr.getService(IVidHybirdService.class).startNormalWebview(host, "http://127.0.0.1/h5/rules.html");
        Intent started = shadowOf(host).getNextStartedActivity();
        CommonWebPage page = Robolectric.buildActivity(CommonWebPage.class, started).setup().get();
        WebView webView = (WebView) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://127.0.0.1/h5/rules.html", shadowOf(webView).getLastLoadedUrl());
    }
}
