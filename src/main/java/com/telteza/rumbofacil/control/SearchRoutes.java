/*
 * Searches, on a background thread, for bus routes between two stations given by id, and publishes
 * what it finds into static lists on CentralDatos. doInBackground loads stations, then routes,
 * then links each station to the routes that stop at it. That order matters because each step
 * reads the arrays the step before it filled. It then appends direct routes (one route serving
 * both stations) and one-transfer routes to separate weekday, Saturday and holiday lists, and
 * reorders the transfer lists by stop count. The returned map holds "resultado" = 1 when at least
 * one direct route was found, otherwise 0.
 */
package com.telteza.rumbofacil.control;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.telteza.rumbofacil.model.ConfiguracionRutaFacil;
import com.telteza.rumbofacil.model.Constant;
import com.telteza.rumbofacil.model.Path;
import com.telteza.rumbofacil.model.Result;
import com.telteza.rumbofacil.model.StationInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * The parameter list holds a Context at index 0 and the origin and destination station ids, as
 * Integers, at indexes 1 and 2. The fields below are filled during the run, so each instance
 * carries the data of one search.
 */
public class SearchRoutes extends AsyncTask<ArrayList<Object>,String,HashMap<String,Integer>>
{

	private int totalStaciones=0;
	/**
	 * Every route parsed from the route data, in file order. It is indexed by position rather than
	 * by route id, so lookups scan it for a matching ObtenerId.
	 */
	private Path [] ruta;
	/**
	 * Length of ruta, set while routes are parsed and used to size each station's route slots.
	 */
	private int totalrutas;
	/**
	 * Stations from the most recent parse of station data. estacionesTodas instead keeps every
	 * station parsed, across all calls.
	 */
	private StationInfo[] ztotal;
	private StationInfo stationOrigen;
	private StationInfo stationDestino;
	
	/**
	 * Flat station list scanned by the transfer search and by the distance walk.
	 */
	private ArrayList<StationInfo> estacionesTodas = new ArrayList<StationInfo>();
	/**
	 * Set only by BuscarRuta, so it reflects direct routes alone.
	 */
	private boolean encontrado;
	
	// Numero de rutas directas encontradas
	private int numeroRutasDirectas;

	@Override
	protected HashMap<String, Integer> doInBackground(ArrayList<Object>... params) 
	{
		// Only the first argument list is read; any further lists passed to execute are ignored.
		ArrayList<Object> parametros = params[0];
		HashMap<String, Integer> resultados = new HashMap<>();
		
		SQLManagement cm = new SQLManagement((Context)parametros.get(0));
		ArrayList<ConfiguracionRutaFacil> listadoConfiguracion = cm.obtenerConfiguracion();
		ConfiguracionRutaFacil config = null;
		// Only the first stored configuration row is used, even when several exist.
		if (listadoConfiguracion!=null && listadoConfiguracion.size()>0)
		{
			config = listadoConfiguracion.get(0);
		}
		if (config!=null)
		{
			// Every configured file name is handed to CargarZonas, but only the stations file is
			// acted on there.
			for (int i=0;i<config.getArchivos().length;i++)
			{
				CargarZonas(config.getArchivos()[i]);
			}
		}
		else
		{
			// With no configuration the embedded station data is used.
			CargarZonas(null);
		}

		// Routes must be loaded before CargarEstacionesRutas, which compares station ids with
		// route stops and uses totalrutas.
		CargarRutasEstaciones();
		CargarEstacionesRutas(ztotal);

		// obtenerStaticion yields null when no loaded station has the given id.
		stationOrigen = obtenerStaticion((Integer)parametros.get(1));
		stationDestino = obtenerStaticion((Integer)parametros.get(2));
		
		// The chosen stations are published to CentralDatos alongside the route lists that are
		// filled next.
		CentralDatos.estacionDestino = stationDestino;
		CentralDatos.estacionOrigen = stationOrigen;
		
		// Both searches append to the CentralDatos lists, and nothing in this task clears those
		// lists first.
		BuscarRuta();
		BuscarTransbordo();
		// Only the transfer lists are reordered; the direct lists keep the order in which routes
		// were found.
		CentralDatos.rutasTrasbordosSemana = ordenarRutaOptimaTrasborodos(CentralDatos.rutasTrasbordosSemana);
		CentralDatos.rutasTrasbordosSabados = ordenarRutaOptimaTrasborodos(CentralDatos.rutasTrasbordosSabados);
		CentralDatos.rutasTrasbordosFestivos = ordenarRutaOptimaTrasborodos(CentralDatos.rutasTrasbordosFestivos);
		// The flag depends only on direct routes, so a search that finds transfers alone still
		// reports 0.
		if (encontrado) resultados.put("resultado",1);
		else resultados.put("resultado",0);
		
		return resultados;
	}
	
	/**
	 * Tomar los datos de la zona a ser tratadas
	 */
	private void CargarZonas (String nombre)
	{   
		// Any name other than null or exactly "ESTACIONES.txt" leaves ztotal and estacionesTodas
		// untouched.
		if (nombre==null || nombre.equals("ESTACIONES.txt"))
		{
			String TZONA = null;
			if (nombre!=null)
			{
				// CargarInfo returns null when the file cannot be read, which triggers the
				// fallback below.
				TZONA=CargarInfo(CentralDatos.FORMS_PATH+"/"+nombre);
			}
			// A saved file that cannot be read falls back to the embedded stations.
			if (TZONA==null)
			{
				TZONA = Decrypt.desifarCesar(Constant.ESTACIONES);
				// Cuts the decoded text at its last '$'. The -1 also drops the character just
				// before that '$'.
				TZONA = TZONA.substring(0, TZONA.lastIndexOf('$')-1);
			}
			
			// Tokens alternate between a discarded token and a station record, so half the count
			// is the number of stations. For example, 6 tokens give 3 stations; with an odd count,
			// integer division ignores the trailing token.
			StringTokenizer st = new StringTokenizer(TZONA , ";");

			int NZONA=st.getTokens()/2;
			ztotal=new StationInfo[NZONA];
			CargarZona(ztotal, TZONA);
			// Appends to estacionesTodas, so parsing the stations twice would list every station
			// twice there.
			guardarTodasEstaciones(ztotal);
		}
	}

