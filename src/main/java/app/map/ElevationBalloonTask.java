/*
 * A task run on the UI thread by ElevationListener that shows an elevation in a balloon above the
 * popUpAnchor view. It picks metres or feet from the elevationUnit preference and formats the
 * number as whole units.
 */
package app.map;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;

import app.vellevo.SettingsFragment;
import com.skydoves.balloon.Balloon;
import com.skydoves.balloon.BalloonAnimation;
import com.skydoves.balloon.BalloonSizeSpec;
import com.drabelor.hawkmappro.R;

import kotlin.jvm.internal.Intrinsics;
import units.DistanceUnit;
import units.DistanceConverter;

/** Yükseklik değerini çapa görünümünün üzerinde bir balon içinde gösterir */
public final class ElevationBalloonTask implements Runnable {
    public final MapFragment fragment;
    public final int elevation;

    public ElevationBalloonTask(MapFragment fragment, int elevation) {
        this.fragment = fragment;
        this.elevation = elevation;
    }

    @Override
    public final void run() {
        View root = fragment.getView();
        View anchor = root != null ? root.findViewById(R.id.popUpAnchor) : null;
        // A result that arrives after the map screen's view is gone has nowhere to show.
        if (anchor == null) return;
        double value = elevation;
        SharedPreferences prefs = SettingsFragment.prefs;
        String text;
        String unit;
        // Feet are used only when the stored value is "ft". A null prefs object, a missing key
        // (which defaults to "m") or any other value falls back to metres.
        if (Intrinsics.areEqual(prefs == null ? null : prefs.getString("elevationUnit", "m"), "ft")) {
            DistanceConverter converter = new DistanceConverter();
            // The elevation is taken as metres; the converter's feet reading is what gets shown.
            converter.convert(converter, value, DistanceUnit.M);
            text = String.format("%,.0f", converter.getFeet());
            unit = " ft";
        } else {
            // %,.0f rounds to a whole number and adds locale grouping, so in an English locale
            // 1234 becomes "1,234" and the label reads "1,234 m".
            text = String.format("%,.0f", value);
            unit = " m";
        }

        String label = text + unit;
        // icon is a constant non-null Integer, so the icon block below always runs.
        Integer icon = R.drawable.ic_elevation;
        Context context = anchor.getContext();
        Balloon.Builder builder = new Balloon.Builder(context);
        builder.setWidth(BalloonSizeSpec.WRAP);
        builder.setCornerRadius(4.0F);
        builder.setTextSize(20.0F);
        builder.setAlpha(0.9F);
        builder.setPaddingLeft(5);
        builder.setPaddingTop(5);
        builder.setPaddingRight(5);
        builder.setPaddingBottom(5);
        builder.setText(label);
        builder.setTextColorResource(R.color.white);
        if (icon != null) {
            int iconRes = icon.intValue();
            Drawable iconDrawable = AppCompatResources.getDrawable(context, iconRes);
            // mutate gives this balloon its own drawable state, so tinting it with
            // setIconColorResource leaves other users of the same drawable resource untouched.
            builder.setIconDrawable(iconDrawable != null ? iconDrawable.mutate() : null);
            builder.setIconColorResource(R.color.colorPrimary);
        }
        builder.setIconWidth(18);
        builder.setIconHeight(18);
        builder.setBackgroundColorResource(R.color.colorPrimary);
        builder.setBalloonAnimation(BalloonAnimation.OVERSHOOT);
        Balloon balloon = new Balloon(context, builder);
        // showAlignTop posts the showing to the anchor's queue rather than showing at once, so it
        // runs after the current work.
        balloon.showAlignTop(anchor, 0, 0);
    }
}
