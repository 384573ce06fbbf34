/*
 * A Kotlin two-argument function that shows or hides the compass dial and arrow images in the map
 * fragment's view. The clicked ImageButton's tag serves as the on/off state. Only the first
 * argument is read; the second is ignored.
 */
package app.map;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.drabelor.hawkmappro.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** Pusula görsellerini düğmenin etiketine göre gösterir ya da gizler */
public final class CompassToggle extends Lambda<Unit> implements Function2<Object, Object, Unit> {
    public final MapFragment fragment;

    public CompassToggle(MapFragment fragment) {
        // 2 is the arity passed to Lambda, matching the two parameters of Function2.
        super(2);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(Object buttonArg, Object checkedArg) {
        ImageButton btn = (ImageButton)buttonArg;
        // A null tag means the images are hidden, and "on" means they are shown, so each call
        // flips from one state to the other.
        if (btn.getTag() == null) {
            View root = this.fragment.getView();
            ImageView image = (ImageView)(root == null ? null : root.findViewById(R.id.imgCompass));
            image.setVisibility(View.VISIBLE);
            root = this.fragment.getView();
            image = (ImageView)(root == null ? null : root.findViewById(R.id.imgCompassArrow));
            image.setVisibility(View.VISIBLE);
            // Setting the tag sends the next call into the hiding branch.
            btn.setTag("on");
        } else {
            View root = this.fragment.getView();
            ImageView image = (ImageView)(root == null ? null : root.findViewById(R.id.imgCompass));
            image.setVisibility(View.GONE);
            image = (ImageView)(this.fragment.getView() == null ? null : this.fragment.getView().findViewById(R.id.imgCompassArrow));
            image.setVisibility(View.GONE);
            // Clearing the tag sends the next call back into the showing branch.
            btn.setTag(null);
        }

        return Unit.INSTANCE;
    }
}