	private String CargarInfo(String url)
	{
		// Stays null when reading fails, so callers can fall back to embedded data.
		String s=null;
		try 
		{  
			File myFile = new File(url);
			FileInputStream fIn = new FileInputStream(myFile);
			// The whole file is read into a single buffer and turned into a String using the
			// platform default charset.
			byte[] dato = new byte[fIn.available()];
			fIn.read(dato);
			fIn.close();
			String Dato = new String(dato);
			// Text from the last apostrophe onward is cut off, together with the one character
			// before it, and the rest goes through Decrypt.desifarCesar. Only IOException is
			// caught; a text with no apostrophe makes substring throw out of this method.
			s=Decrypt.desifarCesar(Dato.substring(0, Dato.lastIndexOf("'")-1));
		} 
		catch (IOException ex) 
		{
			ex.printStackTrace();
		}
		return s;
	}
	
	/**
	 * Cargar La Estaciones del documento
	 */
	private void CargarZona (StationInfo[] zona,String TZONA)
	{
		// Each loop pass consumes two ';' tokens: a discarded one, then a record of 12
		// comma-separated fields. The fields are id, name, x, y, calle1, calle2, carrera1,
		// carrera2, tipo1, tipo2, color and zone name.
		StringTokenizer estacionesAll = new StringTokenizer(TZONA,";");

		//Tokens para recorrer cada estacion
		String aux, estacionActual;
		int id, x, y, calle1, calle2, carrera1, carrera2, tipo1, tipo2;
		String nombre, color, nombreZona;

		StringTokenizer estacion;

		for(int i = 0; i < zona.length; i++)
		{

			// The first token of each pair is read only to advance the tokenizer.
			aux = estacionesAll.nextElement();

			estacionActual = estacionesAll.nextElement();
			// Fields are split on commas, so a station name cannot itself contain a comma.
			estacion = new StringTokenizer(estacionActual,",");

			aux = estacion.nextElement();
			// A non-numeric field makes Integer.parseInt throw NumberFormatException, which is not
			// caught here.
			id = Integer.parseInt(aux);

			nombre = estacion.nextElement();

			aux = estacion.nextElement();
			x = Integer.parseInt(aux);

			aux = estacion.nextElement();
			y = Integer.parseInt(aux);

			aux = estacion.nextElement();
			calle1 = Integer.parseInt(aux);

			aux = estacion.nextElement();
			calle2 = Integer.parseInt(aux);

			aux = estacion.nextElement();
			carrera1 = Integer.parseInt(aux);

			aux = estacion.nextElement();
			carrera2 = Integer.parseInt(aux);

			aux = estacion.nextElement();
			tipo1 = Integer.parseInt(aux);

			aux = estacion.nextElement();
			tipo2 = Integer.parseInt(aux);

			color = estacion.nextElement();
			nombreZona = estacion.nextElement();

			// The constructor takes the zone name before the station name, the reverse of their
			// order in the record.
			zona[i] = new StationInfo(id, nombreZona, nombre,color);            
			zona[i].CambiarDireccion(calle1, calle2, carrera1, carrera2, tipo1, tipo2);
			zona[i].CambiarOrigen(x, y);
		}
	}

	/**
	 * Cargar Lo datos de las rutas por cada estacion
	 */
	private void CargarRutasEstaciones()
	{    
		// Stays null in SINSDCARD mode, which forces the embedded route data below.
		String Rutas = null;

		// Embedded route data is used in SINSDCARD mode, and when RUTAS.txt cannot be read.
		if (CentralDatos.MODOTRABAJO==null || !CentralDatos.MODOTRABAJO.equals("SINSDCARD"))
		{
			Rutas=CargarInfo(CentralDatos.FORMS_PATH+"/RUTAS.txt");
		}
		if (Rutas==null)
		{
			Rutas = Decrypt.desifarCesar(Constant.RUTAS);
			Rutas = Rutas.substring(0, Rutas.lastIndexOf('$')-1);
			Log.v("CargarRutasEstaciones",String.valueOf(CentralDatos.MODOTRABAJO));
		}

		StringTokenizer st = new StringTokenizer(Rutas,";");
		// The route data is one leading token followed by (record, separator) pairs, hence (tokens
		// - 1) / 2 routes. For example, 7 tokens give 3 routes.
		totalrutas=(st.getTokens()-1)/2;
		ruta=new Path[totalrutas];
		// Skips the leading token before the first route record.
		st.nextElement();

		for(int i=0;i<ruta.length;i++)
		{
			// Route record fields: id, type, two names and two colours (one pair per direction),
			// three schedule strings per direction, a stop count, then that many station ids in
			// travel order.
			String cadena=st.nextElement();

			StringTokenizer st1 = new StringTokenizer(cadena,",");

			int id=Integer.parseInt(st1.nextElement());//Ruta

			int tipo=Integer.parseInt(st1.nextElement());//Tipo

			String nombre1=st1.nextElement();
			String color1=st1.nextElement();
			String nombre2=st1.nextElement();
			String color2=st1.nextElement();

			String lav1=st1.nextElement();
			String s1=st1.nextElement();
			String dyf1=st1.nextElement();
			String lav2=st1.nextElement();
			String s2=st1.nextElement();
			String dyf2=st1.nextElement();

			int numeroParadas=Integer.parseInt(st1.nextElement());

			ruta[i]=new Path(id, tipo, nombre1, color1, nombre2, color2, lav1, s1, dyf1, lav2, s2, dyf2, numeroParadas);
			int tem;
			for(int j=0;j<numeroParadas;j++)
			{
				tem=Integer.parseInt(st1.nextElement());//parada
				// The position j is kept because ContarParadas and EncontrarSentido compare stop
				// positions along the route.
				ruta[i].AgregarParada(tem, j);
			}
			// Skips the separator token that follows every route record.
			st.nextElement();
		}
	}

