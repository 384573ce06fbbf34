/*
 * A no-argument Kotlin function object. Each time it is invoked, it launches the KML intent import
 * with the fragment itself as the coroutine scope, so the job belongs to the fragment's scope.
 */
package app.map;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/** Fragment kapsamında bir eşyordam başlatır */
public final class LaunchKmlIntentImport extends Lambda<Unit> implements Function0<Unit> {
    public final MapFragment fragment;

    public LaunchKmlIntentImport(MapFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    /**
     * Each call starts a new KmlIntentImportBlock in the fragment's scope.
     */
    @Override
    public Unit invoke() {
        // EmptyCoroutineContext adds nothing, so the scope's own context is used, and DEFAULT
        // schedules the block at once.
        BuildersKt.launch(fragment, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new KmlIntentImportBlock(fragment, null));
        return Unit.INSTANCE;
    }
}
