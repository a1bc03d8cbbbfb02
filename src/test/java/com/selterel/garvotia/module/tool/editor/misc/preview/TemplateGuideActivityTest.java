/*
 * Launches the template guide screen with a lyric template built by a helper and checks two
 * results. First, pressing continue opens the template gallery and carries over the guide's
 * category, position and source extras under new names. Second, a guide image that cannot be
 * fetched ends with the loading overlay hidden. The helper sets up the app context holder and MMKV
 * before each launch, because the activity is created right after. Continue is driven by passing
 * the gotoGallery call and a "started activity recorded" check to Taps.tapUntil. The recorded
 * intent is then taken and compared.
 */
package com.selterel.garvotia.module.tool.editor.misc.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import appcontext.AppContextHolder;

import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.selterel.garvotia.module.tool.editor.R;
import com.selterel.vivashow.GalleryTemplateActivity;
import com.tencent.mmkv.MMKV;

import testsetup.AppSetup;
import testsetup.Taps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The guide screen's "continue" on a lyric template with no photos chosen yet goes through
 * TemplateEditLauncher to the gallery service, which opens the template gallery; the guide closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TemplateGuideActivityTest {

    /** The guide's intent for a lyric template, with the app's context and preferences set up. */
    private static Intent lyricGuide(String ttid, String guideImgUrl) {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        MMKV.initialize(app);
        VidTemplate lyric = new VidTemplate();
        lyric.setTtid(ttid);
        lyric.setTcid("1");
        lyric.setSubtype("9");
        Intent intent = new Intent(app, TemplateGuideActivity.class);
        // The first test passes an empty image address. The second passes one that cannot be
        // fetched.
        intent.putExtra("guideImgUrl", guideImgUrl);
        intent.putExtra(VidTemplate.class.getName(), lyric);
        return intent;
    }

    @Test
    public void continueOnALyricTemplateOpensTheGalleryAndClosesTheGuide() throws InterruptedException {
        Intent intent = lyricGuide("0x0100000000000901", "");
        // These guide-side keys come back under the gallery's names: template_category_id,
        // template_category_name, template_album_from_pos and template_from.
        intent.putExtra("temCategoryId", "cat-7");
        intent.putExtra("temCategoryName", "Lyrics");
        intent.putExtra("temPos", 3);
        intent.putExtra("ARG_TAG_FROM", "template_list");
        TemplateGuideActivity guide = Robolectric.buildActivity(TemplateGuideActivity.class, intent).setup().get();

        // Peeking leaves the intent in the queue, so getNextStartedActivity below still returns
        // it.
        Taps.tapUntil(() -> guide.gotoGallery(null), () -> shadowOf(guide).peekNextStartedActivity() != null);

        Intent started = shadowOf(guide).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(GalleryTemplateActivity.class.getName(), started.getComponent().getClassName());
        // The template is passed as a Parcelable under its class name, and only its ttid is
        // checked.
        VidTemplate passed = started.getParcelableExtra(VidTemplate.class.getName());
        assertEquals("0x0100000000000901", passed.getTtid());
        assertEquals("cat-7", started.getStringExtra("template_category_id"));
        assertEquals("Lyrics", started.getStringExtra("template_category_name"));
        assertEquals(3, started.getIntExtra("template_album_from_pos", -1));
        assertEquals("template_list", started.getStringExtra("template_from"));
        // The gallery start and the guide's finish come from the same continue press.
        assertTrue(guide.isFinishing());
    }

    /** The guide image cannot be fetched (nothing answers at its address): the loading overlay goes away. */
    @Test
    public void aGuideImageThatFailsToLoadHidesTheLoadingOverlay() throws InterruptedException {
        // Loopback port 1 gives an address whose fetch fails.
        Intent intent = lyricGuide("0x0100000000000902", "http://127.0.0.1:1/guide.png");
        TemplateGuideActivity guide = Robolectric.buildActivity(TemplateGuideActivity.class, intent).setup().get();
        // The overlay is looked up once, before the wait, and then polled.
        View overlay = guide.findViewById(R.id.progress_video_loading);

        // The failure can come back after setup returns, so the overlay is polled for up to ten
        // seconds instead of checked once.
        AppSetup.idleUntil(() -> overlay.getVisibility() == View.GONE, 10000);
        assertEquals(View.GONE, overlay.getVisibility());
    }
}
