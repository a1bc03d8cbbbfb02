/*
 * Shows custom toasts with an icon chosen by type. The public show methods resolve the text and
 * funnel into showToastOnThread, which drops null contexts and empty messages and posts a
 * ToastRunnable to the main thread. The runnable builds the toast from the application context and
 * sets its duration. On API 24 and 25 it wraps the toast's internal handler by reflection before
 * showing it. Reflected fields are cached in static state after the first successful lookup.
 */
package com.privatra.vivashow.library.commonutils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dordeno.vivashow.library.commonutils.R;

import app.config3.DimenUtils;

import appcontext.AppContextHolder;

import java.lang.reflect.Field;

public class ToastUtils {

    public static final String TAG = "ToastUtil";

    public enum ToastType {
        SUCCESS,
        FAILED,
        NOTIFICATION,
        NO_NETWORK
    }

    /**
     * Takes both the target context and the text from AppContextHolder. Unlike the methods below,
     * it has no null check or catch around getString.
     */
    public static void showResToast(int resId) {
        showToastDuration(AppContextHolder.getContext(), AppContextHolder.appContext.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showResToastDuration(Context context, int resId, int duration) {
        if (context != null) {
            try {
                showToastDuration(context, context.getString(resId), duration);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void showResToastTyped(Context context, int resId, int duration, ToastType toastType) {
        if (context != null) {
            try {
                showToastOnThread(context, context.getString(resId), duration, toastType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The text comes from the app context, not from context, which serves only as the toast
     * target; there is no catch here.
     */
    public static void showResToastWithType(Context context,  int resId, ToastType toastType) {
        showToastOnThread(context, AppContextHolder.getContext().getString(resId), Toast.LENGTH_SHORT, toastType);
    }

    public static void showToast(Context context, String message) {
        showToastDuration(context, message, Toast.LENGTH_SHORT);
    }

    public static void showToastDuration(Context context, String message, int duration) {
        showToastOnThread(context, message, duration, ToastType.NOTIFICATION);
    }

    public static void showToastOnThread(Context context, String message, int duration, ToastType toastType) {
        if (null == context || TextUtils.isEmpty(message)) {
            return;
        }
        ToastRunnable toastRunnable = new ToastRunnable(context, message, duration, toastType);
        // A finishing activity drops the toast silently. Other contexts post through the main
        // looper, so the toast appears later even when called on the main thread.
        if (context instanceof Activity) {
            Activity currActivity = (Activity) context;
            if (!currActivity.isFinishing()) {
                currActivity.runOnUiThread(toastRunnable);
            }
        } else {
            new Handler(context.getMainLooper()).post(toastRunnable);
        }
    }

    public static class ToastRunnable implements Runnable {

        public String message;

        public Context context;

        public int duration;

        public ToastType toastType;

        public ToastRunnable(Context context, String message, int duration, ToastType toastType) {
            this.context = context;
            this.message = message;
            this.duration = duration;
            this.toastType = toastType;
        }

        @Override
        public void run() {
            // Exceptions while building, hooking or showing are caught and discarded, so the toast
            // just does not appear.
            try {
                Toast toast = buildCustomToast(context.getApplicationContext(), message, toastType);
                toast.setDuration(duration);
                hookToastHandler(toast);
                toast.show();
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    /**
     * Wraps a toast's original handler: messages go to the wrapped handler's handleMessage, and
     * any exception thrown while dispatching is swallowed. It is created through the no-argument
     * Handler constructor, so it binds to the calling thread's looper, which is the main thread
     * when reached from ToastRunnable.
     */
    public static class SafeToastHandler extends Handler {

        public Handler handler;

        public SafeToastHandler(Handler impl) {
            handler = impl;
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                super.dispatchMessage(msg);
            } catch (Exception e) {
                e.toString();
            }
        }

        @Override
        public void handleMessage(Message msg) {
            if (handler != null) {
                handler.handleMessage(msg);
            }
        }
    }

    public static final String TN_FIELD = "mTN";
    public static final String HANDLER_FIELD = "mHandler";

    public static Field toastTnField;
    public static Field toastHandlerField;
    /**
     * Set only after both field lookups succeed, so a failed lookup is tried again on the next
     * toast.
     */
    public static boolean reflectionReady = false;

    /**
     * On API 24/25 wraps the toast's internal handler so exceptions thrown while showing it are swallowed.
     */
    @SuppressLint("SoonBlockedPrivateApi")
    public static void hookToastHandler(Toast toast) {
        // Returns right away on other API levels, leaving the toast untouched.
        if (!isAffectedSdk()) {
            return;
        }

        try {
            if (!reflectionReady) {
                toastTnField = Toast.class.getDeclaredField(TN_FIELD);
                toastTnField.setAccessible(true);

                // The handler field is looked up on the declared type of the mTN field.
                toastHandlerField = toastTnField.getType().getDeclaredField(HANDLER_FIELD);
                toastHandlerField.setAccessible(true);

                reflectionReady = true;
            }

            Object toastTn = toastTnField.get(toast);
            Handler mHandler = (Handler) toastHandlerField.get(toastTn);
            Handler safeHandler = new SafeToastHandler(mHandler);
            // Replaces the original handler inside mTN with the wrapper, which still delegates to
            // it.
            toastHandlerField.set(toastTn, safeHandler);
        } catch (Exception e) {
            e.toString();
        }
    }

    public static boolean isAffectedSdk() {
        // API 24 and 25 are Android 7.0 and 7.1.
        return Build.VERSION.SDK_INT == 24 || Build.VERSION.SDK_INT == 25;
    }


    public static Toast buildCustomToast(Context context, String message, ToastType toastType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View toastRoot = inflater.inflate(R.layout.lorlavia_base_layout_custom_toast, null);
        ImageView imageView = toastRoot.findViewById(R.id.imageLeft);

        // NOTIFICATION, and a null type, fall through to the notice icon.
        if (toastType == ToastType.SUCCESS) {
            imageView.setImageResource(R.drawable.mast_toast_success_n);
        } else if (toastType == ToastType.FAILED) {
            imageView.setImageResource(R.drawable.mast_toast_failed_n);
        } else if (toastType == ToastType.NO_NETWORK) {
            imageView.setImageResource(R.drawable.mast_toast_no_network);
        } else {
            imageView.setImageResource(R.drawable.mast_toast_notice_n);
        }


        TextView mInfoTV = toastRoot.findViewById(R.id.pay_txt);
        mInfoTV.setText(message);
        Toast toast = new Toast(context);
        // Stretches the toast horizontally and shifts it by -50 dp on the y axis.
        toast.setGravity(Gravity.FILL_HORIZONTAL, 0, -DimenUtils.dpToPx(context, 50.0F));
        toast.setView(toastRoot);
        return toast;
    }


    /**
     * Same as buildCustomToast; installSafeHandler likewise just calls hookToastHandler.
     */
    public static Toast createCustomToast(Context context, String message, ToastType toastType) {
        return buildCustomToast(context, message, toastType);
    }

    public static void installSafeHandler(Toast toast) {
        hookToastHandler(toast);
    }
}