	/**
	 * Cargar cada estacion de la zona su ruta permitida
	 */
	private void CargarEstacionesRutas(StationInfo[] zona)
	{
		// Inverts route-to-stops into station-to-routes. For example, a station served by routes 3
		// and 9 out of 12 gets ids 3 and 9 in slots 0 and 1, and a limit of 2.
		for(int i=0;i<zona.length;i++)
		{
			// Reserves one slot per route, the most a station can be on.
			zona[i].CambiarNumeroParadas(totalrutas);
			int n=0;

			for(int j=0; j<totalrutas;j++)
			{

				for(int l=0; l<ruta[j].ObtenerNumeroParadas(); l++)
				{
					if(zona[i].ObtenerId()==ruta[j].ObtenerParada(l))
					{
						zona[i].AgregarParada(ruta[j].ObtenerId(), n);
						n++;
						// Stops at the first match, so a route that passes the same station twice
						// is listed only once for it.
						break;
					}
				}
			}
			// Records how many of the reserved slots were actually filled.
			zona[i].CambiarLimiteParadas(n);
		}
	}

	/**
	 * Contar las paradas entre las estacion seleccionadas por el usaurio
	 * @param id_ruta
	 * @param origen
	 * @param destino
	 * @return
	 */
	private int ContarParadas(int id_ruta, StationInfo origen,StationInfo destino){
		int a=0,b=0,suma=0;
		// Finds the positions of both stations in the route with the given id and returns their
		// absolute difference. For stops [4,7,2,9], origin 7 (position 1) and destination 9
		// (position 3), the result is 2. A station that is not on the route keeps position 0, and
		// when a station appears twice its last position wins.
		for(int i=0;i<ruta.length;i++){
			if(ruta[i].ObtenerId() == id_ruta){
				for(int k=0;k<ruta[i].ObtenerNumeroParadas();k++){

					if(ruta[i].ObtenerParada(k) == destino.ObtenerId()){
						b = k;
					}else if (ruta[i].ObtenerParada(k) == origen.ObtenerId()){
						a = k;
					}
				}
			}
		}
		// Taking the absolute difference makes the count the same in either direction of travel.
		if(a>b){
			suma = a - b;
		}else{
			suma = b - a;
		}
		return suma;
	}
	
	/**
	 * Buscar las Ruta directas
	 */
	private void BuscarRuta()
	{
		Path rutaEncontrada = null;
		Result result = null;
		int sentido = -1;
		
		// Each route id shared by the origin's and the destination's route lists yields one direct
		// result.
		for(int i=0; i<stationOrigen.ObtenerNumeroParadas(); i++)
		{
			for(int j=0; j<stationDestino.ObtenerNumeroParadas(); j++)
			{
				if(stationOrigen.ObtenerParada(i)==stationDestino.ObtenerParada(j))
				{

					// Maps the shared route id back to its Path object by scanning ruta.
					for(int a=0; a<ruta.length; a++)
					{
						if(ruta[a].ObtenerId()==stationOrigen.ObtenerParada(i))
						{
							rutaEncontrada=ruta[a];
							break;
						}
					}
					// EncontrarSentido reports which of the two stations comes first in the
					// route's stop list.
					sentido = EncontrarSentido(rutaEncontrada.ObtenerId(),stationOrigen,stationDestino);

					// Direction 0 means the destination comes first in the stop list, so the
					// first-direction name and schedules apply. The route colours are swapped to
					// match.
					if(sentido==0)
					{
						//Datos Rutas
						result = new Result(stationOrigen.ObtenerNombre(),stationDestino.ObtenerNombre(),rutaEncontrada.ObtenerNombre1(),
								rutaEncontrada.ObtenerLunesViernes1(),rutaEncontrada.ObtenerSabados1(),rutaEncontrada.ObtenerDomingosFestivos1());        	
						result.setBackgroundOrigenRuta(rutaEncontrada.getColor2());  
						result.setBackgroundDestinoRuta(rutaEncontrada.getColor1());  
						
					}
					else if(sentido==1)
					{   
						// Direction 1 means the origin comes first, so the second-direction name
						// and schedules are used, with colours in their natural order.
						result = new Result(stationOrigen.ObtenerNombre(),stationDestino.ObtenerNombre(),rutaEncontrada.ObtenerNombre2(),
								rutaEncontrada.ObtenerLunesViernes2(),rutaEncontrada.ObtenerSabados2(),rutaEncontrada.ObtenerDomingosFestivos2());
						result.setBackgroundOrigenRuta(rutaEncontrada.getColor1());
						result.setBackgroundDestinoRuta(rutaEncontrada.getColor2());
					}
					// The stop count is the distance in positions between the two stations along
					// the shared route.
					int index = ContarParadas(rutaEncontrada.ObtenerId(),stationOrigen,stationDestino);
					result.setBackgroundOrigen(stationOrigen.getColor());           
					result.setBackgroundDestino(stationDestino.getColor());
					result.CambiarNumParadas(index);
					// A schedule of "-" marks no service on that kind of day; one Result can land
					// in one, two or all three day lists.
					if (!result.ObtenerLunesViernes().equals("-"))
					{
						CentralDatos.rutasDirectasSemana.add(result);
					}
					if (!result.ObtenerSabados().equals("-"))
					{
						CentralDatos.rutasDirectasSabados.add(result);
					}
					if (!result.ObtenerDomingosFestivos().equals("-"))
					{
						CentralDatos.rutasDirectasFestivos.add(result);
					}
					// Counts matched routes; encontrado makes the task report success.
					numeroRutasDirectas++;
					encontrado = true;
				}
			}
		}
	} 
	
