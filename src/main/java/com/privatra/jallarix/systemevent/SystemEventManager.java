/*
 * Gathers system events (incoming calls, SD card mount and eject, file changes, low battery,
 * package changes, and messages posted to a shared handler) and forwards each one to a single
 * TransactCallback as a numbered code with Bundle payloads. The start methods create monitors
 * lazily and reuse them, and the observers and listeners held in fields turn their events into
 * callback codes. startAll or startFileMonitor must run before watchFile or unwatchFile, because
 * only startFileMonitor creates the file watcher. Events are dropped while callback is null, and
 * stopAll clears both callback and activity.
 */
package com.privatra.jallarix.systemevent;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import app.system.BatteryMonitor;
import app.system.FileModeResolver;
import app.system.TransactCallback;

import java.lang.ref.WeakReference;
import java.util.Observable;
import java.util.Observer;

public class SystemEventManager {
    public Activity activity;
    public StorageStateMonitor sdCardMonitor;
    /**
     * Given to the media-button and screen-lock monitors through setHandler, and turns their
     * messages into callback codes 17, 18 and 20.
     */
    public MonitorHandler handler;
    public BatteryMonitor batteryMonitor;
    public PackageMonitor packageMonitor;
    public ScreenLockUnlockMonitor screenLockMonitor;
    public MediaButtonMonitor mediaButtonMonitor;
    /**
     * Null until startFileMonitor runs, and watchFile, unwatchFile and stopFileMonitor all use it
     * directly.
     */
    public FileWatcherManager fileMonitor;
    /**
     * Each sender checks this for null first, so events are silently dropped before setCallback is
     * called and after stopAll.
     */
    public TransactCallback callback;

    public void setCallback(TransactCallback callback) {
        this.callback = callback;
    }

    public SystemEventManager(Activity activity2) {
        this.activity = activity2;
        // The handler holds this manager only weakly, so pending messages do not keep it alive.
        this.handler = new MonitorHandler(this);
    }

    public void watchFile(String filePath) {
        // A null path is ignored, and any other path needs fileMonitor to exist already.
        if (filePath == null) {
            return;
        }
        this.fileMonitor.watch(filePath);
    }

    public final void stopFileMonitor() {
        this.fileMonitor.setListener(null);
        this.fileMonitor.destroy();
    }

    public void releaseMediaButton() {
        this.mediaButtonMonitor.release();
    }

    public void stopPackageMonitor() {
        if (this.packageMonitor == null) {
            return;
        }
        this.packageMonitor.stop();
    }

    /**
     * Passing 0, which is LISTEN_NONE, to listen unregisters phoneStateListener; this needs
     * activity, so it has to run before stopAll clears that field.
     */
    public final void stopPhoneStateListening() {
        ((TelephonyManager) this.activity.getSystemService(Context.TELEPHONY_SERVICE)).listen(this.phoneStateListener, 0);
    }

    public void stopBatteryMonitor() {
        if (this.batteryMonitor == null) {
            return;
        }
        this.batteryMonitor.stop();
    }

    public void stopScreenLockMonitor() {
        this.screenLockMonitor.stop();
    }

    public void stopSdCardMonitor() {
        if (this.sdCardMonitor == null) {
            return;
        }
        this.sdCardMonitor.stop();
    }

    public void setActive(boolean active) {
    }

    public void stopAll() {
        // Phone listening is stopped first because it needs activity, which is cleared at the end;
        // the media-button and screen-lock monitors are not stopped here and need their own calls.
        stopPhoneStateListening();
        stopSdCardMonitor();
        stopFileMonitor();
        stopBatteryMonitor();
        stopPackageMonitor();
        this.callback = null;
        this.activity = null;
    }

    /**
     * Starts the same five monitors that stopAll stops and always returns 0. After stopAll, phone
     * listening stays off here because activity is null.
     */
    public int startAll() {
        startPhoneStateListening();
        startSdCardMonitor();
        startFileMonitor();
        startBatteryMonitor();
        startPackageMonitor();
        return 0;
    }

    public final void startFileMonitor() {
        // Each call builds a new watcher that replaces any earlier one, so paths watched before
        // have to be watched again.
        this.fileMonitor = new FileWatcherManager();
        this.fileMonitor.listener = this.fileEventListener;
    }

