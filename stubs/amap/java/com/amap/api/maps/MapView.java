// Stand-in for the AMap SDK's MapView: a view holding the AMap that draws its markers' icons (no
// tiles, roads or location dot). It forwards the host's lifecycle to the map and turns touches into
// a pan (drag) or a tap on a marker or the map.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public AMap getMap() {
        return map;
    }

    /** Restores the camera kept by onSaveInstanceState. */
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey("amap_zoom")) {
            map.camera = new CameraPosition(new LatLng(savedInstanceState.getDouble("amap_lat"),
                    savedInstanceState.getDouble("amap_lon")), savedInstanceState.getFloat("amap_zoom"));
        }
    }

    public void onResume() {
        map.setResumed(true);
    }

    public void onPause() {
        map.setResumed(false);
    }

    public void onDestroy() {
        map.setResumed(false);
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putDouble("amap_lat", map.camera.target.latitude);
        outState.putDouble("amap_lon", map.camera.target.longitude);
        outState.putFloat("amap_zoom", map.camera.zoom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        map.draw(canvas);
    }

    /**
     * Once the finger has moved past the touch slop, moves pan the camera (onCameraChange) and the
     * lift reports onCameraChangeFinish; a lift without that is a tap at the lift point.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = lastX = x;
            downY = lastY = y;
            dragging = false;
        } else if (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            if (!dragging && Math.hypot(x - downX, y - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                dragging = true;
            }
            if (dragging && (x != lastX || y != lastY)) {
                map.pan(x - lastX, y - lastY);
                lastX = x;
                lastY = y;
            }
            if (action == MotionEvent.ACTION_UP) {
                if (dragging) {
                    map.cameraChanged(true);
                } else {
                    map.tap(x, y);
                }
            }
        }
        return true;
    }
}
