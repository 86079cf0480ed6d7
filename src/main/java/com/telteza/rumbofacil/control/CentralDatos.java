/*
 * Holds application-wide static state that other classes read and write: server addresses, work
 * mode and message, the chosen origin and destination stations, storage paths, and route results
 * grouped by day type. None of it is synchronized, so every caller shares the same mutable fields
 * and lists.
 */
package com.telteza.rumbofacil.control;

import android.os.Environment;

import com.telteza.rumbofacil.model.Result;
import com.telteza.rumbofacil.model.StationInfo;

import java.util.ArrayList;

public class CentralDatos
{
        //URL para consultar la ruta más fácil
		public final static String URL = "http://www.transit-app.example/bogota/control/consultar.php";
		public final static String URLARCHIVOS= "http://www.transit-app.example/bogota/rutas/configuracion/";
	    public final static String HTTP_CONTENT_TYPE_TEXT_XML = "text/xml";
	    public static String MODOTRABAJO;
	    public static String MENSAJE = "";
	    public static int VERSION = -1;
	    
	    public static StationInfo estacionOrigen;
	    public static StationInfo estacionDestino;
	    
		/**
		 * Evaluated once when the class loads, and FORMS_PATH is built from it at that same
		 * moment, so a later change of external storage location is not picked up.
		 */
		public static String RUTAS_ROOT = Environment.getExternalStorageDirectory() + "/appvendor";
		public static String FORMS_PATH = RUTAS_ROOT + "/rumbofacil";
	    
		
		//Rutas directas por dia
	     public static ArrayList<Result>rutasDirectasSemana = new ArrayList<Result>();
	     public static ArrayList<Result>rutasDirectasSabados = new ArrayList<Result>();
	     public static ArrayList<Result>rutasDirectasFestivos = new ArrayList<Result>();
	     
	     /**
	      * Transfer results use the same weekday, Saturday and holiday split as the direct lists
	      * above.
	      */
	     public static ArrayList<Result>rutasTrasbordosSemana = new ArrayList<Result>();
	     public static ArrayList<Result>rutasTrasbordosSabados = new ArrayList<Result>();
	     public static ArrayList<Result>rutasTrasbordosFestivos = new ArrayList<Result>();
	     
	     
	     //Dias de la semana
	     public static String[] day = { "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};
	     /**
	      * The three arrays are parallel, with index 0 for Monday through 6 for Sunday, so an
	      * index found by matching a three-letter prefix here selects the full English or Spanish
	      * name.
	      */
	     public static String[] dayComparar = { "Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};
	     public static String[] dia = { "Lunes", "Martes", "Miercoles", "Jueves", "Viernes", "Sabado", "Domingo"};
	     public static boolean BACKSCREEN = false;
}
