/*
 * Coroutine body that redraws layers by passing its captured names to ListFragment.showLayers.
 * These are the raw checkbox items, so they can still contain "Main" even though the listener
 * removed it from the fragment's selection. It is created with a null continuation and bound to a
 * real one through create when launched.
 */
package app.itemlist;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.example.hawkmappro.sheet.itemlist.ListFragment$refreshLayers$1$2", f = "ListFragment.kt", l = {}, m = "invokeSuspend")
public final class RefreshLayersTask extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ListFragment fragment;
    public final List<String> items;

    public RefreshLayersTask(ListFragment listFragment, List<String> list, Continuation<? super RefreshLayersTask> continuation) {
        // Arity 2 covers the scope receiver and the continuation.
        super(2, (Continuation) continuation);
        this.fragment = listFragment;
        this.items = list;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation) new RefreshLayersTask(this.fragment, this.items, (Continuation) continuation);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // The copy runs immediately; with no suspension point the result is always Unit.
        return new RefreshLayersTask(this.fragment, this.items, (Continuation) obj2).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume result is rethrown here, before showLayers is reached.
        ResultKt.throwOnFailure(obj);
        this.fragment.showLayers(this.items);
        return Unit.INSTANCE;
    }
}
