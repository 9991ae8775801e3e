package com.amap.api.maps2d;

import com.amap.api.maps2d.model.CameraPosition;

/**
 * Stand-in for AMap 2D map's CameraUpdate: a new camera position, or a new zoom only.
 */
public final class CameraUpdate {
    final CameraPosition position;
    final float zoom;

    CameraUpdate(CameraPosition position, float zoom) {
        this.position = position;
        this.zoom = zoom;
    }
}