    public void startMediaButtonMonitor() {
        // Monitors are created once and reused across start and stop cycles, while the handler is
        // set again on every start.
        if (this.mediaButtonMonitor == null) {
            this.mediaButtonMonitor = new MediaButtonMonitor(this.activity);
        }
        this.mediaButtonMonitor.setHandler(this.handler);
        this.mediaButtonMonitor.start();
    }

    public void startPackageMonitor() {
        if (this.packageMonitor == null) {
            this.packageMonitor = new PackageMonitor(this.activity);
        }
        // java.util.Observable ignores an observer that is already added, so repeated starts do
        // not duplicate notifications.
        this.packageMonitor.addObserver(this.packageObserver);
        this.packageMonitor.start();
    }

    /**
     * 32 is PhoneStateListener.LISTEN_CALL_STATE, which routes call state changes to
     * onCallStateChanged.
     */
    public final void startPhoneStateListening() {
        if (this.activity == null) {
            return;
        }
        ((TelephonyManager) this.activity.getSystemService(Context.TELEPHONY_SERVICE)).listen(this.phoneStateListener, 32);
    }

    public void startBatteryMonitor() {
        if (this.batteryMonitor == null) {
            this.batteryMonitor = new BatteryMonitor(this.activity);
        }
        this.batteryMonitor.addObserver(this.batteryObserver);
        this.batteryMonitor.start();
    }

    public void startScreenLockMonitor() {
        if (this.screenLockMonitor == null) {
            this.screenLockMonitor = new ScreenLockUnlockMonitor(this.activity);
        }
        this.screenLockMonitor.setHandler(this.handler);
        this.screenLockMonitor.start();
    }

    public void startSdCardMonitor() {
        if (this.sdCardMonitor == null) {
            this.sdCardMonitor = new StorageStateMonitor(this.activity);
        }
        this.sdCardMonitor.addObserver(this.sdCardObserver);
        this.sdCardMonitor.start();
    }

    public void unwatchFile(String filePath) {
        if (filePath == null) {
            return;
        }
        this.fileMonitor.unwatch(filePath);
    }

    public Observer sdCardObserver = new Observer() {
        // Set on EJECT and cleared after the matching removal report, so an UNMOUNTED with no
        // EJECT before it sends nothing.
        public boolean ejected = false;

        @Override // java.util.Observer
        public void update(Observable observable, Object obj) {
            // A null argument is ignored.
            if (obj != null) {
                // All three reports use code 1 and are told apart by event id: 1 for mounted, 4
                // for about to remove, 2 for removal complete.
                SystemEventConstants.SDCardEvent sd = (SystemEventConstants.SDCardEvent) obj;
                if (SystemEventConstants.SDCardEvent.MOUNTED == sd) {
                    Bundle extras = new Bundle();
                    extras.putLong("diskchange_eventid", 1);
                    extras.putBoolean("diskchange_about_to_remove", false);
                    extras.putBoolean("diskchange_remove_complete", false);
                    extras.putString("diskchange_card_name", StorageHelper.getSdCardName());
                    if (SystemEventManager.this.callback != null) {
                        // The first Bundle goes out empty and the payload travels in the second
                        // argument.
                        SystemEventManager.this.callback.onTransact(1, new Bundle(), extras);
                    }
                } else if (SystemEventConstants.SDCardEvent.EJECT == sd) {
                    this.ejected = true;
                    Bundle extras2 = new Bundle();
                    extras2.putLong("diskchange_eventid", 4);
                    extras2.putBoolean("diskchange_about_to_remove", true);
                    extras2.putBoolean("diskchange_remove_complete", false);
                    extras2.putString("diskchange_card_name", StorageHelper.getSdCardName());
                    if (SystemEventManager.this.callback != null) {
                        SystemEventManager.this.callback.onTransact(1, new Bundle(), extras2);
                    }
                } else if (SystemEventConstants.SDCardEvent.UNMOUNTED == sd) {
                    // Removal is only reported once an eject was seen before
                    if (this.ejected) {
                        Bundle extras3 = new Bundle();
                        extras3.putLong("diskchange_eventid", 2);
                        extras3.putBoolean("diskchange_about_to_remove", false);
                        extras3.putBoolean("diskchange_remove_complete", true);
                        extras3.putString("diskchange_card_name", StorageHelper.getSdCardName());
                        if (SystemEventManager.this.callback != null) {
                            SystemEventManager.this.callback.onTransact(1, new Bundle(), extras3);
                        }
                        // Reset so that a later UNMOUNTED needs a fresh EJECT before it is
                        // reported again.
                        this.ejected = false;
                    }
                }
            }
        }
    };

