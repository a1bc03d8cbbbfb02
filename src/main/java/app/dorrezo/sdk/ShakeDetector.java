package app.dorrezo.sdk;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

import com.dorrezo.space.common.util.log.DevLog;
import com.dorrezo.space.web.BaseWebController;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Accelerometer-based shake detection utility — shared singleton.
 *
 * Maintains a map of BaseWebController → ShakeCallback listeners so that
 * multiple placements can subscribe for shake events simultaneously.
 * The accelerometer listener is released when the last controller is removed.
 */
public class ShakeDetector implements SensorEventListener {
    public static final String TAG = "g";
    public static final class InstanceHolder {
        public static final ShakeDetector INSTANCE = new ShakeDetector();
    }

    /** Callback interface for shake events. */
    public interface ShakeCallback {
        void onShake();
    }

    // Shake threshold: acceleration magnitude in m/s² along any axis
    public int shakeThreshold = 13;
    // Minimum interval between processed sensor events (ms)
    public int minIntervalMs = 1000;

    // Map: BaseWebController → ShakeCallback, each controller can subscribe independently
    public final Map<BaseWebController, ShakeCallback> controllers = new ConcurrentHashMap<>();

    public SensorManager sensorManager;
    public Sensor sensor;

    // Timestamp of the last processed sensor event
    public long lastSampleTime;
    // Whether the accelerometer is currently registered
    public boolean registered = false;

    /**
     * Unregister the shake listener for a given controller.
     * When the last controller is removed, unregisters the accelerometer and stops detection.
     *
     * @param controller the controller whose listener should be unregistered
     */
    public void removeController(BaseWebController controller) {
        // Null is ignored, because ConcurrentHashMap.remove throws on a null key.
        if (controller == null) {
            return;
        }
        controllers.remove(controller);
        // Unregister the accelerometer when no controllers remain
        if (controllers.isEmpty()) {
            if (this.sensorManager != null && this.sensor != null) {
                try {
                    this.sensorManager.unregisterListener(this, this.sensor);
                } catch (Exception e) {
                    DevLog.logE(TAG + " unregister exception: " + e.getMessage());
                }
            }
            // Cleared even when unregistering was skipped or threw.
            this.registered = false;
        }
    }

    // ────────────────────────────────────────────────────────
    // SensorEventListener callback — fired on each sensor update
    // ────────────────────────────────────────────────────────

    @Override
    public void onSensorChanged(SensorEvent event) {
        long now = SystemClock.elapsedRealtime();
        // Throttle check: skip if within minimum interval since the last processed event
        if (now - this.lastSampleTime < this.minIntervalMs) {
            return;
        }
        this.lastSampleTime = now;

        try {
            // Only process accelerometer events
            if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
                return;
            }
            // Accelerometer events carry three values: x, y and z in m/s².
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];

            // Shake detected if any axis exceeds the threshold
            boolean shaken = Math.abs(x) > this.shakeThreshold
                    || Math.abs(y) > this.shakeThreshold
                    || Math.abs(z) > this.shakeThreshold;
            if (shaken) {
                // Notify all subscribed controller callbacks
                for (ShakeCallback cb : controllers.values()) {
                    cb.onShake();
                }
            }
        } catch (Exception e) {
            DevLog.logE(TAG + " onSensorChanged exception: " + e.getMessage());
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Not used
    }

}
