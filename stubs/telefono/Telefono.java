/*
 * Stand-in for the phone that hosts the app (not a defect): an accelerometer, mounted external
 * storage and a clean screen (ShadowPantalla). Robolectric resets them after every test.
 */
package telefono;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSensor;

public class Telefono {

	public static void encender() {
		SensorManager sensores = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensores).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowPantalla.textos.clear();
	}

	/** Espera, atendiendo el hilo principal, la actividad que abre la actividad dada. */
	public static Intent esperarSiguiente(Activity actividad) throws InterruptedException {
		long limite = System.currentTimeMillis() + 20000;
		Intent siguiente;
		while ((siguiente = shadowOf(actividad).getNextStartedActivity()) == null) {
			if (System.currentTimeMillis() > limite) {
				throw new AssertionError("ninguna actividad se abrio");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		return siguiente;
	}
}
