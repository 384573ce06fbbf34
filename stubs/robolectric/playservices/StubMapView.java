/*
 * Draws the StubGoogleMap's polygons, circles, polylines and markers on a flat background, without
 * the map tiles a real MapView shows.
 */
package playservices;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import playservices.StubShapes.StubCircle;
import playservices.StubShapes.StubPolygon;
import playservices.StubShapes.StubPolyline;

/**
 * Stand-in for the map view the Google Play services app draws: a plain view that draws what the
 * StubGoogleMap holds (shapes and markers, no base map), so that a screenshot shows them. The open
 * info window's view is laid on top at its marker.
 */
public final class StubMapView extends FrameLayout {
    public final StubGoogleMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StubMapView(Context context) {
        super(context);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0xE8, 0xE4, 0xD8));
        map = new StubGoogleMap(this);
    }

    private Path path(List<LatLng> points, boolean close) {
        Path p = new Path();
        for (int i = 0; i < points.size(); i++) {
            Point s = map.toScreen(points.get(i));
            if (i == 0) p.moveTo(s.x, s.y); else p.lineTo(s.x, s.y);
        }
        if (close) p.close();
        return p;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float d = getResources().getDisplayMetrics().density;
        for (StubPolygon g : map.polygons) {
            if (!g.visible) continue;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(g.fillColor);
            canvas.drawPath(path(g.points, true), paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(g.strokeWidth);
            paint.setColor(g.strokeColor);
            canvas.drawPath(path(g.points, true), paint);
        }
        for (StubCircle c : map.circles) {
            if (!c.visible) continue;
            Point s = map.toScreen(c.center);
            double metresPerPx = 156543.03392 * Math.cos(Math.toRadians(c.center.latitude)) / Math.pow(2, map.camera.zoom) / d;
            float r = (float) (c.radius / metresPerPx);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(c.fillColor);
            canvas.drawCircle(s.x, s.y, r, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(c.strokeWidth);
            paint.setColor(c.strokeColor);
            canvas.drawCircle(s.x, s.y, r, paint);
        }
        for (StubPolyline l : map.polylines) {
            if (!l.visible) continue;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(l.width);
            paint.setColor(l.color);
            canvas.drawPath(path(l.points, false), paint);
        }
        paint.setStyle(Paint.Style.FILL);
        // Every marker is drawn as a small dot of one fixed colour, whatever its icon, anchor or
        // rotation. Shapes are drawn in groups by kind, not by z-index.
        for (StubMarker m : map.markers) {
            if (!m.visible || m.alpha == 0f) continue;
            Point s = map.toScreen(m.position);
            paint.setColor(Color.rgb(0xC7, 0x10, 0x4B));
            canvas.drawCircle(s.x, s.y, 6 * d, paint);
        }
    }
}
