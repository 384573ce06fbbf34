/*
 * Waits one second on the calling coroutine, then calls the fragment's setupMap.
 */
package app.map

import kotlinx.coroutines.delay

class DelayedMapRefresh(private val fragment: MapFragment) {
    suspend fun refresh() {
        delay(1000)
        fragment.setupMap()
    }
}
