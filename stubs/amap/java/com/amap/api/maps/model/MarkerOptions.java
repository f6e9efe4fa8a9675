// Stand-in for the AMap SDK's MarkerOptions: what AMap.addMarker makes a marker from.
package com.amap.api.maps.model;

/**
 * Holds just title, position, draggable and icon; AMap's own also takes snippet, anchor and more.
 */
public class MarkerOptions {
    private String title;
    private LatLng position;
    private boolean draggable;
    private BitmapDescriptor icon;

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}
