// Plain stand-in for the Google Maps SDK class of this name (play-services-maps needs the Google
// Play services app on the device to become ready, which these machines lack). Written from the
// app's calls: the map is plain state, drawing nothing.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {}

    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate((c, w, h) -> new CameraPosition(latLng, c.zoom, c.tilt, c.bearing));
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate((c, w, h) -> new CameraPosition(latLng, zoom, c.tilt, c.bearing));
    }

    public static CameraUpdate zoomIn() {
        return new CameraUpdate((c, w, h) -> new CameraPosition(c.target, c.zoom + 1f, c.tilt, c.bearing));
    }

    public static CameraUpdate zoomOut() {
        return new CameraUpdate((c, w, h) -> new CameraPosition(c.target, c.zoom - 1f, c.tilt, c.bearing));
    }

    /** Centres the bounds and picks the largest zoom at which they fit inside the padded map. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate((c, w, h) -> {
            float zoom = c.zoom;
            if (w > 2 * padding && h > 2 * padding) {
                double x0 = Projection.worldX(bounds.southwest.longitude), x1 = Projection.worldX(bounds.northeast.longitude);
                double dx = x1 >= x0 ? x1 - x0 : x1 + 1.0 - x0;
                double dy = Projection.worldY(bounds.southwest.latitude) - Projection.worldY(bounds.northeast.latitude);
                double zx = dx > 0 ? Math.log((w - 2.0 * padding) / (dx * Projection.TILE)) / Math.log(2) : Double.MAX_VALUE;
                double zy = dy > 0 ? Math.log((h - 2.0 * padding) / (dy * Projection.TILE)) / Math.log(2) : Double.MAX_VALUE;
                double z = Math.min(zx, zy);
                zoom = z == Double.MAX_VALUE ? GoogleMap.MAX_ZOOM : (float) z;
            }
            return new CameraPosition(bounds.getCenter(), zoom, c.tilt, c.bearing);
        });
    }
}
