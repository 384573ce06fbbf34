/*
 * Receives a bitmap from IconLoader and shows it as the preview image of the held marker row.
 */
package app.itemlist;

import android.graphics.Bitmap;

import app.marker.IconLoader;

public final class PreviewBitmapCallback implements IconLoader.BitmapCallback {

    /**
     * Row whose preview view receives the loaded icon.
     */
    public final MarkerItemHolder holder;

    public PreviewBitmapCallback(MarkerItemHolder markerItemHolder) {
        this.holder = markerItemHolder;
    }

    @Override
    public void onBitmapLoaded(Bitmap icon) {
        this.holder.preview.setImageBitmap(icon);
    }
}
