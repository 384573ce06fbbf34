package app.map;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.vellevo.SettingsFragment;
import app.location.MapUtilsKt;
import com.skydoves.balloon.Balloon;
import com.drabelor.hawkmappro.R;

import java.util.Arrays;

/** Yükseklik değerini çapa görünümünün üzerinde bir balon içinde gösterir */
public final class ElevationBalloonTask implements Runnable {
    public final MapFragment fragment;
    public final int elevation;

    public ElevationBalloonTask(MapFragment fragment, int elevation) {
        this.fragment = fragment;
        this.elevation = elevation;
    }

    /**
     * Touches views, so it must run on the UI thread; ElevationListener sends it through
     * runOnUiThread.
     */
    @Override
    public final void run() {
        Fragment fragment = this.fragment;
        int elevation = this.elevation;
        View root = fragment.J;
        View anchor = root != null ? root.findViewById(R.id.popUpAnchor) : null;
        double value = (double)elevation;
        SharedPreferences prefs = SettingsFragment.prefs;
        String text;
        String unit;
        // Anything but the stored value "ft", including missing prefs, shows metres.
        if (q5.e_2.e(prefs == null ? null : prefs.getString("elevationUnit", "m"), "ft")) {
            Object[] args = new Object[1];
            g2.g_2 converter = new g2.g_2();
            converter.b(converter, value, g2.e_2.M);
            args[0] = converter.d();
            // %,.0f rounds to whole units with locale grouping, so 1234.0 gives 1,234.
            text = String.format("%,.0f", Arrays.copyOf(args, 1));
            unit = " ft";
        } else {
            // Same format as the feet branch, so both units round alike.
            text = String.format("%,.0f", Arrays.copyOf(new Object[]{Double.valueOf(value)}, 1));
            unit = " m";
        }

        String label = q5.e_2.x(text, unit);
        Integer icon = R.drawable.ic_elevation;
        ObjectAnimator pulseAnimator = MapUtilsKt.pulseAnimator;
        Context context = anchor.getContext();
        Balloon.Builder builder = new Balloon.Builder(context);
        builder.a = q5.g_2.p(builder.S, Integer.MIN_VALUE);
        builder.q = q5.g_2.o(builder.S, 4.0F);
        builder.t = 20.0F;
        builder.B = 0.9F;
        builder.c = q5.g_2.p(builder.S, 5);
        builder.d = q5.g_2.p(builder.S, 5);
        builder.e = q5.g_2.p(builder.S, 5);
        builder.f = q5.g_2.p(builder.S, 5);
        builder.r = label;
        builder.p = q5.g_2.j(builder.S, R.color.white);
        // icon is a fixed resource, so this branch always runs.
        if (icon != null) {
            int iconRes = icon.intValue();
            Context builderContext = builder.S;
            Drawable iconDrawable = g.a_2.a(builderContext, iconRes);
            // mutate gives the balloon its own drawable state, so changes to it stay out of other
            // uses of the resource.
            builder.v = iconDrawable != null ? iconDrawable.mutate() : null;
            builder.A = q5.g_2.j(builder.S, R.color.colorPrimary);
        }
        builder.x = q5.g_2.p(builder.S, 18);
        builder.y = q5.g_2.p(builder.S, 18);
        builder.s = q5.g_2.j(builder.S, R.color.colorPrimary);
        builder.K = com.skydoves.balloon.b_2.OVERSHOOT;
        Balloon balloon = new Balloon(builder.S, builder);
        c9.g_2 showTask = new c9.g_2(balloon, anchor, balloon, anchor, 0, 0);
        // Posted to the anchor's queue rather than shown at once, so it runs after the current
        // work.
        anchor.post(showTask);
    }
}
