/*
 * Holds helpers used by the map screens: a shared alpha pulse animator with per-target clones, dp
 * scaling, bitmap resizing and tinting, coordinate text parsing, marker tag lookup, keyboard
 * hiding and alpha replacement. The pulse animator has no target until one of the bind helpers
 * assigns one.
 */
package app.location

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LightingColorFilter
import android.graphics.Paint
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import app.mapdata.MarkerData
import com.google.android.gms.maps.model.LatLng
import com.drabelor.App
import com.google.android.gms.maps.model.Marker
import parser.CoordinateParser
import kotlin.math.roundToInt

/****************************************************************
*  UI INTERACTION REGION
 *  Bileşenler:
 *   - Pulse animator
 *   - keyboard hiding
 *   - dp/scaled bitmap
 ****************************************************************
 */
// Yanıp sönme efekti
val pulseAnimator = ObjectAnimator.ofFloat(null, "alpha", 0.5f, 1.0f).apply {
    // Runs without end, fading between 0.5 and 1.0 alpha and back, 400 ms each way.
    repeatCount = ValueAnimator.INFINITE
    interpolator = DecelerateInterpolator()
    repeatMode = ValueAnimator.REVERSE
    duration = 400
}



fun String.toLatLng(): LatLng {
    val p = CoordinateParser.parse(this)
    return LatLng(p.latitude, p.longitude)
}

@JvmName("parseLatLng")
fun toLatLng(text: String): LatLng = text.toLatLng()

fun Int.dp(): Int {
    val scale = App.density
    // Adding 0.5 before truncating rounds to the nearest pixel. For 10 at density 2.625, 26.25 +
    // 0.5 = 26.75, which becomes 26.
    return (this * scale + 0.5f).toInt()
}

@JvmName("dpOf")
fun dp(value: Int): Int = value.dp()

fun dpToPx(value: Int): Int = value.dp()

fun  scaleBitmap(bitmap:Bitmap,dp:Int): Bitmap {

    var px=dp.dp()

    // Images with a height/width ratio below 0.5 or above 2 get a box 20% larger, so their short
    // side is not too small.
    if (bitmap.height.toDouble()/bitmap.width<0.5||bitmap.height.toDouble()/bitmap.width>2)
    {
            px = (px * 1.2).roundToInt()
    }
    // The longer side becomes px and the other keeps the aspect ratio. A 100×300 bitmap at 40 dp
    // and density 2 gives px 80, raised to 96, so the result is 32×96.
    val (width, height) = if (bitmap.height > bitmap.width) {
        (px.toFloat() / bitmap.height) * bitmap.width to px.toFloat()
    } else {
        px.toFloat() to (px.toFloat() / bitmap.width) * bitmap.height
    }

    val scaledBitmap = Bitmap.createScaledBitmap(bitmap, width.toInt(), height.toInt(), true)

    return  scaledBitmap
}

fun tintBitmap(bitmap: Bitmap, color: Int): Bitmap {
    val tintBitmap =    Bitmap.createBitmap(bitmap.width,
            bitmap.height,
            bitmap.config!!)
    val canvas = Canvas(tintBitmap)
    val paint = Paint()
    // The filter multiplies each channel by the color and then adds the same color, pulling the
    // image toward that tint. The paint alpha then applies the color's alpha to the whole drawing.
    paint.setColorFilter(LightingColorFilter(color, color))
    paint.alpha = Color.alpha(color)
    canvas.drawBitmap(bitmap, 0f, 0f, paint)
    return tintBitmap
}

/**
 * Each non-null target gets its own clone, so pulses run independently.
 */
// A fresh holder: a clone keeps the setter the shared animator found on a marker, which a view lacks.
fun Any?.animatorFor() = if (this == null) null else pulseAnimator?.clone()?.apply { setValues(PropertyValuesHolder.ofFloat("alpha", 0.5f, 1.0f)); setTarget(this@animatorFor) }

@JvmName("bindPulseOf")
fun Marker?.bindPulse(): ObjectAnimator? = bindPulse(this)

fun bindPulse(marker: Marker?):ObjectAnimator?{

    if (marker==null) return null
    // Unlike `animatorFor`, this retargets the single shared animator. Binding a new marker moves
    // the pulse away from any earlier one.
    return  pulseAnimator?.apply {
        setTarget(marker)
    }
}

fun getMarkerData(marker: Marker): MarkerData? {
    // Returns null unless the tag is a MarkerData.
    if (marker.tag != null && marker.tag is MarkerData) {
       return marker.tag as MarkerData
    }
    return null
}
// Helpers (keyboard)
fun hideKeyboard(view: View, context: Context) {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // A flag of 0 requests hiding with no extra conditions.
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

fun withAlpha(color: Int, alpha: Int): Int {
    // Keeps the RGB channels and replaces only the alpha with the given value.
    val r = Color.red(color)
    val g = Color.green(color)
    val b = Color.blue(color)
    return Color.argb(alpha, r, g, b)
}
