// Stand-in for the AMap SDK's Marker: a marker on an AMap, holding the values of its options.
package com.amap.api.maps.model;

import java.util.List;

public class Marker {
    private final List<Marker> owner;
    private MarkerOptions options;
    private String title;
    private LatLng position;
    private boolean draggable;
    private boolean visible = true;
    private BitmapDescriptor icon;

    /** Made by AMap.addMarker; owner is the map's marker list, which remove() leaves. */
    public Marker(List<Marker> owner, MarkerOptions options) {
        this.owner = owner;
        setMarkerOptions(options);
    }

    /** Takes the options' title, position, draggable flag and icon; getOptions returns them. */
    public void setMarkerOptions(MarkerOptions options) {
        this.options = options;
        title = options.getTitle();
        position = options.getPosition();
        draggable = options.isDraggable();
        icon = options.getIcon();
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
    }

    public void remove() {
        owner.remove(this);
    }
}
