/*
 * Runs GPS track recording as a foreground service with a persistent notification. On creation it
 * sets the shared running flag and starts a LocationTracker that delivers fixes to
 * onLocationChanged. It then builds a notification whose action broadcasts a stop request to
 * MyReceiver and whose tap opens MainActivity, and promotes itself to the foreground under
 * notification id 1453. Each fix is appended to the shared preview polyline, and the notification
 * text is refreshed with the polyline's total length. The static listener is told when tracking
 * starts and stops, and onDestroy removes the location updates and clears the flag.
 */
package com.drabelor.hawkmappro.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.location.Location
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.LatLng
import com.drabelor.hawkmappro.MainActivity
import com.drabelor.hawkmappro.R
import core.RecordingCallback
import app.marker.PolylineDrawer
import app.vellevo.GeoFormatter
import app.location.LocationListener
import app.location.LocationTracker
import com.google.maps.android.SphericalUtil

class ForegroundLocation : Service(), LocationListener {


    private var notificationManager: NotificationManager? = null
    private var locationTracker: LocationTracker? = null
    companion object {
        /**
         * Set true in onCreate and false in onDestroy, so other code can check whether recording
         * is under way without binding.
         */
        var running : Boolean = false
        var listener: RecordingCallback? = null
    }
    /**
     * The channel id must match the channel created in onCreate, because on API 26 and later a
     * notification is posted to that channel.
     */
    private val notificationBuilder: NotificationCompat.Builder = NotificationCompat.Builder(this, "sampleco.hawkmappro")


    // Appends each new GPS fix to the preview polyline and updates the notification text
    override fun onLocationChanged(loc: Location?) {
        if (PolylineDrawer.previewPolyline != null) {
            // The list is appended to and then assigned back, so the polyline takes the extended
            // list.
            var path = PolylineDrawer.previewPolyline!!.points
            path?.add(LatLng(loc!!.latitude,loc.longitude))
            PolylineDrawer.previewPolyline?.points = path

            // Uses the same id 1453 as the foreground notification, so this replaces its text
            // rather than posting a second one. SphericalUtil.computeLength sums the great-circle
            // distances between consecutive points in metres.
            notificationManager?.notify(1453,notificationBuilder.setContentText(GeoFormatter.formatDistance(SphericalUtil.computeLength(PolylineDrawer.previewPolyline!!.points))).build())

        }
    }

    override fun onCreate() {
        notificationManager = (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        running = true

        locationTracker = LocationTracker(this, this)
        locationTracker!!.requestUpdates() //start GPS


        val intent = Intent(this, MyReceiver::class.java)
        intent.putExtra("button", "stop")
        // FLAG_UPDATE_CURRENT refreshes the extra on an existing broadcast PendingIntent with
        // request code 1, and FLAG_IMMUTABLE is required when targeting API 31 and later.
        val pendingIntent = PendingIntent.getBroadcast(this, 1, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

        //Notification builder
        notificationBuilder.apply {
            setSmallIcon(R.drawable.logo)
            setContentTitle("Gps recording active...")
            // Repeated notify calls with id 1453 then update the text silently instead of alerting
            // on every fix.
            setOnlyAlertOnce(true)
            setColor(ContextCompat.getColor(this@ForegroundLocation, R.color.colorPrimary))
            setPriority(NotificationCompat.PRIORITY_DEFAULT)

            val activityIntent = Intent(this@ForegroundLocation, MainActivity::class.java)
            // Opening from the notification clears any existing task and starts MainActivity
            // fresh.
            activityIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            val contentIntent = PendingIntent.getActivity(
                this@ForegroundLocation,
                0,
                activityIntent,
                PendingIntent.FLAG_IMMUTABLE
            )

            setContentIntent(contentIntent)
            addAction(
                NotificationCompat.Action(
                    R.drawable.ic_x,
                    "Stop Recording",
                    pendingIntent
                )
            )

            // Channels exist only from API 26; creating a channel whose id already exists does not
            // add a duplicate.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationChannel = NotificationChannel(
                    "sampleco.hawkmappro",
                    "Track Recording",
                    NotificationManager.IMPORTANCE_DEFAULT
                )
                (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(notificationChannel)
            }
        }


        val nm = NotificationManagerCompat.from(this)
        val notification = notificationBuilder.build()
        nm.notify(1453, notification)

        //start foreground

        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            startForeground(
                1453, notificationBuilder.build(),
                ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
            )
        } else {
            startForeground(
                1453, notificationBuilder.build())
        }

        // The registered callback is notified only after the service is in the foreground; if no
        // listener is set, nobody is told.
        listener?.onLocationAvailable()

    }



    override fun onDestroy() {
        super.onDestroy()

        running = false
        val tracker = locationTracker!!
        // Stops GPS with the tracker's client and callback, which the tracker set up when onCreate
        // requested updates.
        tracker.client!!.removeLocationUpdates(tracker.callback)  //stop GPS
        listener?.stopTracking()

    }

    override fun onBind(intent: Intent): IBinder? {
         return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate again and restarts tracking.
        return START_STICKY
    }

}
