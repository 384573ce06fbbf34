package app.location;

import maps.GoogleMap;

/**
 * For animations that need a callback but no follow-up; both events are ignored.
 */
public final class EmptyCameraCallback implements GoogleMap.AnimationCallback {
    @Override
    public void onFinish() {
    }

    @Override
    public void onCancel() {
    }
}
