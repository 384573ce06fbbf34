/*
 * Camera animation callback that does nothing when the animation finishes or is cancelled.
 */
package app.location;

import com.google.android.gms.maps.GoogleMap;

public final class EmptyCameraCallback implements GoogleMap.CancelableCallback {
    @Override
    public void onFinish() {
    }

    @Override
    public void onCancel() {
    }
}