    public FileWatcherManager.FileWatchListener fileEventListener = new FileWatcherManager.FileWatchListener() {
        @Override
        public void onFileEvent(int event, String fileName) {
            if (SystemEventManager.this.callback != null) {
                Bundle extra = new Bundle();
                // Only a positive result is forwarded as code 2, so a result of 0 or less sends
                // nothing for this event.
                long resolveOpenFlags = FileModeResolver.resolveOpenFlags(event, fileName);
                if (resolveOpenFlags > 0) {
                    extra.putLong("filechange_eventid", resolveOpenFlags);
                    extra.putString("filechange_item_name", fileName);
                    SystemEventManager.this.callback.onTransact(2, new Bundle(), extra);
                }
            }
        }
    };

    public static class MonitorHandler extends Handler {
        /**
         * A weak reference lets a manager with no other references be collected, and messages that
         * arrive afterwards are dropped.
         */
        public WeakReference<SystemEventManager> ref;

        public MonitorHandler(SystemEventManager em) {
            this.ref = new WeakReference<>(em);
        }

        @Override // android.os.Handler
        public void handleMessage(Message msg) {
            SystemEventManager em = this.ref.get();
            if (em != null) {
                int what = msg.what;
                Bundle data = msg.getData();
                // With no callback, every message is discarded without reaching super, even one
                // with an unknown code.
                if (em.callback != null) {
                    // Message 1001 maps to code 18, 10000 to 17 and 10001 to 20; unlike the
                    // observers, the message data goes in the first Bundle and the second is
                    // empty, and unknown codes go to Handler's default handling.
                    switch (what) {
                        case 1001:
                            em.callback.onTransact(18, data, new Bundle());
                            return;
                        default:
                            super.handleMessage(msg);
                            return;
                        case 10000:
                            em.callback.onTransact(17, data, new Bundle());
                            return;
                        case 10001:
                            em.callback.onTransact(20, data, new Bundle());
                            return;
                    }
                }
            }
        }
    }

    /**
     * The argument's string form must parse as an int, or NumberFormatException is thrown. Every
     * update below 15 sends code 4 while a callback is set: 14 does, 15 does not.
     */
    public Observer batteryObserver = new Observer() {
        @Override // java.util.Observer
        public void update(Observable o, Object arg) {
            // A null argument is skipped before the string is parsed.
            if (arg != null && Integer.parseInt(arg.toString()) < 15 && SystemEventManager.this.callback != null) {
                SystemEventManager.this.callback.onTransact(4, new Bundle(), new Bundle());
            }
        }
    };
    public Observer packageObserver = new Observer() {
        @Override // java.util.Observer
        public void update(Observable o, Object arg) {
            if (!(arg == null || SystemEventManager.this.callback == null)) {
                Bundle result = new Bundle();
                Bundle in = new Bundle();
                PackageMonitor.PackageEvent p = (PackageMonitor.PackageEvent) arg;
                // Added sends 9, removed sends 7 and replaced sends 8, each with the name under
                // package_name in the second Bundle; other event types send nothing.
                switch (p.type) {
                    case PKG_ADDED:
                        in.putString("package_name", p.packageName);
                        SystemEventManager.this.callback.onTransact(9, result, in);
                        return;
                    case PKG_REMOVED:
                        in.putString("package_name", p.packageName);
                        SystemEventManager.this.callback.onTransact(7, result, in);
                        return;
                    case PKG_REPLACE:
                        in.putString("package_name", p.packageName);
                        SystemEventManager.this.callback.onTransact(8, result, in);
                        return;
                    default:
                        break;
                }
            }
        }
    };
    /**
     * startPhoneStateListening registers this same instance and stopPhoneStateListening
     * unregisters it, because listen must be given the registered listener to remove it.
     */
    public PhoneCallListener phoneStateListener = new PhoneCallListener();

    public class PhoneCallListener extends PhoneStateListener {
        public PhoneCallListener() {
        }

        @Override // android.telephony.PhoneStateListener
        public void onCallStateChanged(int state, String incomingNumber) {
            // 1 is TelephonyManager.CALL_STATE_RINGING
            if (state == 1 && SystemEventManager.this.callback != null) {
                SystemEventManager.this.callback.onTransact(3, new Bundle(), new Bundle());
            }
            // The superclass is still called for every state, whether the phone is ringing or not.
            super.onCallStateChanged(state, incomingNumber);
        }
    }
}
