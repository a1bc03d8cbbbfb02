package testsetup;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.google.gson.JsonObject;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService;
import com.selterel.garvotia.module.tool.editor.misc.preview.TemplateWheelActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import localserver.LocalServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The template wheel, opened as a feed tap opens it. */
public final class WheelScreen {

    private WheelScreen() {
    }

    /**
     * Opens the wheel on the template at position through the editor service, from a "For You" feed page
     * that then goes away; returns the wheel, set up and resumed.
     */
    public static ActivityController<TemplateWheelActivity> open(List<VidTemplate> templates, int position) {
        return open(templates, position, "2020090217202271659", "For You");
    }

    /** The same from the feed page of the given category. */
    public static ActivityController<TemplateWheelActivity> open(List<VidTemplate> templates, int position,
            String categoryId, String categoryName) {
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        ModuleServiceMgr.getService(IEditorService.class).startTemplateWheel(host.get(), templates, position,
                categoryId, categoryName, "template_list", false, null, null);
        Intent started = shadowOf(host.get()).getNextStartedActivity();
        host.pause().stop().destroy();
        return Robolectric.buildActivity(TemplateWheelActivity.class, started).setup();
    }

    /** The wheel's page of the template it shows (its make button is R.id.btn_ok). */
    public static View currentPage(TemplateWheelActivity wheel) {
        RecyclerView pages = (RecyclerView) wheel.getBinding().viewPager.getChildAt(0);
        return pages.findViewHolderForAdapterPosition(wheel.getBinding().viewPager.getCurrentItem()).itemView;
    }

    /**
     * A one-template feed: a wallpaper template (category 109, subtype 2) whose video of the given size the
     * local server serves at its preview url.
     */
    public static List<VidTemplate> wallpaperFeed(LocalServer server, String ttid, String title, int bytes)
            throws IOException {
        File video = File.createTempFile("wallpaper", ".mp4");
        Files.write(video.toPath(), new byte[bytes]);
        String url = server.url() + "oss/object/app-upload-0/wallpapers/" + video.getName();
        JsonObject object = new JsonObject();
        object.addProperty("url", url);
        object.addProperty("path", video.getAbsolutePath());
        server.store("oss_objects", object);
        VidTemplate template = new VidTemplate();
        template.setTtid(ttid);
        template.setTitle(title);
        template.setTcid("109");
        template.setSubtype("2");
        template.setPreviewurl(url);
        List<VidTemplate> feed = new ArrayList<>();
        feed.add(template);
        return feed;
    }
}
