/*
 * Checks route search over the built-in stations and routes, calling it as the map does and
 * reading the six shared result lists. Each test starts from cleared lists and files, so results
 * come only from the built-in data.
 */
package com.telteza.rumbofacil.control;

import static com.telteza.rumbofacil.Apoyo.buscar;
import static org.junit.Assert.*;

import com.telteza.rumbofacil.Apoyo;
import com.telteza.rumbofacil.model.Result;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** La busqueda sobre las rutas propias, como queda tras un arranque sin servidor. */
@RunWith(RobolectricTestRunner.class)
public class BusquedaTest {

	@Before
	public void preparar() {
		Apoyo.preparar();
		// Set after Apoyo.preparar, which resets it to null.
		CentralDatos.MODOTRABAJO = "SINSDCARD";
	}

	/**
	 * One string per result, origin, route, destination and stop count, so a whole list compares
	 * in one assert.
	 */
	private static List<String> rutas(List<Result> lista) {
		List<String> rutas = new ArrayList<String>();
		for (Result r : lista) {
			rutas.add(r.ObtenerOrigen() + " " + r.ObtenerRuta() + " " + r.ObtenerDestino() + " " + r.ObtenerNumParadas());
		}
		return rutas;
	}

	@Test
	public void unaRutaDirectaTomaElNombreDeSuSentidoYVaACadaGrupoDeDiasQueCorre() throws Exception {
		// The search returns 1 here, with a direct route, and 0 in the transfer and no-route cases
		// below.
		assertEquals(1, buscar(1, 4));
		Result directa = CentralDatos.rutasDirectasSemana.get(0);
		assertEquals("Portal Norte B12 Calle 45 3", rutas(CentralDatos.rutasDirectasSemana).get(0));
		assertEquals("4:30-23:00", directa.ObtenerLunesViernes());
		assertEquals(1, CentralDatos.rutasDirectasSabados.size());
		assertEquals(1, CentralDatos.rutasDirectasFestivos.size());
		assertTrue(CentralDatos.rutasTrasbordosSemana.isEmpty());

		// Lists are cleared again before the reverse search; the same pair in the other direction
		// gives route B13 instead of B12.
		Apoyo.preparar();
		CentralDatos.MODOTRABAJO = "SINSDCARD";
		buscar(4, 1);
		assertEquals("Calle 45 B13 Portal Norte 3", rutas(CentralDatos.rutasDirectasSemana).get(0));
	}

	@Test
	public void cadaRutaDirectaTomaSuPropioSentido() throws Exception {
		buscar(3, 7);
		assertEquals(List.of("Calle 72 F21 Las Aguas 1", "Calle 72 G43 Las Aguas 1"), rutas(CentralDatos.rutasDirectasSemana));
		assertEquals(List.of("Calle 72 F21 Las Aguas 1"), rutas(CentralDatos.rutasDirectasFestivos));
		assertEquals("ningun trasbordo en el destino", List.of(), rutas(CentralDatos.rutasTrasbordosSemana));
	}

	@Test
	public void unTrasbordoPasaPorUnaParadaDeLaPrimeraRutaYVaAlPrimerGrupoDeDiasDondeCorrenAmbas() throws Exception {
		assertEquals(0, buscar(1, 7));
		// Each transfer fills two entries in a row, first leg then second, both carrying the stop
		// count of the whole trip.
		assertEquals(List.of("Portal Norte B12 Calle 72 3", "Calle 72 F21 Las Aguas 3", "Portal Norte B12 Calle 72 3", "Calle 72 G43 Las Aguas 3"),
				rutas(CentralDatos.rutasTrasbordosSemana));
		assertTrue(CentralDatos.rutasTrasbordosSabados.isEmpty());
		assertTrue(CentralDatos.rutasDirectasSemana.isEmpty());
	}

	@Test
	public void losTrasbordosSeOrdenanPorNumeroDeParadas() throws Exception {
		buscar(1, 9);
		// Pairs come out in rising stop count: the 4-stop trip through Calle 72 before the 5-stop
		// trip through Av Jimenez.
		assertEquals(List.of("Portal Norte B12 Calle 72 4", "Calle 72 G43 Museo Nacional 4", "Portal Norte B12 Av Jimenez 5", "Av Jimenez D23 Museo Nacional 5"),
				rutas(CentralDatos.rutasTrasbordosSemana));
	}

	@Test
	public void sinRutaEntreLasEstacionesNoHayResultados() throws Exception {
		assertEquals(0, buscar(1, 10));
		for (List<Result> lista : Apoyo.listas()) {
			assertTrue(lista.isEmpty());
		}
	}
}
