/*
 * Draws a bottom bar's selection indicator by painting directly on the RecyclerView canvas that
 * holds its tabs. updateStyle derives the paint colour and per-corner radii from the bar's
 * settings, then invalidates the view. onDraw finds the selected tab's child view and, depending
 * on the bar's indicator animation, draws one bar at its position, a sliding bar whose width
 * blends between tabs, or two crossfading bars. drawIndicator turns an x and a width into a
 * rectangle inset by the margin and fills it as a square or as a rounded shape.
 */
package indicator

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import nl.joery.animatedbottombar.AnimatedBottomBar

/**
 * A [androidx.recyclerview.widget.RecyclerView.ItemDecoration] that takes care of drawing the
 * indicator of a bottom bar manually.
 */
internal class BottomBarIndicatorDecoration(
    private val bottomBar: AnimatedBottomBar,
    private val recyclerView: RecyclerView,
    private val adapter: RecyclerView.Adapter<*>, // the bar's TabAdapter, internal to the library
) : RecyclerView.ItemDecoration() {

    /**
     * updateStyle sets both, and init calls it, so they are ready before the first onDraw.
     */
    private lateinit var paint: Paint
    private lateinit var radii: FloatArray

    private var animator: ValueAnimator? = null
    private var indicatorX: Float = 0f
    /**
     * At NO_POSITION (-1), getChildAt returns null, so onDraw takes its non-animated branch.
     */
    private var previousIndex: Int = RecyclerView.NO_POSITION

    /**
     * Reused on every draw so that onDraw does not allocate a rectangle each frame.
     */
    private val rect = RectF(0f, 0f, 0f, 0f)

    init {
        updateStyle()
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (bottomBar.selectedIndex == RecyclerView.NO_POSITION) return
        if (!isIndicatorVisible) return

        val animating = animator?.isRunning == true
        // Without an animator, progress counts as 1, which means the finished state.
        val animProgress = animator?.animatedFraction ?: 1f

        val prevIndexView = parent.getChildAt(previousIndex)
        val selectedIndexView = parent.getChildAt(bottomBar.selectedIndex)
        selectedIndexView ?: return

        var width = selectedIndexView.width.toFloat()
        when (bottomBar.indicatorAnimation) {
            AnimatedBottomBar.IndicatorAnimation.SLIDE -> {
                val x = if (!animating || prevIndexView == null) {
                    selectedIndexView.left.toFloat()
                } else {
                    val startX = prevIndexView.width.toFloat()
                    val endX = selectedIndexView.width.toFloat()

                    // Width is interpolated linearly: previous width 100, selected width 140 and
                    // progress 0.5 give 100 + 40 × 0.5 = 120.
                    width = startX + ((endX - prevIndexView.width.toFloat()) * animProgress)
                    // The x position comes from the animator's current value, so the animator must
                    // produce Float values for this cast to succeed.
                    animator?.animatedValue as Float
                }

                indicatorX = x
                drawIndicator(canvas, x, width, 255)
            }
            AnimatedBottomBar.IndicatorAnimation.FADE -> {
                if (!animating || prevIndexView == null) {
                    drawIndicator(canvas, selectedIndexView.left.toFloat(), width, 255)
                } else {
                    // Crossfade example: progress 0.25 gives the selected bar alpha 63 and the
                    // previous bar 191 after truncation.
                    val alpha = 255 * animProgress

                    drawIndicator(canvas, prevIndexView.left.toFloat(), prevIndexView.width.toFloat(), (255 - alpha).toInt())
                    drawIndicator(canvas, selectedIndexView.left.toFloat(), selectedIndexView.width.toFloat(), alpha.toInt())
                }
            }
            else -> {
                drawIndicator(canvas, selectedIndexView.left.toFloat(), width, 255)
            }
        }
    }

    /**
     * Paint and radii are cached, so this must run again after the bar's indicator colour, height,
     * location or appearance changes.
     */
    fun updateStyle() {
        paint = Paint().apply {
            color = bottomBar.indicatorColor
            style = Paint.Style.FILL
            isAntiAlias = true
        }

        // indicatorHeight is both the corner radius and the indicator thickness used in
        // drawIndicator.
        val radius = bottomBar.indicatorHeight.toFloat()
        // TOP puts the indicator at the top edge (lower corners rounded), BOTTOM at the bottom edge
        radii = when (bottomBar.indicatorLocation) {
            // Path radii come as x,y pairs in the order top-left, top-right, bottom-right,
            // bottom-left, so the last four values here belong to the lower corners.
            AnimatedBottomBar.IndicatorLocation.TOP -> floatArrayOf(0f, 0f, 0f, 0f, radius, radius, radius, radius)
            AnimatedBottomBar.IndicatorLocation.BOTTOM -> floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
        }

        if (isIndicatorVisible) {
            // postInvalidate may be called from any thread and makes the view run onDraw again
            // with the new style.
            recyclerView.postInvalidate()
        }
    }

    private val isIndicatorVisible: Boolean
        get() = bottomBar.indicatorAppearance != AnimatedBottomBar.IndicatorAppearance.INVISIBLE

    private fun drawIndicator(canvas: Canvas, x: Float, width: Float, alpha: Int) {
        // There is an inset of indicatorMargin on each side: x 100, width 80 and margin 10 give
        // 110..170. Vertically, it is a band of thickness indicatorHeight at the top or bottom edge.
        rect.set(
            x + bottomBar.indicatorMargin,
            when (bottomBar.indicatorLocation) {
                AnimatedBottomBar.IndicatorLocation.TOP -> 0f
                AnimatedBottomBar.IndicatorLocation.BOTTOM -> recyclerView.height.toFloat() - bottomBar.indicatorHeight
            },
            x + width - bottomBar.indicatorMargin,
            when (bottomBar.indicatorLocation) {
                AnimatedBottomBar.IndicatorLocation.TOP -> bottomBar.indicatorHeight
                AnimatedBottomBar.IndicatorLocation.BOTTOM -> recyclerView.height
            }.toFloat(),
        )

        // Fold out-of-range values back into 0..255
        var paintAlpha = alpha
        // For example, -20 becomes 20 and 300 becomes 255 - 45 = 210.
        if (paintAlpha < 0) {
            paintAlpha = abs(paintAlpha)
        } else if (paintAlpha > 255) {
            paintAlpha = 255 - (paintAlpha - 255)
        }
        paint.alpha = paintAlpha
        // INVISIBLE matches neither branch, so nothing would be drawn for it.
        if (bottomBar.indicatorAppearance == AnimatedBottomBar.IndicatorAppearance.SQUARE) {
            canvas.drawRect(rect, paint)
        } else if (bottomBar.indicatorAppearance == AnimatedBottomBar.IndicatorAppearance.ROUND) {
            val path = Path()
            path.addRoundRect(rect, radii, Path.Direction.CW)
            canvas.drawPath(path, paint)
        }
    }

}
