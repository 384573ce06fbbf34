package app.map;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.drabelor.hawkmappro.R;

/** Pusula görsellerini düğmenin etiketine göre gösterir ya da gizler */
public final class CompassToggle extends rc.i_2 implements qc.p_2 {
    public final MapFragment fragment;

    public CompassToggle(MapFragment fragment) {
        super(2);
        this.fragment = fragment;
    }

    /**
     * The button's tag holds the state: null means hidden, "on" means shown, and each call flips
     * it.
     */
    @Override
    public Object i(Object buttonArg, Object checkedArg) {
        ImageButton btn = (ImageButton)buttonArg;
        ((Boolean)checkedArg).booleanValue();
        if (btn.getTag() == null) {
            View root = this.fragment.J;
            ImageView image = (ImageView)(root == null ? null : root.findViewById(R.id.imgCompass));
            // Both compass images change together, so they never show apart.
            image.setVisibility(View.VISIBLE);
            root = this.fragment.J;
            image = (ImageView)(root == null ? null : root.findViewById(R.id.imgCompassArrow));
            image.setVisibility(View.VISIBLE);
            btn.setTag("on");
        } else {
            View root = this.fragment.J;
            ImageView image = (ImageView)(root == null ? null : root.findViewById(R.id.imgCompass));
            // Hidden with GONE, so the images take no layout space while off.
            image.setVisibility(View.GONE);
            image = (ImageView)(this.fragment.J == null ? null : this.fragment.J.findViewById(R.id.imgCompassArrow));
            image.setVisibility(View.GONE);
            btn.setTag((Object)null);
        }

        return gc.m_2.a;
    }
}
