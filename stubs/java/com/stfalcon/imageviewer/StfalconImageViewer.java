// Stand-in for StfalconImageViewer (com.stfalcon.imageviewer, JitPack only, no registry serves it): a
// full-screen dialog that shows the first image of the list through the given loader; a tap or Back
// closes it. No zoom, swipe or transition.
package com.stfalcon.imageviewer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.stfalcon.imageviewer.loader.ImageLoader;

import java.util.List;

public class StfalconImageViewer<T> {
    private final List<T> images;
    private final Dialog dialog;
    private final ImageView imageView;

    protected StfalconImageViewer(Context context, List<T> images, ImageLoader<T> imageLoader) {
        this.images = images;
        imageView = new ImageView(context);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(imageView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setOnClickListener(v -> dialog.dismiss());
        if (!images.isEmpty()) {
            imageLoader.loadImage(imageView, images.get(0));
        }
    }

    /**
     * The animate argument is ignored here, while the library's show(animate) uses it to decide
     * whether to play its opening transition.
     */
    public void show(boolean animate) {
        if (images.isEmpty()) {
            Log.w("StfalconImageViewer", "Images list cannot be empty! Viewer ignored.");
            return;
        }
        dialog.show();
    }

    public static class Builder<T> {
        private final Context context;
        private final List<T> images;
        private final ImageLoader<T> imageLoader;

        public Builder(Context context, List<T> images, ImageLoader<T> imageLoader) {
            this.context = context;
            this.images = images;
            this.imageLoader = imageLoader;
        }

        public StfalconImageViewer<T> build() {
            return new StfalconImageViewer<>(context, images, imageLoader);
        }
    }
}
