// Stand-in for the AMap SDK's map (a native renderer there): keeps the camera (target, zoom) and the
// markers, places them in the MapView with Web Mercator (256 px tiles, view centre = target) and draws
// their icons there (nothing else), reports camera moves, hit-tests the MapView's taps on the drawn
// icons, and takes my-location fixes from LocationManager.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.view.View;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    /**
     * Viewport used while the MapView has no size (not laid out, e.g. under Robolectric without
     * a layout pass): a 1080x1920 phone screen.
     */
    private static final int DEFAULT_WIDTH = 1080, DEFAULT_HEIGHT = 1920;

    private final MapView view;
    /** The SDK starts over Beijing at zoom 10. */
    CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10);
    private final List<Marker> markers = new ArrayList<Marker>();
    private final UiSettings uiSettings = new UiSettings();
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private boolean myLocationEnabled, resumed = true;
    private OnMyLocationChangeListener onMyLocationChangeListener;
    private OnMapClickListener onMapClickListener;
    private OnCameraChangeListener onCameraChangeListener;
    private OnMarkerClickListener onMarkerClickListener;
    private final LocationListener fixes = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (onMyLocationChangeListener != null) {
                onMyLocationChangeListener.onMyLocationChange(location);
            }
        }
    };

    AMap(MapView view) {
        this.view = view;
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        onMyLocationChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        onCameraChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Only the style's interval is used: the stand-in never moves the camera to a fix itself. */
    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        listen();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        camera = new CameraPosition(update.target != null ? update.target : camera.target,
                update.zoom != null ? update.zoom : camera.zoom);
        cameraChanged(true);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markers, view, options);
        markers.add(marker);
        return marker;
    }

    public void clear() {
        markers.clear();
        view.invalidate();
    }

    /** The markers (hidden ones too) whose point lies inside the view, in the order they were added. */
    public List<Marker> getMapScreenMarkers() {
        List<Marker> shown = new ArrayList<Marker>();
        for (Marker m : markers) {
            if (inside(screen(m.getPosition()))) {
                shown.add(m);
            }
        }
        return shown;
    }

    /** MapView's lifecycle: fixes stop while paused (a host that never forwards it still gets them). */
    void setResumed(boolean resumed) {
        this.resumed = resumed;
        listen();
    }

    /** A drag by (dx, dy) px moves the ground under the finger, i.e. the target the other way. */
    void pan(float dx, float dy) {
        camera = new CameraPosition(latLngAt(width() / 2.0 - dx, height() / 2.0 - dy), camera.zoom);
        cameraChanged(false);
    }

    /** Draws each visible marker whose point is in the view: its icon at its own size, centred on the point. */
    void draw(Canvas canvas) {
        for (Marker m : markers) {
            double[] p = screen(m.getPosition());
            if (m.isVisible() && inside(p)) {
                View icon = icon(m);
                canvas.save();
                canvas.translate((float) p[0] - icon.getWidth() / 2f, (float) p[1] - icon.getHeight() / 2f);
                icon.draw(canvas);
                canvas.restore();
            }
        }
    }

    /** A tap hits the nearest drawn marker whose icon contains the point, else the map at that point. */
    void tap(float x, float y) {
        Marker hit = null;
        double best = Double.MAX_VALUE;
        for (Marker m : markers) {
            double[] p = screen(m.getPosition());
            double d = Math.hypot(p[0] - x, p[1] - y);
            View icon = icon(m);
            if (m.isVisible() && inside(p) && d < best && Math.abs(p[0] - x) <= icon.getWidth() / 2.0
                    && Math.abs(p[1] - y) <= icon.getHeight() / 2.0) {
                best = d;
                hit = m;
            }
        }
        if (hit != null) {
            if (onMarkerClickListener != null) {
                onMarkerClickListener.onMarkerClick(hit);
            }
        } else if (onMapClickListener != null) {
            onMapClickListener.onMapClick(latLngAt(x, y));
        }
    }

    void cameraChanged(boolean finished) {
        view.invalidate();
        if (onCameraChangeListener != null) {
            if (finished) {
                onCameraChangeListener.onCameraChangeFinish(camera);
            } else {
                onCameraChangeListener.onCameraChange(camera);
            }
        }
    }

    /** The marker's icon view, measured and laid out at its own size. */
    private static View icon(Marker m) {
        View icon = m.getIcon().getView();
        icon.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        icon.layout(0, 0, icon.getMeasuredWidth(), icon.getMeasuredHeight());
        return icon;
    }

    private boolean inside(double[] p) {
        return p[0] >= 0 && p[1] >= 0 && p[0] <= width() && p[1] <= height();
    }

    private int width() {
        return view.getWidth() > 0 ? view.getWidth() : DEFAULT_WIDTH;
    }

    private int height() {
        return view.getHeight() > 0 ? view.getHeight() : DEFAULT_HEIGHT;
    }

    private double world() {
        return 256 * Math.pow(2, camera.zoom);
    }

    private double worldX(double lon) {
        return (lon + 180) / 360 * world();
    }

    private double worldY(double lat) {
        double s = Math.sin(Math.toRadians(lat));
        return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * world();
    }

    private double[] screen(LatLng p) {
        return new double[]{width() / 2.0 + worldX(p.longitude) - worldX(camera.target.longitude),
                height() / 2.0 + worldY(p.latitude) - worldY(camera.target.latitude)};
    }

    private LatLng latLngAt(double x, double y) {
        double wx = worldX(camera.target.longitude) + x - width() / 2.0;
        double wy = worldY(camera.target.latitude) + y - height() / 2.0;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / world())))),
                wx / world() * 360 - 180);
    }

    /** Listens for fixes at the style's interval while not paused with my-location on. */
    private void listen() {
        ((LocationManager) view.getContext().getSystemService(Context.LOCATION_SERVICE)).removeUpdates(fixes);
        if (resumed && myLocationEnabled) {
            AMapLocationClient.listen(view.getContext(), myLocationStyle.getInterval(), fixes);
        }
    }
}
