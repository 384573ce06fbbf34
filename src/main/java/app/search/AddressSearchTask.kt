/*
 * Looks up typed text and sends the nearest match to the map screen. invoke chooses the geocoding
 * call by API level. From Android 13 the listener form passes its results to show, and errors only
 * log a warning. On earlier versions the blocking call runs on the current thread, and an
 * exception is logged as a failure. show keeps the results that have coordinates and picks the one
 * closest to near by spherical distance. It then posts a TaskRunnable to the UI thread with that
 * position and a label.
 */
package app.search

import android.app.Activity
import android.location.Address
import android.location.Geocoder
import android.os.Build
import android.util.Log
import app.listener.AddressListener
import app.worker.TaskRunnable
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import kotlin.jvm.internal.Ref

/**
 * Run on a background thread: geocodes the typed text with the platform Geocoder and, of the places
 * found, takes the one nearest to near (the camera target). The place goes to the UI thread as
 * TaskRunnable kind 2 (labelled marker and camera move). Nothing is shown when nothing is found.
 */
class AddressSearchTask(
    private val text: String,
    private val near: LatLng,
    private val activity: Activity,
    private val listener: AddressListener
) : () -> Unit {

    override fun invoke() {
        val geocoder = Geocoder(activity)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            geocoder.getFromLocationName(text, MAX_RESULTS, object : Geocoder.GeocodeListener {
                // The callback may arrive off the UI thread. show reaches the UI only through
                // runOnUiThread.
                override fun onGeocode(addresses: MutableList<Address>) = show(addresses)
                override fun onError(errorMessage: String?) {
                    Log.w("AddressSearchTask", "geocoding failed: $errorMessage")
                }
            })
        } else {
            val addresses = try {
                @Suppress("DEPRECATION") geocoder.getFromLocationName(text, MAX_RESULTS)
            } catch (e: Exception) {
                Log.w("AddressSearchTask", "geocoding failed", e)
                null
            }
            // A failed lookup returns here without showing anything.
            show(addresses ?: return)
        }
    }

    private fun show(addresses: List<Address>) {
        val address = addresses.filter { it.hasLatitude() && it.hasLongitude() }
            .minByOrNull { SphericalUtil.computeDistanceBetween(near, LatLng(it.latitude, it.longitude)) } ?: return
        val formattedAddress = Ref.ObjectRef<String>()
        // The label is the first address line, then the feature name, and finally the typed text,
        // so it is never null.
        formattedAddress.element = address.getAddressLine(0) ?: address.featureName ?: text
        activity.runOnUiThread(TaskRunnable(listener, LatLng(address.latitude, address.longitude), formattedAddress))
    }

    companion object {
        /**
         * At most five candidates are requested, and the nearest one is chosen from them.
         */
        const val MAX_RESULTS = 5
    }
}
