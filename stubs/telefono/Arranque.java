/*
 * The start (not a test, and not part of the test run): mvn test -Dtest=Arranque. Powers the
 * phone on, starts the route server, opens Splash as the launcher does, lets it run to its end and
 * opens the activity that it starts. The screens stay in target/pantallas/. It asserts nothing.
 */
package telefono;

import android.content.Intent;

import com.telteza.rumbofacil.view.ActivityMap;
import com.telteza.rumbofacil.view.Splash;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import servidor.ServidorRutas;

@RunWith(RobolectricTestRunner.class)
public class Arranque {

	@Test
	public void arrancar() throws Exception {
		Telefono.encender();
		ServidorRutas servidor = new ServidorRutas(new File("stubs/servidor"));
		try {
			Splash splash = Robolectric.buildActivity(Splash.class, new Intent(Intent.ACTION_MAIN)).setup().get();
			Robolectric.buildActivity(ActivityMap.class, Telefono.esperarSiguiente(splash)).setup();
		} finally {
			servidor.detener();
		}
	}
}
