/*
 * One static listener list is shared by every receiver instance. registerReceiver adds a single
 * receiver on the application context for the three screen actions, and onReceive hands each
 * arriving action to all listeners in the order they were added. Listeners may be added before or
 * after registration.
 */
package com.dorrezo.space.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.dorrezo.space.common.util.log.DevLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Screen state for the SDK: the user unlocking the device (USER_PRESENT) and the screen saver
 * starting or stopping. Listeners get the broadcast's action.
 */
public class PresentReceiver extends BroadcastReceiver {
    /**
     * Copy-on-write lets onReceive iterate while another thread adds a listener.
     */
    private static final List<OnScreenChangedListener> listeners = new CopyOnWriteArrayList<>();
    private static volatile boolean registered = false;

    public interface OnScreenChangedListener {
        void onScreenChanged(String action);
    }

    public static void addOnAppStatusChangedListener(OnScreenChangedListener listener) {
        // Null and already-present listeners are skipped, so each listener hears a broadcast once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Registers one receiver with the application context; later calls do nothing. */
    public static synchronized void registerReceiver(Context context) {
        if (registered) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_DREAMING_STARTED);
        filter.addAction(Intent.ACTION_DREAMING_STOPPED);
        try {
            // The receiver is bound to the application context, not to the caller's lifetime. The
            // given context is used only when it has no application context.
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            // From API 33 the call takes an export flag; RECEIVER_EXPORTED registers the receiver
            // as exported.
            if (Build.VERSION.SDK_INT >= 33) {
                app.registerReceiver(new PresentReceiver(), filter, Context.RECEIVER_EXPORTED);
            } else {
                app.registerReceiver(new PresentReceiver(), filter);
            }
            // Set only after registration succeeds, so a failed attempt can be retried by a later
            // call.
            registered = true;
        } catch (Exception e) {
            DevLog.logW("PresentReceiver register error: " + e.getMessage());
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent, or one without an action, reaches no listener.
        String action = intent != null ? intent.getAction() : null;
        if (action == null) {
            return;
        }
        for (OnScreenChangedListener listener : listeners) {
            listener.onScreenChanged(action);
        }
    }
}
