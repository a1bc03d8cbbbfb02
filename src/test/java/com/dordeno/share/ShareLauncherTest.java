package com.dordeno.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.dordeno.sns.base.share.SnsShareData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A share to WhatsApp goes to its send activity when it is installed, and reports "not installed" when not. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ShareLauncherTest {

    @Test
    public void sharesToTheInstalledAppOnly() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SnsShareData data = new SnsShareData.Builder() {{
            shareCaption = "my video";
            shareLink = "https://share.example/v/1";
        }}.build();

        assertEquals(ShareLauncher.RESULT_NOT_INSTALLED, ShareLauncher.share(activity, 32, ShareLauncher.TYPE_TEXT, data, null));

        ComponentName whatsapp = new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(whatsapp);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(whatsapp, filter);

        assertEquals(ShareLauncher.RESULT_SUCCESS, ShareLauncher.share(activity, 32, ShareLauncher.TYPE_TEXT, data, null));
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(sent);
        assertEquals(whatsapp, sent.getComponent());
        assertEquals("my video https://share.example/v/1", sent.getStringExtra(Intent.EXTRA_TEXT));
    }
}
