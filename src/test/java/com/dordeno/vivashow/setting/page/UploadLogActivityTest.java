package com.dordeno.vivashow.setting.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DatePickerDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.dordeno.vivashow.setting.R;

import androidx.core.content.FileProvider;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import logmodel.LogDate;
import testsetup.AppSetup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The log page (LogUploadPresenter behind LogUploadPanel): "upload" shares the picked day's log file
 * to WhatsApp, today's when no day was picked; a day picked in the date dialog shows as the label,
 * and a day without a log file only gets a toast. Nothing in the first commit opens this page (no
 * intent, route or row names UploadLogActivity), so the test opens it directly.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UploadLogActivityTest {

    @Test
    public void sharesTheDaysLogFileAndToastsForADayWithout() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.initContextAndPreferences(app);
        ComponentName whatsapp = new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(whatsapp);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("*/*");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(whatsapp, filter);
        File log = new File(LogDate.create().toLogFilePath());
        log.getParentFile().mkdirs();
        Files.write(log.toPath(), "log line".getBytes(StandardCharsets.UTF_8));
        // PathConfig keeps the log folder of the first test's sandbox for the whole JVM: let the
        // file provider's "external" root be that folder, with no roots cached by an earlier test
        ShadowEnvironment.setExternalStorageDirectory(log.getParentFile().toPath());
        clearFileProviderRoots();

        UploadLogActivity page = Robolectric.buildActivity(UploadLogActivity.class).setup().get();
        TextView date = page.findViewById(R.id.uploadDate);
        assertEquals(LogDate.create().format(), date.getText().toString());

        page.findViewById(R.id.uploadLog).performClick();
        Intent sent = shadowOf(page).getNextStartedActivity();
        assertNotNull(sent);
        assertEquals(whatsapp, sent.getComponent());
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(log.getName(), stream.getLastPathSegment());

        page.findViewById(R.id.selectDateLayout).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2024, 2, 7);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2024-03-07", date.getText().toString());

        page.findViewById(R.id.uploadLog).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(page).getNextStartedActivity());
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(com.dordeno.vivashow.library.commonutils.R.id.pay_txt);
        assertEquals("not Log File!", toast.getText().toString());
    }

    @After
    public void clearFileProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}
