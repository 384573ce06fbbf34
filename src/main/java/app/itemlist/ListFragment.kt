/*
 * Shows saved markers, polylines, polygons, circles and layer names as five pager pages in one
 * dialog, loading each page's data on a coroutine that resumes on the main thread. The tab bar and
 * the pager drive each other: tapping a tab moves the pager, and each page selection re-selects
 * the tab, clears the shared selection lists and reloads that page's data. Each show method
 * rebinds the shared select-all checkbox, apply button and fab to its own list, so whichever page
 * loaded last owns those controls. Coroutines run as children of one Job, which are cancelled when
 * the view is destroyed.
 */
package app.itemlist

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.dialog.DialogBuilder
import app.vellevo.SettingsFragment
import app.mapdata.CircleData
import app.mapdata.MarkerData
import app.mapdata.PolygonData
import app.mapdata.PolylineData
import app.overlay.dao.CircleRepository
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.drabelor.hawkmappro.R
import com.drabelor.hawkmappro.util.StaticViewPager
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import nl.joery.animatedbottombar.AnimatedBottomBar
import kotlin.coroutines.CoroutineContext

/**
 * Dialog listing the saved markers, polylines, polygons, circles and layers in tabs.
 */
class ListFragment : DialogFragment(), CoroutineScope {

    @JvmField var selectedLayerNames: MutableList<String> = ArrayList()
    @JvmField var markers: MutableList<MarkerData> = ArrayList()
    @JvmField var polylines: MutableList<PolylineData> = ArrayList()
    @JvmField var polygons: MutableList<PolygonData> = ArrayList()
    @JvmField var circles: MutableList<CircleData> = ArrayList()

    /**
     * Parent of every coroutine launched here. onDestroyView cancels only its children, so the Job
     * itself stays active and launch still works after the view is recreated.
     */
    private val scope: CompletableJob = Job()
    private var filterJob: Job? = null

