/*
 * Runs full app starts against a local route server serving a temporary copy of stubs/servidor, so
 * a test can edit or remove server files. Each test checks the splash messages, the files written
 * under CentralDatos.FORMS_PATH, the configuration rows saved in the database and a screen pixel
 * where only the server's station data draws a station.
 */
package com.telteza.rumbofacil.view;

import static com.telteza.rumbofacil.Apoyo.pixel;
import static org.junit.Assert.*;

import android.os.Environment;

import com.telteza.rumbofacil.Apoyo;
import com.telteza.rumbofacil.control.CentralDatos;
import com.telteza.rumbofacil.control.SQLManagement;
import com.telteza.rumbofacil.model.ConfiguracionRutaFacil;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import servidor.ServidorRutas;
import telefono.ShadowPantalla;

/** Arranques con el servidor de rutas de prueba, sobre una copia de stubs/servidor. */
@RunWith(RobolectricTestRunner.class)
public class ActualizacionTest {

	@Rule
	public TemporaryFolder temporal = new TemporaryFolder();
	private File servidor;
	private ServidorRutas rutas;

	/**
	 * The rutas folder must exist before the copies are made; the stub files themselves are never
	 * changed.
	 */
	@Before
	public void preparar() throws Exception {
		Apoyo.preparar();
		servidor = temporal.newFolder("servidor");
		new File(servidor, "rutas").mkdir();
		for (String archivo : new String[] {"configuracion.properties", "rutas/ESTACIONES.txt", "rutas/RUTAS.txt"}) {
			Files.copy(new File("stubs/servidor", archivo).toPath(), new File(servidor, archivo).toPath());
		}
		rutas = new ServidorRutas(servidor);
	}

	@After
	public void detener() {
		rutas.detener();
	}

	/**
	 * A fresh SQLManagement reads the saved rows on each call, so every call sees the current
	 * database.
	 */
	private static List<ConfiguracionRutaFacil> guardadas() {
		return new SQLManagement(RuntimeEnvironment.getApplication()).obtenerConfiguracion();
	}

	/**
	 * Same place downloadXform writes to.
	 */
	private static File descargado(String nombre) {
		return new File(CentralDatos.FORMS_PATH, nombre);
	}

	@Test
	public void elPrimerArranqueDescargaLasRutasYLasUsa() throws Exception {
		ActivityMap mapa = Apoyo.arrancar();

		assertTrue(ShadowPantalla.textos.contains("Creando por primera vez las rutas"));
		for (String nombre : new String[] {"ESTACIONES.txt", "RUTAS.txt"}) {
			assertArrayEquals(Files.readAllBytes(new File(servidor, "rutas/" + nombre).toPath()), Files.readAllBytes(descargado(nombre).toPath()));
		}
		assertEquals(1, guardadas().size());
		assertEquals(1, guardadas().get(0).getVersion());
		assertEquals("Rutas troncales de Bogota", guardadas().get(0).getDescripcion());
		// The station at (60, 80) exists only in the server data, as the assert message names it.
		assertEquals("Portal Suba", SplashTest.ESTACION, pixel(60 + 12, 80 + 12));

		// With the server data, the search from (220, 470) to (380, 80) yields two transfer
		// entries, J25 being the second leg.
		Apoyo.buscarEnElMapa(mapa, new int[] {220, 470}, new int[] {380, 80});
		assertEquals(2, CentralDatos.rutasTrasbordosSemana.size());
		assertEquals("Portal Norte", CentralDatos.rutasTrasbordosSemana.get(0).ObtenerDestino());
		assertEquals("J25", CentralDatos.rutasTrasbordosSemana.get(1).ObtenerRuta());
	}

	@Test
	public void siUnArchivoNoSeDescargaLaVersionNoSeGuardaYSeDescargaDeNuevo() throws Exception {
		// A directory named PARADAS.txt makes that download fail, so no version is saved; once it
		// is removed, the next start downloads as if for the first time.
		File paradas = new File(servidor, "rutas/PARADAS.txt");
		paradas.mkdir();
		Apoyo.arrancar();
		assertTrue(guardadas().isEmpty());

		paradas.delete();
		ShadowPantalla.textos.clear();
		Apoyo.arrancar();
		assertTrue(ShadowPantalla.textos.contains("Creando por primera vez las rutas"));
	}

	@Test
	public void conLaMismaVersionNoDescargaDeNuevo() throws Exception {
		Apoyo.arrancar();
		// With the same version, the deleted file staying missing shows nothing was downloaded.
		descargado("RUTAS.txt").delete();
		Apoyo.arrancar();

		assertTrue(ShadowPantalla.textos.contains("Las rutas estan actualizadas"));
		assertFalse(descargado("RUTAS.txt").exists());
		assertEquals(1, guardadas().size());
	}

	@Test
	public void unaVersionNuevaSeDescargaYReemplazaLaGuardada() throws Exception {
		Apoyo.arrancar();
		File configuracion = new File(servidor, "configuracion.properties");
		// Raising the version in the served configuration from 1 to 2 triggers the update, and the
		// saved row is replaced rather than added.
		Files.writeString(configuracion.toPath(), Files.readString(configuracion.toPath()).replace("version=1", "version=2"));
		descargado("RUTAS.txt").delete();
		Apoyo.arrancar();

		assertTrue(ShadowPantalla.textos.contains("Se ha encontrado una actualizacion"));
		assertTrue(descargado("RUTAS.txt").exists());
		assertEquals(1, guardadas().size());
		assertEquals(2, guardadas().get(0).getVersion());
	}

	@Test
	public void trasUnArranqueSinServidorElSiguienteUsaLasRutasDescargadas() throws Exception {
		// The first start has no server; the second, with the server back, still ends with the
		// server's stations on screen.
		rutas.detener();
		Apoyo.arrancar();
		rutas = new ServidorRutas(servidor);
		Apoyo.arrancar();

		assertEquals("Portal Suba", SplashTest.ESTACION, pixel(60 + 12, 80 + 12));
	}

	@Test
	public void sinLosArchivosGuardadosUsaLasRutasPropias() throws Exception {
		Apoyo.arrancar();
		// With the downloaded files gone and no server, the built-in routes are used: search 1 to
		// 4 gives B12 as in BusquedaTest.
		descargado("ESTACIONES.txt").delete();
		descargado("RUTAS.txt").delete();
		rutas.detener();
		Apoyo.arrancar();

		assertNotEquals("Portal Suba es del servidor", SplashTest.ESTACION, pixel(60 + 12, 80 + 12));
		assertEquals(1, Apoyo.buscar(1, 4));
		assertEquals("B12", CentralDatos.rutasDirectasSemana.get(0).ObtenerRuta());
	}

	@Test
	public void sinMemoriaExternaNoDescargaYUsaLasRutasPropias() throws Exception {
		// Without external storage nothing is saved and the built-in stations are drawn.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		Apoyo.arrancar();

		assertTrue(guardadas().isEmpty());
		assertNotEquals("Portal Suba es del servidor", SplashTest.ESTACION, pixel(60 + 12, 80 + 12));
	}

	@Test
	public void conElServidorCaidoUsaLasRutasGuardadas() throws Exception {
		Apoyo.arrancar();
		rutas.detener();
		Apoyo.arrancar();

		assertTrue(ShadowPantalla.textos.contains("No se pudo conectar"));
		assertEquals("Portal Suba", SplashTest.ESTACION, pixel(60 + 12, 80 + 12));
	}
}
