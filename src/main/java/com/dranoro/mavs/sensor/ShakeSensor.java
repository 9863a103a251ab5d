/*
 * Detects a shake from accelerometer readings and notifies a listener. init must run before
 * onResume, which registers for events, and onPause, which unregisters; onSensorChanged compares
 * each kept sample with the previous one and counts strong changes, firing onShake when enough
 * come close together.
 */
package com.dranoro.mavs.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeSensor implements SensorEventListener {

	private SensorManager mSensorManager;
	private Sensor mAccelerometer;

	private static final int FORCE_THRESHOLD = 500;
	private static final int TIME_THRESHOLD = 100;
	private static final int SHAKE_TIMEOUT = 500;
	private static final int SHAKE_DURATION = 1000;
	private static final int SHAKE_COUNT = 3;

	private float mLastX = -1.0f, mLastY = -1.0f, mLastZ = -1.0f;
	private long mLastTime;
	private int mShakeCount = 0;
	private long mLastShake;
	private long mLastForce;

	private ShakeSensorListener listener;

	public void setListener(ShakeSensorListener listener) {
		this.listener = listener;
	}

	public void init(Context ctx) {
		mSensorManager = (SensorManager) ctx.getSystemService(Context.SENSOR_SERVICE);
		mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
	}

	public void onResume() {
		mSensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_NORMAL);
	}

	public void onPause() {
		mSensorManager.unregisterListener(this);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER)
			return;
		float[] values = event.values;
		long time = System.currentTimeMillis();
		// A gap over 500 ms since the last strong change restarts the count.
		if ((time - mLastForce) > SHAKE_TIMEOUT) {
			mShakeCount = 0;
		}
		// Samples less than 100 ms after the last kept one are dropped and do not move the
		// baseline.
		if ((time - mLastTime) > TIME_THRESHOLD) {
			long diff = time - mLastTime;
			// Change in the sum of the three axes per ms, scaled by 10000; e.g. a change of 8 over
			// 120 ms gives about 667, above 500, while the first event divides by the whole time
			// since the epoch, giving almost zero and only setting the baseline.
			float speed = Math.abs(values[0] + values[1] + values[2] - mLastX - mLastY - mLastZ) / diff * 10000;
			if (speed > FORCE_THRESHOLD) {
				// Fires on the third strong change within the window, only if more than 1000 ms
				// have passed since the last shake; the count resets after firing.
				if ((++mShakeCount >= SHAKE_COUNT) && (time - mLastShake > SHAKE_DURATION)) {
					mLastShake = time;
					mShakeCount = 0;
					if (listener != null) {
						listener.onShake();
					}
				}
				mLastForce = time;
			}
			mLastTime = time;
			mLastX = values[0];
			mLastY = values[1];
			mLastZ = values[2];
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public interface ShakeSensorListener {
		void onShake();
	}

}
