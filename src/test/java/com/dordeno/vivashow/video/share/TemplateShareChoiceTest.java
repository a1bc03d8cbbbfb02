package com.dordeno.vivashow.video.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.dordeno.vivashow.video.R;
import com.dordeno.vivashow.video.adapter.TemplateVideoAdapter;
import com.dordeno.vivashow.video.ui.TemplateVideoActivity;
import com.selterel.garvotia.module.service.model.TemplateAlbumVideoModel;
import com.selterel.garvotia.module.service.video.IModuleVideoService;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.json.RemoteConfigManager;
import localserver.LocalServer;
import testsetup.AppSetup;
import androidx.core.graphics.ColorUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Sharing, and the share-target rule: from the made-video player's share panel, a channel
 * whose app is missing only says so; an installed one (YouTube) gets the video through the app's
 * file provider, with the template's share words from the server and the template's share link that
 * the short-link service fills in from remote config; once WhatsApp is installed, the
 * share service sends the video to WhatsApp's own send activity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TemplateShareChoiceTest {

    @After
    public void clearRemoteConfig() {
        RemoteConfigManager.getInstance().setOverrides(new HashMap<>());
    }

    private static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** Opens the share panel of the shown video and taps its channel tile number index; returns the panel. */
    private static View shareTo(Application app, TemplateVideoAdapter.TemplateVideoViewHolder page, int index) {
        page.shareView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View panel = shadowOf(app).getLatestPopupWindow().getContentView();
        RecyclerView channels = panel.findViewById(R.id.rv_share_list);
        RecyclerView.Adapter adapter = channels.getAdapter();
        RecyclerView.ViewHolder tile = adapter.createViewHolder(channels, adapter.getItemViewType(index));
        adapter.bindViewHolder(tile, index);
        tile.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return panel;
    }

    @Test
    public void missingAppIsToldInstalledAppAndChooserGetTheVideo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalServer server = AppSetup.initForLocalServer(app);
        // the share link the short-link service builds from remote config for the template
        RemoteConfigManager.getInstance().setOverrides(Map.of("RELEASE_L_TEMP_SHARE_CONFIG_V_4_3_2", "https://share.example/t/{ttid}"));
        File video = new File(app.getFilesDir(), "made/birthday.mp4");
        video.getParentFile().mkdirs();
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24});
        TemplateAlbumVideoModel made = new TemplateAlbumVideoModel();
        made.setType(1);
        made.setTemplateId("0x0500000000100001");
        made.setTemplateTitle("Birthday Wishes");
        made.setVideoPath(video.getPath());
        made.setVideoNoWaterMarkPath(video.getPath());
        made.setMakeFlag(0);
        ArrayList<TemplateAlbumVideoModel> list = new ArrayList<>();
        list.add(made);

        // the album's way into the player
        FragmentActivity album = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Intent intent = new Intent().putExtra("videoIndex", 0).putParcelableArrayListExtra("videoList", list);
        ModuleServiceMgr.getService(IModuleVideoService.class).startTemplateVideo(album, intent);
        Intent play = shadowOf(album).getNextStartedActivity();
        ActivityController<TemplateVideoActivity> controller = Robolectric.buildActivity(TemplateVideoActivity.class, play).setup();
        TemplateVideoActivity player = controller.get();
        RecyclerView pages = player.findViewById(R.id.rv_template_video_list);
        pages.measure(1080, 1920);
        pages.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        TemplateVideoAdapter.TemplateVideoViewHolder page =
                (TemplateVideoAdapter.TemplateVideoViewHolder) pages.findViewHolderForAdapterPosition(0);
        // the player asks the server for the template's share words when the video shows
        long end = System.currentTimeMillis() + 10_000;
        while (server.received("/api/rest/tc/getShareWord").isEmpty() && System.currentTimeMillis() < end) {
            idle(50);
        }
        idle(500);

        // WhatsApp (the first tile) is not installed: a toast, no share. The panel's channel labels
        // read on its light background.
        View panel = shareTo(app, page, 0);
        TextView label = ((RecyclerView) panel.findViewById(R.id.rv_share_list)).getChildAt(0)
                .findViewById(com.dordeno.vivashow.base.R.id.mTextShare);
        int background = ((ColorDrawable) panel.getBackground()).getColor();
        assertTrue(ColorUtils.calculateContrast(label.getCurrentTextColor(), background) >= 4.5);
        android.widget.TextView toast = ShadowToast.getLatestToast().getView().findViewById(com.dordeno.vivashow.library.commonutils.R.id.pay_txt);
        assertEquals(app.getString(R.string.str_about_us_not_whatsapp), toast.getText().toString());
        assertNull(shadowOf(player).getNextStartedActivity());

        // YouTube (tile 12) is installed: the video goes to it through the file provider
        PackageInfo youtube = new PackageInfo();
        youtube.packageName = "com.google.android.youtube";
        shadowOf(app.getPackageManager()).installPackage(youtube);
        ComponentName upload = new ComponentName("com.google.android.youtube", "com.google.android.youtube.UploadActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(upload);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("video/*");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(upload, filter);
        shareTo(app, page, 12);
        Intent toYoutube = shadowOf(player).getNextStartedActivity();
        assertEquals("com.google.android.youtube", toYoutube.getPackage());
        Uri stream = toYoutube.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.privatra.lite.video.editor.provider", stream.getAuthority());
        // with the template's own share words from the server, then the share link of the template
        String text = toYoutube.getStringExtra(Intent.EXTRA_TEXT);
        assertEquals("Happy birthday! Made with ClipNova https://share.example/t/0x0500000000100001", text);

        // WhatsApp installed: its tile goes through the share service to WhatsApp's send activity
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(app.getPackageManager()).installPackage(whatsapp);
        ComponentName send = new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(send);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(send, filter);
        shareTo(app, page, 0);
        Intent toWhatsapp = shadowOf(player).getNextStartedActivity();
        assertEquals(send, toWhatsapp.getComponent());
        assertEquals("com.privatra.lite.video.editor.provider",
                ((Uri) toWhatsapp.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());

        controller.pause().stop().destroy();
    }
}
