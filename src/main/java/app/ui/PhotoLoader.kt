/*
 * Decodes the file at the given path on the calling thread and puts the bitmap into the viewer's
 * ImageView.
 */
package app.ui

import android.graphics.BitmapFactory
import android.widget.ImageView
import com.stfalcon.imageviewer.loader.ImageLoader

/** Shows a stored image path (a shape's or marker's photo) in the photo viewer. */
object PhotoLoader : ImageLoader<String> {
    override fun loadImage(imageView: ImageView, image: String) {
        // decodeFile returns null for a file it cannot decode, which leaves the view empty.
        imageView.setImageBitmap(BitmapFactory.decodeFile(image))
    }
}
