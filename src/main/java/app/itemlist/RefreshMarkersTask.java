package app.itemlist;

import java.util.List;

import app.mapdata.MarkerData;
import gc.m_2;
import jc.d_2;
import app.geo.f_2;
import lc.e_2;
import lc.h_2;
import qc.p_2;

/**
 * This is the coroutine body started by CheckedChangeListener type 2. It redraws the fragment's
 * markers from the list captured at launch. The body never suspends, so it runs showMarkers once
 * and returns.
 */
@e_2(c = "com.example.hawkmappro.sheet.itemlist.ListFragment$refreshMarkers$1$1", f = "ListFragment.kt", l = {}, m = "invokeSuspend")
public final class RefreshMarkersTask extends h_2 implements p_2 {

    public final ListFragment fragment;
    public final List<MarkerData> items;

    public RefreshMarkersTask(ListFragment listFragment, List<MarkerData> list, d_2<? super RefreshMarkersTask> continuation) {
        super(2, (d_2) continuation);
        this.fragment = listFragment;
        this.items = list;
    }

    @Override
    public final d_2<m_2> a(Object obj, d_2<?> continuation) {
        // Each call builds a fresh task with the new continuation, so concurrent launches never
        // share state.
        return (d_2) new RefreshMarkersTask(this.fragment, this.items, (d_2) continuation);
    }

    @Override
    public Object i(Object obj, Object obj2) {
        return new RefreshMarkersTask(this.fragment, this.items, (d_2) obj2).r(m_2.a);
    }

    @Override
    public final Object r(Object obj) {
        f_2.v(obj);
        this.fragment.showMarkers(this.items);
        return m_2.a;
    }
}
