package com.garvotia.mast.studio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.dordeno.vivashow.home.page.MainActivity;
import com.garvotia.mast.R;
import com.garvotia.mast.databinding.VidMastActivityUltimate2Binding;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.lorlavia.mobile.tools.service.upload.UploadTemplateParams;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProvider;

import appcontext.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The export page opened with a made video shows that video; from the page, the WhatsApp tile sends it
 * to WhatsApp, save puts a copy in the public movies folder and says so, and home opens the home page
 * above which the others close.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UltimateActivityTest {

    @Test
    public void showsTheMadeVideo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        MMKV.initialize(app);
        File made = new File(app.getCacheDir(), "made.mp4");
        Files.write(made.toPath(), "made video".getBytes(StandardCharsets.UTF_8));

        VidTemplate template = new VidTemplate();
        template.setTtid("0x0100000000000002");
        template.setTitle("Made");
        UploadTemplateParams params = new UploadTemplateParams();
        params.setVideoPath(made.getPath());
        Intent intent = new Intent(app, UltimateActivity.class);
        intent.putExtra(VidTemplate.class.getName(), template);
        intent.putExtra("upload_template_params", params);

        ActivityController<UltimateActivity> controller = Robolectric.buildActivity(UltimateActivity.class, intent).setup();
        UltimateActivity activity = controller.get();
        VidMastActivityUltimate2Binding binding = VidMastActivityUltimate2Binding.bind(
                ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));

        VideoExportViewModel viewModel = new ViewModelProvider(activity).get(VideoExportViewModel.class);
        assertEquals(made.getPath(), viewModel.getVideoPath());
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, binding.clPlayer.getVisibility());
        assertEquals(View.VISIBLE, binding.vidSimplePlayerView.getVisibility());
        assertEquals(View.GONE, binding.tvExportProgress.getVisibility());
        assertEquals(activity.getString(R.string.str_video_export_success2), binding.tvExportHint.getText().toString());
        assertTrue(binding.rvShareList.getAdapter().getItemCount() > 0);

        // share: the WhatsApp tile (first) sends the made video to WhatsApp's send activity
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(app.getPackageManager()).installPackage(whatsapp);
        ComponentName send = new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("video/*");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(send);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(send, filter);
        // the file provider keeps the roots of an earlier test's sandbox; a new process has none
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        shadowOf(Looper.getMainLooper()).idle();
        binding.rvShareList.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(send, shadowOf(activity).getNextStartedActivity().getComponent());
        // another tile sends the made video through the system chooser
        binding.rvShareList.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertNotNull(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
        // save: a copy in the public movies folder, and the toast says a video was saved there
        binding.tvSaveGallery.performClick();
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), made.getName());
        assertArrayEquals(Files.readAllBytes(made.toPath()), Files.readAllBytes(saved.toPath()));
        assertEquals(activity.getString(R.string.save_video_to) + " " + saved.getParent(), ShadowToast.getTextOfLatestToast());
        // "back to home" and the home icon: home opens, and CLEAR_TOP closes the pages above it
        for (View home : new View[] {binding.tvGoHome, binding.ivHome}) {
            home.performClick();
            Intent main = shadowOf(activity).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
            assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        }
        controller.pause().stop().destroy();
    }
}