	/**
	 * Buscar rurta transbordos
	 */
	private void BuscarTransbordo()
	{
		StationInfo stationActual = null;  
		// contador starts at 1 and must be below 20 to save, so at most 19 transfers are saved per
		// search, each adding two Result entries.
		int contador=1;
		
		// Walks each route through the origin, then every stop on that route as a possible
		// transfer station, then that station's routes that also serve the destination.
		for(int i=0; i<stationOrigen.ObtenerNumeroParadas(); i++)
		{
			for(int j=0; j<ruta.length; j++)
			{
				if(stationOrigen.ObtenerParada(i)==ruta[j].ObtenerId())
				{              	
					for(int k=0; k<ruta[j].ObtenerNumeroParadas(); k++)
					{
						// Linear scan for the station record whose id equals the current stop. If
						// no station matches, stationActual keeps the last element examined.
						for(int m=0; m<estacionesTodas.size(); m++)
						{
							stationActual = estacionesTodas.get(m);

							// Takes the station whose id is this stop; the origin itself is left
							// out by the check below.
							if(stationActual.ObtenerId()==ruta[j].ObtenerParada(k))
							{                                
								break;
							}
						}

						for(int m=0; m<stationActual.ObtenerNumeroParadas(); m++)
						{
							for(int n=0; n<stationDestino.ObtenerNumeroParadas(); n++)
							{

								if(stationActual.ObtenerParada(m)==stationDestino.ObtenerParada(n))
								{
									for(int l=0; l<ruta.length; l++)
									{
										if(stationActual.ObtenerParada(m)==ruta[l].ObtenerId())
										{


											// The total counts stops on the first leg plus stops
											// on the second leg.
											int num_paradas = ContarParadas(ruta[j].ObtenerId(),stationOrigen, stationActual);
											num_paradas += ContarParadas(ruta[l].ObtenerId(),stationActual,stationDestino);
											
											
											// Both legs use the nearest-neighbour walk in
											// Distancia rather than straight lines.
											int distancia = Distancia(stationOrigen, stationActual);
											distancia+=Distancia(stationActual, stationDestino);
											/*
											 *  No es la misma estacion de origen ni la de destino
											 *  No se puede trasbordo de una ruta a la misma ruta en sentido contrario
											 */
											if (!ruta[j].ObtenerNombre2().equalsIgnoreCase("-") &&
													!ruta[l].ObtenerNombre2().equalsIgnoreCase("-") &&
													!stationOrigen.ObtenerNombre().equals(stationActual.ObtenerNombre()) &&
													!stationDestino.ObtenerNombre().equals(stationActual.ObtenerNombre()) &&
													!(ruta[j].ObtenerNombre1().equals(ruta[l].ObtenerNombre1())) &&
													!(ruta[j].ObtenerNombre2().equals(ruta[l].ObtenerNombre2())) && 
													(contador<20))
											{
												// The counter rises only when a transfer passes
												// every filter, so rejected candidates do not use up
												// the limit.
												contador++; 
												GuardarTransbordo(ruta[j],ruta[l],stationOrigen, stationActual, stationDestino, num_paradas,distancia); 
											}											
											
											// Stops after the first Path whose id matches this
											// shared route id.
											break;
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Guardar las rutas por las cual se puede realizar Transbordos
	 * @param path
	 * @param path2
	 * @param stationOrigen
	 * @param stationActual
	 * @param stationDestino
	 * @param num_paradas 
	 * @param distancia 
	 */
	private void GuardarTransbordo(Path path, Path path2, StationInfo stationOrigen, StationInfo stationActual, StationInfo stationDestino, int num_paradas, int distancia)
	{
		Result resultado1 = null;
		Result resultado2 = null;
		// First leg: from the origin to the transfer station on path. The second leg, from the
		// transfer station to the destination on path2, is built the same way below.
		int sentido = EncontrarSentido(path.ObtenerId(), stationOrigen, stationActual);
		if(sentido==0){
			Log.v("GuardarTransbordo 0 - 1", stationOrigen.ObtenerNombre()+" -> "+path.ObtenerNombre1()+" -> "+stationActual.ObtenerNombre());
			resultado1 = new Result(stationOrigen.ObtenerNombre(),stationActual.ObtenerNombre(),path.ObtenerNombre1(),
					path.ObtenerLunesViernes1(),path.ObtenerSabados1(),path.ObtenerDomingosFestivos1());
		}else if (sentido==1){
			Log.v("GuardarTransbordo 0 - 2", stationOrigen.ObtenerNombre()+" -> "+path.ObtenerNombre2()+" -> "+stationActual.ObtenerNombre());
			resultado1 = new Result(stationOrigen.ObtenerNombre(),stationActual.ObtenerNombre(),path.ObtenerNombre2(),
					path.ObtenerLunesViernes2(),path.ObtenerSabados2(),path.ObtenerDomingosFestivos2());
		}
		// Both legs receive the combined stop count and distance of the whole trip rather than
		// per-leg values; the sorting of transfer pairs relies on the two legs matching.
		resultado1.CambiarTransbordo();
		resultado1.CambiarNumParadas(num_paradas);
		resultado1.cambiarDistacia(distancia);
		// As for direct routes, direction 0 swaps the route colours.
		resultado1.setBackgroundOrigenRuta(sentido==0 ? path.getColor2() : path.getColor1());
		resultado1.setBackgroundDestinoRuta(sentido==0 ? path.getColor1() : path.getColor2());  
		resultado1.setBackgroundOrigen(stationOrigen.getColor());
		resultado1.setBackgroundDestino(stationActual.getColor());
		
		// sentido is reused, now for the second leg along path2.
		sentido = EncontrarSentido(path2.ObtenerId(),stationActual,stationDestino);
		if(sentido==0){
			Log.v("GuardarTransbordo 1" , stationActual.ObtenerNombre()+" -> "+path2.ObtenerNombre1()+" -> "+stationDestino.ObtenerNombre());
			resultado2 = new Result(stationActual.ObtenerNombre(),stationDestino.ObtenerNombre(),path2.ObtenerNombre1(),
					path2.ObtenerLunesViernes1(),path2.ObtenerSabados1(),path2.ObtenerDomingosFestivos1());
		}else if (sentido==1){
			Log.v("GuardarTransbordo 2" , stationActual.ObtenerNombre()+" -> "+path2.ObtenerNombre2()+" -> "+stationDestino.ObtenerNombre());
			resultado2 = new Result(stationActual.ObtenerNombre(),stationDestino.ObtenerNombre(),path2.ObtenerNombre2(),
					path2.ObtenerLunesViernes2(),path2.ObtenerSabados2(),path2.ObtenerDomingosFestivos2());
		}        
		resultado2.CambiarTransbordo();
		resultado2.CambiarNumParadas(num_paradas);
		resultado2.cambiarDistacia(distancia);
		resultado2.setBackgroundOrigenRuta(sentido==0 ? path2.getColor2() : path2.getColor1());
		resultado2.setBackgroundDestinoRuta(sentido==0 ? path2.getColor1() : path2.getColor2());  
		resultado2.setBackgroundOrigen(stationActual.getColor());
		resultado2.setBackgroundDestino(stationDestino.getColor());
		
		// The pair is stored only under the first day kind, in the order weekday, Saturday,
		// holiday, on which both legs run. Legs are always added as two adjacent entries, first
		// leg first.
		if (!resultado1.ObtenerLunesViernes().equals("-") && !resultado2.ObtenerLunesViernes().equals("-"))
		{
			Log.v("GuardarTransbordo  ", "Semana");
			CentralDatos.rutasTrasbordosSemana.add(resultado1);
			CentralDatos.rutasTrasbordosSemana.add(resultado2);
		}
		else if (!resultado1.ObtenerSabados().equals("-") && !resultado2.ObtenerSabados().equals("-"))
		{
			Log.v("GuardarTransbordo  ", "Sabado");
			CentralDatos.rutasTrasbordosSabados.add(resultado1);
			CentralDatos.rutasTrasbordosSabados.add(resultado2);
		}
		else if (!resultado1.ObtenerDomingosFestivos().equals("-") && !resultado2.ObtenerDomingosFestivos().equals("-"))
		{
			Log.v("GuardarTransbordo  ", "Festivo");
			CentralDatos.rutasTrasbordosFestivos.add(resultado1);
			CentralDatos.rutasTrasbordosFestivos.add(resultado2);
		}
	}
	
	/**
	 * Cacular Distancia entre las estaciones
	 * @param origen
	 * @param destino
	 * @return
	 */
	private int Distancia(StationInfo origen, StationInfo destino)
	{
		// Starts at 10000 as the best-so-far bound, so a first hop of 10000 units or more is never
		// chosen.
		double distanciaX = 10000.0;
		double distanciaXTemp;
		StationInfo estacionSiguiente=null;
		StationInfo estacionbInicio=null;
		
		// The four scans pick the nearest station, other than the origin, inside the axis-aligned
		// rectangle spanned by origin and destination. Only the scan matching their relative
		// position can match, except on shared edges. The destination lies in that rectangle, so
		// it is chosen when no closer station lies between.
		if(origen.ObtenerId()!=destino.ObtenerId())
		{
			for(int i=0;i<estacionesTodas.size();i++)
			{
				StationInfo estacionAllTemp = estacionesTodas.get(i);
				
				if(origen.ObtenerX()>=estacionAllTemp.ObtenerX() &&
						destino.ObtenerX()<=estacionAllTemp.ObtenerX() &&
						origen.ObtenerY()>=estacionAllTemp.ObtenerY() &&
						destino.ObtenerY()<=estacionAllTemp.ObtenerY())
				{
					distanciaXTemp = Math.sqrt((pow(estacionAllTemp.ObtenerX()-origen.ObtenerX(),2)+pow(estacionAllTemp.ObtenerY()-origen.ObtenerY(),2)));
					if(distanciaXTemp<distanciaX && estacionAllTemp.ObtenerId()!=origen.ObtenerId())
					{
						distanciaX=distanciaXTemp;
						estacionSiguiente=estacionAllTemp;
						estacionbInicio=estacionAllTemp;
						
					}
				}
				
			}
			for(int i=0;i<estacionesTodas.size();i++)
			{
				StationInfo estacionAllTemp = estacionesTodas.get(i);
				
				if(origen.ObtenerX()>=estacionAllTemp.ObtenerX() &&
						destino.ObtenerX()<=estacionAllTemp.ObtenerX() &&
						origen.ObtenerY()<=estacionAllTemp.ObtenerY()&&
						destino.ObtenerY()>=estacionAllTemp.ObtenerY())
				{
					distanciaXTemp=Math.sqrt((pow(estacionAllTemp.ObtenerX()-origen.ObtenerX(),2)+pow(estacionAllTemp.ObtenerY()-origen.ObtenerY(),2)));

					if(distanciaXTemp<distanciaX && estacionAllTemp.ObtenerId()!=origen.ObtenerId())
					{
						distanciaX=distanciaXTemp;

						estacionSiguiente=estacionAllTemp;
						estacionbInicio=estacionAllTemp;
					}
				}
			}
			for(int i=0;i<estacionesTodas.size();i++)
			{
				StationInfo estacionAllTemp = estacionesTodas.get(i);
				
				if(origen.ObtenerX()<=estacionAllTemp.ObtenerX() &&
						destino.ObtenerX()>=estacionAllTemp.ObtenerX() &&
						origen.ObtenerY()<=estacionAllTemp.ObtenerY() &&
						destino.ObtenerY()>=estacionAllTemp.ObtenerY())
				{
					distanciaXTemp=Math.sqrt((pow(estacionAllTemp.ObtenerX()-origen.ObtenerX(),2)+pow(estacionAllTemp.ObtenerY()-origen.ObtenerY(),2)));

					if(distanciaXTemp<distanciaX && estacionAllTemp.ObtenerId()!=origen.ObtenerId())
					{
						distanciaX=distanciaXTemp;
						estacionSiguiente=estacionAllTemp;
						estacionbInicio=estacionAllTemp;
					}
				}
			}
			for(int i=0;i<estacionesTodas.size();i++)
			{
				StationInfo estacionAllTemp = estacionesTodas.get(i);

				if(origen.ObtenerX()<=estacionAllTemp.ObtenerX() &&
						destino.ObtenerX()>=estacionAllTemp.ObtenerX()
						&& origen.ObtenerY()>=estacionAllTemp.ObtenerY() &&
						destino.ObtenerY()<=estacionAllTemp.ObtenerY())
				{
					distanciaXTemp=Math.sqrt((pow(estacionAllTemp.ObtenerX()-origen.ObtenerX(),2)+pow(estacionAllTemp.ObtenerY()-origen.ObtenerY(),2)));

					if(distanciaXTemp<distanciaX && estacionAllTemp.ObtenerId()!=origen.ObtenerId())
					{
						distanciaX=distanciaXTemp;
						estacionSiguiente=estacionAllTemp;
						estacionbInicio=estacionAllTemp;
					}
				}
			}

			
			// From the first hop, menorDistancia is followed toward the destination, adding each
			// hop's length. For origin (0,0), destination (10,0) and a station A at (4,0), the
			// first hop picks A (4), the next picks the destination (6), and the total is 10.
			boolean buscar = true;
			while(buscar)
			{
				if(estacionSiguiente.ObtenerId()!=destino.ObtenerId())
				{
					estacionSiguiente = menorDistancia(estacionSiguiente, destino);
					distanciaXTemp = Math.sqrt((pow(estacionbInicio.ObtenerX()-estacionSiguiente.ObtenerX(),2)+pow(estacionbInicio.ObtenerY()-estacionSiguiente.ObtenerY(),2)));
					distanciaX+=distanciaXTemp;
					estacionbInicio=estacionSiguiente;
				}
				else
				{							    
					// When the destination is reached, estacionbInicio and estacionSiguiente hold
					// the same station, so this adds zero and only ends the loop.
					distanciaXTemp = Math.sqrt((pow(estacionbInicio.ObtenerX()-estacionSiguiente.ObtenerX(),2)+pow(estacionbInicio.ObtenerY()-estacionSiguiente.ObtenerY(),2)));
					distanciaX+=distanciaXTemp;
					buscar=false;
				}
			}                        
		}
		else
		{
			distanciaX = 0;
		}
		// The cast truncates the summed length toward zero.
		return (int)distanciaX;
	}
	
	/**
	 * Metodo para calcular la menor distancia entre dos estcion con con base en la estacion de destino
	 * @param origen
	 * @param destino
	 * @return
	 */
	private StationInfo menorDistancia(StationInfo origen, StationInfo destino)
	{
		// Stays null when no station other than origen lies in the rectangle within 10000 units.
		StationInfo respuesta=null;
		double distanciaX =10000.0;
		double distanciaXTemp;

		// Chooses the rectangle between origen and destino by their relative position; the four
		// branches cover every position.
		if(origen.ObtenerX()>=destino.ObtenerX() && origen.ObtenerY()>=destino.ObtenerY())
		{
			for(int i=0;i<estacionesTodas.size();i++)
			{
				StationInfo estacionAllTemp = estacionesTodas.get(i);
				if(origen.ObtenerX()>=estacionAllTemp.ObtenerX() && destino.ObtenerX()<=estacionAllTemp.ObtenerX() && origen.ObtenerY()>=estacionAllTemp.ObtenerY() && destino.ObtenerY()<=estacionAllTemp.ObtenerY())
				{
					distanciaXTemp = Math.sqrt((pow(estacionAllTemp.ObtenerX()-origen.ObtenerX(),2)+pow(estacionAllTemp.ObtenerY()-origen.ObtenerY(),2)));

					if(distanciaXTemp<distanciaX && estacionAllTemp.ObtenerId()!=origen.ObtenerId())
					{
						distanciaX=distanciaXTemp;
						respuesta=estacionAllTemp;
					}
				}
			}
		}
		else if(origen.ObtenerX()>=destino.ObtenerX() && origen.ObtenerY()<=destino.ObtenerY())
		{
			for(int i=0;i<estacionesTodas.size();i++)
			{
				StationInfo estacionAllTemp = estacionesTodas.get(i);
				
				if(origen.ObtenerX()>=estacionAllTemp.ObtenerX() && destino.ObtenerX()<=estacionAllTemp.ObtenerX() && origen.ObtenerY()<=estacionAllTemp.ObtenerY() && destino.ObtenerY()>=estacionAllTemp.ObtenerY())
				{
					distanciaXTemp = Math.sqrt((pow(estacionAllTemp.ObtenerX()-origen.ObtenerX(),2)+pow(estacionAllTemp.ObtenerY()-origen.ObtenerY(),2)));

					if(distanciaXTemp<distanciaX && estacionAllTemp.ObtenerId()!=origen.ObtenerId())
					{
						distanciaX=distanciaXTemp;
						respuesta=estacionAllTemp;
					}
				}
			}
		}
		else if(origen.ObtenerX()<=destino.ObtenerX() && origen.ObtenerY()<=destino.ObtenerY())
		{
			for(int i=0;i<estacionesTodas.size();i++)
			{
				StationInfo estacionAllTemp = estacionesTodas.get(i);

				if(origen.ObtenerX()<=estacionAllTemp.ObtenerX() && destino.ObtenerX()>=estacionAllTemp.ObtenerX() && origen.ObtenerY()<=estacionAllTemp.ObtenerY() && destino.ObtenerY()>=estacionAllTemp.ObtenerY())
				{
					distanciaXTemp = Math.sqrt((pow(estacionAllTemp.ObtenerX()-origen.ObtenerX(),2)+pow(estacionAllTemp.ObtenerY()-origen.ObtenerY(),2)));

					if(distanciaXTemp<distanciaX && estacionAllTemp.ObtenerId()!=origen.ObtenerId())
					{
						distanciaX=distanciaXTemp;
						respuesta=estacionAllTemp;
					}
				}   
			}
		}
		else if(origen.ObtenerX()<destino.ObtenerX() && origen.ObtenerY()>=destino.ObtenerY())
		{
			for(int i=0;i<estacionesTodas.size();i++)
			{

				StationInfo estacionAllTemp = estacionesTodas.get(i);

				if(origen.ObtenerX()<=estacionAllTemp.ObtenerX() && destino.ObtenerX()>=estacionAllTemp.ObtenerX() && origen.ObtenerY()>=estacionAllTemp.ObtenerY() && destino.ObtenerY()<=estacionAllTemp.ObtenerY())
				{
					distanciaXTemp = Math.sqrt((pow(estacionAllTemp.ObtenerX()-origen.ObtenerX(),2)+pow(estacionAllTemp.ObtenerY()-origen.ObtenerY(),2)));
					if(distanciaXTemp<distanciaX && estacionAllTemp.ObtenerId()!=origen.ObtenerId())
					{
						distanciaX=distanciaXTemp;
						respuesta=estacionAllTemp;
					}
				}
			}
		}
		return respuesta;
	}

	/**
	 * Sentido de la ruta
	 * @param id_ruta
	 * @param origen
	 * @param destino
	 * @return
	 */
	private int EncontrarSentido(int id_ruta,StationInfo origen, StationInfo destino)
	{
		// Returns at the first of the two stations met in the route's stop list: 0 when the
		// destination comes first, 1 when the origin does. It returns -1 when the route id is
		// unknown or neither station is on the route. For stops [4,7,2,9], origin 9 and
		// destination 7, it returns 0.
		for(int i=0;i<ruta.length;i++)
		{
			if (ruta[i].ObtenerId()==id_ruta)
			{
				for(int k=0;k<ruta[i].ObtenerNumeroParadas();k++)
				{
					if(ruta[i].ObtenerParada(k)==destino.ObtenerId()){
						return 0;
					}
					else if (ruta[i].ObtenerParada(k)==origen.ObtenerId()){
						return 1;
					}
				}
			}
		}
		return -1;
	}

	private boolean isSemana()
	{
		boolean respuesta=false;
		// Entries 0 to 4 of CentralDatos.dia are treated as weekdays; isSabado and isfestivo check
		// entries 5 and 6.
		for (int i=0;i<5;i++)
		{
			if (CentralDatos.dia[i].equals(obtenerDia()))
			{
				return true;
			}
		}
		return respuesta;
	}

	private boolean isSabado()
	{
		return CentralDatos.dia[5].equals(obtenerDia());
	}

	private boolean isfestivo()
	{
		return CentralDatos.dia[6].equals(obtenerDia());
	}
	private String obtenerDia()
	{
		Date fecha = new Date(System.currentTimeMillis());
		String fechaTotal =  fecha.toString();
		// Date.toString begins with a three-letter English day abbreviation, which is looked up in
		// CentralDatos.dayComparar.
		String nombreDia = fechaTotal.substring(0,3);

		String diaActual = fechaTotal.substring(0,3);
		for (int i=0; i<CentralDatos.dayComparar.length;i++)
		{
			if (nombreDia.equals(CentralDatos.dayComparar[i])){
				// The name in CentralDatos.dia at the same index is used. Without a match the
				// abbreviation itself is returned.
				diaActual = CentralDatos.dia[i];
				break;
			}
		}
		return diaActual;
	}

	private StationInfo obtenerStaticion(int id)
	{
		return existeId(ztotal, id);
	}

	private StationInfo existeId(StationInfo[] zona,int id)
	{
		StationInfo respuesta = null;
		int i=0;        	
		// Linear search that returns the first station with the id, or null when none matches or
		// the array is empty.
		for(i=0;i<zona.length;i++)
		{   
			if (zona[i].ObtenerId()==id)
			{
				respuesta = zona[i];
				break;
			}
		}
		return respuesta;
	}

	private void guardarTodasEstaciones(StationInfo[] zonaInfos)
	{
		// Appends without checking for duplicates.
		for (int i=0;i<zonaInfos.length;i++){    		
			estacionesTodas.add(zonaInfos[i]);
		}
	}
	
	/**
	 * Ordenas los resultados con base en el # de paradas
	 * Del menor a mayor
	 * @param Origen
	 * @return
	 */
	private ArrayList<Result> ordenarRutaOptima(ArrayList<Result> Origen)
	{
		Result rutaTemp;
		Result guardado;
		if (Origen.size()>0)
		{
			rutaTemp = Origen.get(0);
			ArrayList<Result> RespuestaTemp  = new ArrayList<Result>();
			RespuestaTemp.add(rutaTemp);
			// Insertion sort into a new list: each result goes before the first stored one with
			// strictly more stops, so ties keep their input order. For stop counts [3,1,3,2], this
			// gives [1,2,3,3].
			for (int i=1;i<Origen.size();i++)
			{
				boolean encontro = false;
				rutaTemp = Origen.get(i);
				for (int j=0;j<RespuestaTemp.size();j++)
				{
					guardado = RespuestaTemp.get(j);
					if (guardado.ObtenerNumParadas()>rutaTemp.ObtenerNumParadas())
					{
						RespuestaTemp.add(j, rutaTemp);
						encontro = true;
						break;
					}
				}
				if (!encontro)
				{
					RespuestaTemp.add(rutaTemp);
				}
			}
			return RespuestaTemp;
		} 
		else return Origen;
	}

	/**
	 * Ordenar las rutas trasbordo
	 * @param Origen
	 * @return
	 */
	private ArrayList<Result> ordenarRutaOptimaTrasborodos(ArrayList<Result> Origen)
	{
		Result rutaTemp;
		Result guardado;
		if (Origen.size()>0)
		{
			// Moves the list two entries at a time, as the (first leg, second leg) pairs built by
			// GuardarTransbordo, and expects that pairing. Both legs share one stop count, so the
			// first larger entry is always a pair's first leg and pairs stay adjacent. For pairs
			// with counts 5 and 2, the result is [2,2,5,5].
			rutaTemp = Origen.get(0);
			ArrayList<Result> RespuestaTemp  = new ArrayList<Result>();
			RespuestaTemp.add(rutaTemp);
			rutaTemp = Origen.get(1);
			RespuestaTemp.add(rutaTemp);
			for (int i=2;i<Origen.size();i++)
			{
				boolean encontro = false;
				rutaTemp = Origen.get(i);
				for (int j=0;j<RespuestaTemp.size();j++)
				{
					guardado = RespuestaTemp.get(j);
					if (guardado.ObtenerNumParadas()>rutaTemp.ObtenerNumParadas())
					{
						RespuestaTemp.add(j, rutaTemp);
						// The second leg of the pair, at the next index, is placed right after its
						// first leg; ++i also makes the outer loop skip it.
						rutaTemp = Origen.get(++i);
						RespuestaTemp.add(j+1, rutaTemp);
						encontro = true;
						break;
					}

				}

				if (!encontro)
				{
					RespuestaTemp.add(rutaTemp);
					rutaTemp = Origen.get(++i);
					RespuestaTemp.add(rutaTemp);
				}
			}
			return RespuestaTemp;
		} 
		else return Origen;
	}
	
	/**
	 * Generar Rutas Optimas  
	 * @param Origen
	 * @return
	 */
	private ArrayList<Result> rutasOptimas(ArrayList<Result> Origen)
	{
		// The straight-line estimate between the searched stations is the reference for every
		// candidate.
		int distanciaDirecta = Distancia(stationOrigen, stationDestino);
		int size = Origen.size();
		boolean nombreIguales;
		Result result;
		Result resultDirectas;
		ArrayList<Result> Respuesta  = new ArrayList<Result>();
		for (int j=0;j<size;j++)
		{
			nombreIguales = false;
			result = Origen.get(j);
			// Keeps only results whose distance lies strictly within 25 units of the reference. An
			// entry that fails makes the extra j++ skip the entry after it as well.
			if ((distanciaDirecta+25)>result.obtenerDistancia() && (distanciaDirecta-25)<result.obtenerDistancia())
			{
				// Only even positions, the first legs of pairs, are compared by route name with
				// the weekday direct routes.
				if (j%2==0)
				{
					for (int i=0;i<CentralDatos.rutasDirectasSemana.size();i++)
					{
						resultDirectas = CentralDatos.rutasDirectasSemana.get(i);
						if (result.ObtenerRuta().equals(resultDirectas.ObtenerRuta()))
						{
							nombreIguales=true;
						}
					}
				}
				if (!nombreIguales)
				{
					Respuesta.add(result);
				}
				else
				{
					// A first leg that duplicates a direct route name is dropped together with its
					// second leg.
					j++;
				}
			}
			else
			{
				j++;
			}
		}
		for (int a=0;a<Respuesta.size();a++)
		{
			result = Respuesta.get(a);
			a++;
			Result resultf = Respuesta.get(a);
		}
		return Respuesta;
	}
	
	/**
	 * Integer power by repeated multiplication. An exponent of 0 gives 1, and results beyond the
	 * int range wrap silently.
	 */
	private int pow(int decimal,int exp)
	{
		int resultado=1;
		for (int j=0;j<exp;j++)
		{
			resultado=resultado*decimal;
		}
		return resultado;
	}
}
