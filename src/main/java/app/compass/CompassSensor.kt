/*
 * Keeps the latest accelerometer and magnetometer readings and, on every event once both exist,
 * turns the pair into a rotation matrix and then an azimuth, which it passes to Compass.onHeading
 * in degrees.
 */
package app.compass

import android.app.Activity
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

/**
 * Accelerometer plus magnetometer: each pair of readings gives the device's magnetic heading, which is
 * handed to the compass. BaseFragment registers and unregisters it with the two sensors.
 */
class CompassSensor(activity: Activity, private val compass: Compass) : SensorEventListener {
    @JvmField val sensorManager = activity.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    @JvmField val accelerometer: Sensor? = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
    @JvmField val magnetometer: Sensor? = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
    private var gravity: FloatArray? = null
    private var geomagnetic: FloatArray? = null

    override fun onSensorChanged(event: SensorEvent) {
        when (event.sensor.type) {
            // Copied so the kept reading does not share the event's values array.
            Sensor.TYPE_ACCELEROMETER -> gravity = event.values.clone()
            Sensor.TYPE_MAGNETIC_FIELD -> geomagnetic = event.values.clone()
        }
        // No heading until each sensor has reported at least once.
        val g = gravity ?: return
        val m = geomagnetic ?: return
        val rotation = FloatArray(9)
        // getRotationMatrix returns false when the readings cannot give a matrix, and that event
        // yields no heading.
        if (SensorManager.getRotationMatrix(rotation, null, g, m)) {
            val orientation = FloatArray(3)
            SensorManager.getOrientation(rotation, orientation)
            // orientation[0] is the azimuth in radians, -π..π, so the degrees fall in -180..180.
            compass.onHeading(Math.toDegrees(orientation[0].toDouble()).toFloat())
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
}
