/*
 * Fetches the route configuration for a given version on a background thread and publishes the
 * reply in a shared static for other code to read.
 */
package com.telteza.rumbofacil.control;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Consulta en el servidor la configuracion de rutas vigente y deja la respuesta en
 * CentralDatos.MENSAJE, o "-99" si no hay respuesta.
 */
public class HttpHandler extends AsyncTask<String, Void, String>
{
	private Context context;

	public HttpHandler(Context context)
	{
		this.context = context;
	}

	@Override
	protected String doInBackground(String... params)
	{
		String respuesta = "";
		try
		{
			// params[0] is the caller's current version, sent as the version query parameter.
			HttpURLConnection c = (HttpURLConnection) new URL(CentralDatos.URL + "?version=" + params[0]).openConnection();
			BufferedReader reader = new BufferedReader(new InputStreamReader(c.getInputStream(), "UTF-8"));
			String linea;
			while ((linea = reader.readLine()) != null)
			{
				// Lines are joined with no separator.
				respuesta += linea;
			}
			reader.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		// If reading fails midway, the lines read so far are kept as the reply.
		CentralDatos.MENSAJE = respuesta.equals("") ? "-99" : respuesta;
		return CentralDatos.MENSAJE;
	}
}
