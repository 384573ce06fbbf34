/*
 * A bottom sheet dialog that inflates the sheet layout and then places the fragment given to its
 * constructor inside it. The child goes in through the child fragment manager, so its lifecycle
 * follows this sheet. The adding waits for onViewCreated because the fragmentContainer view only
 * exists after inflation.
 */
package app.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.drabelor.hawkmappro.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public final class SheetFragment extends BottomSheetDialogFragment {
    public final Fragment fragment;

    public SheetFragment(Fragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.sheet, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Verilen fragmenti kapsayıcıya ekle
        FragmentManager childFragmentManager = this.getChildFragmentManager();
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        // Passing a null tag means the child can only be found later by its container id, not by a
        // tag.
        transaction.add(R.id.fragmentContainer, this.fragment, null);
        // commit schedules the transaction to run later on the main thread rather than at once.
        transaction.commit();
    }
}
