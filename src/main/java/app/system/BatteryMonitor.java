/*
 * Watches battery-changed broadcasts and notifies java.util.Observable observers, passing the
 * level, when a discharging battery first drops below 15 percent. lowBattery latches after a
 * notification, so later low readings stay silent until it is cleared by a discharging reading of
 * 15 or more or by a charging status. startMonitoring and stopMonitoring only delegate to
 * registerReceiver and unregisterReceiver, and the registered flag keeps unregistering from
 * running twice.
 */
package app.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import androidx.core.content.ContextCompat;

import java.util.Observable;

public class BatteryMonitor extends Observable {
    public static final int LOW_BATTERY_LEVEL = 15;
    public Context context;
    public BroadcastReceiver receiver;
    /**
     * Set once the receiver is registered and cleared after unregistering, so stopMonitoring can
     * be called repeatedly.
     */
    public boolean registered = false;
    /**
     * Latch that limits notifications to one per low-battery episode.
     */
    public boolean lowBattery = false;

    public BatteryMonitor(final Context context) {
        this.context = context;
        // Stays null until registerReceiver runs, which unregisterReceiver checks for.
        this.receiver = null;
    }

    public void startMonitoring() {
        this.registerReceiver();
    }

    public void stopMonitoring() {
        this.unregisterReceiver();
    }

    public final void registerReceiver() {
        // Without a Context nothing is registered and registered stays false.
        if (this.context == null) {
            return;
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        this.receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                    int batteryStatus = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
                    // Defaults keep missing extras harmless: status 0 matches neither discharging
                    // nor charging, and level 100 never counts as low.
                    int batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 100);
                    onBatteryStatus(batteryStatus, batteryLevel);
                }
            }

            // Notifies observers once when the level drops below the threshold while discharging
            public void onBatteryStatus(int status, int level) {
                if (BatteryManager.BATTERY_STATUS_DISCHARGING == status) {
                    // Example: discharging at 14 with the latch clear notifies observers with 14;
                    // a following 13 stays silent; a reading of 15 clears the latch so a later
                    // drop notifies again.
                    if (level < LOW_BATTERY_LEVEL && !lowBattery) {
                        lowBattery = true;
                        // setChanged must come before notifyObservers, otherwise Observable skips
                        // notifying.
                        notifyChanged(BatteryMonitor.this);
                        notifyObservers(level);
                    } else if (level >= LOW_BATTERY_LEVEL && lowBattery) {
                        lowBattery = false;
                    }
                } else if (BatteryManager.BATTERY_STATUS_CHARGING == status) {
                    lowBattery = false;
                }
            }
        };
        ContextCompat.registerReceiver(context, receiver, intentFilter, ContextCompat.RECEIVER_EXPORTED);
        registered = true;
    }

    public final void unregisterReceiver() {
        if (this.context == null || this.receiver == null) {
            return;
        }

        // Android throws when unregistering a receiver that is not registered, so this flag check
        // avoids a second call.
        if (registered) {
            this.context.unregisterReceiver(this.receiver);
            registered = false;
        }
    }

    /**
     * Marks the given monitor as changed so that its next notifyObservers call is delivered.
     */
    public static void notifyChanged(BatteryMonitor changedObservable) {
        changedObservable.setChanged();
    }
}
