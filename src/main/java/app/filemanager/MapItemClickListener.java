/*
 * Handles taps on an MBTiles file row. In mode 0 it loads the file as a tile source, lays it over
 * the shared map from MapFragment, animates the camera to the file's bounds and then closes the
 * holder's fragment. In any other mode it opens a popup with delete and rename actions, each
 * handed to its own listener. Both paths use the file and holder fixed at construction.
 */
package app.filemanager;

import android.os.Build;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.drabelor.App;
import com.drabelor.hawkmappro.R;

import app.map.MapFragment;
import app.location.CameraUtils.CameraUtilsCompanion.BoundsCameraCallback;
import mbtiles.MbTilesSource;

import java.io.File;

public final class MapItemClickListener implements View.OnClickListener {
    public final int mode;
    public final File file;
    public final MbtilesFileViewHolder holder;

    @Override
    public void onClick(View view) {
        switch (this.mode) {
            case 0: {
                // show the MBTiles file as a tile overlay and move the camera to its bounds
                try {
                    // The path is rebuilt from the base folder and the file's name only, so the
                    // file must sit directly in the mbtiles folder. A failure in this constructor
                    // jumps to the catch and shows the toast.
                    MbTilesSource mbs = new MbTilesSource(App.getBaseFolder() + "/mbtiles/" + this.file.getName());
                    GoogleMap map = MapFragment.googleMap;
                    if (map != null) {
                        TileOverlayOptions tileOverlayOptions = new TileOverlayOptions();
                        tileOverlayOptions.tileProvider(mbs);
                        TileOverlay tileOverlay = map.addTileOverlay(tileOverlayOptions);
                        if (tileOverlay != null) {
                            tileOverlay.setVisible(false);

                            tileOverlay.setVisible(true);

                            // A negative z-index draws this overlay beneath overlays left at the
                            // default of 0.
                            tileOverlay.setZIndex(-0.9F);
                        }
                    }

                    LatLngBounds bounds = mbs.mBounds;

                    GoogleMap map2 = MapFragment.googleMap;
                    if (map2 != null) {
                        // The bearing is captured before the camera moves, so the callback can
                        // restore the one from before the animation.
                        float previousBearing = map2.getCameraPosition().bearing;

                        // 100 is the padding in pixels kept around the bounds, and 500 below is
                        // the animation length in milliseconds.
                        CameraUpdate update = CameraUpdateFactory.newLatLngBounds(bounds, 100);

                        map2.animateCamera(update, 500, new BoundsCameraCallback(bounds, previousBearing));
                    }
                } catch (Exception e) {
                    App.getToast().show("Format Error !");
                }

                // This sits outside the try, so the fragment closes whether the overlay loaded or
                // failed.
                this.holder.fragment.dismiss();
                return;
            }
            default: {
                PopupMenu popup = new PopupMenu(view.getContext(), view);
                // setForceShowIcon exists only from API 29 (Q), so older devices show the menu
                // without icons.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    popup.setForceShowIcon(true);
                }

                Menu menu = popup.getMenu();
                menu.add(R.string.delete).setIcon(R.drawable.ic_delete)
                        .setOnMenuItemClickListener(new FileActionMenuListener(this.file, this.holder));
                menu.add(R.string.rename).setIcon(R.drawable.ic_edit)
                        .setOnMenuItemClickListener(new RenameFileMenuListener(view, this.file, this.holder));
                popup.show();
                return;
            }
        }
    }

    public MapItemClickListener(File file, MbtilesFileViewHolder holder, int mode) {
        this.mode = mode;
        this.file = file;
        this.holder = holder;
    }
}
