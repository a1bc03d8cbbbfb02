/*
 * Runs ShareLauncher.share under Robolectric against a shadow package manager in which each test
 * registers only the share targets it needs, then reads the intents that the activity shadows
 * recorded instead of launching anything. The first two tests check the returned result code and
 * the started intent's component and EXTRA_TEXT. The third follows the hand-off through
 * SnsSdkShareActivity, feeds it a result, and idles the main looper before checking what the
 * listener heard.
 */
package com.dordeno.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.dordeno.sns.base.share.SnsShareData;

import androidx.fragment.app.FragmentActivity;

import app.share.ShareListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A share to WhatsApp goes to its send activity when it is installed, and reports "not installed" when not.
 * A share to an app with its own share handler (Likee) goes through the SDK share activity, which sends
 * it to the app and, once the app hands back, reports the result to the caller's listener through the
 * result receiver.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ShareLauncherTest {

    @Test
    public void sharesToTheInstalledAppOnly() throws Exception {
        // setup() takes the activity through create, start and resume. Its shadow records each
        // startActivity call, so the test can read the intent that share sends.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Double-brace initialization: an anonymous subclass of the builder sets its fields in an
        // instance initializer, and build() then runs on that subclass.
        SnsShareData data = new SnsShareData.Builder() {{
            shareCaption = "my video";
            shareLink = "https://share.example/v/1";
        }}.build();

        // No target is registered yet, so nothing resolves for the send intent and share returns
        // RESULT_NOT_INSTALLED. The listener is null because no callback is expected on this path.
        assertEquals(ShareLauncher.RESULT_NOT_INSTALLED, ShareLauncher.share(activity, 32, ShareLauncher.TYPE_TEXT, data, null));

        ComponentName whatsapp = new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker");
        // After this, the same call finds an activity that takes ACTION_SEND of text/plain in the
        // default package.
        installTextShareTarget(activity, whatsapp);

        assertEquals(ShareLauncher.RESULT_SUCCESS, ShareLauncher.share(activity, 32, ShareLauncher.TYPE_TEXT, data, null));
        // getNextStartedActivity removes and returns the oldest recorded intent. A null here would
        // mean share reported success without starting anything.
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(sent);
        assertEquals(whatsapp, sent.getComponent());
        assertEquals("my video https://share.example/v/1", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void textShareGoesToTheAppFoundByItsPackageName() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ComponentName business = new ComponentName("com.whatsapp.w4b", "com.whatsapp.ContactPicker");
        // Only the component in com.whatsapp.w4b is registered, so the default package cannot
        // resolve and the packageName given below must be used.
        installTextShareTarget(activity, business);
        SnsShareData data = new SnsShareData.Builder() {{
            shareCaption = "my video";
            packageName = "com.whatsapp.w4b";
        }}.build();

        // WhatsApp itself is not installed; the share goes to the app the caller named.
        assertEquals(ShareLauncher.RESULT_SUCCESS, ShareLauncher.share(activity, 32, ShareLauncher.TYPE_TEXT, data, null));
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(business, sent.getComponent());
        // With no shareLink, the extra is the caption alone, with no trailing space.
        assertEquals("my video", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void sdkShareActivitySendsAndReportsBack() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = "video.like";
        // Records a PackageInfo for the package, so a lookup by package name finds it as well as
        // the intent resolution that the filter below serves.
        shadowOf(activity.getPackageManager()).installPackage(info);
        ComponentName likee = new ComponentName("video.like", "video.like.ShareActivity");
        installTextShareTarget(activity, likee);
        SnsShareData data = new SnsShareData.Builder() {{
            shareCaption = "my video";
            shareLink = "https://share.example/v/2";
        }}.build();
        // Callbacks may arrive on another thread, so a copy-on-write list lets them add entries
        // while the test reads.
        List<String> heard = new CopyOnWriteArrayList<>();
        ShareListener listener = new ShareListener() {
            @Override public void onShareSuccess(int sns) { heard.add("success " + sns); }
            @Override public void onShareFailed(int sns, int code, String msg) { heard.add("failed " + sns + " " + code); }
            @Override public void onShareCanceled(int sns) { heard.add("canceled " + sns); }
        };

        // Unlike the earlier calls, this one passes a listener, and the sns code 56 is what the
        // listener must report back.
        assertEquals(ShareLauncher.RESULT_SUCCESS, ShareLauncher.share(activity, 56, ShareLauncher.TYPE_TEXT, data, listener));
        Intent sdk = shadowOf(activity).getNextStartedActivity();
        // The first intent goes to SnsSdkShareActivity, not to the target. Only the class name is
        // compared, because the package is the test app's.
        assertEquals(SnsSdkShareActivity.class.getName(), sdk.getComponent().getClassName());
        // Building the activity from the recorded intent and running setup makes it send the share
        // to the target during its own lifecycle.
        SnsSdkShareActivity share = Robolectric.buildActivity(SnsSdkShareActivity.class, sdk).setup().get();
        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals(likee, sent.getComponent());
        assertEquals("my video https://share.example/v/2", sent.getStringExtra(Intent.EXTRA_TEXT));
        // Nothing is reported yet: the result is only delivered once the target app hands back.
        assertTrue(heard.isEmpty());

        // back from Likee: the share counts as done and the caller hears it
        shadowOf(share).receiveResult(sent, android.app.Activity.RESULT_OK, null);
        // The report reaches the listener through work posted to the main looper, so the looper
        // must be idled before heard is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Exactly one callback is heard: a success carrying the same sns code, 56, that share was
        // given.
        assertEquals(List.of("success 56"), heard);
        // After reporting, the share activity finishes itself.
        assertTrue(share.isFinishing());
    }

    /** Installs an activity that takes text shares (ACTION_SEND of text/plain). */
    private static void installTextShareTarget(Activity activity, ComponentName component) throws Exception {
        // An implicit startActivity only resolves to activities whose filter includes
        // CATEGORY_DEFAULT. The filter therefore needs the action, that category and the
        // text/plain type, or the component would stay unresolvable.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(component, filter);
    }
}
