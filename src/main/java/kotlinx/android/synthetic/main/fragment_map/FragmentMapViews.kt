// What the kotlin-android-extensions compiler plugin generated for R.layout.fragment_map (the plugin no
// longer runs with this compiler, BUILD-NOTES.md): one accessor per view id the code uses, on the fragment.
package kotlinx.android.synthetic.main.fragment_map

import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.drabelor.hawkmappro.R
import com.drabelor.lib.infovindow.MapWrapperLayout
import com.github.pengrad.mapscaleview.MapScaleView
import com.kelmer.android.fabmenu.fab.FloatingActionButton
import com.kelmer.android.fabmenu.linear.AdvancedFabMenu
import com.skyfishjy.library.RippleBackground

/**
 * Every accessor looks its view up again on each read; nothing is cached. requireView throws
 * IllegalStateException when the fragment has no view, which is before onCreateView returns or
 * after onDestroyView.
 */
val Fragment.mapWrapperLayout: MapWrapperLayout get() = requireView().findViewById(R.id.mapWrapperLayout)
val Fragment.tvMeasure: TextView get() = requireView().findViewById(R.id.tvMeasure)
val Fragment.llMapButtons: LinearLayout get() = requireView().findViewById(R.id.llMapButtons)
/**
 * The declared property type decides what findViewById returns. A view of another class under this
 * id fails with ClassCastException at the read.
 */
val Fragment.fabMain: AdvancedFabMenu get() = requireView().findViewById(R.id.fabMain)
val Fragment.llEdit: LinearLayout get() = requireView().findViewById(R.id.llEdit)
val Fragment.llBottom: LinearLayout get() = requireView().findViewById(R.id.llBottom)
val Fragment.rippleFab: RippleBackground get() = requireView().findViewById(R.id.rippleFab)
val Fragment.btnColor: ImageButton get() = requireView().findViewById(R.id.btnColor)
val Fragment.btnTarget: ImageButton get() = requireView().findViewById(R.id.btnTarget)
val Fragment.imgCompass: ImageView get() = requireView().findViewById(R.id.imgCompass)
val Fragment.scaleView: MapScaleView get() = requireView().findViewById(R.id.scaleView)
val Fragment.tvMapLisance: TextView get() = requireView().findViewById(R.id.tvMapLisance)
val Fragment.imgCrosshair: ImageView get() = requireView().findViewById(R.id.imgCrosshair)
val Fragment.rlCrosshair: RelativeLayout get() = requireView().findViewById(R.id.rlCrosshair)
val Fragment.tvBearing: TextView get() = requireView().findViewById(R.id.tvBearing)
/**
 * This FloatingActionButton is the fabmenu library's class, not the Material one, so the layout
 * must hold that class under fabTracker.
 */
val Fragment.fabTracker: FloatingActionButton get() = requireView().findViewById(R.id.fabTracker)