    /**
     * Adding Dispatchers.Main means each launched block resumes on the main thread after its
     * suspending repository call, so the show methods can touch views.
     */
    override val coroutineContext: CoroutineContext
        get() = scope + Dispatchers.Main

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_list, container, false)
    }

    override fun onStart() {
        super.onStart()
        // The size is set in onStart, where the dialog window exists. Width is 95% and height is
        // 90% of the display, truncated by toInt; for example, 1080x2340 gives 1026x2106.
        val displaymetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displaymetrics)
        val width = (displaymetrics.widthPixels * 0.95).toInt()
        val height = (displaymetrics.heightPixels * 0.90).toInt()
        dialog?.window?.setLayout(width, height)
        // With a transparent window background, only the inflated layout's own background is
        // drawn.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The label comes from the platform's system resources, so it follows the device language
        // rather than the app's strings.
        requireView().findViewById<CheckBox>(R.id.chSelectAll).text = Resources.getSystem().getString(android.R.string.selectAll)


        // ViewPager does not call onPageSelected for its starting page, so the first page,
        // markers, is loaded explicitly here.
        launch {
            showMarkers(markersFromDB())
        }


        requireView().findViewById<TextView>(R.id.tvBack).setOnClickListener(ListButtonListener(this, 0))

        // Tab ids map in order to pager positions 0 to 4. Moving the pager triggers
        // onPageSelected, which does the loading. Any other id is ignored.
        requireView().findViewById<AnimatedBottomBar>(R.id.tabBar).onTabSelected = {
            when (it.id) {
                R.id.tab_markers -> requireView().findViewById<StaticViewPager>(R.id.pager).setCurrentItem(0)
                R.id.tab_polylines -> requireView().findViewById<StaticViewPager>(R.id.pager).setCurrentItem(1)
                R.id.tab_polygons -> requireView().findViewById<StaticViewPager>(R.id.pager).setCurrentItem(2)
                R.id.tab_circles -> requireView().findViewById<StaticViewPager>(R.id.pager).setCurrentItem(3)
                R.id.tab_layers -> requireView().findViewById<StaticViewPager>(R.id.pager).setCurrentItem(4)
            }
        }
        requireView().findViewById<StaticViewPager>(R.id.pager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageSelected(position: Int) {

                // This keeps the bar in step when the user swipes. After a tab tap, it re-selects
                // the tab that is already selected.
                requireView().findViewById<AnimatedBottomBar>(R.id.tabBar).selectTabAt(position, true)

                // The lists are cleared and select-all is unchecked before the new page loads.
                // Unchecking happens while the previous page's checkbox listener is still
                // attached, because the show method replaces that listener only after loading.
                markers.clear()
                polylines.clear()
                polygons.clear()
                circles.clear()
                selectedLayerNames.clear()
                requireView().findViewById<CheckBox>(R.id.chSelectAll).isChecked = false

                // Positions 0 to 3 read from the repository. Position 4 takes layer names from
                // SettingsFragment, and any other position loads nothing.
                launch {
                    when (position){
                        0 -> showMarkers(markersFromDB())
                        1 -> showPolylines(polylinesFromDB())
                        2 -> showPolygons(polygonsFromDB())
                        3 -> showCircles(circlesFromDB())
                        4 -> showLayers(SettingsFragment.getLayers())
                    }
                }
            }

        })


        // Each edit cancels the previous filter run and launches a fresh one with the trimmed text.
        requireView().findViewById<AppCompatEditText>(R.id.etFilter)?.addTextChangedListener(afterTextChanged = {
            filterJob?.cancel()
            filterJob = launch { filterListItems(this@ListFragment, it.toString().trim()) }
        })


        // The fab creates a work layer; it shows only on the layers tab.
        requireView().findViewById<FloatingActionButton>(R.id.fab).setOnClickListener(ListButtonListener(this, 5))
    }

    /** Work still running for the view stops with it; the scope stays open for a new view. */
    override fun onDestroyView() {
        super.onDestroyView()
        scope.cancelChildren()
    }

    fun showExportDialog() {
        // Export needs at least one selected marker, polyline or polygon; selected circles or
        // layer names alone do not open the dialog.
        if(markers.isEmpty() && polylines.isEmpty() && polygons.isEmpty())
            return

        val builder = DialogBuilder(requireContext())
        builder.setTitle(getString(R.string.export_as))
        builder.setContentLayoutRes(R.layout.dialog_export)
        // The !! means dialog_export must contain both views, or this throws; both are hidden for
        // this export.
        builder.findView<View>(R.id.radio_export)!!.visibility = View.GONE
        builder.findView<View>(R.id.chcLimit)!!.visibility = View.GONE
        // The click listener receives the builder, so it can read the dialog's views when the user
        // confirms.
        builder.positiveButton.setOnClickListener(LayerDialogClickListener(this, builder))
        builder.dialog.show()
    }

    /**
     * Markers are fetched from every layer; the other three fetches are limited to
     * SettingsFragment's current layer. Each result is sorted newest first by the comparators
     * below.
     */
    suspend fun markersFromDB() = CircleRepository.getAllMarkers().sortedWith(MarkerComparator())
    suspend fun polylinesFromDB() = CircleRepository.getPolylinesByLayer(SettingsFragment.getCurrentLayer()).sortedWith(PolylineComparator())
    suspend fun polygonsFromDB() = CircleRepository.getPolygonsByLayer(SettingsFragment.getCurrentLayer()).sortedWith(PolygonComparator())
    suspend fun circlesFromDB() = CircleRepository.getCirclesByLayer(SettingsFragment.getCurrentLayer()).sortedWith(CircleComparator())

    /**
     * Each show method points select-all and apply at its own list, replacing the listeners set
     * for the previous tab; tvApply opens that tab's popup (ListButtonListener types 3/2/1/4/6).
     */
    fun showMarkers(markers: List<MarkerData>) {
        // The adapter code and the select-all code use separate numberings: markers are 2 and 2,
        // polylines 4 and 1, polygons 3 and 0, circles 0 and 3, layers 1 and 4.
        requireView().findViewById<RecyclerView>(R.id.rvMarkers).adapter = MultiTypeAdapter(markers, this, 2)

        requireView().findViewById<CheckBox>(R.id.chSelectAll).setOnCheckedChangeListener(CheckedChangeListener(this, markers, 2))
        // The fab is hidden on every tab except layers, where showLayers shows it.
        requireView().findViewById<FloatingActionButton>(R.id.fab).hide()
        requireView().findViewById<TextView>(R.id.tvApply).setOnClickListener(ListButtonListener(this, 3))
    }
    fun showPolylines(polylines: List<PolylineData>) {
        requireView().findViewById<RecyclerView>(R.id.rvPolylines).adapter = MultiTypeAdapter(polylines, this, 4)

        requireView().findViewById<CheckBox>(R.id.chSelectAll).setOnCheckedChangeListener(CheckedChangeListener(this, polylines, 1))
        requireView().findViewById<FloatingActionButton>(R.id.fab).hide()
        requireView().findViewById<TextView>(R.id.tvApply).setOnClickListener(ListButtonListener(this, 2))
    }
    fun showPolygons(polygons: List<PolygonData>) {
        requireView().findViewById<RecyclerView>(R.id.rvPolygons).adapter = MultiTypeAdapter(polygons, this, 3)

        requireView().findViewById<CheckBox>(R.id.chSelectAll).setOnCheckedChangeListener(CheckedChangeListener(this, polygons, 0))
        requireView().findViewById<FloatingActionButton>(R.id.fab).hide()
        requireView().findViewById<TextView>(R.id.tvApply).setOnClickListener(ListButtonListener(this, 1))
    }
    fun showCircles(circles: List<CircleData>) {
        requireView().findViewById<RecyclerView>(R.id.rvCircles).adapter = MultiTypeAdapter(circles, this, 0)

        requireView().findViewById<CheckBox>(R.id.chSelectAll).setOnCheckedChangeListener(CheckedChangeListener(this, circles, 3))
        requireView().findViewById<FloatingActionButton>(R.id.fab).hide()
        requireView().findViewById<TextView>(R.id.tvApply).setOnClickListener(ListButtonListener(this, 4))
    }
    fun showLayers(layers : List<String>){

        // Layers are plain names rather than data objects, and the same adapter class shows them
        // under code 1.
        requireView().findViewById<RecyclerView>(R.id.rvLayers).adapter = MultiTypeAdapter(layers, this, 1)

        requireView().findViewById<CheckBox>(R.id.chSelectAll).setOnCheckedChangeListener(CheckedChangeListener(this, layers, 4))
        // Only this tab shows the fab, and tvApply gets listener type 6 here instead of the 1 to 4
        // used by the other tabs.
        requireView().findViewById<FloatingActionButton>(R.id.fab).show()
        requireView().findViewById<TextView>(R.id.tvApply).setOnClickListener(ListButtonListener(this, 6))
    }

    /**
     * Passing the arguments in reverse order sorts by time in descending order. For times 5 and 9,
     * compareValues(9, 5) is positive, so the item with time 9 comes first. A null element throws
     * on !!.
     */
    class PolylineComparator : Comparator<PolylineData>{
        override fun compare(p0: PolylineData?, p1: PolylineData?) = compareValues(p1!!.time,p0!!.time)
    }

    class PolygonComparator : Comparator<PolygonData>{
        override fun compare(p0: PolygonData?, p1: PolygonData?) = compareValues(p1!!.time,p0!!.time)
    }

    class MarkerComparator : Comparator<MarkerData>{
        override fun compare(p0: MarkerData?, p1: MarkerData?) = compareValues(p1!!.time,p0!!.time)
    }

    /**
     * Same descending-time order as the other comparators, so circles also list newest first.
     */
    class CircleComparator : Comparator<CircleData>{
        override fun compare(p0: CircleData?, p1: CircleData?) = compareValues(p1!!.time,p0!!.time)
    }

}
