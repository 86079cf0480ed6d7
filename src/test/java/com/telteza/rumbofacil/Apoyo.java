package com.telteza.rumbofacil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.telteza.rumbofacil.control.CentralDatos;
import com.telteza.rumbofacil.control.SearchRoutes;
import com.telteza.rumbofacil.model.Result;
import com.telteza.rumbofacil.view.ActivityMap;
import com.telteza.rumbofacil.view.ActivityResultados;
import com.telteza.rumbofacil.view.Splash;
import com.telteza.rumbofacil.view.Sprite;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import telefono.ShadowPantalla;
import telefono.Telefono;

/** Telefono encendido y la aplicacion como recien instalada, y los gestos de una persona. */
public class Apoyo {

	public static void preparar() {
		Telefono.encender();
		CentralDatos.MODOTRABAJO = null;
		CentralDatos.MENSAJE = "";
		CentralDatos.BACKSCREEN = false;
		CentralDatos.RUTAS_ROOT = Environment.getExternalStorageDirectory() + "/appvendor";
		CentralDatos.FORMS_PATH = CentralDatos.RUTAS_ROOT + "/rumbofacil";
		for (List<Result> lista : listas()) {
			lista.clear();
		}
		borrar(new File(CentralDatos.RUTAS_ROOT));
	}

	public static void sinRed() {
		ConnectivityManager red = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo info : red.getAllNetworkInfo()) {
			shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		}
	}

	/** Directas semana, sabados, festivos; trasbordos semana, sabados, festivos. */
	public static List<List<Result>> listas() {
		return Arrays.asList(CentralDatos.rutasDirectasSemana, CentralDatos.rutasDirectasSabados, CentralDatos.rutasDirectasFestivos,
				CentralDatos.rutasTrasbordosSemana, CentralDatos.rutasTrasbordosSabados, CentralDatos.rutasTrasbordosFestivos);
	}

	/** Abre la aplicacion desde el lanzador y, cuando Splash termina, el mapa que este abre. */
	public static ActivityMap arrancar() throws InterruptedException {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		return Robolectric.buildActivity(ActivityMap.class, Telefono.esperarSiguiente(splash)).setup().get();
	}

	/** Como arrancar, con el telefono recien preparado y sin red. */
	public static ActivityMap arrancarSinRed() throws InterruptedException {
		preparar();
		sinRed();
		return arrancar();
	}

	/** Origen, Destino y Buscar en el mapa, con las estaciones de esas coordenadas; abre los resultados. */
	public static ActivityResultados buscarEnElMapa(ActivityMap mapa, int[] origen, int[] destino) throws InterruptedException {
		tocar(mapa, origen[0] + 12, origen[1] + 12);
		tocar(mapa, centro(mapa, "origen"));
		tocar(mapa, destino[0] + 12, destino[1] + 12);
		tocar(mapa, centro(mapa, "destino"));
		tocar(mapa, centro(mapa, "buscar"));
		return Robolectric.buildActivity(ActivityResultados.class, Telefono.esperarSiguiente(mapa)).setup().get();
	}

	/** La busqueda tal como la lanza ActivityMap.loder. */
	public static int buscar(int origen, int destino) throws Exception {
		ArrayList<Object> parametros = new ArrayList<Object>(Arrays.asList(RuntimeEnvironment.getApplication(), origen, destino));
		HashMap<String, Integer> resultado = new SearchRoutes().execute(parametros).get();
		return resultado.get("resultado");
	}

	public static int[] centro(Activity actividad, String sprite) {
		Sprite s = ReflectionHelpers.getField(((ViewGroup) actividad.findViewById(android.R.id.content)).getChildAt(0), sprite);
		return new int[] {s.getPosX() + s.getWidth() / 2, s.getPosY() + s.getHeight() / 2};
	}

	public static void tocar(Activity actividad, int... punto) {
		arrastrar(actividad, punto[0], punto[1], punto[0], punto[1]);
	}

	/** Baja el dedo en (x1, y1), lo mueve a (x2, y2) si es otro punto y lo levanta alli. */
	public static void arrastrar(Activity actividad, int x1, int y1, int x2, int y2) {
		long t = SystemClock.uptimeMillis();
		actividad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
		if (x1 != x2 || y1 != y2) {
			actividad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x2, y2, 0));
		}
		actividad.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x2, y2, 0));
	}

	/** Dice si el OrientationEventListener de la actividad sigue registrado en el sensor. */
	public static boolean escuchaOrientacion(Activity actividad) {
		Object oyente = ReflectionHelpers.getField(actividad, "myOrientationEventListener");
		SensorManager sensores = ReflectionHelpers.getField(oyente, "mSensorManager");
		return shadowOf(sensores).hasListener(ReflectionHelpers.<SensorEventListener>getField(oyente, "mSensorEventListener"));
	}

	public static int pixel(int x, int y) {
		return ShadowPantalla.pantalla.getPixel(x, y);
	}

	private static void borrar(File archivo) {
		File[] hijos = archivo.listFiles();
		if (hijos != null) {
			for (File hijo : hijos) {
				borrar(hijo);
			}
		}
		archivo.delete();
	}
}
