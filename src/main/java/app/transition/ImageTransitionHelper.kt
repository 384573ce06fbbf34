/*
 * Expands an image out of its thumbnail. animateIn sizes and places the container over the
 * thumbnail's visible screen area and offsets the inner image so the same part of it shows, then
 * slides the container's parent back to zero vertical translation. createTransition builds the
 * matching transition. isLarge picks 250 ms instead of 200 ms for both.
 */
package app.transition

import android.graphics.Rect
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.transition.AutoTransition
import androidx.transition.Transition
import app.view.updateMargin
import app.view.updateSize
import app.view.wasLaidOut

class ImageTransitionHelper(
    val thumbnailImage: ImageView?,
    val internalImage: ImageView,
    val internalImageContainer: FrameLayout
) {
    var isExpanded = false
    var isLarge = false

    fun createTransition(callback: (() -> Unit)?): Transition {
        return AutoTransition().apply {
            setDuration(if (isLarge) 250 else 200)
            setInterpolator(DecelerateInterpolator())

            addListener(object : Transition.TransitionListener {
                override fun onTransitionCancel(transition: Transition) {

                }
                // The callback runs only when the transition ends, not when it is cancelled.
                override fun onTransitionEnd(transition: Transition) {
                    callback?.invoke()
                }
                override fun onTransitionPause(transition: Transition) {

                }
                override fun onTransitionResume(transition: Transition) {

                }
                override fun onTransitionStart(transition: Transition) {

                }
            })
        }
    }

    fun getContainerParent(): ViewGroup {
        // The cast fails if the container's parent is not a ViewGroup.
        return internalImageContainer.parent as ViewGroup
    }

    fun animateIn() {
        // With no thumbnail, nothing runs, not even the slide.
        thumbnailImage?.let { thumbnail ->
            if (thumbnail.wasLaidOut()) {
                val thumbnailRect = Rect()
                // A clipped thumbnail has a local visible rect that starts past zero. For example,
                // a left of 20 gives a -20 margin, which keeps the hidden 20 px outside the
                // container.
                thumbnail.getLocalVisibleRect(thumbnailRect)
                internalImage.updateSize(thumbnail.width, thumbnail.height)
                internalImage.updateMargin(
                    left = -thumbnailRect.left,
                    top = -thumbnailRect.top,
                    right = null,
                    bottom = null
                )
                val expandedRect = Rect()
                thumbnail.getGlobalVisibleRect(expandedRect)
                internalImageContainer.updateSize(expandedRect.width(), expandedRect.height())
                internalImageContainer.updateMargin(
                    left = expandedRect.left,
                    top = expandedRect.top,
                    right = expandedRect.right,
                    bottom = expandedRect.bottom
                )
            }
            // The slide runs whether or not the thumbnail was laid out.
            getContainerParent()
                .animate()
                .translationY(0f)
                .setDuration(if (isLarge) 250 else 200)
                .start()
        }
    }
}
