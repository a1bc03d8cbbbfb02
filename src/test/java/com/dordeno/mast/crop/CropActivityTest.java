/*
 * Tests the crop page the way the editor reaches it. The crop module service starts CropActivity
 * for a result, and the test rebuilds that activity from the captured intent, then drives it by
 * clicks or raw touch events. One case checks the result extras and the decoded saved image after
 * a quarter turn. The other checks that a slow drag moves the rotation dial off zero. Both use
 * redPhoto, which prepares the app and writes the source image, and both tear down their
 * controller so the next test starts from a fresh activity.
 */
package com.dordeno.mast.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dordeno.mobile.component.crop.view.widget.RotateWrapperView;
import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.selterel.garvotia.module.service.ICropModuleService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import testsetup.AppSetup;
import testsetup.Taps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * The VVC editor opens the crop page through the crop service for a result; a
 * quarter turn and "next" give back the saved crop, which keeps the photo's ratio and lies inside the
 * turned photo (a 200x100 photo turned upright: 100x50, 75 px from its top).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropActivityTest {

    @Test
    public void quarterTurnCropStaysInsideThePhoto() throws Exception {
        File photo = redPhoto();

        // the editor's way in (TemplateVVCEditorFragment's adjust panel)
        FragmentActivity editor = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Only the request code and the target class of the activity this call starts are checked
        // below.
        ModuleServiceMgr.getService(ICropModuleService.class).actionStartCropActivityForResult(
                editor, photo.getPath(), "edit", null, "7", "Party", 1002);
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(1002, started.requestCode);
        assertEquals(CropActivity.class.getName(), started.intent.getComponent().getClassName());

        // Robolectric records started activities instead of launching them, so the captured intent
        // is replayed into a new CropActivity to give it the same extras.
        ActivityController<CropActivity> controller = Robolectric.buildActivity(CropActivity.class, started.intent).setup();
        CropActivity crop = controller.get();
        crop.findViewById(R.id.ll_rotate_90).performClick();
        crop.findViewById(R.id.tv_crop_save).performClick();
        // Idles the main looper so any work the save posts there has run before the result is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(crop.isFinishing());
        ShadowActivity shadow = shadowOf(crop);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        // Worked numbers: the 200x100 photo turned a quarter becomes 100 wide and 200 tall. A 2:1
        // crop across the full width is 100x50, and centring it leaves (200 - 50) / 2 = 75 px
        // above it and 0 px at the side.
        assertEquals(100, result.getIntExtra("com.dordeno.mobile.component.crop.ImageWidth", 0));
        assertEquals(50, result.getIntExtra("com.dordeno.mobile.component.crop.ImageHeight", 0));
        assertEquals(0, result.getIntExtra("com.dordeno.mobile.component.crop.OffsetX", -1));
        assertEquals(75, result.getIntExtra("com.dordeno.mobile.component.crop.OffsetY", -1));
        assertEquals(2f, result.getFloatExtra("com.dordeno.mobile.component.crop.CropAspectRatio", 0f), 0.001f);
        Bitmap saved;
        try (FileInputStream in = new FileInputStream(result.getStringExtra(ICropModuleService.EXTRA_OUTPUT_CROP_SAVE_PATH))) {
            saved = BitmapFactory.decodeStream(in);
        }
        assertEquals(100, saved.getWidth());
        assertEquals(50, saved.getHeight());
        // The limits of 240 and 16 allow for small changes in each channel but still fail if the
        // centre pixel falls outside the red photo.
        int pixel = saved.getPixel(50, 25); // saved as JPEG: red within its loss
        assertTrue(Color.red(pixel) > 240 && Color.green(pixel) < 16 && Color.blue(pixel) < 16);
        controller.pause().stop().destroy();
    }

    @Test
    public void slowDragTurnsTheDial() throws Exception {
        File photo = redPhoto();
        FragmentActivity editor = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ModuleServiceMgr.getService(ICropModuleService.class).actionStartCropActivityForResult(
                editor, photo.getPath(), "edit", null, "7", "Party", 1002);
        ActivityController<CropActivity> controller = Robolectric.buildActivity(CropActivity.class,
                shadowOf(editor).getNextStartedActivityForResult().intent).setup();
        CropActivity crop = controller.get();
        View guide = crop.findViewById(R.id.cl_sample_guide_content);
        if (guide.getVisibility() == View.VISIBLE) { // the first entries show the guide: "got it"
            Taps.tapUntil(() -> Taps.touch(crop.findViewById(R.id.tv_guide_got_it)), () -> guide.getVisibility() != View.VISIBLE);
        }

        // a finger drags the dial 20 px to the left in 0.4 px steps, too slowly to fling
        View dial = ((RotateWrapperView) crop.findViewById(R.id.rotate_view)).getRotateView();
        int[] at = new int[2];
        dial.getLocationInWindow(at);
        // The drag starts at the dial's centre in window coordinates, because the events are sent
        // to the root view, which routes them by position.
        float x = at[0] + dial.getWidth() / 2f, y = at[1] + dial.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        dial.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Fifty moves 100 ms apart each shift 0.4 px, ending 20 px to the left after 5 s. The up
        // event at 5100 ms repeats the final position, so no extra velocity is added at release.
        for (int i = 1; i <= 50; i++) {
            dial.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down + i * 100, MotionEvent.ACTION_MOVE, x - i * 0.4f, y, 0));
        }
        dial.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down + 5100, MotionEvent.ACTION_UP, x - 20, y, 0));
        shadowOf(Looper.getMainLooper()).idle();

        // A degree label reading anything other than 0.0° shows that the drag changed the
        // rotation.
        assertNotEquals("0.0\u00b0", ((TextView) crop.findViewById(R.id.tv_scale)).getText().toString());
        controller.pause().stop().destroy();
    }

    /** A red 200x100 photo in the app's cache, with the app set up as the crop page needs. */
    private static File redPhoto() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSetup.initContextAndPreferences(app);
        AppSetup.initHttpCore(app); // the page's events read the device user
        File photo = new File(app.getCacheDir(), "photo.png");
        Bitmap source = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // PNG is lossless, so the page starts from exactly red pixels at 200x100.
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return photo;
    }
}
