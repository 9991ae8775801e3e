package com.amap.api.maps2d;

import android.location.Location;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AMap 2D map's AMap: keeps the camera, the markers and the my-location fix its
 * MapView draws. Enabling my-location activates the LocationSource (again on each MapView resume).
 */
public class AMap {
    private final MapView mView;
    private final UiSettings mUiSettings = new UiSettings();
    final List<Marker> markers = new ArrayList<>();
    CameraPosition camera = new CameraPosition(new LatLng(39.909, 116.397), 10, 0, 0);
    Location myLocation;
    private LocationSource mSource;
    private boolean mMyLocationEnabled;

    private final LocationSource.OnLocationChangedListener mMyLocationListener = new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location location) {
            myLocation = location;
            mView.invalidate();
        }
    };

    AMap(MapView view) {
        mView = view;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setLocationSource(LocationSource source) {
        mSource = source;
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
        if (mSource != null) {
            if (enabled) {
                mSource.activate(mMyLocationListener);
            } else {
                mSource.deactivate();
            }
        }
    }

    void onResume() {
        if (mMyLocationEnabled && mSource != null) {
            mSource.activate(mMyLocationListener);
        }
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /**
     * Gives every added marker wherever it lies, unlike the AMap SDK, which gives only the markers
     * within the current screen.
     */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.position != null ? update.position
                : new CameraPosition(camera.target, update.zoom, camera.tilt, camera.bearing);
        mView.invalidate();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, mView);
        markers.add(marker);
        mView.invalidate();
        return marker;
    }
}
