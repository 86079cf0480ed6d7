/*
 * Reads and writes configuration rows in the ConfiguracionRutaFacil table through a
 * ConexionBaseDatos created per instance at version 1. Each method opens the database itself and
 * closes it before returning, so no connection stays open between calls, and myDb only holds the
 * handle from the latest call. commitPoolUpdate runs a pending list of SQL statements as one
 * transaction.
 */
package com.telteza.rumbofacil.control;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telteza.rumbofacil.model.ConfiguracionRutaFacil;

import java.sql.Date;
import java.util.ArrayList;

public class SQLManagement 
{

		private Context context;
	
	    private SQLiteDatabase myDb; 
	    private ConexionBaseDatos conexionBaseDatos;
	    private ArrayList<String> listSQL;
	    

	    public SQLManagement(Context context)
	    {
	        this.context = context;

	        this.conexionBaseDatos = new ConexionBaseDatos(this.context, ConexionBaseDatos.BD_NAME, null, 1);

	        
	    }

	    /**
	     * Does nothing when the pending list is null or empty; afterwards the list is emptied and
	     * set to null, so the same batch is not run again.
	     */
	    public void commitPoolUpdate() 
	    {
			if(listSQL!=null && listSQL.size() > 0)
			{
				myDb = this.conexionBaseDatos.getWritableDatabase();
	
				if(myDb!=null)
				{
					// Grouping the statements in one transaction makes them commit together;
					// setTransactionSuccessful must come before endTransaction, or everything is
					// rolled back.
					myDb.beginTransaction();
					
					for(int i=0; i<listSQL.size(); i++)
					{
						myDb.execSQL(listSQL.get(i));
					}
	
					myDb.setTransactionSuccessful();
					myDb.endTransaction();
					
					myDb.close();
				}
				listSQL.clear();
				listSQL = null;
				System.gc();
			}
		}
	    
	    
	    public void insertarCOnfiguracion(ConfiguracionRutaFacil configuracionRutaFacil)
		{
			myDb = conexionBaseDatos.getWritableDatabase();
	
			if(myDb != null)
			{
				//Valores de la nueva configuración
				ContentValues nuevaRuta = new ContentValues();
				
				nuevaRuta.put("descripcion", configuracionRutaFacil.getDescripcion());
				nuevaRuta.put("version", configuracionRutaFacil.getVersion());
				nuevaRuta.put("log_cambios", configuracionRutaFacil.getLog_cambios());
				// The date is stored as milliseconds since the epoch and must be non-null;
				// obtenerConfiguracion rebuilds it from that long.
				long date = configuracionRutaFacil.getFecha_actualizacion().getTime();
				nuevaRuta.put("fecha_actualizacion", date);
				String archivo="";
				
				// Every file name is followed by a dash, so {"a", "b"} is stored as "a-b-"; names
				// must not contain '-' themselves or they come back split.
				for(int i=0; i<configuracionRutaFacil.getArchivos().length; i++)
				{
					archivo+=configuracionRutaFacil.getArchivos()[i] +"-";
				}
				archivo.substring(0, archivo.length()-2);
				nuevaRuta.put("archivos", archivo);
				myDb.insert(ConfiguracionRutaFacil.TABLENAME, null, nuevaRuta);
				myDb.close();
			}
		}
	    
	    public ArrayList<ConfiguracionRutaFacil> obtenerConfiguracion()
		{
			myDb = conexionBaseDatos.getReadableDatabase();
	
			int columnIndex;
			ArrayList<ConfiguracionRutaFacil>rutas = new ArrayList<ConfiguracionRutaFacil>();
			if(myDb!=null)
			{
				Cursor cursor = myDb.query(ConfiguracionRutaFacil.TABLENAME, null, null, null, null, null, null);
	
				// moveToFirst returns false on an empty table, and then an empty list is returned.
				if(cursor.moveToFirst())
				{
					do
					{
						ConfiguracionRutaFacil configuracionRutaFacil = new ConfiguracionRutaFacil();
						columnIndex = cursor.getColumnIndex("id");
						configuracionRutaFacil.setId(cursor.getInt(columnIndex));
	
						columnIndex = cursor.getColumnIndex("descripcion");
						configuracionRutaFacil.setDescripcion(cursor.getString(columnIndex));
						
						columnIndex = cursor.getColumnIndex("version");
						configuracionRutaFacil.setVersion(cursor.getInt(columnIndex));
						
						columnIndex = cursor.getColumnIndex("log_cambios");
						configuracionRutaFacil.setLog_cambios(cursor.getString(columnIndex));
						
						columnIndex = cursor.getColumnIndex("fecha_actualizacion");
						configuracionRutaFacil.setFecha_actualizacion(new Date(cursor.getLong(columnIndex)));
						
						columnIndex = cursor.getColumnIndex("archivos");
						// split drops the trailing empty string, so "a-b-" reads back as {"a",
						// "b"}.
						String archivos[] = cursor.getString(columnIndex).split("-");
						configuracionRutaFacil.setArchivos(archivos);
						rutas.add(configuracionRutaFacil);
						Log.v("obtenerConfiguracion",  "Guardando configuraciones");
					}
					while(cursor.moveToNext());
						
				} 
				else 
				{
					Log.v("obtenerConfiguracion",  "No se encontraron configuraciones ");
				}
				cursor.close();
				myDb.close();
			}
			return rutas;
		}
	    
	    //Eliminar las filas que cumplan la condición
	    public void delete(String where, String[] parametros)
	    {
		        // The where clause uses ? placeholders filled from parametros, and a null where
		        // removes every row of the configuration table.
		        this.myDb = this.conexionBaseDatos.getWritableDatabase();
		        this.myDb.delete(ConfiguracionRutaFacil.TABLENAME, where, parametros);
		        this.myDb.close();
	    }
	}
