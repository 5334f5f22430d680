/*
 * Listens to the rotation vector sensor between start and stop and turns each event into a pitch
 * for the callback.
 */
package com.dramevik.biometricsdkuiextensions.utils.verticalposition

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

/**
 * Reports the device's pitch in degrees from the rotation vector sensor: -90 when it is held
 * upright facing the user, 0 when it lies flat.
 */
class SoftwareRotationProvider(private val sensorManager: SensorManager) : SensorEventListener {

    private var onPitch: ((Float) -> Unit)? = null
    /**
     * Reused for every event rather than allocated for each sensor reading.
     */
    private val rotationMatrix = FloatArray(9)
    private val orientation = FloatArray(3)

    fun start(onPitch: (Float) -> Unit) {
        this.onPitch = onPitch
        // With no rotation vector sensor, nothing is registered and onPitch is never called.
        sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)?.let {
            sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_UI)
        }
    }

    fun stop() {
        sensorManager.unregisterListener(this)
        onPitch = null
    }

    override fun onSensorChanged(event: SensorEvent) {
        SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values)
        SensorManager.getOrientation(rotationMatrix, orientation)
        // orientation[1] is the pitch in radians; converted to degrees, -π/2 becomes -90.
        onPitch?.invoke(Math.toDegrees(orientation[1].toDouble()).toFloat())
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
}
