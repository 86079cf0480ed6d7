/*
 * Robolectric tests for how Splash starts with no network: it falls back to local data, survives a
 * lifecycle round trip after handing off, reports a file that sits where the forms folder goes,
 * and announces orientation changes. Each test runs after preparar. Tests that let Splash run to
 * its end call Telefono.esperarSiguiente, which idles the main looper until another activity is
 * started and fails after 20 seconds.
 */
package com.telteza.rumbofacil.view;

import static com.telteza.rumbofacil.Apoyo.pixel;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.telteza.rumbofacil.Apoyo;
import com.telteza.rumbofacil.control.CentralDatos;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import telefono.ShadowPantalla;
import telefono.Telefono;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	/**
	 * Opaque ARGB colour (alpha 0xFF) that the pixel reads below are compared with.
	 */
	static final int ESTACION = 0xFF455A64;

	@Before
	public void preparar() {
		Apoyo.preparar();
		Apoyo.sinRed();
	}

	@Test
	public void sinServidorNiRutasGuardadasElMapaUsaLasEstacionesPropias() throws Exception {
		ActivityMap mapa = Apoyo.arrancar();

		assertTrue(new File(CentralDatos.FORMS_PATH).isDirectory());
		// textos keeps every string drawn on a ShadowPantalla canvas, so this checks text painted
		// on the screen.
		assertTrue(ShadowPantalla.textos.contains("Trabajando con datos locales"));
		assertFalse(mapa.isFinishing());
		assertEquals(ESTACION, pixel(220 + 12, 70 + 12));
		assertEquals(ESTACION, pixel(380 + 12, 80 + 12));
		assertNotEquals("Portal Suba es del servidor", ESTACION, pixel(60 + 12, 80 + 12));
	}

	@Test
	public void volverAlSplashTrasAbrirseElMapaNoFalla() throws Exception {
		ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class).setup();
		Telefono.esperarSiguiente(splash.get());
		// Takes Splash through pause, stop, restart and resume after it has already started its
		// next activity.
		splash.pause().stop().restart().resume();
		assertFalse(splash.get().isFinishing());
	}

	@Test
	public void unArchivoDondeVaLaCarpetaDaElErrorYAceptarCierra() throws Exception {
		new File(CentralDatos.RUTAS_ROOT).mkdirs();
		// A plain file at FORMS_PATH keeps the folder from being created there.
		new File(CentralDatos.FORMS_PATH).createNewFile();

		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(error).getMessage().toString().endsWith("exists, but is not a directory"));
		assertFalse(splash.isFinishing());
		error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work the click posted to the main looper before finishing is checked.
		ShadowLooper.idleMainLooper();
		assertTrue(splash.isFinishing());
		Telefono.esperarSiguiente(splash);
	}

	@Test
	public void alGirarElTelefonoLoDice() throws Exception {
		ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class).setup();

		RuntimeEnvironment.setQualifiers("+land");
		// Applies the qualifiers set just above; the latest toast must then name the new
		// orientation.
		splash.configurationChange();
		assertEquals("landscape", ShadowToast.getTextOfLatestToast());
		RuntimeEnvironment.setQualifiers("+port");
		splash.configurationChange();
		assertEquals("portrait", ShadowToast.getTextOfLatestToast());
		Telefono.esperarSiguiente(splash.get());
	}
}
