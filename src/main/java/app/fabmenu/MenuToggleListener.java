package app.fabmenu;

import android.animation.ValueAnimator;
import android.view.View;

import com.kelmer.android.fabmenu.fab.FloatingActionButton;
import com.kelmer.android.fabmenu.linear.AdvancedFabMenu;

/**
 * Click handler for an AdvancedFabMenu. While A is false it starts the staggered reveal of the
 * menu's buttons.
 */
public final class MenuToggleListener implements View.OnClickListener {
    public final AdvancedFabMenu menu;

    @Override
    public final void onClick(View v) {
        final AdvancedFabMenu fabMenu = this.menu;
        boolean animateIcons = fabMenu.d0;
        // A is set only by MenuOpenedRunnable, which is posted after the last reveal, so this
        // branch is taken once a reveal sequence has finished.
        if (fabMenu.A) {
            fabMenu.a(animateIcons);
        } else if (!fabMenu.A) {
            if (fabMenu.v) {
                FloatingActionButton floatingActionButton = fabMenu.h;
                if (floatingActionButton == null) {
                    q5.e_2.z("menuButton");
                    throw null;
                }
                floatingActionButton.u = fabMenu.u;
                floatingActionButton.l();
            }
            if (fabMenu.f0 != 0) {
                ValueAnimator valueAnimator = fabMenu.g0;
                if (valueAnimator == null) {
                    q5.e_2.z("showBackgroundAnimator");
                    throw null;
                }
                valueAnimator.start();
            }
            if (fabMenu.D) {
                fabMenu.a0_3.cancel();
                fabMenu.W.start();
            }
            fabMenu.z = true;
            long delayMs = 0;
            int visibleChildCount = 0;
            // Children are walked from last to first and gone ones are skipped (visibility 8 is
            // View.GONE). Each visible button's reveal is posted j0 after the previous one.
            for (int i = fabMenu.getChildCount() - 1; i >= 0; i--) {
                View child = fabMenu.getChildAt(i);
                if (child instanceof FloatingActionButton && ((FloatingActionButton) child).getVisibility() != 8) {
                    visibleChildCount++;
                    boolean isShowing = animateIcons;
                    fabMenu.i0.postDelayed(new ChildRevealRunnable(fabMenu, child, isShowing), delayMs);
                    delayMs += fabMenu.j0;
                }
            }
            z8.a_2 listener = fabMenu.k0;
            if (listener != null) {
                listener.b();
            }
            // Posted one step after the last reveal. With 3 visible buttons and j0 of 50, the
            // reveals run at 0, 50 and 100 and this runs at 200. With no visible buttons it runs
            // at 50.
            fabMenu.i0.postDelayed(new MenuOpenedRunnable(fabMenu), fabMenu.j0 * (visibleChildCount + 1));
        }
    }

    public MenuToggleListener(AdvancedFabMenu menu) {
        this.menu = menu;
    }
}
