/*
 * Draws saved markers on the Google Map and sets up the marker edit panel. A MarkerDrawer fills
 * the panel from the shared currentData and routes its buttons to MarkerButtonListener. The
 * companion holds state shared by all callers: currentData and currentMarker for the marker being
 * edited, and lists of drawn markers and their options. clearAndDrawAllFromDB removes the drawn
 * markers, loads saved ones from CircleRepository and passes them to drawAll.
 */
package app.marker

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.widget.AppCompatEditText
import app.map.MapFragment
import app.mapdata.MarkerData
import app.overlay.dao.CircleRepository
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.drabelor.hawkmappro.MainActivity
import com.drabelor.hawkmappro.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class MarkerDrawer(
    val activity: Activity,
    val rootView: View
) : CoroutineScope {

    /**
     * A SupervisorJob lets one failing child coroutine end without cancelling the others started
     * from this scope.
     */
    private val scope: Job = SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() = scope + Dispatchers.Main

    val iconButton: ImageButton
    val titleEdit: AppCompatEditText
    val snippetEdit: AppCompatEditText

    init {
        val addBtn: ImageButton = rootView.findViewById(R.id.btnAdd)
        iconButton = rootView.findViewById(R.id.btnIcon)
        val targetBtn: ImageButton = rootView.findViewById(R.id.btnTarget)
        val btnImagePick: ImageButton = rootView.findViewById(R.id.btnImagePick)
        val editOk: ImageButton = rootView.findViewById(R.id.btnEditOk)
        val colorBtn: ImageButton = rootView.findViewById(R.id.btnColor)
        titleEdit = rootView.findViewById(R.id.etEditTitle)
        snippetEdit = rootView.findViewById(R.id.etEditSnippet)

        iconButton.visibility = View.VISIBLE
        btnImagePick.visibility = View.VISIBLE
        targetBtn.visibility = View.VISIBLE
        colorBtn.setColorFilter(currentData.color)

        titleEdit.setText(currentData.title)
        snippetEdit.setText(currentData.snippet)

        // The second argument picks the branch in MarkerButtonListener: 0 add, 1 colour, 2 icon,
        // any other value save.
        addBtn.setOnClickListener(MarkerButtonListener(this, 0))
        colorBtn.setOnClickListener(MarkerButtonListener(this, 1))
        iconButton.setOnClickListener(MarkerButtonListener(this, 2))
        editOk.setOnClickListener(MarkerButtonListener(this, 3))
    }

    companion object {
        var currentMarker: Marker? = null

        /**
         * Holds the markers that drawAll put on the map; clearAndDrawAllFromDB removes each of
         * them from the map before clearing this list.
         */
        val markers: ArrayList<Marker> = arrayListOf()
        val markerEntries = ArrayList<MarkerEntry>()
        val allMarkers = ArrayList<Marker>()

        /**
         * Shared working data: pickIcon writes its icon and colour, and drawAll sets it to each
         * entry in turn and then resets it to a new MarkerData.
         */
        var currentData = MarkerData()

        fun pickIcon(
            context: Activity,
            icName: String = currentData.markerIcon,
            g: Int = currentData.color
        ) {
            // Records the icon and colour first. The bitmap may load later; it is applied to the
            // marker that is current now, even when editing has ended by then.
            currentData.setMarkerIcon(icName)
            currentData.color = g
            val marker = currentMarker
            IconLoader.load(
                context,
                currentData,
                object : IconLoader.BitmapCallback {
                    override fun onBitmapLoaded(bitmap: Bitmap) {
                        marker?.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap))
                        // An anchor y of 0.5 centres the icon on the position, and 1.0 puts its
                        // bottom edge there. A markerIcon such as "pin_anchorcenter" gives (0.5,
                        // 0.5); the name is read when the bitmap arrives, not when pickIcon was
                        // called.
                        marker?.setAnchor(
                            0.5f,
                            if (currentData.markerIcon.contains(
                                    "anchorcenter"
                                )
                            ) 0.5f else 1.0f
                        )
                    }
                }
            )
        }

        /**
         * Throws ClassCastException unless activity is a MainActivity. Old markers leave the map
         * before the repository is read.
         */
        suspend fun clearAndDrawAllFromDB(activity: Activity) {
            markers.forEach { it.remove() }
            markers.clear()
            markerEntries.clear()

            val mainActivity = activity as MainActivity
            val data = CircleRepository.getAllMarkers()
            drawAll(mainActivity, data)
        }

        fun drawAll(activity: Activity, list: List<MarkerData>) {
            (activity as MainActivity).launch {
                // Each MarkerData gets its options built in its own async child, and awaitAll
                // waits until every entry is added before any marker is drawn.
                list.map { data ->
                    async {
                        markerEntries.add(
                            MarkerEntry(
                                data,
                                data.toMarkerOptions(activity)
                            )
                        )
                    }
                }.awaitAll()

                // markerEntries is not cleared here, so entries left from an earlier drawAll are
                // added to the map again unless the list was cleared first, as
                // clearAndDrawAllFromDB does.
                markerEntries.forEach {
                    currentData = it.data

                    // Options that lack an icon are rebuilt from the data. If googleMap is null,
                    // nothing is drawn but the entry stays in the list.
                    if (it.options.icon == null)
                        it.options = it.data.toMarkerOptions(activity)

                    MapFragment.googleMap?.let { gm ->
                        gm.addMarker(it.options)?.also { m ->
                            m.tag = it.data
                            markers.add(m)
                        }
                    }

                    currentData = MarkerData()
                    currentMarker = null
                }

            }
        }

    }
    /**
     * Pairs saved data with its map options; options is a var so drawAll can replace it.
     */
    class MarkerEntry(var data: MarkerData, var options: MarkerOptions)
}
