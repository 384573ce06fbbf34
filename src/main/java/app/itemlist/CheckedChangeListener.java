/*
 * Reacts to a checkbox toggle by updating one of ListFragment's selection lists and then redrawing
 * that category on the map. The type chosen at construction picks the category: 0 polygons, 1
 * polylines, 2 markers, 3 circles, any other value layer names. Checking appends the captured
 * items to the fragment's list, while unchecking swaps in a new empty list, so the whole category
 * selection is dropped and not just these items. In both cases a refresh coroutine is then
 * launched in the fragment's scope with the captured items.
 */
package app.itemlist;

import android.widget.CompoundButton;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Picks the branch in onCheckedChanged; negative values and values above 3 all land in the
     * layer-name branch.
     */
    public final int type;
    public final ListFragment fragment;
    /**
     * Items this checkbox stands for; appended to a selection when checked, and always the list
     * handed to the refresh task, even on uncheck.
     */
    public final List items;

    public CheckedChangeListener(ListFragment listFragment, List list, int i) {
        this.type = i;
        this.fragment = listFragment;
        this.items = list;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        int i = this.type;
        List list = this.items;
        ListFragment listFragment = this.fragment;
        switch (i) {
            case 0:
                // Fails fast on a null fragment or list, before any selection list is changed.
                Intrinsics.checkNotNullParameter(listFragment, "this$0");
                Intrinsics.checkNotNullParameter(list, "$list");
                if (z) {
                    listFragment.polygons.addAll(list);
                } else {
                    // A new list is assigned instead of clearing the old one, so any other
                    // reference to the old list keeps its contents.
                    listFragment.polygons = new ArrayList();
                }
                // The fragment serves as the CoroutineScope, so the redraw is scheduled by the
                // fragment's context; the task gets the captured items, not the updated selection.
                BuildersKt.launch(listFragment, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RefreshPolygonTask(listFragment, list, null));
                return;
            case 1:
                Intrinsics.checkNotNullParameter(listFragment, "this$0");
                Intrinsics.checkNotNullParameter(list, "$list");
                if (z) {
                    listFragment.polylines.addAll(list);
                } else {
                    listFragment.polylines = new ArrayList();
                }
                BuildersKt.launch(listFragment, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RefreshPolylineTask(listFragment, list, null));
                return;
            case 2:
                Intrinsics.checkNotNullParameter(listFragment, "this$0");
                Intrinsics.checkNotNullParameter(list, "$list");
                if (z) {
                    listFragment.markers.addAll(list);
                } else {
                    listFragment.markers = new ArrayList();
                }
                BuildersKt.launch(listFragment, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RefreshMarkersTask(listFragment, list, null));
                return;
            case 3:
                Intrinsics.checkNotNullParameter(listFragment, "this$0");
                Intrinsics.checkNotNullParameter(list, "$list");
                if (z) {
                    listFragment.circles.addAll(list);
                } else {
                    listFragment.circles = new ArrayList();
                }
                BuildersKt.launch(listFragment, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RefreshCircleTask(listFragment, list, null));
                return;
            default:
                Intrinsics.checkNotNullParameter(listFragment, "this$0");
                Intrinsics.checkNotNullParameter(list, "$list");
                if (z) {
                    List<String> list2 = listFragment.selectedLayerNames;
                    list2.addAll(list);
                    // List.remove(Object) drops only the first "Main"; if "Main" was already
                    // selected before this append, that earlier entry is removed and the newly
                    // added one stays.
                    list2.remove("Main");
                } else {
                    listFragment.selectedLayerNames = new ArrayList();
                }
                BuildersKt.launch(listFragment, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RefreshLayersTask(listFragment, list, null));
                return;
        }
    }
}
