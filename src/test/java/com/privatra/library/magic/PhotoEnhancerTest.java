package com.privatra.library.magic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dordeno.vivashow.base.PermissionConfig;
import com.dordeno.vivashow.home.page.HomeFragment;
import com.google.gson.JsonObject;
import com.selterel.vivashow.GalleryForToolsActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import app.config3.PreferenceHelper;
import localserver.LocalServer;
import testsetup.AppSetup;
import testsetup.AppStartTest;
import androidx.core.graphics.ColorUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Magic Photo's enhancer from the app's start, as the home page's magic tool opens it: the hub opens the enhancer, the
 * picked photo is made on the cloud enhancer (the local server) and the made photo reaches the
 * Magic share page.
 */
public class PhotoEnhancerTest extends AppStartTest {

    @Test
    public void thePickedPhotoIsEnhancedAndShared() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalServer server = LocalServer.start();
        // the start's engine load sets up the composite and upload clients; the enhancer waits for it
        assertTrue(AppSetup.awaitEngineLoaded());
        shadowOf(app).grantPermissions(PermissionConfig.getStoragePermissions());

        MagicActivity magic = Robolectric.buildActivity(MagicActivity.class, openHubFromHome()).setup().get();
        magic.findViewById(R.id.btn_enhancer).performClick();
        Intent enhancerIntent = shadowOf(magic).getNextStartedActivity();
        assertEquals(PhotoEnhancerActivity.class.getName(), enhancerIntent.getComponent().getClassName());

        PhotoEnhancerActivity enhancer = Robolectric.buildActivity(PhotoEnhancerActivity.class, enhancerIntent).setup().get();
        // the photo enhancer's reward ad is closed in the app config: no unlock is asked
        assertEquals("Select a photo", ((TextView) enhancer.findViewById(R.id.tv_select_photo)).getText().toString());
        enhancer.findViewById(R.id.ll_select_photo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent gallery = shadowOf(enhancer).getNextStartedActivity();
        assertEquals(GalleryForToolsActivity.class.getName(), gallery.getComponent().getClassName());

        File photo = new File(app.getCacheDir(), "portrait.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(enhancer).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().putExtra("face_img_path_key", photo.getPath()));
        Intent resultIntent = shadowOf(enhancer).getNextStartedActivity();
        assertEquals(PhotoEnhancerResultActivity.class.getName(), resultIntent.getComponent().getClassName());

        int tasksBefore = server.stored("cfc_tasks").size();
        PhotoEnhancerResultActivity result = Robolectric.buildActivity(PhotoEnhancerResultActivity.class, resultIntent).setup().get();
        Intent share = null;
        for (int i = 0; i < 600 && share == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            share = shadowOf(result).getNextStartedActivity();
            if (share == null) {
                Thread.sleep(20);
            }
        }
        assertNotNull("the enhanced photo did not reach the share page", share);
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(1, share.getIntExtra(ShareActivity.EXTRA_FROM_TYPE, -1));
        assertTrue(result.isFinishing());

        // the enhancer made one task from the uploaded photo; the share page has the made photo
        assertEquals(tasksBefore + 1, server.stored("cfc_tasks").size());
        JsonObject task = server.stored("cfc_tasks").get(tasksBefore).getAsJsonObject();
        assertTrue(task.get("done").getAsBoolean());
        String source = task.getAsJsonArray("sources").get(0).getAsString();
        File made = new File(share.getStringExtra(ShareActivity.EXTRA_IMG_PATH));
        assertTrue(made.isFile());
        assertArrayEquals(Files.readAllBytes(new File(source).toPath()), Files.readAllBytes(made.toPath()));

        // the share page lays out its channel row, whose labels read on the page's dark background,
        // and "Make another", whose word reads on its yellow button
        ActivityController<ShareActivity> page = Robolectric.buildActivity(ShareActivity.class, share).setup().visible();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView channels = page.get().findViewById(R.id.rv_share_list);
        assertTrue(channels.getChildCount() > 0);
        TextView label = channels.getChildAt(0).findViewById(com.dordeno.vivashow.base.R.id.mTextShare);
        int background = ((ColorDrawable) page.get().findViewById(R.id.mainView).getBackground()).getColor();
        assertTrue(ColorUtils.calculateContrast(label.getCurrentTextColor(), background) >= 4.5);
        ViewGroup makeAgain = page.get().findViewById(R.id.ll_make_again);
        TextView word = (TextView) makeAgain.getChildAt(1);
        assertEquals(page.get().getString(R.string.magic_make_again), word.getText().toString());
        assertTrue(ColorUtils.calculateContrast(word.getCurrentTextColor(), colour(makeAgain.getBackground())) >= 4.5);
        page.pause().stop().destroy();
    }

    /**
     * The hub as a new user first sees it at a phone's size: each tool's card shows its picture and
     * icon, its label reads on the picture, and its "new" mark shows until the tool was first opened.
     */
    @Test
    @Config(qualifiers = "w360dp-h720dp")
    public void eachToolShowsItsNewMarkUntilFirstOpened() throws Exception {
        PreferenceHelper.remove(MagicPrefKeys.USE_REMOVE_KEY);
        PreferenceHelper.remove(MagicPrefKeys.USE_ENHANCER_KEY);
        ActivityController<MagicActivity> hub = Robolectric.buildActivity(MagicActivity.class, openHubFromHome()).setup().visible();
        int[][] tools = {{R.id.clRemove, R.id.img_big_remove, R.id.icon_remove, R.id.tv_remove, R.id.iv_remove_new},
                {R.id.btn_enhancer, R.id.img_big_enhancer, R.id.icon_enhancer, R.id.tv_enhancer, R.id.iv_enhancer_new}};
        for (int[] tool : tools) {
            for (int picture : new int[] {tool[1], tool[2], tool[4]}) {
                ImageView view = hub.get().findViewById(picture);
                assertTrue(view.isShown() && view.getWidth() > 0 && view.getDrawable() != null);
            }
            int card = colour(((ImageView) hub.get().findViewById(tool[1])).getDrawable());
            TextView label = hub.get().findViewById(tool[3]);
            assertTrue(ColorUtils.calculateContrast(label.getCurrentTextColor(), card) >= 4.5);
        }
        for (int i = 0; i < tools.length; i++) {
            hub.get().findViewById(tools[i][0]).performClick();
            assertNotNull(shadowOf(hub.get()).getNextStartedActivity());
            hub.pause().stop().restart().resume(); // back from the tool
            assertFalse(hub.get().findViewById(tools[i][4]).isShown());
            assertEquals(i == 0, hub.get().findViewById(tools[1][4]).isShown());
        }
        hub.pause().stop().destroy();
    }

    /** The home page's magic tool icon opens the Magic hub. */
    private static Intent openHubFromHome() {
        PreferenceHelper.putString("system_select_community_en", "English"); // no community prompt
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.setTheme(com.dordeno.vivashow.home.R.style.AppTheme);
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, HomeFragment.newInstance(new Bundle())).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        host.findViewById(com.dordeno.vivashow.home.R.id.ivMagicTool).performClick();
        Intent hub = shadowOf(host).getNextStartedActivity();
        assertEquals(MagicActivity.class.getName(), hub.getComponent().getClassName());
        return hub;
    }

    private static int colour(Drawable solid) {
        return ((GradientDrawable) solid).getColor().getDefaultColor();
    }
}
