/*
 * Adapts the KML intent import to the two-argument function form that a coroutine launch accepts.
 * invoke ignores the scope and hands the continuation to a new KmlIntentImporter's importIntent.
 * It returns whatever that suspend call returns, either its result or the suspension marker.
 */
package app.map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The coroutine LaunchKmlIntentImport starts once the map has loaded: the stored shapes are drawn and
 * a KML file the app was opened with is offered (KmlIntentImporter).
 */
public final class KmlIntentImportBlock implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final MapFragment fragment;

    /**
     * The completion argument is accepted but not kept.
     */
    public KmlIntentImportBlock(MapFragment fragment, Continuation<?> completion) {
        this.fragment = fragment;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return new KmlIntentImporter(fragment).importIntent(continuation);
    }
}
