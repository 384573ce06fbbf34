/*
 * Each new instance parses the remote config string "tiles" as JSON into the shared jo and records
 * itself as instance.
 */
package config

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.json.JSONObject

/**
 * The tile-provider URL templates (keys mbx_sat, mbx_street, mbx_topo, thunder_cycle,
 * thunder_landscape, thunder_atlas, thunder_neighbourhood) from the remote config value "tiles".
 * Creating it, once in App.onCreate, fills jo, which MapStyles reads.
 */
class RemoteConfig {
    init {
        // JSONObject throws JSONException for text that is not valid JSON. Construction then
        // fails, and jo keeps its previous value.
        jo = JSONObject(FirebaseRemoteConfig.getInstance().getString("tiles"))
        instance = this
    }

    companion object {
        @JvmField
        var instance: RemoteConfig? = null
        @JvmField
        var jo: JSONObject = JSONObject()
    }
}
