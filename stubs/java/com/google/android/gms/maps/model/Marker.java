// Plain stand-in for the Google Maps SDK class of this name (play-services-maps needs the Google
// Play services app on the device to become ready, which these machines lack). Written from the
// app's calls: the map is plain state, drawing nothing.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public final class Marker {
    private final GoogleMap map;
    private final String id;
    private LatLng position;
    private String title;
    private String snippet;
    private BitmapDescriptor icon;
    private float rotation;
    private boolean visible;
    private Object tag;

    public Marker(GoogleMap map, String id, MarkerOptions options) {
        this.map = map;
        this.id = id;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
        this.icon = options.getIcon();
        this.rotation = options.getRotation();
        this.visible = options.isVisible();
    }

    public String getId() { return id; }

    public LatLng getPosition() { return position; }

    public void setPosition(LatLng position) {
        if (position == null) throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        this.position = position;
    }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getSnippet() { return snippet; }

    public void setSnippet(String snippet) { this.snippet = snippet; }

    public BitmapDescriptor getIcon() { return icon; }

    public void setIcon(BitmapDescriptor icon) { this.icon = icon; }

    public float getRotation() { return rotation; }

    public void setRotation(float rotation) { this.rotation = rotation; }

    public boolean isVisible() { return visible; }

    public void setVisible(boolean visible) {
        this.visible = visible;
        if (!visible) hideInfoWindow();
    }

    public Object getTag() { return tag; }

    public void setTag(Object tag) { this.tag = tag; }

    /** Opens this marker's info window (one at a time on a map), built by the map's adapter. */
    public void showInfoWindow() {
        if (visible) map.openInfoWindow(this);
    }

    public void hideInfoWindow() { map.closeInfoWindow(this); }

    public boolean isInfoWindowShown() { return map.getShownInfoWindowMarker() == this; }

    public void remove() { map.removeMarker(this); }
}
