/*
 * Plain stand-in for the Places SDK's place: the fields the app asks for, and its coordinates
 * (null unless LAT_LNG was asked for).
 */
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

public final class Place {
    public enum Field { ID, NAME, LAT_LNG }

    private final LatLng latLng;

    public Place(LatLng latLng) {
        this.latLng = latLng;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Holds what the caller sets. */
    public static final class Builder {
        private LatLng latLng;
        private String name;

        public Builder setLatLng(LatLng latLng) {
            this.latLng = latLng;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }
    }
}
