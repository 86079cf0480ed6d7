package com.telteza.rumbofacil.view;

import static org.junit.Assert.*;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import telefono.ShadowPantalla;
import telefono.Telefono;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
	@Before
	public void encender() {
		Telefono.encender();
	}

	@Test
	public void arrancaYAbreElMapa() throws Exception {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		Intent siguiente = Telefono.esperarSiguiente(splash);
		ActivityMap mapa = Robolectric.buildActivity(ActivityMap.class, siguiente).setup().get();
		assertFalse(mapa.isFinishing());
	}
}
