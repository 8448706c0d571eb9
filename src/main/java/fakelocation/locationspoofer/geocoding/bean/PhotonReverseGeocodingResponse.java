/*
 * Holds a Photon reverse-geocoding reply. Callers pick a feature from features and call
 * toLocationResult on it to get the app's own location bean.
 */
package fakelocation.locationspoofer.geocoding.bean;

import java.util.List;

public class PhotonReverseGeocodingResponse {

    public List<PhotonReverseGeocoding> features;

    public class PhotonReverseGeocoding {
        public String type;

        public Geometry geometry;

        public class Geometry {
            public String type;
            public double[] coordinates;
        }

        public Properties properties;

        public class Properties {
            public String osm_id;
            public String osm_type, osm_key, osm_value;
            public String type;
            public String postcode, district, city, name, state, country, countrycode;
            public double[] extent;
        }

        /**
         * Reads the coordinates as [longitude, latitude], so index 1 becomes latitude. Geometry,
         * properties and at least two coordinates must be present, or this throws. The name
         * becomes the address and the state becomes the region; all other LocationResult fields
         * keep their defaults.
         */
        public LocationResult toLocationResult() {
            LocationResult locationResult = new LocationResult();

            locationResult.latitude = geometry.coordinates[1];
            locationResult.longitude = geometry.coordinates[0];

            locationResult.address = properties.name;
            locationResult.country = properties.country;
            locationResult.city = properties.city;
            locationResult.region = properties.state;
            locationResult.countryCode = properties.countrycode;
            return locationResult;
        }
    }
}
