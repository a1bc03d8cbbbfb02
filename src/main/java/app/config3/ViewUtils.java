/*
 * Static Android view helpers covering the soft keyboard, press and fade animations, screen and
 * navigation bar measurements, drawables built in code, bitmap scaling, overlay and capture, and
 * saving images to shared storage. No helper keeps state of its own; each works only through the
 * view, context or bitmap passed in. The press helpers install a touch listener that returns
 * false, so the view's normal click handling still runs. A view holds one touch listener at a
 * time, so the last press helper applied to a view replaces any earlier one.
 */
package app.config3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.ColorInt;

import com.dordeno.vivashow.library.commonutils.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;

public class ViewUtils {

    /**
     * showSoftInput acts on the focused view, so focus is requested first. A null view is ignored.
     */
    public static void showKeyboardForView(View view) {
        if(view == null){
            return;
        }
        InputMethodManager inputMgr = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        view.requestFocus();
        inputMgr.showSoftInput(view, 0);
    }

    /**
     * Returns the input scaled by the square root of two on each side, with filtering, which
     * roughly doubles its pixel count. For example, a 100x100 bitmap comes back about 141x141.
     */
    public static Bitmap compressToLimit(Bitmap oldbmp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        oldbmp.compress(Bitmap.CompressFormat.JPEG, 85, baos);

        //缩放图片的尺寸
        float scaleWidth = (float) Math.sqrt(2);
        float scaleHeight = (float) Math.sqrt(2);
        Matrix matrix = new Matrix();
        matrix.setScale(scaleWidth, scaleHeight);
        Bitmap newbmp = Bitmap.createBitmap(oldbmp, 0, 0, oldbmp.getWidth(), oldbmp.getHeight(), matrix, true);

        baos.reset();//重置baos即清空baos
        newbmp.compress(Bitmap.CompressFormat.JPEG, 85, baos);//这里压缩85%，把压缩后的数据存放到baos中

        while (baos.toByteArray().length > baos.size() * 1024) {//循环判断如果压缩后图片是否大于*kb,大于继续压缩
            System.out.println(baos.toByteArray().length);

            matrix.setScale(0.9f, 0.9f);//每次缩小10%
            newbmp = Bitmap.createBitmap(newbmp, 0, 0, newbmp.getWidth(), newbmp.getHeight(), matrix, true);
            baos.reset();//重置baos即清空baos
            newbmp.compress(Bitmap.CompressFormat.JPEG, 85, baos);//这里压缩85%，把压缩后的数据存放到baos中

        }
        return newbmp;
    }

    /**
     * Keeps the input's width and height, because the matrix scales by 1 on both axes.
     */
    public static Bitmap downscaleBitmap(Bitmap oldbmp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        oldbmp.compress(Bitmap.CompressFormat.JPEG, 50, baos);

        float scaleWidth = 1f;
        float scaleHeight = 1f;
        Matrix matrix = new Matrix();
        matrix.setScale(scaleWidth, scaleHeight);
        Bitmap newbmp = Bitmap.createBitmap(oldbmp, 0, 0, oldbmp.getWidth(), oldbmp.getHeight(), matrix, true);

        baos.reset();
        newbmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        return newbmp;
    }

    /**
     * Draws srcBitmap, then the second bitmap centered over it and scaled so its width is the
     * source width divided by 3.75. For example, a source 750 wide and an overlay 100 wide give
     * scale 750/3.75/100 = 2, so the overlay is drawn 200 pixels wide. A null argument returns
     * srcBitmap unchanged; an exception while drawing returns null.
     */
    public static Bitmap overlayCentered(Bitmap srcBitmap, Bitmap toOverLayBitmap) {
        if (srcBitmap == null || toOverLayBitmap == null) {
            return srcBitmap;
        }

        final int srcSize = srcBitmap.getWidth();
        final int srcHeight = srcBitmap.getHeight();
        final int overlaySize = toOverLayBitmap.getWidth();
        final int overlayHeight = toOverLayBitmap.getHeight();

        float scale = 1.f * srcBitmap.getWidth() / 3.75f / overlaySize;

        Bitmap bitmap = Bitmap.createBitmap(srcSize, srcHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(srcBitmap, 0, 0, null);
            // The scale pivots on the source center, so drawing the overlay at its unscaled
            // centered offset keeps it centered after scaling. The integer offsets go negative
            // when the overlay is larger than the source, which still centers it.
            canvas.scale(scale, scale, srcSize / 2, srcHeight / 2);

            canvas.drawBitmap(toOverLayBitmap,
                    (srcSize - overlaySize) / 2,
                    (srcHeight - overlayHeight) / 2,
                    null);
            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            return null;
        }

        return bitmap;
    }

    /**
     * The touched view is also the one that animates.
     */
    public static void setPressScale(View view, final float scale) {
        setPressScaleTarget(view, view, scale);
    }


