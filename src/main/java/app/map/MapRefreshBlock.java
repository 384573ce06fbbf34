/*
 * Wraps the delayed map refresh as the function that a coroutine launch runs. The scope is ignored
 * and the continuation passes straight to a new DelayedMapRefresh's refresh, whose result or
 * suspension marker is returned unchanged.
 */
package app.map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The coroutine LaunchMapRefresh starts (MapFragment.mapReadyCallback): a second after a KML layer
 * took over the map's listeners, the fragment takes them back (DelayedMapRefresh).
 */
public final class MapRefreshBlock implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final MapFragment fragment;

    /**
     * The completion argument is accepted but never stored.
     */
    public MapRefreshBlock(MapFragment fragment, Continuation<?> completion) {
        this.fragment = fragment;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return new DelayedMapRefresh(fragment).refresh(continuation);
    }
}
