/*
 * A no-argument Kotlin function object that launches the delayed listener hand-back each time it
 * runs. The fragment serves as the coroutine scope, so the job lives and is cancelled with that
 * scope.
 */
package app.map;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/** Fragment kapsamında bir eşyordam başlatır */
public final class LaunchMapRefresh extends Lambda<Unit> implements Function0<Unit> {
    public final MapFragment fragment;

    public LaunchMapRefresh(MapFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    /**
     * Each call starts a new MapRefreshBlock in the fragment's scope.
     */
    @Override
    public Unit invoke() {
        // The empty context leaves the scope's dispatcher and job unchanged, and DEFAULT starts
        // the block without waiting for a first await.
        BuildersKt.launch(fragment, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MapRefreshBlock(fragment, null));
        return Unit.INSTANCE;
    }
}
