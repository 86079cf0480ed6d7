/*
 * Plain holder for one route configuration, with the SQL that creates its table.
 */
package com.telteza.rumbofacil.model;

import java.util.Date;

/**
 * Configuracion de rutas que entrega el servidor y se guarda en la base de datos.
 */
public class ConfiguracionRutaFacil
{
	public static final String TABLENAME = "configuracion";
	/**
	 * fecha_actualizacion is an INTEGER column and archivos a TEXT column, while the fields are a
	 * Date and an array, so rows must be converted on the way in and out.
	 */
	public static final String SQL = "CREATE TABLE " + TABLENAME + " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ "descripcion TEXT, version INTEGER, log_cambios TEXT, fecha_actualizacion INTEGER, archivos TEXT)";

	private int id;
	private String descripcion;
	private int version;
	private String log_cambios;
	private Date fecha_actualizacion;
	private String[] archivos;

	public int getId()
	{
		return id;
	}
	public void setId(int id)
	{
		this.id = id;
	}
	public String getDescripcion()
	{
		return descripcion;
	}
	public void setDescripcion(String descripcion)
	{
		this.descripcion = descripcion;
	}
	public int getVersion()
	{
		return version;
	}
	public void setVersion(int version)
	{
		this.version = version;
	}
	public String getLog_cambios()
	{
		return log_cambios;
	}
	public void setLog_cambios(String log_cambios)
	{
		this.log_cambios = log_cambios;
	}
	public Date getFecha_actualizacion()
	{
		return fecha_actualizacion;
	}
	public void setFecha_actualizacion(Date fecha_actualizacion)
	{
		this.fecha_actualizacion = fecha_actualizacion;
	}
	/**
	 * The array is stored and returned as given, not copied, so edits through either reference
	 * change this object.
	 */
	public String[] getArchivos()
	{
		return archivos;
	}
	public void setArchivos(String[] archivos)
	{
		this.archivos = archivos;
	}
}
