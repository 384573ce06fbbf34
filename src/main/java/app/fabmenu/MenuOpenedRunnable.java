package app.fabmenu;

import com.kelmer.android.fabmenu.linear.AdvancedFabMenu;

/**
 * Setting menuOpened makes any ChildRevealRunnable still queued return early, and sends the next
 * click to close().
 */
public final class MenuOpenedRunnable implements Runnable {
    public final AdvancedFabMenu menu;

    @Override
    public final void run() {
        menu.menuOpened = true;
    }

    public MenuOpenedRunnable(AdvancedFabMenu menu) {
        this.menu = menu;
    }
}
