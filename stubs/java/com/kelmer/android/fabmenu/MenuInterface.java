// Stand-in for kelmer44/fabmenus (com.kelmer.android.fabmenu), which no registry serves: the menu's
// open/close listener.
package com.kelmer.android.fabmenu;

public interface MenuInterface {
    void menuOpen();

    void menuClose();
}
