/*
 * Exercises the results screen reached through a real search on the map after an offline start.
 * Searches go through Apoyo.buscarEnElMapa with the station coordinates below; the tests then read
 * drawn texts and pixels, switch between direct and transfer results with the button at (360, 28)
 * or a sideways drag, and check what back does to the shared lists and listeners.
 */
package com.telteza.rumbofacil.view;

import static com.telteza.rumbofacil.Apoyo.arrastrar;
import static com.telteza.rumbofacil.Apoyo.buscarEnElMapa;
import static com.telteza.rumbofacil.Apoyo.pixel;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.telteza.rumbofacil.Apoyo;
import com.telteza.rumbofacil.R;
import com.telteza.rumbofacil.model.Result;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import telefono.ShadowPantalla;
import telefono.Telefono;

@RunWith(RobolectricTestRunner.class)
public class ResultadosTest {

	/**
	 * Map coordinates of stations, passed to buscarEnElMapa, which taps 12 pixels inside each.
	 */
	static final int[] PORTAL_NORTE = {220, 70}, CALLE_45 = {220, 370}, AV_JIMENEZ = {220, 470}, AVENIDA_68 = {60, 270},
			LAS_AGUAS = {380, 270}, RICAURTE = {60, 470}, PORTAL_USME = {380, 80};
	/**
	 * BOTON_ACTIVO is the same colour as Zone.BG[1], which is also the route box colour checked at
	 * (180, 250).
	 */
	static final int BOTON_ACTIVO = 0xFF1565C0, BLANCO = 0xFFFFFFFF;

	private ActivityMap mapa;

	@Before
	public void arrancar() throws Exception {
		mapa = Apoyo.arrancarSinRed();
	}

	@Test
	public void lasTarjetasDirectasMuestranLaRutaYSeDesplazan() throws Exception {
		ActivityResultados resultados = buscarEnElMapa(mapa, PORTAL_NORTE, CALLE_45);
		ShadowPantalla.guardar("resultados-directas");

		assertTrue(ShadowPantalla.textos.containsAll(Arrays.asList("Opcion 1", "Opcion 3", "Portal Norte", "B12", "Calle 45",
				"Num.Paradas: ", "3", "Lunes a viernes: ", "4:30-23:00", "sabados: ", "5:00-22:00", "Dom. y Festivos: ", "6:00-21:00")));
		assertEquals("caja de la ruta", 0xFF1565C0, pixel(180, 250));
		assertEquals(BLANCO, pixel(180, 170));
		// Dragging up 60 pixels scrolls the cards, so the box colour reaches (180, 170), which was
		// white before.
		arrastrar(resultados, 240, 500, 240, 440);
		assertEquals(0xFF1565C0, pixel(180, 170));
	}

	@Test
	public void losTrasbordosSeVenConSuBotonYConUnGesto() throws Exception {
		ActivityResultados resultados = buscarEnElMapa(mapa, PORTAL_NORTE, LAS_AGUAS);
		// Portal Norte to Las Aguas has no direct route, so the direct view shows the empty
		// message and no card.
		assertTrue(ShadowPantalla.textos.contains("No se encontraron resultados"));
		assertEquals(BLANCO, pixel(180, 250));

		Apoyo.tocar(resultados, 360, 28);
		ShadowPantalla.guardar("resultados-trasbordos");
		assertEquals(BOTON_ACTIVO, pixel(250, 28));
		assertEquals("primera ruta del trasbordo", 0xFF1565C0, pixel(180, 250));
		assertTrue(ShadowPantalla.textos.containsAll(Arrays.asList("Calle 72", "F21", "Las Aguas", "3", "4:30-23:00 - 4:30-23:00")));
		// The whole trip's 3 stops show once; no 6 appears.
		assertFalse("paradas de todo el viaje, una vez", ShadowPantalla.textos.contains("6"));

		// A drag right of 150 pixels goes back to the direct view, whose button at (10, 28) turns
		// active; a drag left returns to transfers.
		arrastrar(resultados, 100, 400, 250, 400);
		assertEquals(BOTON_ACTIVO, pixel(10, 28));
		assertEquals(BLANCO, pixel(180, 250));
		arrastrar(resultados, 300, 400, 150, 400);
		assertEquals(0xFF1565C0, pixel(180, 250));
	}

	/**
	 * Scans row 470 from x = 20 to 459 for any non-white pixel, that is, some text drawn across
	 * the middle.
	 */
	private static boolean hayTextoEnMedio() {
		for (int x = 20; x < 460; x++) {
			if (pixel(x, 470) != BLANCO) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void sinRutaAmbasPantallasDicenQueNoHayResultados() throws Exception {
		// Portal Usme has no connection from Portal Norte in the built-in routes, so both views
		// are empty.
		ActivityResultados resultados = buscarEnElMapa(mapa, PORTAL_NORTE, PORTAL_USME);
		assertTrue(hayTextoEnMedio());
		Apoyo.tocar(resultados, 360, 28);
		ShadowPantalla.guardar("resultados-sin-ruta");
		assertEquals(BOTON_ACTIVO, pixel(250, 28));
		assertTrue(hayTextoEnMedio());
	}

	@Test
	public void unaSolaTarjetaOUnSoloTrasbordoTambienSeMuestran() throws Exception {
		ActivityResultados resultados = buscarEnElMapa(mapa, AV_JIMENEZ, RICAURTE);
		assertTrue(ShadowPantalla.textos.contains("Opcion 1"));
		assertFalse(ShadowPantalla.textos.contains("Opcion 2"));

		// Back from results starts the map again, rebuilt here from that intent.
		resultados.onBackPressed();
		mapa = Robolectric.buildActivity(ActivityMap.class, Telefono.esperarSiguiente(resultados)).setup().get();
		resultados = buscarEnElMapa(mapa, PORTAL_NORTE, AVENIDA_68);
		Apoyo.tocar(resultados, 360, 28);
		assertEquals(0xFF1565C0, pixel(180, 250));
		assertTrue(ShadowPantalla.textos.contains("Avenida 68"));
	}

	@Test
	public void atrasVaciaLasListasYVuelveAlMapa() throws Exception {
		ActivityResultados resultados = buscarEnElMapa(mapa, PORTAL_NORTE, CALLE_45);
		resultados.onBackPressed();
		// The second back must not start a second map.
		resultados.onBackPressed();

		for (List<Result> lista : Apoyo.listas()) {
			assertTrue(lista.isEmpty());
		}
		ActivityMap otroMapa = Robolectric.buildActivity(ActivityMap.class, Telefono.esperarSiguiente(resultados)).setup().get();
		assertEquals(R.anim.pull_out_to_left, shadowOf(otroMapa).getPendingTransitionEnterAnimationResourceId());
		assertNull("un solo mapa", shadowOf(resultados).getNextStartedActivity());

		// Each screen keeps its orientation listener registered until destroyed, and
		// performDestroy must unregister it.
		for (Activity cerrada : new Activity[] {mapa, resultados}) {
			assertTrue(Apoyo.escuchaOrientacion(cerrada));
			ReflectionHelpers.callInstanceMethod(Activity.class, cerrada, "performDestroy");
			assertFalse("sensor de orientacion suelto", Apoyo.escuchaOrientacion(cerrada));
		}
	}
}
