// Stand-in for the AMap SDK's Marker: a marker on an AMap, holding the values of its options; a
// change redraws the map's view.
package com.amap.api.maps.model;

import android.view.View;

import java.util.List;

public class Marker {
    private final List<Marker> owner;
    private final View map;
    private MarkerOptions options;
    private String title;
    private LatLng position;
    private boolean draggable;
    private boolean visible = true;
    private BitmapDescriptor icon;

    /** Made by AMap.addMarker; owner is the map's marker list, which remove() leaves, map its MapView. */
    public Marker(List<Marker> owner, View map, MarkerOptions options) {
        this.owner = owner;
        this.map = map;
        setMarkerOptions(options);
    }

    /** Takes the options' title, position, draggable flag and icon; getOptions returns them. */
    public void setMarkerOptions(MarkerOptions options) {
        this.options = options;
        title = options.getTitle();
        position = options.getPosition();
        draggable = options.isDraggable();
        icon = options.getIcon();
        map.invalidate();
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public String getTitle() {
        return title;
    }

    public LatLng getPosition() {
        return position;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        map.invalidate();
    }

    public void remove() {
        owner.remove(this);
        map.invalidate();
    }
}
