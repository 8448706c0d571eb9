// Plain stand-in for the Google Maps SDK class of this name (play-services-maps needs the Google
// Play services app on the device to become ready, which these machines lack). Written from the
// app's calls: the map is plain state, drawing nothing.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public final class Circle {
    private final GoogleMap map;
    private final String id;
    private LatLng center;
    private double radius;

    public Circle(GoogleMap map, String id, CircleOptions options) {
        this.map = map;
        this.id = id;
        this.center = options.getCenter();
        this.radius = options.getRadius();
    }

    public String getId() { return id; }

    public LatLng getCenter() { return center; }

    public void setCenter(LatLng center) { this.center = center; }

    public double getRadius() { return radius; }

    public void setRadius(double radius) { this.radius = radius; }

    public void remove() { map.removeCircle(this); }
}
