// Stand-in for StfalconImageViewer (com.stfalcon.imageviewer, JitPack only, no registry serves it):
// puts one image of the viewer's list into its ImageView.
package com.stfalcon.imageviewer.loader;

import android.widget.ImageView;

public interface ImageLoader<T> {
    void loadImage(ImageView imageView, T image);
}