    /**
     * Scales target to scale over 150 ms on press and back to 1 on release or cancel, so touching
     * one view can animate a different one. The call does nothing if either view is null.
     */
    public static void setPressScaleTarget(View view, final View target, final float scale) {
        if (view == null || target == null) {
            return;
        }
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        target.animate()
                                .scaleX(scale)
                                .scaleY(scale)
                                .setDuration(150)
                                .start();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        target.animate()
                                .scaleX(1f)
                                .scaleY(1f)
                                .setDuration(150)
                                .start();
                        break;
                }
                // Returning false leaves the event unconsumed, so the view's own touch and click
                // handling still runs.
                return false;
            }
        });
    }

    /**
     * Plays a fixed pulse on ACTION_DOWN: target goes to scale over 150 ms, and a post 150 ms
     * later returns it to 1 whether or not the finger is still down. UP and CANCEL are ignored.
     */
    public static void setPressPulse(View view, final View target, final float scale) {
        if (view == null || target == null) {
            return;
        }
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    target.animate()
                            .scaleX(scale)
                            .scaleY(scale)
                            .setDuration(150)
                            .start();
                    target.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            target.animate()
                                    .scaleX(1f)
                                    .scaleY(1f)
                                    .setDuration(150)
                                    .start();
                        }
                    }, 150);
                }
                return false;
            }
        });
    }

    public static void fadeOutView(final View view) {
        fadeOutWithScale(view, false);
    }

    /**
     * Fades to transparent; with useScale it also shrinks to 0.2 over 200 ms. The plain fade uses
     * the animator's default duration. A null view is ignored.
     */
    public static void fadeOutWithScale(final View view, boolean useScale) {
        if (view == null) {
            return;
        }
        AnimatorListenerAdapter l = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // An Animator reports end after a cancel as well, so the view is made GONE even if
                // the fade is cut short. Scale and alpha return to 1 so that setting it VISIBLE
                // later shows it at full size.
                view.setVisibility(View.GONE);
                view.setScaleX(1.f);
                view.setScaleY(1.f);
                view.setAlpha(1.f);
            }
        };
        if (useScale) {
            view.animate()
                    .scaleX(0.2f)
                    .scaleY(0.2f)
                    .alpha(0)
                    .setDuration(200)
                    .setListener(l);
        } else {
            view.animate()
                    .alpha(0)
                    .setListener(l);
        }
    }

    /**
     * Fades to transparent and then sets INVISIBLE, so the view keeps its layout space. Alpha
     * stays at 0, so a caller that shows the view again must restore alpha.
     */
    public static void fadeOutAndHide(final View view) {
        if (view == null) {
            return;
        }
        AnimatorListenerAdapter l = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setVisibility(View.INVISIBLE);
            }
        };
        view.animate()
                .alpha(0)
                .setListener(l);
    }

    public static void fadeInView(final View view) {
        fadeInWithScale(view, false);
    }

    public static void fadeInWithScale(final View view, boolean useScale) {
        if (view == null) {
            return;
        }
        // The start values are set before animating, so the fade always begins from transparent,
        // and from 0.2 scale with useScale, even if the view was already showing. VISIBLE is
        // applied only when the animation starts. The end callback pins scale and alpha at 1 even
        // if the fade is cancelled.
        view.setAlpha(0);
        if (useScale) {
            view.setScaleX(0.2f);
            view.setScaleY(0.2f);
        }
        AnimatorListenerAdapter l = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setScaleX(1f);
                view.setScaleY(1f);
                view.setAlpha(1f);
            }
        };
        if (useScale) {
            view.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .alpha(1.f)
                    .setDuration(200)
                    .setListener(l);
        } else {
            view.animate()
                    .alpha(1.f)
                    .setListener(l);
        }
    }

    /**
     * Puts copy on the primary clip, labelled with the str_copied string resource. Returns true on
     * success, and false if anything throws, such as a missing clipboard service.
     */
    public static boolean copyToClipboard(Context context, String copy) {
        try {
            ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            manager.setPrimaryClip(ClipData.newPlainText(context.getString(R.string.str_copied), copy));
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Full display height minus the app-area height from getMetrics; for example, 2340 and 2214
     * give 126. If the reflective lookup fails it returns 0, and the result is negative.
     */
    public static int getNavBarHeight(Context context) {
        return getRealHeightReflect(context) - getScreenHeight(context);
    }

    /**
     * Calls Display.getRealMetrics by reflection to get the height including system decorations.
     * Any failure is printed and 0 is returned.
     */
    public static int getRealHeightReflect(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int ret = 0;
        Display display = windowManager.getDefaultDisplay();
        try {
            Method mGetRawH = Class.forName("android.view.Display").getMethod("getRealMetrics", new Class[]{DisplayMetrics.class});
            DisplayMetrics dm = new DisplayMetrics();
            mGetRawH.invoke(display, dm);
            ret = dm.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Makes the same measurement as getRealHeightReflect but with a direct call, so a failure
     * throws instead of returning 0.
     */
    public static int getRealScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getRealMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * getMetrics reports the app's display area, which can exclude system bars, so this value can
     * be smaller than getRealScreenHeight.
     */
    public static int getScreenHeight(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * GradientDrawable takes the radius and stroke width in pixels.
     */
    public static Drawable createRoundRect(Context context, int color, int lineWidth, int strokeColor, int raduis) {
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setCornerRadius(raduis);
        gd.setStroke(lineWidth, strokeColor);
        gd.setColor(color);
        return gd;
    }

    public static Drawable createStateDrawable(Context context, int colorPressed, int colorNormal, int lineWidth, int strokeColor, int raduis) {
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setCornerRadius(raduis);
        gd.setStroke(lineWidth, strokeColor);

        // ColorStateList uses the first state set that matches, in array order. Only a view that
        // is both pressed and enabled gets colorPressed; every other case, including a disabled
        // view, ends at colorNormal, and the empty set at index 5 matches anything.
        int colors[] = new int[]{colorPressed, colorNormal, colorNormal, colorNormal, colorNormal, colorNormal};
        int states[][] = new int[6][];
        states[0] = new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled};
        states[1] = new int[]{android.R.attr.state_enabled, android.R.attr.state_focused};
        states[2] = new int[]{android.R.attr.state_enabled};
        states[3] = new int[]{android.R.attr.state_focused};
        states[4] = new int[]{android.R.attr.state_window_focused};
        states[5] = new int[]{};
        ColorStateList colorList = new ColorStateList(states, colors);
        gd.setColor(colorList);
        return gd;
    }

    /**
     * Returns the top of the window's content frame within its parent, in pixels. Before the first
     * layout pass, getTop returns 0.
     */
    public static int getContentTop(final Activity context) {
        View content = context.getWindow().findViewById(Window.ID_ANDROID_CONTENT);
        return content.getTop();
    }

    /**
     * Builds and reads the view's drawing cache and passes it through downscaleBitmap, so the
     * result keeps the view's size.
     */
    public static Bitmap captureViewBitmap(View view) {
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        bitmap = downscaleBitmap(bitmap);
        return bitmap;
    }


    public static Bitmap captureViewSnapshot(View view) {
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        bitmap = downscaleBitmap(bitmap);
        return bitmap;
    }

    /**
     * Uses the view's window token, so any view attached to the same window can hide the keyboard.
     * A null view is ignored.
     */
    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager inputMgr = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMgr.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Inserts the bitmap into the images media store with the current time in milliseconds as its
     * title, then sends a media scan broadcast that carries no file URI.
     */
    public static void saveToGallery(Context context, Bitmap bitmap) {
        MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, System.currentTimeMillis() + "", null);
        Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        context.sendBroadcast(localIntent);
    }

    /**
     * Writes into a fixed folder under DCIM on external storage and overwrites any file of the
     * same name. mkdir creates only the last folder, so DCIM must already exist. Write errors are
     * only printed; the scan broadcast is still sent and the path still returned. Because the
     * method is synchronized on the class, concurrent saves run one after another.
     */
    public static synchronized String saveBitmapToFile(Context context, Bitmap bitmap, String filename) {
        String filepath = Environment.getExternalStorageDirectory().getPath() +
                File.separator +
                Environment.DIRECTORY_DCIM +
                File.separator +
                "WeCycle/";
        String jpgName = filename + ".jpg";
        File dir = new File(filepath);
        if (!dir.exists()) {
            dir.mkdir();
        }
        File tagfile = new File(dir, jpgName);

        try {
            FileOutputStream fos = new FileOutputStream(tagfile);
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Uri localUri = Uri.fromFile(tagfile);
        Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
        context.sendBroadcast(localIntent);
        return tagfile.getAbsolutePath();
    }

    public static void setPressDim(final View view) {
        // 0x19000000 is black at alpha 0x19 (25 of 255, about 10 percent), so a pressed view
        // darkens slightly.
        int color = 0x19000000;
        setPressColorFilter(view, color);

    }

    /*
     * 设置按压的时候颜色加深效果
     * */
    public static void setPressColorFilter(final View view, final @ColorInt int color) {
        // The background must exist at call time; a view without one gets no touch listener.
        if (view == null || view.getBackground() == null) {
            return;
        }
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // mutate gives this view its own drawable state, so the filter does not
                        // tint other views that share the same background. SRC_ATOP paints the
                        // color only over the background's opaque pixels.
                        view.getBackground().mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                        view.invalidate();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        view.getBackground().mutate().clearColorFilter();
                        view.invalidate();
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 软件盘的弹出
     */
    public static void showKeyboard(Activity context) {
        // Targets whatever view currently has focus in the activity. With no focused view,
        // getCurrentFocus returns null.
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(context.getCurrentFocus(), 0);
    }
}
