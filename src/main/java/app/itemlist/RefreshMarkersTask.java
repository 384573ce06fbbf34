/*
 * Coroutine body that passes its captured marker list to ListFragment.showMarkers once started.
 * CheckedChangeListener constructs it with a null continuation; launch then calls create, which
 * copies the fragment and list into a new instance bound to the real continuation.
 */
package app.itemlist;

import java.util.List;

import app.mapdata.MarkerData;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.example.hawkmappro.sheet.itemlist.ListFragment$refreshMarkers$1$1", f = "ListFragment.kt", l = {}, m = "invokeSuspend")
public final class RefreshMarkersTask extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ListFragment fragment;
    public final List<MarkerData> items;

    public RefreshMarkersTask(ListFragment listFragment, List<MarkerData> list, Continuation<? super RefreshMarkersTask> continuation) {
        // The 2 is the lambda's arity: the receiver scope plus the continuation.
        super(2, (Continuation) continuation);
        this.fragment = listFragment;
        this.items = list;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation) new RefreshMarkersTask(this.fragment, this.items, (Continuation) continuation);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Builds a fresh instance and runs its body directly; as the body cannot suspend, Unit is
        // returned.
        return new RefreshMarkersTask(this.fragment, this.items, (Continuation) obj2).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Propagates a failure carried by the resume value instead of drawing markers.
        ResultKt.throwOnFailure(obj);
        this.fragment.showMarkers(this.items);
        return Unit.INSTANCE;
    }
}
