package com.amap.api.maps2d;

import android.location.Location;

/**
 * Stand-in for AMap 2D map's LocationSource: what feeds the map's my-location layer.
 */
public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
