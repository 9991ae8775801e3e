package com.amap.api.maps2d.model;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Stand-in for AMap 2D map's Marker: a marker on a MapView, drawn turned by its rotate angle.
 */
public final class Marker {
    private final MarkerOptions mOptions;
    private final View mMapView;
    private float mRotateAngle;

    public Marker(MarkerOptions options, View mapView) {
        mOptions = options;
        mMapView = mapView;
    }

    public LatLng getPosition() {
        return mOptions.position;
    }

    public void setPosition(LatLng position) {
        mOptions.position = position;
        mMapView.invalidate();
    }

    public void setRotateAngle(float rotateAngle) {
        mRotateAngle = rotateAngle;
        mMapView.invalidate();
    }

    public float getRotateAngle() {
        return mRotateAngle;
    }

    public Bitmap getIcon() {
        return mOptions.icon != null ? mOptions.icon.bitmap : null;
    }

    public float getAnchorU() {
        return mOptions.anchorU;
    }

    public float getAnchorV() {
        return mOptions.anchorV;
    }
}
