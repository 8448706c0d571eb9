/*
 * Mirrors the JSON shape of a Photon forward-geocoding reply: a list of features, each with a
 * geometry and a properties block of OpenStreetMap tags and address parts. Fields are named after
 * the JSON keys.
 */
package fakelocation.locationspoofer.geocoding.bean;

import java.io.Serializable;
import java.util.List;

public class PhotonGeocodingResponse implements Serializable {

    public String type;
    public List<Feature> features;

    public class Feature {

        public String type;
        public Geometry geometry;
        public Properties properties;

        public class Geometry {
            public Double[] coordinates;
        }

        public class Properties {
            public String osm_type, type;
            public String osm_id;
            public String osm_key, osm_value;
            public List<Double> extent;
            public String street, district, city, locality, name, postcode, state, country;
            public String countrycode;
        }
    }
}
