/*
 * Builds one JSON body from all points, posts it to the configured URL and returns the elevations
 * in the order the service lists its results. The call blocks until the service answers, and any
 * failure reaches the caller as an exception.
 */
package app.elevation

import app.vellevo.SettingsFragment
import com.google.android.gms.maps.model.LatLng
import org.json.JSONArray
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

/**
 * Asks the elevation web service for the ground height of points, in metres. The service's base URL
 * is the elevationUrl setting; it speaks the Open-Elevation lookup API: POST
 * {"locations":[{"latitude":..,"longitude":..},...]} answers {"results":[{..,"elevation":..},...]}
 * in the order asked.
 */
object ElevationService {
    const val DEFAULT_URL = "https://api.open-elevation.com/api/v1/lookup"

    /** Gets the elevation of one point, in whole metres. */
    interface Callback {
        fun onElevation(elevation: Int)
    }

    /** Throws IOException or JSONException when the service cannot be reached or answers badly. */
    fun lookup(points: List<LatLng>): List<Double> {
        // The default covers both an absent preferences object and an absent setting.
        val url = SettingsFragment.prefs?.getString("elevationUrl", DEFAULT_URL) ?: DEFAULT_URL
        val locations = JSONArray()
        for (p in points) locations.put(JSONObject().put("latitude", p.latitude).put("longitude", p.longitude))
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            // doOutput must be set before the request body can be written.
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.setRequestProperty("Accept", "application/json")
            connection.outputStream.use { it.write(JSONObject().put("locations", locations).toString().toByteArray()) }
            // getInputStream throws IOException on an error status, so such answers never reach
            // the JSON parsing.
            val results = JSONObject(connection.inputStream.bufferedReader().use { it.readText() }).getJSONArray("results")
            // The list has one entry per result in the response, whatever the number of points
            // sent.
            return List(results.length()) { results.getJSONObject(it).getDouble("elevation") }
        } finally {
            connection.disconnect()
        }
    }
}
