/*
 * Watches the default accelerometer and calls onShakeCallback when any axis reads 10 or more in
 * either direction. A call happens only when more than 5000 ms have passed since the last one.
 * start registers the listener with the sensor service and records that it did. stop unregisters
 * it and clears the flag so start can register again.
 */
package com.dordeno.jallarix.ads.xyads.ads.widget

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

class ShakeDetector(private val onShakeCallback: () -> Unit) {
    private var sensorManager: SensorManager? = null
    private var sensor: Sensor? = null
    /**
     * The timer starts at construction, so no shake is reported in the first 5 seconds.
     */
    private var lastShakeTime: Long = System.currentTimeMillis()
    private var registered = false

    private val listener: SensorEventListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent) {
            val sensorType = event.sensor.type
            val values = event.values
            val ax = values[0]
            val ay = values[1]
            val az = values[2]
            if (sensorType == Sensor.TYPE_ACCELEROMETER) {
                // Example: a reading of (2, -11, 9) passes because y is at or below -10.
                if (ax >= 10 || ax <= -10
                    || ay >= 10 || ay <= -10
                    || az >= 10 || az <= -10) {
                    val currentTime = System.currentTimeMillis()
                    if (currentTime - lastShakeTime > 5000) {
                        lastShakeTime = System.currentTimeMillis()
                        onShakeCallback()
                    }
                }
            }
        }
        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
    }

    //注册监听器
    fun start(ctx: Context) {

        // Repeat calls do nothing until stop has run.
        if (registered)return

        sensorManager = ctx.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        sensor = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        sensorManager?.registerListener(
            listener,
            sensor,
            //传感器工作频率
            SensorManager.SENSOR_DELAY_NORMAL
        )

        registered = true
    }

    //解绑监听器
    fun stop() {
        sensorManager?.unregisterListener(listener)
        registered = false
    }
}
