// Plain stand-in for the Google Maps SDK class of this name (play-services-maps needs the Google
// Play services app on the device to become ready, which these machines lack). Written from the
// app's calls: the map is plain state, drawing nothing.
package com.google.android.gms.maps.model;

public final class CircleOptions {
    private LatLng center;
    private double radius;
    private float strokeWidth = 10f;
    private int strokeColor = 0xff000000;
    private int fillColor;

    public CircleOptions center(LatLng center) { this.center = center; return this; }

    public CircleOptions radius(double radius) { this.radius = radius; return this; }

    public CircleOptions strokeWidth(float width) { this.strokeWidth = width; return this; }

    public CircleOptions strokeColor(int color) { this.strokeColor = color; return this; }

    public CircleOptions fillColor(int color) { this.fillColor = color; return this; }

    public LatLng getCenter() { return center; }

    public double getRadius() { return radius; }

    public float getStrokeWidth() { return strokeWidth; }

    public int getStrokeColor() { return strokeColor; }

    public int getFillColor() { return fillColor; }
}
