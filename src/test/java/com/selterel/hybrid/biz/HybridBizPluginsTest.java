package com.selterel.hybrid.biz;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import appcontext.AppContextHolder;

import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.elnerex.mobile.h5api.api.H5Event;
import com.elnerex.mobile.h5core.core.H5PageImpl;
import com.elnerex.mobile.h5core.core.HybridServiceImpl;
import com.selterel.garvotia.module.service.h5.IVidHybirdService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Job 2 of issue 12: the plugins HybridBizRouterMap registers (its branch loads with the hybrid
 * service) answer a page's bridge call; here the ad plugin answers "checkAdIsReady".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HybridBizPluginsTest {

    @Test
    public void adPluginAnswersPageCall() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        // Loads the leaf tree, whose branch HybridBizRouterMap registers the plugins in onCreate.
        assertTrue(ModuleServiceMgr.getService(IVidHybirdService.class) != null);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        H5PageImpl page = new H5PageImpl(activity, new Bundle(), new HybridServiceImpl());
        WebView webView = new WebView(activity);
        page.attach(webView);

        H5Event event = page.dispatch("checkAdIsReady", "{\"adType\":1}", "cb7");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(event.isAnswered());
        String answer = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("\"status\":false"));
        assertTrue(answer, answer.contains("\"cb7\""));
    }
}
