/*
 * Opens what one button of the list screen offers: type 0 closes the fragment, type 5 asks for a
 * new work layer name in a dialog, and the other types open a PopupMenu anchored on the clicked
 * view. Each popup entry hands the fragment and an action number to MenuClickListener, so those
 * numbers are the contract between the two classes. Popups and the dialog are built anew on every
 * click.
 */
package app.itemlist;

import android.os.Build;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import app.dialog.DialogBuilder;
import com.drabelor.hawkmappro.R;
import kotlin.jvm.internal.Intrinsics;

/**
 * Serves several buttons in the list screen. The type given at construction picks what a click
 * opens; values 0 to 5 each have a case, and any other value uses the default popup.
 */
public final class ListButtonListener implements View.OnClickListener {

    /**
     * Fixed for the listener's life, so one instance always gives the same behaviour.
     */
    public final int type;
    /**
     * Hosts every popup and the dialog, and is what MenuClickListener and LayerDialogClickListener
     * receive.
     */
    public final ListFragment fragment;

    public ListButtonListener(ListFragment listFragment, int i) {
        this.type = i;
        this.fragment = listFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Every case ends in return, so none falls through into the next.
        switch (this.type) {
            case 0:
                ListFragment listFragment = this.fragment;
                // Throws NullPointerException before any UI work if the fragment is null; each
                // case repeats this check.
                Intrinsics.checkNotNullParameter(listFragment, "this$0");
                listFragment.dismiss();
                return;
            case 1:
                ListFragment listFragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(listFragment2, "this$0");
                // requireActivity throws IllegalStateException if the fragment is not attached to
                // an activity.
                PopupMenu popupMenu = new PopupMenu(listFragment2.requireActivity(), view);
                // setForceShowIcon exists only from API 29. On older devices, popup entries show
                // their text without icons.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    popupMenu.setForceShowIcon(true);
                }
                // Each entry gets its own click listener, so the popup needs no menu-wide one.
                Menu menu = popupMenu.getMenu();
                // The delete and KML entries are routed to MenuClickListener types 7 and 8. Each
                // number must match the action its label promises.
                menu.add(R.string.delete).setIcon(R.drawable.ic_delete).setOnMenuItemClickListener(new MenuClickListener(listFragment2, 7));
                // stringPlus joins with no space, so the label's spacing rests on the translation:
                // "Export as " gives "Export as (KML)", while "Export as" gives "Export as(KML)".
                menu.add(Intrinsics.stringPlus(listFragment2.getString(R.string.export_as), "(KML)")).setIcon(R.drawable.ic_kml).setOnMenuItemClickListener(new MenuClickListener(listFragment2, 8));
                popupMenu.show();
                return;
            case 2:
                ListFragment listFragment3 = this.fragment;
                Intrinsics.checkNotNullParameter(listFragment3, "this$0");
                // This popup is built on the fragment's context rather than its activity.
                PopupMenu popupMenu2 = new PopupMenu(listFragment3.getContext(), view);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    popupMenu2.setForceShowIcon(true);
                }
                // This popup maps delete to type 4 and KML export to type 5.
                popupMenu2.getMenu().add(R.string.delete).setIcon(R.drawable.ic_delete).setOnMenuItemClickListener(new MenuClickListener(listFragment3, 4));
                // getMenu returns the same Menu on each call, so both entries land in one popup.
                popupMenu2.getMenu().add(Intrinsics.stringPlus(listFragment3.getString(R.string.export_as), "(KML)")).setIcon(R.drawable.ic_kml).setOnMenuItemClickListener(new MenuClickListener(listFragment3, 5));
                popupMenu2.show();
                return;
            case 3:
                ListFragment listFragment4 = this.fragment;
                Intrinsics.checkNotNullParameter(listFragment4, "this$0");
                // The third PopupMenu argument is the gravity of the popup relative to the anchor
                // view.
                PopupMenu popupMenu3 = new PopupMenu(listFragment4.requireActivity(), view, 2);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    popupMenu3.setForceShowIcon(true);
                }
                Menu menu2 = popupMenu3.getMenu();
                // Entries appear in the order they are added. Reordering these lines moves items
                // in the menu but keeps each label tied to its type: delete 0, route 1, KML 2, CSV
                // 3.
                menu2.add(R.string.delete).setIcon(R.drawable.ic_delete).setOnMenuItemClickListener(new MenuClickListener(listFragment4, 0));
                menu2.add(R.string.create_route).setIcon(R.drawable.ic_polyline_gray).setOnMenuItemClickListener(new MenuClickListener(listFragment4, 1));
                menu2.add(Intrinsics.stringPlus(listFragment4.getString(R.string.export_as), "(KML)")).setIcon(R.drawable.ic_kml).setOnMenuItemClickListener(new MenuClickListener(listFragment4, 2));
                // Only this popup offers CSV export and route creation.
                menu2.add(Intrinsics.stringPlus(listFragment4.getString(R.string.export_as), "(CSV)")).setIcon(R.drawable.csv).setOnMenuItemClickListener(new MenuClickListener(listFragment4, 3));
                popupMenu3.show();
                return;
            case 4:
                ListFragment listFragment5 = this.fragment;
                Intrinsics.checkNotNullParameter(listFragment5, "this$0");
                PopupMenu popupMenu4 = new PopupMenu(listFragment5.requireActivity(), view);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    popupMenu4.setForceShowIcon(true);
                }
                // This popup offers only delete, handled by MenuClickListener type 6.
                popupMenu4.getMenu().add(R.string.delete).setIcon(R.drawable.ic_delete).setOnMenuItemClickListener(new MenuClickListener(listFragment5, 6));
                popupMenu4.show();
                return;
            case 5:
                final ListFragment listFragment6 = this.fragment;
                Intrinsics.checkNotNullParameter(listFragment6, "this$0");
                // A fresh builder per click, so no earlier dialog's state carries over.
                final DialogBuilder dialogBuilder = new DialogBuilder(listFragment6.requireContext());
                String title = listFragment6.getString(R.string.create_work_layer);
                // checkNotNullExpressionValue throws if the string came back null.
                Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.create_work_layer)");
                dialogBuilder.setTitle(title);
                String hint = listFragment6.getString(R.string.name);
                Intrinsics.checkNotNullExpressionValue(hint, "getString(R.string.name)");
                // The input field is given the translated "name" string as its hint.
                dialogBuilder.setInput("", hint);
                // The listener gets both the builder and the fragment. It is attached before
                // show(), so the first tap already reaches it.
                dialogBuilder.positiveButton.setOnClickListener(new LayerDialogClickListener(dialogBuilder, listFragment6));
                // Shown through the builder's dialog field once the title, input and listener are
                // in place.
                dialogBuilder.dialog.show();
                return;
            // Type 6 and every unlisted value land here: a delete-only popup routed to type 9.
            default:
                ListFragment listFragment7 = this.fragment;
                Intrinsics.checkNotNullParameter(listFragment7, "this$0");
                // Built like case 3, with the gravity argument, unlike the popups of cases 1, 2
                // and 4.
                PopupMenu popupMenu5 = new PopupMenu(listFragment7.requireActivity(), view, 2);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    popupMenu5.setForceShowIcon(true);
                }
                // Action 9 is used by no other popup here.
                popupMenu5.getMenu().add(R.string.delete).setIcon(R.drawable.ic_delete).setOnMenuItemClickListener(new MenuClickListener(listFragment7, 9));
                popupMenu5.show();
                return;
        }
    }
}
