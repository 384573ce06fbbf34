/*
 * Supplies custom info-window content for Google Map markers, using one inflated view that is
 * reused for every marker. The constructor wires a touch listener onto each button and the image,
 * and each listener forwards its stored marker to the matching InfoWindowListener callback.
 * getInfoContents must run before any tap is handled: it stores the current marker in every
 * listener and in MapWrapperLayout, hides every optional part, then shows the title, snippet,
 * buttons and image according to the marker's tag. The tag holds either a MarkerData or a
 * Polyline, Polygon or Circle whose own tag carries the data.
 */
package infowindow

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.location.dp
import app.map.MapFragment
import app.mapdata.CircleData
import app.mapdata.MarkerData
import app.mapdata.PolygonData
import app.mapdata.PolylineData
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.Polyline
import com.drabelor.App
import com.drabelor.hawkmappro.R
import com.drabelor.lib.infovindow.MapWrapperLayout

class InfoWindowAdapter(context: Context, private val mapWrapperLayout: MapWrapperLayout,
                        private val listener: InfoWindowListener
) : GoogleMap.InfoWindowAdapter {

    private val btnElevationChart: ImageButton
    private val btnShare: ImageButton
    private val btnEdit: ImageButton
     val tvTitle: TextView
     val tvSnippet :TextView
    private val btnImage: ImageButton
     val imgInfowindow: ImageButton
    private val view: View

    private var editTouchListener: OnInfoWindowElemTouchListener? = null
    private var imageTouchListener: OnInfoWindowElemTouchListener? = null
    private var deleteTouchListener: OnInfoWindowElemTouchListener? = null
    private var imageViewTouchListener: OnInfoWindowElemTouchListener? = null
    private var shareTouchListener: OnInfoWindowElemTouchListener? = null
    private var elevationTouchListener:OnInfoWindowElemTouchListener?=null

    init {

        // One background drawable is shared by every element listener.
        val infoWindowButtonBackground: Drawable? = ContextCompat.getDrawable(
                context,
                 R.drawable.shape_infowindow_button

        )
        // The view is inflated once and returned for every marker, so getInfoContents has to reset
        // everything it shows.
        this.view = View.inflate(context, R.layout.infowindow, null)
        this.btnElevationChart = view.findViewById(R.id.btnInfoWindowElevationChart)
        val btnDelete = view.findViewById<ImageButton>(R.id.btnInfoWindowDelete)
        this.btnEdit = view.findViewById(R.id.btnInfoWindowEdit)
        this.btnShare = view.findViewById(R.id.btnInfoWindowShare)
        this.tvTitle = view.findViewById(R.id.tvTitle)
        this.tvSnippet = view.findViewById(R.id.tvSnippet)
        this.btnImage = view.findViewById(R.id.btnInfoWindowImage)
        this.imgInfowindow = view.findViewById(R.id.imgInfowindow)

       // The map reference is read from MapFragment.googleMap when the adapter is built, not on
       // each call.
       mapWrapperLayout.map = MapFragment.googleMap
       mapWrapperLayout.offsetPixels = dp(19)

        // Each listener's onClick passes the marker it currently holds, which getInfoContents
        // assigns, to one InfoWindowListener callback.
        elevationTouchListener =
                object : OnInfoWindowElemTouchListener(btnElevationChart, infoWindowButtonBackground,null) {
                    override fun onClick(view: View, marker: Marker) {
                        listener.onElevationClick(marker)
                    }

                }
        btnElevationChart.setOnTouchListener(elevationTouchListener)
        deleteTouchListener =
                object : OnInfoWindowElemTouchListener(btnDelete, infoWindowButtonBackground,null) {
                    override fun onClick(view: View, marker: Marker) {

                        listener.onDeleteClick(marker)
                    }
                }

        btnDelete.setOnTouchListener(deleteTouchListener)

        editTouchListener =
                object : OnInfoWindowElemTouchListener(btnEdit, infoWindowButtonBackground,null) {
                    override fun onClick(view: View, marker: Marker) {
                        listener.onEditClick(marker)
                    }
                }
        btnEdit.setOnTouchListener(editTouchListener)

        shareTouchListener =
                object : OnInfoWindowElemTouchListener(btnShare, infoWindowButtonBackground,null) {
                    override fun onClick(view: View, marker: Marker) {
                        listener.onExportClick(marker)
                    }
                }
        btnShare.setOnTouchListener(shareTouchListener)

        imageTouchListener =
                object : OnInfoWindowElemTouchListener(btnImage, infoWindowButtonBackground,null) {
                    override fun onClick(view: View, marker: Marker) {
                        listener.onInfoClick(marker)
                    }
                }
        btnImage.setOnTouchListener(imageTouchListener)

        imageViewTouchListener =
                object : OnInfoWindowElemTouchListener(imgInfowindow, infoWindowButtonBackground,null) {
                    override fun onClick(view: View, marker: Marker) {
                        listener.onPhotoClick(marker)
                    }
                }
        imgInfowindow.setOnTouchListener(imageViewTouchListener)
    }

    /**
     * Returning null keeps the map's default window frame, so the map asks getInfoContents for the
     * inner content instead.
     */
    override fun getInfoWindow(marker: Marker): View? {
        return null
    }

    override fun getInfoContents(marker: Marker): View? {
        // The listeners are shared across markers, so each must be pointed at the marker being
        // shown before a tap can reach the right item.
        elevationTouchListener!!.marker = marker
        deleteTouchListener!!.marker = marker
        editTouchListener!!.marker = marker
        shareTouchListener!!.marker = marker
        imageTouchListener!!.marker = marker
        imageViewTouchListener!!.marker = marker

        //fill data

        mapWrapperLayout.marker = marker
        mapWrapperLayout.infoWindow = view

        // Every optional part starts hidden because the reused view still holds the visibility
        // left by the previous marker.
        btnShare.visibility = View.GONE
        btnEdit.visibility = View.GONE
        btnElevationChart.visibility = View.GONE
        btnImage.visibility = View.GONE

        tvTitle.visibility = View.GONE
        tvSnippet.visibility = View.GONE
        imgInfowindow.visibility = View.GONE

        // A title shows only when it is not blank after trimming, so a title of "  " stays hidden.
        if (marker.title != null && marker.title!!.trim() != "") {
            tvTitle.text = marker.title
            tvTitle.visibility = View.VISIBLE
        }

        if (marker.snippet != null && marker.snippet!!.trim() != "") {
            tvSnippet.text = marker.snippet
            tvSnippet.visibility = View.VISIBLE
        }

        //buttons
       val  tagData:Any? =if (marker.tag is MarkerData) {
           // A MarkerData tag is used directly, while for a Polyline, Polygon or Circle tag the
           // data is that shape's own tag. Any other tag gives null, which leaves all buttons
           // hidden.
           marker.tag
       } else if (marker.tag is Polyline) {
           val polyline = marker.tag as Polyline

           polyline.tag
        } else if (marker.tag is Polygon) {
           (marker.tag as Polygon).tag
       } else if(marker.tag is Circle){
           (marker.tag as Circle).tag
       }else {
               null
        }

    // When data exists, edit is always shown, the elevation chart only for a Polyline tag, and
    // share for everything except CircleData.
    if (tagData != null) {

             if (marker.tag is Polyline ) {
                val countryCode = App.countryCode
                btnElevationChart.visibility = View.VISIBLE
             }

            btnEdit.visibility = View.VISIBLE

            if (tagData !is CircleData)
                btnShare.visibility = View.VISIBLE
        }

        //fill image
          val  (imageView, imageUrl) =
          when {
              // The first matching branch picks the image. An empty image string or a shape with a
              // null tag falls through to else, which returns the view with the image still
              // hidden.
              marker.tag is MarkerData && (marker.tag as MarkerData).markerImage != "" -> {
                  Pair(imgInfowindow, (marker.tag as MarkerData).markerImage)
              }

              marker.tag is Polyline && (marker.tag as Polyline).tag != null && ((marker.tag as Polyline).tag as PolylineData).polyImage != "" -> {
                  // Outline clipping is turned on only for shape images and is not turned off
                  // anywhere in this class, so the reused view keeps it for later markers.
                  imgInfowindow.clipToOutline = true
                  Pair(imgInfowindow, ((marker.tag as Polyline).tag as PolylineData).polyImage)
              }

              marker.tag is Polygon && (marker.tag as Polygon).tag != null && ((marker.tag as Polygon).tag as PolygonData).polyImage != "" -> {
                  imgInfowindow.clipToOutline = true
                  Pair(imgInfowindow, ((marker.tag as Polygon).tag as PolygonData).polyImage)
              }
              marker.tag is Circle && (marker.tag as Circle).tag != null && ((marker.tag as Circle).tag as CircleData).circleImage != "" -> {
                  imgInfowindow.clipToOutline = true
                  Pair(imgInfowindow, ((marker.tag as Circle).tag as CircleData).circleImage)
              }
              else->{
                  return view
              }
          }

        // The image string is parsed as a Uri and loaded straight into the view; the when above
        // has already excluded empty strings.
        val uriImage=Uri.parse(imageUrl)
        imageView.setImageURI(uriImage)
        imgInfowindow.visibility = View.VISIBLE



        return view
    }
}
