package app.filemanager;

import android.os.Build;
import android.os.RemoteException;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.google.android.gms.maps.model.LatLngBounds;
import com.drabelor.App;
import com.drabelor.hawkmappro.R;

import app.map.MapFragment;
import app.location.BoundsCameraCallback;
import f.p_2;
import k4.a_2;
import m4.h0_2;
import m4.r_2;
import m4.s_2;
import mbtiles.MbTilesSource;
import y1.c_2;

import java.io.File;

public final class MapItemClickListener implements View.OnClickListener {
    public final int mode;
    public final File file;
    public final MapViewHolder holder;

    @Override
    public void onClick(View view) {
        // Mode 0 opens the MBTiles file on the map. Any other mode shows the delete/rename menu.
        switch (this.mode) {
            case 0: {
                // show the MBTiles file as a tile overlay and move the camera to its bounds
                try {
                    // Only the file name is used, so the file must sit in the app's mbtiles
                    // folder.
                    MbTilesSource mbs = new MbTilesSource(App.getBaseFolder() + "/mbtiles/" + this.file.getName());
                    a_2 map = MapFragment.googleMap;
                    if (map != null) {
                        s_2 tileOverlayOptions = new s_2();
                        tileOverlayOptions.f = new h0_2(mbs);
                        r_2 tileOverlay = map.e(tileOverlayOptions);
                        if (tileOverlay != null) {
                            try {
                                tileOverlay.a.E(false);
                            } catch (RemoteException e) {
                                throw new d1.c_2(e);
                            }

                            try {
                                tileOverlay.a.E(true);
                            } catch (RemoteException e) {
                                throw new d1.c_2(e);
                            }

                            try {
                                tileOverlay.a.M(-0.9F);
                            } catch (RemoteException e) {
                                throw new d1.c_2(e);
                            }
                        }
                    }

                    // Read even when no map is shown. The camera step below still needs a non-null
                    // map.
                    LatLngBounds bounds = mbs.mBounds;

                    a_2 map2 = MapFragment.googleMap;
                    if (map2 != null) {
                        // Zoom is captured before the camera moves, so the callback receives the
                        // level from before the animation.
                        float previousZoomLevel = map2.h().i;
                        a_2 map3 = MapFragment.googleMap;

                        p_2 update = null;
                        try {
                            update = new p_2(c_2.r().G(bounds, 100));
                        } catch (RemoteException e) {
                            throw new d1.c_2(e);
                        }

                        map3.g(update, 500, new BoundsCameraCallback(bounds, previousZoomLevel));
                    }
                } catch (Exception e) {
                    App.getToast().show("Format Error !");
                }

                // Runs whether or not loading succeeded, so the browser always closes after a tap
                // in mode 0.
                this.holder.fragment.dismiss(false, false);
                return;
            }
            default: {
                PopupMenu popup = new PopupMenu(view.getContext(), view);
                // setForceShowIcon exists only from API 29, so older devices show the menu without
                // icons.
                if (Build.VERSION.SDK_INT >= 29) {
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

    public MapItemClickListener(File file, MapViewHolder holder, int mode) {
        this.mode = mode;
        this.file = file;
        this.holder = holder;
    }
}
