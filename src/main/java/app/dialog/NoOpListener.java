/*
 * Shared IndexCallback whose onSelected ignores the index and does nothing.
 */
package app.dialog;

import callbacks.IndexCallback;

public final    class NoOpListener implements IndexCallback {
    public static final NoOpListener instance = new NoOpListener();

    @Override
    public final void onSelected(int index) {
    }
}
