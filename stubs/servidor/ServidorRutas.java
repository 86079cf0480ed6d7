/*
 * Stand-in for the route server (not a defect). It serves, from a folder laid out like
 * stubs/servidor, the configuration in configuracion.properties as the JSON object that
 * SplashCanvas.verificarRutas reads (archivos: the names of the files in rutas/, joined by '-'),
 * and each file of rutas/ by its name. Both are read anew on every request. Starting it points the
 * JVM's http.proxyHost/http.proxyPort at it, so the app's own host names reach it.
 */
package servidor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class ServidorRutas {

	private final File carpeta;
	private final HttpServer servidor;

	public ServidorRutas(File carpeta) throws IOException {
		this.carpeta = carpeta;
		servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		servidor.createContext("/", this::atender);
		servidor.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(servidor.getAddress().getPort()));
	}

	public void detener() {
		servidor.stop(0);
	}

	private void atender(HttpExchange intercambio) throws IOException {
		String ruta = intercambio.getRequestURI().getPath();
		byte[] respuesta;
		if (ruta.endsWith("/consultar.php")) {
			respuesta = configuracion().getBytes(StandardCharsets.UTF_8);
		} else {
			File archivo = new File(new File(carpeta, "rutas"), ruta.substring(ruta.lastIndexOf('/') + 1));
			if (!archivo.isFile()) {
				intercambio.sendResponseHeaders(404, -1);
				intercambio.close();
				return;
			}
			respuesta = Files.readAllBytes(archivo.toPath());
		}
		intercambio.sendResponseHeaders(200, respuesta.length);
		try (OutputStream salida = intercambio.getResponseBody()) {
			salida.write(respuesta);
		}
	}

	private String configuracion() throws IOException {
		Properties propiedades = new Properties();
		try (InputStream entrada = new FileInputStream(new File(carpeta, "configuracion.properties"))) {
			propiedades.load(entrada);
		}
		String[] archivos = new File(carpeta, "rutas").list();
		Arrays.sort(archivos);
		try {
			JSONObject json = new JSONObject();
			for (String clave : new String[] {"id", "descripcion", "version", "log_cambios", "fecha_actualizacion"}) {
				json.put(clave, propiedades.getProperty(clave));
			}
			return json.put("archivos", String.join("-", archivos)).toString();
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}
}
