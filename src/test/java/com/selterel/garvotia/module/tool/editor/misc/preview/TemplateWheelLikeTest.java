/*
 * Checks that a like on a wheel page is stored, shown again on reopening, and removed by a second
 * tap. The like state lives in the Room database singleton, keyed by one fixed template id, so two
 * wheel instances opened one after the other see the same row. `stored` reads that row off the
 * main thread. `openWheel` builds a fresh host and wheel from the recorded start intent. `page`
 * polls until page 0 shows an expected label. The test likes, waits for the row to appear, closes
 * the wheel, reopens it, then unlikes and waits for the row to disappear.
 */
package com.selterel.garvotia.module.tool.editor.misc.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.template.storage.TemplateLikeEntity;

import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService;
import com.selterel.garvotia.module.tool.editor.R;
import com.selterel.garvotia.module.tool.editor.misc.room.TemplateDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import testsetup.AppSetup;
import testsetup.Taps;

/**
 * A like tapped on a wheel page is stored in the liked-templates table (Room TemplateDatabase,
 * TemplateLike) and the page shows "Liked" with the add-to-favourites tip; the wheel opened again
 * shows the stored like, and a second tap removes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TemplateWheelLikeTest {

    /**
     * The same id goes on the template and into every database query, which ties the taps to the
     * row being checked.
     */
    private static final String TTID = "0x0900000000000077";

    /** Room refuses the main thread, which is the test's. */
    private static TemplateLikeEntity stored() throws InterruptedException {
        // Carries the query result from the worker thread back to the caller.
        AtomicReference<TemplateLikeEntity> row = new AtomicReference<>();
        Thread query = new Thread(() -> row.set(TemplateDatabase.Companion.getInstance().getTemplateDao().query(TTID)));
        query.start();
        // Blocks until the query has finished, so the value read next is the query's answer, or
        // null when no row exists.
        query.join();
        return row.get();
    }

    /**
     * Each call builds a new host and a new wheel, so the second call sees only what was stored,
     * not state left in the first wheel's views.
     */
    private static ActivityController<TemplateWheelActivity> openWheel(VidTemplate template) {
        List<VidTemplate> feed = new ArrayList<>();
        feed.add(template);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ModuleServiceMgr.getService(IEditorService.class)
                .startTemplateWheel(home, feed, 0, "", "", "template_list", false, null, null);
        Intent started = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(TemplateWheelActivity.class, started).setup();
    }

    /** The page's like label once the database answer reached it. */
    private static View page(TemplateWheelActivity wheel, String label) throws InterruptedException {
        // Page 0 lives in the pager's internal RecyclerView, its first child.
        RecyclerView pages = (RecyclerView) wheel.getBinding().viewPager.getChildAt(0);
        View page = null;
        // Polls at most 100 rounds of idling and a 20 ms sleep, about 2 s in all, until the label
        // matches.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            RecyclerView.ViewHolder holder = pages.findViewHolderForAdapterPosition(0);
            // The holder is null until position 0 is bound; the loop then just tries again.
            page = holder == null ? null : holder.itemView;
            if (page != null && label.equals(((TextView) page.findViewById(R.id.tv_like)).getText().toString())) {
                break;
            }
            Thread.sleep(20);
        }
        // Only a missing page fails here; a label that never matched still returns the page, so
        // callers check the label themselves.
        assertNotNull(page);
        return page;
    }

    @Test
    public void likeIsStoredShownAndRemoved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.initForLocalServer(app);
        VidTemplate template = new VidTemplate();
        template.setTtid(TTID);
        template.setTitle("liked template");
        template.setPreviewurl("http://127.0.0.1:1/liked.mp4");
        // No row may exist before the tap, so a row found later can only come from this test's
        // like.
        assertNull(stored());

        ActivityController<TemplateWheelActivity> controller = openWheel(template);
        TemplateWheelActivity wheel = controller.get();
        View page = page(wheel, "Like");
        View like = page.findViewById(R.id.cl_like);
        TextView label = page.findViewById(R.id.tv_like);
        // The first like is delivered as a touch on the view, the unlike later as a performClick;
        // tapping repeats until the label reads "Liked".
        Taps.tapUntil(() -> Taps.touch(like), () -> "Liked".equals(label.getText().toString()));
        // Once liked, the static heart icon is hidden.
        assertEquals(View.GONE, page.findViewById(R.id.iv_like).getVisibility());
        // "Liked" stays below the 32dp heart, which shows on once the icon is gone
        assertTrue(label.getTop() >= page.findViewById(R.id.lottie_like).getBottom());
        // The add-to-favourites tip lives on the activity's binding, not on the page.
        assertEquals(View.VISIBLE, wheel.getBinding().clAddFavoritesView.getVisibility());
        TemplateLikeEntity row = null;
        // The label can change before the database write lands, so the row is polled up to 100
        // times with 20 ms between reads.
        for (int i = 0; i < 100 && row == null; i++) {
            Thread.sleep(20);
            row = stored();
        }
        assertNotNull(row);
        // The first wheel is torn down before reopening, so the second wheel cannot reuse its
        // views.
        controller.pause().stop().destroy();

        // the stored like is shown when the wheel opens again; a second tap removes it
        controller = openWheel(template);
        wheel = controller.get();
        // Waits until the stored like has been read back and the page shows "Liked".
        page = page(wheel, "Liked");
        View unlike = page.findViewById(R.id.cl_like);
        TextView shown = page.findViewById(R.id.tv_like);
        assertEquals("Liked", shown.getText().toString());
        // Clicks until the label returns to "Like".
        Taps.tapUntil(unlike::performClick, () -> "Like".equals(shown.getText().toString()));
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_like).getVisibility());
        // Starts from the row found earlier and polls until the delete has reached the database,
        // up to about 2 s.
        for (int i = 0; i < 100 && row != null; i++) {
            Thread.sleep(20);
            row = stored();
        }
        assertNull(row);
        controller.pause().stop().destroy();
    }
}
