/*
 * Listens to the orientation sensor while registered and rotates whichever map marker was last set
 * to match the heading. Register and unregister calls bracket the updates, and events that arrive
 * with no marker set are ignored.
 */
package cn.com.lanvatra.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.amap.api.maps2d.model.Marker;

/**
 * 方向传感器: turns the current location marker (if any) to the device's heading.
 */
public class SensorEventHelper implements SensorEventListener {
    private final SensorManager mSensorManager;
    private final Sensor mSensor;
    private Marker mMarker;

    public SensorEventHelper(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // This is null on devices without this sensor type, so registration is skipped there.
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
    }

    public void registerSensorListener() {
        if (mSensor != null) {
            mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    /**
     * Pair with registerSensorListener, for example in onPause, so sensor events stop reaching
     * this listener.
     */
    public void unRegisterSensorListener() {
        mSensorManager.unregisterListener(this, mSensor);
    }

    public void setCurrentMarker(Marker marker) {
        // Pass null to stop rotating any marker while staying registered.
        mMarker = marker;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // values[0]: heading in degrees clockwise from north; the map turns markers anticlockwise
        if (mMarker != null) {
            // A heading of 90, facing east, gives an angle of 270.
            mMarker.setRotateAngle(360 - event.values[0]);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
