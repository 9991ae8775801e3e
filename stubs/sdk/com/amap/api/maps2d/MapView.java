package com.amap.api.maps2d;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.amap.api.maps2d.model.Marker;

/**
 * Stand-in for AMap 2D map's MapView: a plain view with no map tiles. It draws its AMap's markers
 * (and the my-location fix as a blue dot) placed around the camera target at the camera zoom.
 */
public class MapView extends View {
    private final AMap mMap = new AMap(this);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFE8EFE0);
    }

    public AMap getMap() {
        return mMap;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
        mMap.onResume();
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // pixels per degree at the camera zoom (256 px world tile at zoom 0)
        double scale = 256 * Math.pow(2, mMap.camera.zoom) / 360 * getResources().getDisplayMetrics().density;
        for (Marker marker : mMap.markers) {
            float x = x(marker.getPosition().longitude, scale), y = y(marker.getPosition().latitude, scale);
            Bitmap icon = marker.getIcon();
            canvas.save();
            canvas.rotate(-marker.getRotateAngle(), x, y);
            if (icon != null && !icon.isRecycled()) {
                canvas.drawBitmap(icon, x - icon.getWidth() * marker.getAnchorU(), y - icon.getHeight() * marker.getAnchorV(), null);
            } else {
                mPaint.setColor(0xFFE04040);
                canvas.drawCircle(x, y, 12, mPaint);
            }
            canvas.restore();
        }
        if (mMap.myLocation != null) {
            mPaint.setColor(0xFF3070F0);
            canvas.drawCircle(x(mMap.myLocation.getLongitude(), scale), y(mMap.myLocation.getLatitude(), scale), 10, mPaint);
        }
    }

    private float x(double longitude, double scale) {
        return (float) (getWidth() / 2 + (longitude - mMap.camera.target.longitude) * scale);
    }

    private float y(double latitude, double scale) {
        return (float) (getHeight() / 2 - (latitude - mMap.camera.target.latitude) * scale);
    }
}
