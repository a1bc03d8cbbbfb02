/*
 * Drives FragmentFeedback inside a bare FragmentActivity after pointing the app at the local
 * server, then presses the send button. One test sends blank text and checks the server's
 * "feedback.added" store stays empty, then sends real text and checks the stored contact,
 * description and device info. The other two press send while offline, or stop the activity before
 * the answer arrives, and check no LoadingView is left among the fragment's child fragments.
 */
package com.dordeno.vivashow.home.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.dordeno.vivashow.home.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selterel.widget.loadingview.LoadingView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

import localserver.LocalServer;
import testsetup.AppSetup;

/**
 * The feedback form sends contact, text and device info to the server, which keeps
 * them; with blank text the send button stays disabled and nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FragmentFeedbackTest {

    @Test
    public void sendsFeedbackAndRefusesBlankText() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalServer server = AppSetup.initForLocalServer(app);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The theme is set before the fragment is added, so its views inflate with AppTheme.
        activity.setTheme(com.dordeno.vivashow.home.R.style.AppTheme);
        FragmentFeedback fragment = new FragmentFeedback();
        // commitNow attaches the fragment at once, so requireView() below already has the views.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        EditText contact = fragment.requireView().findViewById(R.id.etEmail);
        EditText content = fragment.requireView().findViewById(R.id.etContent);
        contact.setText("user@example.com");
        // Whitespace only counts as blank text.
        content.setText("   ");
        fragment.requireView().findViewById(R.id.tvSendView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Count stored so far; it must be zero here and is the baseline for the next send.
        int before = server.stored("feedback.added").size();
        assertEquals("blank text was sent", 0, before);

        content.setText("export stops at 90%");
        fragment.requireView().findViewById(R.id.tvSendView).performClick();
        List<JsonElement> stored = server.stored("feedback.added");
        // Polls up to 200 times at 25 ms (about 5 seconds), idling the main looper each time so
        // the send and its callbacks can run, and stops as soon as the count changes.
        for (int i = 0; i < 200 && stored.size() == before; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            stored = server.stored("feedback.added");
        }
        assertEquals(before + 1, stored.size());
        // The newest entry is last in the store.
        JsonObject feedback = stored.get(stored.size() - 1).getAsJsonObject();
        assertEquals("user@example.com", feedback.get("contact").getAsString());
        assertEquals("export stops at 90%", feedback.get("description").getAsString());
        // info is itself a JSON string; the check only requires a model key in it.
        assertTrue(new JSONObject(feedback.get("info").getAsString()).has("model"));
    }

    @Test
    public void offlineSendClosesItsLoadingDialog() {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.initForLocalServer(app);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(com.dordeno.vivashow.home.R.style.AppTheme);
        FragmentFeedback fragment = new FragmentFeedback();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // With no active network, the app sees the device as offline.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

        ((EditText) fragment.requireView().findViewById(R.id.etEmail)).setText("user@example.com");
        ((EditText) fragment.requireView().findViewById(R.id.etContent)).setText("export stops at 90%");
        fragment.requireView().findViewById(R.id.tvSendView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The loading dialog is a child fragment of the page, so no LoadingView here means it was
        // dismissed.
        for (androidx.fragment.app.Fragment f : fragment.getChildFragmentManager().getFragments()) {
            assertFalse("the loading dialog stays over the page", f instanceof LoadingView);
        }
    }

    @Test
    public void sendAnsweredWhileInTheBackgroundClosesItsLoadingDialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalServer server = AppSetup.initForLocalServer(app);
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        activity.setTheme(com.dordeno.vivashow.home.R.style.AppTheme);
        FragmentFeedback fragment = new FragmentFeedback();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) fragment.requireView().findViewById(R.id.etEmail)).setText("user@example.com");
        ((EditText) fragment.requireView().findViewById(R.id.etContent)).setText("export stops at 90%");
        int before = server.stored("feedback.added").size();
        fragment.requireView().findViewById(R.id.tvSendView).performClick();
        // the user leaves the app while the feedback is on its way; the answer comes in the background
        controller.pause().stop();
        // Waits up to about 5 seconds for the server to store the feedback, without idling, so the
        // answer's callbacks stay queued.
        for (int i = 0; i < 200 && server.stored("feedback.added").size() == before; i++) {
            Thread.sleep(25);
        }
        // Twenty idle rounds deliver the queued answer while the activity is still stopped.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(before + 1, server.stored("feedback.added").size());
        // Bringing the page back runs anything put off until resume; the dialog must still be gone
        // afterwards.
        controller.start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        for (androidx.fragment.app.Fragment f : fragment.getChildFragmentManager().getFragments()) {
            assertFalse("the loading dialog stays over the page", f instanceof LoadingView);
        }
    }
}
