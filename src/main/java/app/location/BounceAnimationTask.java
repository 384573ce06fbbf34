/*
 * Bounces a map marker into place by shifting its vertical anchor. Posted to a Handler, each run
 * measures the time since startTime and re-posts itself every 16 ms until the bounce ends.
 */
package app.location;

import android.os.Handler;
import android.os.SystemClock;
import android.view.animation.BounceInterpolator;

import com.google.android.gms.maps.model.Marker;

public final class BounceAnimationTask implements Runnable {
    public final long startTime;
    public final BounceInterpolator interpolator;
    public final Marker marker;
    public final float offset;
    public final Handler handler;

    @Override
    public void run() {
        long elapsed = SystemClock.uptimeMillis() - this.startTime;
        float t = (float) elapsed / 700F;
        // v falls from 1 toward 0 as progress over 700 ms advances (350 ms in, t = 0.5). The task
        // stops posting once the interpolation reaches 1 and v is clamped to 0.
        float v = Math.max(1 - this.interpolator.getInterpolation(t), 0.0F);
        this.marker.setAnchor(0.5F, this.offset + v);
        if (v > 0.0F) {
            this.handler.postDelayed(this, 16L);
        }
    }

    public BounceAnimationTask(long startTime, BounceInterpolator interpolator, long duration, Marker marker, float offset, Handler handler) {
        this.startTime = startTime;
        this.interpolator = interpolator;
        this.marker = marker;
        this.offset = offset;
        this.handler = handler;
    }
}
