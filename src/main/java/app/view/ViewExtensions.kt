/*
 * View extensions that change the layout size or margins in place, then reassign layoutParams so
 * the change takes effect.
 */
package app.view

import android.view.View
import android.view.ViewGroup

// View helpers that app.transition.ImageTransitionHelper calls; they were not in the first commit.

/** Sets the view's layout width and height, in pixels. */
fun View.updateSize(width: Int, height: Int) {
    // The view must already have layout params, normally from its parent, or this line fails.
    val params = layoutParams
    params.width = width
    params.height = height
    // Reassigning calls setLayoutParams, which requests a new layout. Changing the fields alone
    // would not do that.
    layoutParams = params
}

/** Sets the margins that are given, in pixels; a null one keeps its value. Views without margins are left alone. */
fun View.updateMargin(left: Int?, top: Int?, right: Int?, bottom: Int?) {
    // as? yields null for params without margins, so the function returns and the view is
    // untouched.
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.setMargins(
        left ?: params.leftMargin, top ?: params.topMargin, right ?: params.rightMargin, bottom ?: params.bottomMargin
    )
    layoutParams = params
}

/** True once the view has been through a layout pass. */
fun View.wasLaidOut(): Boolean = isLaidOut
