package com.amap.api.maps2d.model;

/**
 * Stand-in for AMap 2D map's Circle overlay; the app only declares a field of this type.
 */
public final class Circle {
    private Circle() {
    }
}
