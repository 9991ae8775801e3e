package com.amap.api.maps2d.model;

/**
 * Stand-in for AMap 2D map's LatLngBounds. The app only feeds a Builder and never builds it, so
 * the Builder keeps nothing.
 */
public final class LatLngBounds {
    private LatLngBounds() {
    }

    public static final class Builder {
        public Builder include(LatLng point) {
            return this;
        }
    }
}
