/*
 * Tests the H5 container under Robolectric. openPage asks the hybrid service to start a page,
 * takes the intent it fired, and builds the H5Activity from it. Bridge actions are then sent in
 * one of two ways: through H5Page.dispatch on the test thread, or through callFromPage, which
 * calls the WebView's registered JS interface from another thread. An answer is read back as the
 * last JavaScript the shadow WebView evaluated, so the main looper is idled after each call to
 * flush anything posted there.
 */
package com.selterel.hybrid.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;
import android.webkit.WebView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;

import org.json.JSONObject;

import appcontext.AppContextHolder;

import com.dordeno.moblie.component.feedback.plugin.hybrid.QvFeedbackHybridApp;
import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.elnerex.mobile.h5api.api.H5Event;
import com.elnerex.mobile.h5core.R;
import com.elnerex.mobile.h5core.core.H5PageImpl;
import com.elnerex.mobile.h5core.ui.H5Activity;
import com.selterel.garvotia.module.service.h5.IVidHybirdService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import testsetup.AppSetup;

/**
 * The hybrid service opens a page in the H5 container, which loads the
 * page's url and routes bridge calls to the plugins HybridBizRouterMap registers (its branch loads
 * with the hybrid service); an unknown action gets NOT_FOUND.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HybridPageTest {

    @Test
    public void startPageOpensContainerAndBridgeAnswers() {
        H5Activity page = openPage();
        WebView webView = page.findViewById(R.id.h5_web_content);

        // An action no plugin handles must still be answered, with an error. Otherwise the page's
        // callback would never run.
        H5Event unknown = page.getH5Page().dispatch("noSuchAction", "{}", "cb1");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(unknown.isAnswered());
        // The error travels inside the evaluated script as JSON with errorMessage NOT_FOUND.
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("\"errorMessage\":\"NOT_FOUND\""));

        H5Event info = page.getH5Page().dispatch("getAppInfo", "{}", "cb2");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(info.isAnswered());
        String answer = shadowOf(webView).getLastEvaluatedJavascript();
        // A registered action answers with real data, here the app's package name. It is routed
        // back to the callback id it came with.
        assertTrue(answer.contains("\"packageName\":\"" + RuntimeEnvironment.getApplication().getPackageName() + "\""));
        assertTrue(answer.contains("\"cb2\""));
    }

    /**
     * A page's imageToBase64 call (it arrives on the WebView's bridge thread) on a local
     * picture gets the picture back as base64, and base64ToImage saves that base64 as a picture file.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pageTurnsLocalPictureIntoBase64AndBack() throws Exception {
        H5Activity page = openPage();
        WebView webView = page.findViewById(R.id.h5_web_content);
        File picture = new File(page.getFilesDir(), "picture.png");
        // An 8×6 solid red bitmap saved as PNG in the page's files folder, giving a picture with
        // known dimensions to round-trip.
        Bitmap red = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        JSONObject answer = callFromPage(webView, "imageToBase64", new JSONObject().put("imagePath", picture.getPath()), "cb3");
        // Only the decoded dimensions are asserted. The image format of the returned base64 is not
        // checked.
        byte[] jpeg = Base64.decode(answer.getString("base64"), Base64.DEFAULT);
        Bitmap back = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(8, back.getWidth());
        assertEquals(6, back.getHeight());

        // The base64 from the first call is sent straight back. The answer's imagePath must name a
        // file that decodes to the same width.
        answer = callFromPage(webView, "base64ToImage", new JSONObject().put("base64", answer.getString("base64")), "cb4");
        byte[] file = Files.readAllBytes(new File(answer.getString("imagePath")).toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(file, 0, file.length);
        assertEquals(8, saved.getWidth());
    }

    /** A page asking for a picture that is not there gets an error back instead of no answer. */
    @Test
    public void pageAskingForAMissingPictureGetsAnError() throws Exception {
        H5Activity page = openPage();
        WebView webView = page.findViewById(R.id.h5_web_content);
        // The file is never written, so imageToBase64 gets a path that does not exist.
        File missing = new File(page.getFilesDir(), "missing.png");

        JSONObject answer = callFromPage(webView, "imageToBase64", new JSONObject().put("imagePath", missing.getPath()), "cb6");
        assertEquals("INVALID_PARAM", answer.getString("errorMessage"));
    }

    /** startBiz with a todo code and no todo content still runs the code and answers the page. */
    @Test
    public void startBizWithoutTodoContentAnswers() {
        Application app = RuntimeEnvironment.getApplication();
        // startBiz needs preferences and the HTTP core in addition to what openPage sets up.
        AppSetup.initContextAndPreferences(app);
        AppSetup.initHttpCore(app);
        H5Activity page = openPage();
        H5Event event = page.getH5Page().dispatch("startBiz", "{\"todoCode\":630007}", "cb7");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(event.isAnswered());
        String answer = shadowOf((WebView) page.findViewById(R.id.h5_web_content)).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("\"isSuccessTodo\":true") && answer.contains("\"cb7\""));
    }

    /** A page recreated (the device turned) keeps the service that opened it, so the plugins it was opened with still answer. */
    @Test
    public void recreatedPageKeepsItsPlugins() {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.initContextAndPreferences(app);
        AppSetup.initHttpCore(app);
        // The feedback app opens the page itself, so the H5Activity is built from the intent that
        // call fired on the application.
        QvFeedbackHybridApp.Companion.getInstance().openPage(app, "http://127.0.0.1/h5/faq.html");
        // recreate destroys the activity and builds a new one from the same intent and saved
        // state. The dispatch below therefore goes to the rebuilt page.
        H5Activity page = Robolectric.buildActivity(H5Activity.class, shadowOf(app).getNextStartedActivity()).setup().recreate().get();

        assertTrue(page.getH5Page().dispatch("getCountryCode", "{}", "cb5").isAnswered());
        shadowOf(Looper.getMainLooper()).idle();
        String answer = shadowOf((WebView) page.findViewById(R.id.h5_web_content)).getLastEvaluatedJavascript();
        // The callback id must be present and NOT_FOUND absent. getCountryCode only answers if the
        // rebuilt page still has its plugins.
        assertTrue(answer, answer.contains("\"cb5\"") && !answer.contains("NOT_FOUND"));
    }

    /** The hybrid service opens a page; its container loads the page's url. */
    private static H5Activity openPage() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        // The page url travels in the bundle under the key "u", and the container is expected to
        // load exactly that url.
        bundle.putString("u", "http://127.0.0.1/h5/privacy-policy/index.html");

        IVidHybirdService service = ModuleServiceMgr.getService(IVidHybirdService.class);
        // startPage returns true when it fired an intent, which is then taken from the host's
        // started activities.
        assertTrue(service.startPage(host, bundle));

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), started.getComponent().getClassName());
        // setup runs create, start and resume. That is when the container loads the url, which is
        // checked right after.
        ActivityController<H5Activity> controller = Robolectric.buildActivity(H5Activity.class, started).setup();
        H5Activity page = controller.get();
        WebView webView = page.findViewById(R.id.h5_web_content);
        assertEquals("http://127.0.0.1/h5/privacy-policy/index.html", shadowOf(webView).getLastLoadedUrl());
        return page;
    }

    /**
     * The page's H5Bridge.call: the container's JS interface called on a bridge thread of its own, then the
     * answer the page receives for callbackId.
     */
    private static JSONObject callFromPage(WebView webView, String action, JSONObject param, String callbackId) throws Exception {
        Object bridge = shadowOf(webView).getJavascriptInterface(H5PageImpl.JS_INTERFACE);
        // The interface object is only known here as Object, so its call method is found by
        // reflection. setAccessible allows the call even when the declaring class is not public.
        Method call = bridge.getClass().getMethod("call", String.class, String.class, String.class);
        call.setAccessible(true);
        // A one-element array carries the thrown cause out of the lambda to the test thread.
        Throwable[] failure = new Throwable[1];
        // The call runs on a thread other than the main one, as a WebView calls its JS interface.
        // A plugin that posts its answer to the main looper is therefore exercised the way it is
        // in an app.
        Thread thread = new Thread(() -> {
            try {
                call.invoke(bridge, action, param.toString(), callbackId);
            } catch (ReflectiveOperationException e) {
                // For an InvocationTargetException the cause is the exception the bridge method
                // itself threw.
                failure[0] = e.getCause();
            }
        }, "JavaBridge");
        thread.start();
        // Waits up to 20 s for the call. If the thread is still running, the test carries on and
        // checks whatever answer has arrived.
        thread.join(20000);
        assertNull(failure[0]);
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        // The answer script must end with the quoted callback id and ");", which shows it targets
        // this call.
        assertTrue(script, script.endsWith("\"" + callbackId + "\");"));
        // Takes the text between the first comma and the last ,"id". For a script such as
        // fn(x,{"k":1},"cb3"); that yields {"k":1}.
        return new JSONObject(script.substring(script.indexOf(',') + 1, script.lastIndexOf(",\"" + callbackId)));
    }

    @Test
    public void normalWebviewLoadsUrlExtra() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ModuleServiceMgr.getService(IVidHybirdService.class).startNormalWebview(host, "http://127.0.0.1/h5/rules.html");
        Intent started = shadowOf(host).getNextStartedActivity();
        CommonWebPage page = Robolectric.buildActivity(CommonWebPage.class, started).setup().get();
        // CommonWebPage puts its WebView directly as the first child of the content view, where
        // the test finds it.
        WebView webView = (WebView) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://127.0.0.1/h5/rules.html", shadowOf(webView).getLastLoadedUrl());
    }
}
