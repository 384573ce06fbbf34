package app.fabmenu;

import android.animation.ValueAnimator;
import android.view.View;

import com.kelmer.android.fabmenu.fab.FloatingActionButton;
import com.kelmer.android.fabmenu.MenuInterface;
import com.kelmer.android.fabmenu.linear.AdvancedFabMenu;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click handler for an AdvancedFabMenu. While menuOpened is false it starts the staggered reveal of the
 * menu's buttons.
 */
public final class MenuToggleListener implements View.OnClickListener {
    public final AdvancedFabMenu menu;

    @Override
    public final void onClick(View v) {
        final AdvancedFabMenu fabMenu = this.menu;
        boolean animateIcons = fabMenu.isAnimated;
        // menuOpened is set only by MenuOpenedRunnable, which is posted after the last reveal, so this
        // branch is taken once a reveal sequence has finished.
        if (fabMenu.menuOpened) {
            fabMenu.close(animateIcons);
        } else if (!fabMenu.menuOpened) {
            if (fabMenu.showReveal) {
                FloatingActionButton floatingActionButton = fabMenu.menuButton;
                if (floatingActionButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("menuButton");
                    throw null;
                }
                floatingActionButton.currentColor = fabMenu.menuRevealColor;
                floatingActionButton.updateBackground();
            }
            if (fabMenu.bgColor != 0) {
                ValueAnimator valueAnimator = fabMenu.showBackgroundAnimator;
                if (valueAnimator == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("showBackgroundAnimator");
                    throw null;
                }
                valueAnimator.start();
            }
            if (fabMenu.iconAnimated) {
                fabMenu.closeAnimatorSet.cancel();
                fabMenu.openAnimatorSet.start();
            }
            fabMenu.isMenuOpening = true;
            long delayMs = 0;
            int visibleChildCount = 0;
            // Children are walked from last to first and gone ones are skipped. Each visible button's
            // reveal is posted animationDelayPerItem after the previous one.
            for (int i = fabMenu.getChildCount() - 1; i >= 0; i--) {
                View child = fabMenu.getChildAt(i);
                if (child instanceof FloatingActionButton && child.getVisibility() != View.GONE) {
                    visibleChildCount++;
                    fabMenu.mUiHandler.postDelayed(new ChildRevealRunnable(fabMenu, child, animateIcons), delayMs);
                    delayMs += fabMenu.animationDelayPerItem;
                }
            }
            MenuInterface listener = fabMenu.toggleListener;
            if (listener != null) {
                listener.menuOpen();
            }
            // Posted one step after the last reveal. With 3 visible buttons and a delay of 50, the
            // reveals run at 0, 50 and 100 and this runs at 200. With no visible buttons it runs
            // at 50.
            fabMenu.mUiHandler.postDelayed(new MenuOpenedRunnable(fabMenu), fabMenu.animationDelayPerItem * (visibleChildCount + 1));
        }
    }

    public MenuToggleListener(AdvancedFabMenu menu) {
        this.menu = menu;
    }
}
