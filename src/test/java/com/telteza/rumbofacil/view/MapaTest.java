/*
 * Exercises the map screen after an offline start: tapping and dragging stations, the search
 * buttons, the back dialog and the banner link. Touches go through Apoyo as down, move and up
 * events, and results are read back from drawn texts and pixels.
 */
package com.telteza.rumbofacil.view;

import static com.telteza.rumbofacil.Apoyo.pixel;
import static com.telteza.rumbofacil.Apoyo.tocar;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.telteza.rumbofacil.Apoyo;
import com.telteza.rumbofacil.control.CentralDatos;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import telefono.ShadowPantalla;
import telefono.Telefono;

@RunWith(RobolectricTestRunner.class)
public class MapaTest {

	private ActivityMap mapa;

	@Before
	public void arrancar() throws Exception {
		mapa = Apoyo.arrancarSinRed();
	}

	@Test
	public void tocarUnaEstacionLaSeleccionaYArrastrarMueveElMapa() {
		// Like Apoyo.buscarEnElMapa, adds 12 to a station's coordinates to tap inside it.
		tocar(mapa, 220 + 12, 270 + 12);
		assertTrue(ShadowPantalla.textos.contains("Calle 72"));
		// The strip at (10, 620) takes the zone colour of the selected station: Zone.BG[6], zone
		// F, for Calle 72.
		assertEquals(0xFFC62828, pixel(10, 620));
		assertEquals("marca de seleccion", 0xFFFF9800, pixel(220 + 12, 270 + 12));

		// Dragging from (300, 300) to (250, 250) shifts the map by -50 on both axes, so the
		// station drawn at (380, 470) moves to (330, 420).
		Apoyo.arrastrar(mapa, 300, 300, 250, 250);
		assertEquals(SplashTest.ESTACION, pixel(380 - 50 + 12, 470 - 50 + 12));
		assertNotEquals(SplashTest.ESTACION, pixel(380 + 12, 470 + 12));
		tocar(mapa, 380 - 50 + 12, 470 - 50 + 12);
		assertTrue(ShadowPantalla.textos.contains("Museo Nacional"));
		// Zone.BG[7], zone G, for Museo Nacional.
		assertEquals(0xFFEF6C00, pixel(10, 620));
	}

	@Test
	public void buscarPideOrigenYDestinoYAbreLosResultados() throws Exception {
		tocar(mapa, 220 + 12, 70 + 12);
		tocar(mapa, Apoyo.centro(mapa, "origen"));
		tocar(mapa, Apoyo.centro(mapa, "buscar"));
		// With only an origin chosen, Buscar opens nothing.
		assertNull(shadowOf(mapa).getNextStartedActivity());

		tocar(mapa, 220 + 12, 370 + 12);
		tocar(mapa, Apoyo.centro(mapa, "destino"));
		tocar(mapa, Apoyo.centro(mapa, "buscar"));
		assertNotEquals("pantalla en gris", 0xFFF5F5DC, pixel(100, 200));
		// The progress dialog shows while the search runs and is gone once the results screen
		// starts.
		assertTrue("la busqueda no detiene la pantalla", ShadowDialog.getLatestDialog().isShowing());
		assertEquals(ActivityResultados.class.getName(), Telefono.esperarSiguiente(mapa).getComponent().getClassName());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("B12", CentralDatos.rutasDirectasSemana.get(0).ObtenerRuta());
		assertEquals(1, CentralDatos.rutasDirectasFestivos.size());
		assertTrue(CentralDatos.rutasTrasbordosSemana.isEmpty());
	}

	@Test
	public void atrasPreguntaSiSalirYSiCierraLaAplicacion() throws Exception {
		mapa.onBackPressed();
		AlertDialog salir = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Salir", shadowOf(salir).getTitle().toString());
		assertEquals("Cerrar la aplicacion", shadowOf(salir).getMessage().toString());
		salir.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(salir.isShowing());
		assertNull(shadowOf(mapa).getNextStartedActivity());

		mapa.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent inicio = shadowOf(mapa).getNextStartedActivity();
		// Yes restarts the launcher screen with CLEAR_TOP, and Splash created from that intent
		// finishes at once, closing the app.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, inicio.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
		assertTrue(Robolectric.buildActivity(Splash.class, inicio).create().get().isFinishing());
	}

	@Test
	public void elLogoDelBannerAbreLaPaginaDelEstudio() {
		// (20, 20) falls on the banner logo.
		tocar(mapa, 20, 20);
		Intent pagina = shadowOf(mapa).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, pagina.getAction());
		assertEquals("http://www.studio.example/", pagina.getDataString());
	}
}
