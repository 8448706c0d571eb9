/*
 * Static conversions between the WGS, GCJ and BD coordinate forms. wgsToGcj and gcjToWgs share one
 * offset, built by transformLatitude and transformLongitude around the point (105, 35), and skip
 * it for points outside a fixed bounding box. bdToGcj applies its own polar adjustment with no box
 * check. Every method takes and returns longitude first.
 */
package fakelocation.locationspoofer.locationmanager;

public abstract class LocationWrapper {

    static final double pi = 3.14159265358979324;
    /**
     * x_pi is pi scaled by 3000/180 and sets the frequency of the small correction terms in
     * bdToGcj.
     */
    static final double x_pi = 3.14159265358979324 * 3000.0 / 180.0;

    // returns the point unchanged outside China, otherwise applies the offset
    public static double[] wgsToGcj(final double lng, final double lat) {

        if (isOutOfChina(lng, lat)) {
            return new double[]{lng, lat};
        }
        double dLat = transformLatitude(lng - 105.0, lat - 35.0);
        double dLon = transformLongitude(lng - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * pi;
        double magic = Math.sin(radLat);
        magic = 1 - 0.006693421622965943 * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // Turns the raw offsets into degrees. The longitude step divides by cos(latitude), so its
        // shift grows toward the poles.
        dLon = (dLon * 180.0) / (Math.cos(radLat) * (6378245.0 / sqrtMagic) * pi);
        dLat = (dLat * 180.0) / (6335552.717000426 / (magic * sqrtMagic) * pi);
        return new double[]{lng + dLon, lat + dLat};
    }

    // returns the point unchanged outside China, otherwise removes the offset
    public static double[] gcjToWgs(double lng, double lat) {

        if (isOutOfChina(lng, lat)) {
            return new double[]{lng, lat};
        }
        double dLat = transformLatitude(lng - 105.0, lat - 35.0);
        double dLon = transformLongitude(lng - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * pi;
        double magic = Math.sin(radLat);
        magic = 1 - 0.006693421622965943 * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLon = (dLon * 180.0) / (Math.cos(radLat) * (6378245.0 / sqrtMagic) * pi);
        dLat = (dLat * 180.0) / (6335552.717000426 / (magic * sqrtMagic) * pi);
        // This equals lng - dLon, lat - dLat. The offset is computed at the input point rather
        // than at the unknown original point, so the result only approximately undoes wgsToGcj.
        return new double[]{lng * 2 - (lng + dLon), lat * 2 - (lat + dLat)};
    }

    public static double[] bdToGcj(double lng, double lat) {
        double xdouble = lng - 0.0065;
        double yBD = lat - 0.006;
        // Removes the fixed shift, then works in polar form: the radius shrinks and the angle
        // turns by tiny terms that depend on position, before converting back.
        double zBD = Math.sqrt(xdouble * xdouble + yBD * yBD) - 0.00002 * Math.sin(yBD * x_pi);
        double theta = Math.atan2(yBD, xdouble) - 0.000003 * Math.cos(xdouble * x_pi);
        double x_tem = zBD * Math.cos(theta);
        double y_tem = zBD * Math.sin(theta);
        return new double[]{x_tem, y_tem};
    }

    /**
     * Example: lon 2.35, lat 48.85 fails the first test (2.35 < 72.004) and returns true, so both
     * offset conversions pass that point through unchanged.
     */
    public static boolean isOutOfChina(double lon, double lat) {

        if (lon < 72.004 || lon > 137.8347)
            return true;
        return (lat < 0.8293) || (lat > 55.8271);
    }

    public static double transformLatitude(double x, double y) {

        double ret = -100 + 2 * x + 3 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20 * Math.sin(6 * x * pi) + 20 * Math.sin(2 * x * pi)) * 2 / 3;
        ret += (20 * Math.sin(y * pi) + 40 * Math.sin(y / 3 * pi)) * 2 / 3;
        ret += (160 * Math.sin(y / 12 * pi) + 320 * Math.sin(y * pi / 30)) * 2 / 3;
        return ret;
    }

    public static double transformLongitude(double x, double y) {

        double ret = 300 + x + 2 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20 * Math.sin(6 * x * pi) + 20 * Math.sin(2 * x * pi)) * 2 / 3;
        ret += (20 * Math.sin(x * pi) + 40 * Math.sin(x / 3 * pi)) * 2 / 3;
        ret += (150 * Math.sin(x / 12 * pi) + 300 * Math.sin(x / 30 * pi)) * 2 / 3;
        return ret;
    }

}
