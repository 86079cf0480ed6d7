/*
 * Opens the app's SQLite database and creates its configuration table from
 * ConfiguracionRutaFacil.SQL. Each helper that is constructed replaces the static instance
 * returned by getInstance, which stays null until the first construction.
 */
package com.telteza.rumbofacil.control;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telteza.rumbofacil.model.ConfiguracionRutaFacil;

public class ConexionBaseDatos extends SQLiteOpenHelper
{
	//Nombre de la base de datos
	public static  String BD_NAME="RutaFacil";
	//Instancia de la base de datos
	private static ConexionBaseDatos instance;
	
    public ConexionBaseDatos(Context contexto, String nombre, SQLiteDatabase.CursorFactory factory, int version) 
    {
        super(contexto, nombre, factory, version);
        instance = this;
    }
 
    @Override
	public void onCreate(SQLiteDatabase db) 
    {
			db.execSQL(ConfiguracionRutaFacil.SQL);
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
			// An upgrade reruns the same creation statement without dropping anything first.
			db.execSQL(ConfiguracionRutaFacil.SQL);	
	}
	public static ConexionBaseDatos getInstance()
	{
		return instance;
	}
	
}
