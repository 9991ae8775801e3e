package com.amap.api.maps2d;

/**
 * Stand-in for AMap 2D map's UiSettings: the map's control switches, kept only.
 */
public class UiSettings {
    boolean myLocationButtonEnabled, zoomControlsEnabled;

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
