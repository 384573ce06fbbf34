/*
 * Builds the list of selectable map layers and maps tile URLs to cache folders. The constructor
 * fills the Mapbox and Thunderforest URL fields from the remote config JSON. getMapStyles copies
 * those fields into layers, so it depends on the constructor having run, and any field whose key
 * was never read keeps its empty default. getMapStyles adds eleven built-in layers and then user
 * layers from the settings. getTileDir gives a folder under the base folder's tiles directory for
 * a URL.
 */
package app.filemanager;

import com.drabelor.App;
import com.drabelor.hawkmappro.R;

import app.vellevo.SettingsFragment;
import app.mapdata.MapLayer;
import config.RemoteConfig;
import com.google.android.gms.maps.model.TileOverlay;
import kotlin.text.StringsKt;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;

public final class MapStyles {
    public static TileOverlay tileOverlay;
    public String mapboxSatUrl = "";
    public String mapboxTopoUrl = "";
    public String thunderCycleUrl = "";
    public String thunderLandscapeUrl = "";

    public MapStyles() {
        try {
            // Keys are read one after another, and the first missing key throws. Fields read
            // before it keep their values, and all later fields stay empty. For example, if
            // thunder_cycle is absent, both Mapbox URLs are set but neither Thunderforest URL is.
            JSONObject jo = RemoteConfig.jo;

            this.mapboxSatUrl = jo.getString("mbx_sat");
            // read but not kept; a missing key still ends in the JSONException below
            jo.getString("mbx_street");
            this.mapboxTopoUrl = jo.getString("mbx_topo");
            this.thunderCycleUrl = jo.getString("thunder_cycle");
            this.thunderLandscapeUrl = jo.getString("thunder_landscape");
            // Like mbx_street, these values are thrown away. If one is absent, it still throws,
            // but only after all four kept fields are set.
            jo.getString("thunder_atlas");
            jo.getString("thunder_neighbourhood");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Built-in layers get ids 0 to 10, equal to their positions in the list. Custom layers take
     * list.size() as their id, so ids keep matching positions, starting at 11.
     */
    public final ArrayList<MapLayer> getMapStyles() {
        ArrayList<MapLayer> list = new ArrayList<>();

        String label = App.getRes().getString(R.string.normal);
        list.add(new MapLayer(0, R.mipmap.mapstyle_normal, label, "Google Maps",
                1, null, null, "[]"));

        label = App.getRes().getString(R.string.satellite);
        list.add(new MapLayer(1, R.mipmap.mapstyle_sat, label, "Google Maps",
                2, null, null, "[]"));

        label = App.getRes().getString(R.string.hybrid);
        list.add(new MapLayer(2, R.mipmap.mapstyle_hyb, label, "Google Maps",
                4, null, null, "[]"));

        label = App.getRes().getString(R.string.terrain);
        list.add(new MapLayer(3, R.mipmap.mapstyle_terr, label, "Google Maps",
                3, null, null, "[]"));

        label = App.getRes().getString(R.string.night);
        String nightStyle = App.getRes().getString(R.string.mapStyleNight);
        list.add(new MapLayer(4, R.mipmap.mapstyle_night, label, "Google Maps",
                1, null, null, nightStyle));

        // name is reused below to hold each custom layer's name.
        String name = App.getRes().getString(R.string.tophographic) + " (OpenTopoMap)";

        list.add(new MapLayer(5, R.mipmap.mapstyle_opentopo, name,
                "OpenTopoMap", 0, "https://a.tile.opentopomap.org/{z}/{x}/{y}.png",
                "&copy; <a href=\"https://www.openstreetmap.org/copyright\">OpenStreetMap</a> contributors, <a href=\"http://viewfinderpanoramas.org\">SRTM</a> | Map style: &copy; <a href=\"https://opentopomap.org\">OpenTopoMap</a> (<a href=\"https://creativecommons.org/licenses/by-sa/3.0/\">CC-BY-SA</a>)",
                "[]"));

        list.add(new MapLayer(6, R.mipmap.mapstyle_cyc, "Cycle (Thunderforest)", "Thunderforest",
                0, thunderCycleUrl,
                "&copy; <a href=\"http://www.thunderforest.com/\">Thunderforest</a>, &copy; <a href=\"https://www.openstreetmap.org/copyright\">OpenStreetMap</a> contributors",
                "[]"));

        list.add(new MapLayer(7, R.mipmap.mapstyle_landsc, "Landscape (Thunderforest)", "Thunderforest",
                0, thunderLandscapeUrl,
                "&copy; <a href=\"http://www.thunderforest.com/\">Thunderforest</a>, &copy; <a href=\"https://www.openstreetmap.org/copyright\">OpenStreetMap</a> contributors",
                "[]"));

        list.add(new MapLayer(8, R.mipmap.mapstyle_satmbx, App.getRes().getString(R.string.satellite) + " (Mapbox)", "Mapbox",
                1, mapboxSatUrl,
                "&copy; <a href=\"https://www.mapbox.com/about/maps\">Mapbox</a> &copy; <a href=\"https://www.openstreetmap.org/about\">OpenStreetMap</a> contributors", App.getRes().getString(R.string.mapLabels)));

        list.add(new MapLayer(9, R.mipmap.mapstyle_topombx, App.getRes().getString(R.string.tophographic) + " (Mapbox)", "Mapbox",
                0, mapboxTopoUrl,
                "&copy; <a href=\"https://www.mapbox.com/about/maps\">Mapbox</a> &copy; <a href=\"https://www.openstreetmap.org/about\">OpenStreetMap</a> contributors",
                "[]"));

        list.add(new MapLayer(10, R.mipmap.transparent, "None", "None",
                0, null, null, "[]"));

        // Custom layers come from the tile URL strings kept in the settings and are appended after
        // the built-ins.
        Iterator iterator = SettingsFragment.Companion.getTileUrls().iterator();

        while (iterator.hasNext()) {
            String entry = (String) iterator.next();

            // custom layers are stored as "url::name"
            if (StringsKt.split(entry, new String[]{"::"}, false, 0).size() == 2) {
                // Entries with no separator, or with more than one, split into a size other than 2
                // and are skipped. For example, "tiles/{z}.png::Trails" gives the url
                // "tiles/{z}.png" and the name "Trails". "tiles/{z}.png::" still splits into two
                // parts and yields an empty name.
                name = (String) StringsKt.split(entry, new String[]{"::"}, false, 0).get(1);
                String url = (String) StringsKt.split(entry, new String[]{"::"}, false, 0).get(0);
                list.add(new MapLayer(list.size(), R.mipmap.mapstyle_normal, name, "...",
                        0, url, null, "[]"));
            }
        }

        return list;
    }

    /** Local tile cache folder for the given tile URL. */
    public static String getTileDir(String url) {
        StringBuilder path = new StringBuilder().append(App.getBaseFolder()).append("/tiles/");
        String dir1 = "mapbox_streets/";
        String dir;
        // The tests run in order and are case-sensitive, and the first match wins. So a Mapbox URL
        // containing both "streets" and "satellite" lands in mapbox_streets/.
        if (StringsKt.contains(url, "mapbox", false) && StringsKt.contains(url, "streets", false)) {
            dir = dir1;
        } else if (StringsKt.contains(url, "mapbox", false) && StringsKt.contains(url, "outdoors", false)) {
            dir = "mapbox_outdoors/";
        } else if (StringsKt.contains(url, "mapbox", false) && StringsKt.contains(url, "satellite", false)) {
            dir = "mapbox_satellite/";
        } else if (StringsKt.contains(url, "thunderforest", false) && StringsKt.contains(url, "cycle", false)) {
            dir = "thunderforest_cycle/";
        } else if (StringsKt.contains(url, "thunderforest", false) && StringsKt.contains(url, "landscape", false)) {
            dir = "thunderforest_landscape/";
        } else if (StringsKt.contains(url, "thunderforest", false) && StringsKt.contains(url, "atlas", false)) {
            dir = "thunderforest_atlas/";
        } else if (StringsKt.contains(url, "thunderforest", false) && StringsKt.contains(url, "neighbourhood", false)) {
            dir = "thunderforest_neighbourhood/";
        } else {
            // Any other URL becomes its own folder name, with each "/" replaced by "_". For
            // example, "tiles/{z}/{x}.png" gives "tiles_{z}_{x}.png/".
            dir1 = StringsKt.replace(url, "/", "_", false);

            dir1 = dir1 + "/";

            dir = dir1;
        }

        path.append(dir);


        return path.toString();
    }
}
