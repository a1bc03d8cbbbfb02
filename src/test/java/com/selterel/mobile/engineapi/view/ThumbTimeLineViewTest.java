/*
 * Builds a ThumbTimeLineView and swaps its load task's clip for a QClip stub whose
 * thumbnail-manager and keyframe calls return 0. It attaches the view at 400×100 and waits for the
 * task to finish. It then detaches the view, attaches it again at 600×100, idles for a while, and
 * checks that every cell still shows a drawable.
 */
package com.selterel.mobile.engineapi.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.privatra.jallarix.common.ExAsyncTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import jallarix.engine.clip.QClip;
import jallarix.utils.QBitmap;
import testsetup.AppSetup;

/**
 * The strip's thumbnails load once per setData; a reattach or a resize afterwards keeps them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ThumbTimeLineViewTest {

    @Test
    public void thumbnailsStayAfterReattachAndResize() throws Exception {
        AppSetup.initContextAndPreferences(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        ThumbTimeLineView view = new ThumbTimeLineView(activity);
        view.setData(1.0f, 10000, null);
        // A clip whose every keyframe extracts (blank), as the engine's would
        view.thumbLoadTask.clip = new QClip() {
            @Override
            public int createThumbnailManager(int width, int height, int resampleMode, boolean showLoading,
                                              boolean onlyOriginalClip) {
                return 0;
            }

            @Override
            public int getKeyframe(QBitmap bitmap, int timeMs, boolean nearest, int decodeType) {
                return 0;
            }
        };
        root.addView(view, new FrameLayout.LayoutParams(400, 100));
        // Pumps the main looper until the load task reports FINISHED, giving up after 5000.
        AppSetup.idleUntil(() -> view.thumbLoadTask.status == ExAsyncTask.Status.FINISHED, 5000);
        // At 400 px wide the strip holds four cells.
        assertEquals(4, view.getChildCount());

        root.removeView(view);
        root.addView(view, new FrameLayout.LayoutParams(600, 100));
        // The condition is never true, so this only idles for 300. That gives any reload or
        // clearing set off by the reattach and the larger size time to happen before the check.
        AppSetup.idleUntil(() -> false, 300);
        for (int i = 0; i < view.getChildCount(); i++) {
            // Each cell must still hold the drawable from the first load. A null drawable names
            // the cell in the message.
            assertNotNull("cell " + i, ((ImageView) view.getChildAt(i)).getDrawable());
        }
    }
}
