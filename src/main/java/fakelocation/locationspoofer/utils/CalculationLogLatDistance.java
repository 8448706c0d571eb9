package fakelocation.locationspoofer.utils;

import com.google.android.gms.maps.model.LatLng;

/**
 * Great-circle maths on a sphere of the earth's mean radius: distances in metres, bearings in
 * degrees clockwise from north.
 */
public final class CalculationLogLatDistance {
    public static final double EARTH_RADIUS = 6371008.8;

    private CalculationLogLatDistance() {
    }

    /** Haversine distance in metres. */
    public static double distanceBetween(LatLng from, LatLng to) {
        double lat1 = Math.toRadians(from.latitude);
        double lat2 = Math.toRadians(to.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(to.longitude - from.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }

    /** Initial bearing from one point toward the other, in [0, 360). */
    public static double bearingBetween(LatLng from, LatLng to) {
        double lat1 = Math.toRadians(from.latitude);
        double lat2 = Math.toRadians(to.latitude);
        double dLng = Math.toRadians(to.longitude - from.longitude);
        double y = Math.sin(dLng) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLng);
        return (Math.toDegrees(Math.atan2(y, x)) + 360.0) % 360.0;
    }

    /** The point reached from start after distance metres along bearing degrees. */
    public static LatLng destinationPoint(LatLng start, double bearing, double distance) {
        double delta = distance / EARTH_RADIUS;
        double theta = Math.toRadians(bearing);
        double lat1 = Math.toRadians(start.latitude);
        double lng1 = Math.toRadians(start.longitude);
        double lat2 = Math.asin(Math.sin(lat1) * Math.cos(delta) + Math.cos(lat1) * Math.sin(delta) * Math.cos(theta));
        double lng2 = lng1 + Math.atan2(Math.sin(theta) * Math.sin(delta) * Math.cos(lat1),
                Math.cos(delta) - Math.sin(lat1) * Math.sin(lat2));
        return new LatLng(Math.toDegrees(lat2), Math.toDegrees(lng2));
    }

    /** Same as distanceBetween: metres between the points. */
    public static double distance(LatLng from, LatLng to) {
        return distanceBetween(from, to);
    }

    /** Same as bearingBetween: degrees from the first point toward the second. */
    public static double angle(LatLng from, LatLng to) {
        return bearingBetween(from, to);
    }

    /** Same as destinationPoint: the point distance metres from start along angle degrees. */
    public static LatLng toPoint(LatLng start, double angle, double distance) {
        return destinationPoint(start, angle, distance);
    }
}
