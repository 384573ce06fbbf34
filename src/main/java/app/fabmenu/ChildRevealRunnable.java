package app.fabmenu;

import android.view.View;
import android.view.animation.Animation;

import com.kelmer.android.fabmenu.fab.FloatingActionButton;
import com.kelmer.android.fabmenu.linear.AdvancedFabMenu;
import com.drabelor.hawkmappro.R;

/**
 * Reveals one menu child and its label. MenuToggleListener posts it only for FloatingActionButton
 * children, which the cast below relies on.
 */
public final class ChildRevealRunnable implements Runnable {
    public final View childView;
    public final AdvancedFabMenu menu;
    public final boolean show;

    @Override
    public void run() {
        // Once MenuOpenedRunnable has set A, any reveals still queued do nothing.
        if (menu.A) {
            return;
        }
        if (!q5.e_2.e(childView, menu.getMenuButton())) {
            ((FloatingActionButton) childView).k(show);
        }
        Object tag = childView.getTag(R.id.fab_label);
        a9.c_2 label = !(tag instanceof a9.c_2) ? null : (a9.c_2) tag;
        if (label != null && label.w) {
            // A running u animation is cancelled before t starts. When show is false, the label is
            // made visible with no animation.
            if (show && label.t != null) {
                Animation animation = label.u;
                if (animation != null) {
                    animation.cancel();
                }
                label.startAnimation(label.t);
            }
            label.setVisibility(View.VISIBLE);
        }
    }

    public ChildRevealRunnable(AdvancedFabMenu menu, View childView, boolean show) {
        this.menu = menu;
        this.childView = childView;
        this.show = show;
    }
}
