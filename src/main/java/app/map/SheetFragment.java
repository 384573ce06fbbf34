package app.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.drabelor.hawkmappro.R;

public final class SheetFragment extends b2.h_2 {
    public final Fragment fragment;

    /**
     * The wrapped fragment is added as a child once the sheet view exists.
     */
    public SheetFragment(Fragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public boolean N0() {
        return true;
    }

    @Override
    public void L0() {
    }

    @Override
    public View W(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.W(inflater, container, savedInstanceState);
        // Inflated with attachToRoot false; the parent attaches the returned view.
        return inflater.inflate(R.layout.sheet, container, false);
    }

    @Override
    public void j0(View view, Bundle savedInstanceState) {
        // Verilen fragmenti kapsayıcıya ekle
        FragmentManager childFragmentManager = this.t();
        // The child manager ties the inner fragment's lifecycle to this sheet.
        androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(childFragmentManager);
        transaction.e(R.id.fragmentContainer, this.fragment, (String)null, 1);
        transaction.d();
    }
}
