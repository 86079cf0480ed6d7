/*
 * Stand-in for the phone's screen (not a defect): every SurfaceView gets a surface once it is
 * attached to its window, as on a phone (surfaceCreated goes to the holder's callbacks); from then
 * on lockCanvas gives a canvas over a bitmap of the display size. Each posted frame becomes the
 * screen, is written to target/pantallas/[vista].png, and the texts drawn on it are kept in order.
 */
package telefono;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(SurfaceView.class)
public class ShadowPantalla extends ShadowSurfaceView {

	public static volatile Bitmap pantalla;
	public static final List<String> textos = Collections.synchronizedList(new ArrayList<String>());

	@RealObject
	private SurfaceView vista;
	private Superficie superficie;

	@Implementation
	protected void onAttachedToWindow() {
		Superficie superficie = (Superficie) getHolder();
		superficie.creada = true;
		for (SurfaceHolder.Callback callback : superficie.getCallbacks()) {
			callback.surfaceCreated(superficie);
		}
	}

	@Implementation
	protected SurfaceHolder getHolder() {
		if (superficie == null) {
			superficie = new Superficie();
		}
		return superficie;
	}

	/** Escribe la pantalla actual en target/pantallas/[nombre].png. */
	public static void guardar(String nombre) {
		new File("target/pantallas").mkdirs();
		try (FileOutputStream salida = new FileOutputStream("target/pantallas/" + nombre + ".png")) {
			pantalla.compress(Bitmap.CompressFormat.PNG, 100, salida);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	private class Superficie extends FakeSurfaceHolder {
		private volatile boolean creada;
		private Bitmap cuadro;

		@Override
		public Canvas lockCanvas() {
			if (!creada) {
				return null;
			}
			DisplayMetrics metricas = vista.getResources().getDisplayMetrics();
			cuadro = Bitmap.createBitmap(metricas.widthPixels, metricas.heightPixels, Bitmap.Config.ARGB_8888);
			return new Canvas(cuadro) {
				@Override
				public void drawText(String texto, float x, float y, Paint paint) {
					textos.add(texto);
					super.drawText(texto, x, y, paint);
				}
			};
		}

		@Override
		public Canvas lockCanvas(Rect sucio) {
			return lockCanvas();
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			pantalla = cuadro;
			guardar(vista.getClass().getSimpleName());
		}
	}
}
