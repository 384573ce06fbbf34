/*
 * Filters the list on the pager's current page, keeping items whose title contains the query. Each
 * call reloads the full set from the fragment's DB accessor, so filters never stack on earlier
 * results.
 */
package app.itemlist

import app.vellevo.SettingsFragment
import com.drabelor.hawkmappro.R
import com.drabelor.hawkmappro.util.StaticViewPager

/**Verilen aranacak kelimeyi arar.*/
suspend fun filterListItems(
    fragment: ListFragment,
    query: String
) {
    // Hangi listenin arandigini ogren
    val pager = fragment.view?.findViewById<StaticViewPager>(R.id.pager)
    // This needs the fragment's view to exist and to contain the pager. Page positions above 4
    // change nothing.
    val position = pager!!.currentItem

    when(position) {
        0 -> {
            // Markerler aranır.
            fragment.showMarkers(fragment.markersFromDB().filter {
                // The match ignores case, and an empty query matches every title.
                it.title.contains(query, true)
            })
        }
        1 -> {
            // Cizgileri ara.
            fragment.showPolylines(fragment.polylinesFromDB().filter {
                it.title.contains(query, true)
            })
        }
        2 -> {
            // Poligonları ara.
            fragment.showPolygons(fragment.polygonsFromDB().filter {
                it.title.contains(query, true)
            })
        }
        3 -> {
            // Daireleri ara.
            fragment.showCircles(fragment.circlesFromDB().filter {
                it.title.contains(query, true)
            })
        }
        4 -> {
            // The layer page does not filter, so it ignores the query and shows every stored
            // layer.
            fragment.showLayers(SettingsFragment.getLayers())
        }
    }
}
