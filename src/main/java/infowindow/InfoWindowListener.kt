/*
 * One callback per info-window button, each given the window's marker. The marker is nullable, so
 * every implementation must handle null.
 */
package infowindow

import com.google.android.gms.maps.model.Marker

/** What the info window's buttons do with the marker whose window was tapped (MapEventHandler). */
interface InfoWindowListener {
    fun onInfoClick(marker: Marker?)
    fun onElevationClick(marker: Marker?)
    fun onDeleteClick(marker: Marker?)
    fun onPhotoClick(marker: Marker?)
    fun onExportClick(marker: Marker?)
    fun onEditClick(marker: Marker?)
}
