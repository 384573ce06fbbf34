package app.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

/**
 * View utility functions.
 */
public final class ViewUtils {

    /**
     * Resolve a resource id against this view's context.
     */
    public static final int resolveDimen(View view, int resId) {
        // The dimension is resolved through the view's own context, so its theme and configuration
        // apply.
        Context context = view.getContext();
        return context.getResources().getDimensionPixelSize(resId);
    }

    /**
     * Convert a DP value to PX.
     */
    public static final float dpToPx(View view, float dp) {
        Context context = view.getContext();
        Resources resources = context.getResources();
        float density = resources.getDisplayMetrics().density;
        float px = dp * density;
        // Rounds to the nearest whole pixel, ties to even: 0.5dp at density 3.0 gives 1.5, which
        // becomes 2.0.
        return (float) Math.rint(px);
    }
}
