// Stand-in for kelmer44/fabmenus (com.kelmer.android.fabmenu), which no registry serves: the text
// label that AdvancedFabMenu shows beside each of its buttons.
package com.kelmer.android.fabmenu.fab;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

public class Label extends TextView {
    public Animation showAnimation;
    public Animation hideAnimation;
    public boolean handleVisibilityChanges = true;

    public Label(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setBackgroundColor(0xCC333333);
        int p = Math.round(4 * context.getResources().getDisplayMetrics().density);
        setPadding(2 * p, p, 2 * p, p);
    }

    public void hide(boolean animate) {
        if (animate && hideAnimation != null) {
            if (showAnimation != null) {
                showAnimation.cancel();
            }
            startAnimation(hideAnimation);
        }
        setVisibility(View.INVISIBLE);
    }
}
