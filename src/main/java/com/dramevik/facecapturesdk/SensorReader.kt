package com.dramevik.facecapturesdk

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.launch

/**
 * Reads the gyroscope: each reading (angular speed around x, y and z in rad/s) goes into the channel
 * of [openChannel] until [stop]. Without a gyroscope the channel is closed at once.
 */
internal class SensorReader(
    private val sensorManager: SensorManager,
    private val dispatcher: CoroutineDispatcher
) {
    private var listener: SensorEventListener? = null
    private var readings: Channel<FloatArray>? = null

    fun openChannel(): ReceiveChannel<FloatArray> {
        stop()
        // Only the latest reading matters, so a slow reader never holds up the sensor thread.
        val channel = Channel<FloatArray>(Channel.CONFLATED)
        readings = channel
        val gyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE)
        if (gyroscope == null) {
            channel.close()
            return channel
        }
        val sensorListener = object : SensorEventListener {
            override fun onSensorChanged(event: SensorEvent) {
                val values = event.values.copyOf()
                CoroutineScope(dispatcher).launch { channel.trySend(values) }
            }

            override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
        }
        listener = sensorListener
        sensorManager.registerListener(sensorListener, gyroscope, SensorManager.SENSOR_DELAY_UI)
        return channel
    }

    fun stop() {
        listener?.let { sensorManager.unregisterListener(it) }
        listener = null
        readings?.close()
        readings = null
    }
}
