package com.dorrezo.space.component;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Keep;

import app.dorrezo.sdk.AppActivityTracker;

import com.dorrezo.space.common.util.PermissionUtils;
import com.dorrezo.space.common.util.log.DevLog;

/**
 * Started service whose only handled action starts app activity tracking.
 */
@Keep
public class GService extends Service {

    private static final String TAG = GService.class.getSimpleName();
    public static final String ACTION_START_TASK = "intent.action.ow.ACTION_START_TASK";
    private ServiceBinder binder;

    public static class ServiceBinder extends Binder {
        public ServiceBinder() {
        }

        public ServiceBinder(int i) {
        }
    }

    /**
     * Null intents, empty actions and actions other than ACTION_START_TASK are ignored.
     */
    private void checkingIntent(Intent intent) {
        if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
            String action = intent.getAction();
            if (ACTION_START_TASK.equals(action)) {
                AppActivityTracker.InstanceHolder.INSTANCE.startAppActivityTracking(getApplicationContext());
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        binder = new ServiceBinder(0);
    }

    /**
     * Any Throwable from startService, such as a background-start restriction, is logged and
     * swallowed.
     */
    public static void startService(Context context, Intent intent) {
        try {
            context.startService(intent);
        } catch (Throwable e) {
            DevLog.logW(TAG + " startService error: " + e.getMessage());
        }
    }

    /**
     * Does nothing without a context or usage-access permission. The application context keeps the
     * intent from holding on to the caller.
     */
    public static void startServiceTask(Context context) {
        if (context == null) {
            return;
        }
        if (!PermissionUtils.hasUsagePermission(context)) {
            DevLog.logD(TAG + " stopService no usage permission");
            return;
        }

        Context applicationContext = context.getApplicationContext();
        Intent intent = new Intent(applicationContext, GService.class);
        intent.setAction(ACTION_START_TASK);
        startService(applicationContext, intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        checkingIntent(intent);
        // START_STICKY lets the system recreate the service with a null intent, which
        // checkingIntent ignores.
        return START_STICKY;
    }


}
