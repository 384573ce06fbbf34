package app.fabmenu;

import android.view.View;
import android.view.animation.Animation;

import com.kelmer.android.fabmenu.fab.FloatingActionButton;
import com.kelmer.android.fabmenu.fab.Label;
import com.kelmer.android.fabmenu.linear.AdvancedFabMenu;
import com.drabelor.hawkmappro.R;

import kotlin.jvm.internal.Intrinsics;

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
        // Once MenuOpenedRunnable has set menuOpened, any reveals still queued do nothing.
        if (menu.menuOpened) {
            return;
        }
        if (!Intrinsics.areEqual(childView, menu.getMenuButton())) {
            ((FloatingActionButton) childView).show(show);
        }
        Object tag = childView.getTag(R.id.fab_label);
        Label label = !(tag instanceof Label) ? null : (Label) tag;
        if (label != null && label.handleVisibilityChanges) {
            // A running hide animation is cancelled before the show animation starts. When show is
            // false, the label is made visible with no animation.
            if (show && label.showAnimation != null) {
                Animation animation = label.hideAnimation;
                if (animation != null) {
                    animation.cancel();
                }
                label.startAnimation(label.showAnimation);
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
