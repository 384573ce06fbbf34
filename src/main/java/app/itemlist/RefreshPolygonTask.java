/*
 * Coroutine body that passes its captured polygon list to ListFragment.showPolygons. The listener
 * creates it with a null continuation, and launch binds a real continuation through create, which
 * copies both captured references into a new instance.
 */
package app.itemlist;

import java.util.List;

import app.mapdata.PolygonData;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.example.hawkmappro.sheet.itemlist.ListFragment$refreshPolygon$1$1", f = "ListFragment.kt", l = {}, m = "invokeSuspend")
public final class RefreshPolygonTask extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ListFragment fragment;
    public final List<PolygonData> items;

    public RefreshPolygonTask(ListFragment listFragment, List<PolygonData> list, Continuation<? super RefreshPolygonTask> continuation) {
        // Arity 2 matches the Function2 shape of scope receiver and continuation.
        super(2, (Continuation) continuation);
        this.fragment = listFragment;
        this.items = list;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation) new RefreshPolygonTask(this.fragment, this.items, (Continuation) continuation);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Executes a fresh copy right away; no suspension happens, so the caller gets Unit back.
        return new RefreshPolygonTask(this.fragment, this.items, (Continuation) obj2).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure in the resume value is thrown before showPolygons runs.
        ResultKt.throwOnFailure(obj);
        this.fragment.showPolygons(this.items);
        return Unit.INSTANCE;
    }
}
