/*
 * Attaches a MapButtonListener, carrying the fragment and mode, as the floating action button's
 * click listener.
 */
package app.map;

import com.kelmer.android.fabmenu.fab.FloatingActionButton;

public final class FabBinder {
    public static void bindFab(MapFragment fragment, int mode, FloatingActionButton fab) {
        fab.setOnClickListener(new MapButtonListener(fragment, mode));
    }
}
