package app.fabmenu;

import com.kelmer.android.fabmenu.linear.AdvancedFabMenu;

/**
 * Setting A makes any ChildRevealRunnable still queued return early, and sends the next click to
 * a().
 */
public final class MenuOpenedRunnable implements Runnable {
    public final AdvancedFabMenu menu;

    @Override
    public final void run() {
        menu.A = true;
    }

    public MenuOpenedRunnable(AdvancedFabMenu menu) {
        this.menu = menu;
    }
}
