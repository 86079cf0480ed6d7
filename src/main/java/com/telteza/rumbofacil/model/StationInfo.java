/*
 * Holds one station: id, zone, name, color, a screen position, a list of stop ids and an address
 * range made of two calle, carrera and tipo triples. The range fields start at -1 as an unset
 * marker, and RangoDisponible reports true only once all six differ from -1.
 */
package com.telteza.rumbofacil.model;

public class StationInfo {
	private int id;
	private String zona;
	private int x;
	private int y;
	private String nombre;
	private int[] id_estaciones;
	private int numero_paradas;
	private int calle1;
	private int carrera1;
	private int tipo1;
	private int calle2;
	private int carrera2;
	private int tipo2;
	private String color="FF0000FF";
	/**
	 * SUR and ESTE share the value 1, so a tipo of 1 alone does not tell them apart.
	 */
	public static final int SUR=1;
	public static final int ESTE=1;
	public static final int NORMAL=0;
	public StationInfo(int Id,String Zona,String Nombre,String Color)
	{
		id=Id;
		zona=Zona;
		x=0;
		y=0;
		nombre=Nombre;
		id_estaciones=null;
		numero_paradas=0;
		calle1=-1;
		carrera1=-1;
		tipo1=-1;
		calle2=-1;
		carrera2=-1;
		tipo2=-1;
		color=Color;
	}
	public void CambiarNumeroParadas(int EstacionesParada)
	{
		id_estaciones=new int[EstacionesParada];
		numero_paradas=EstacionesParada;
	}
	public void AgregarParada(int Parada,int indice)
	{
		if(id_estaciones==null)
			return;
		if(indice<numero_paradas&&indice>=0)
			id_estaciones[indice]=Parada;
	}
	/**
	 * Changes only the count, not the array, so AgregarParada's bound follows the new count. A
	 * count above the array length makes AgregarParada and ObtenerParada throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public void CambiarLimiteParadas(int EstacionesParada)
	{
		numero_paradas=EstacionesParada;
	}
	public int ObtenerNumeroParadas()
	{
		return numero_paradas;
	}
	public int ObtenerParada(int indice)
	{
		return id_estaciones[indice];
	}
	public void CambiarZona(String Zona)
	{
		zona=Zona;
	}
	public void CambiarId(int Id)
	{
		id=Id;
	}
	public void CambiarNombre(String Nombre)
	{
		nombre=Nombre;
	}
	public String ObtenerZona()
	{
		return zona;
	}
	public int ObtenerId()
	{
		return id;
	}
	public String ObtenerNombre()
	{
		return nombre;
	}
	
	public void CambiarOrigen(int ox,int oy)
	{
		x=ox;
		y=oy;
	}
	public int ObtenerX()
	{
		return x;
	}
	public int ObtenerY()
	{
		return y;
	}
	/**
	 * Arguments are grouped by kind: c1 and c2 are the calles, k1 and k2 the carreras, and t1 and
	 * t2 the tipos. The 1 values are read back as Menor and the 2 values as Mayor.
	 */
	public void CambiarDireccion(int c1,int c2,int k1,int k2,int t1,int t2)
	{
		calle1=c1;
		carrera1=k1;
		tipo1=t1;
		calle2=c2;
		carrera2=k2;
		tipo2=t2;
	}
	public int ObtenerCalleMenor()
	{
		return calle1;
	}
	public int ObtenerCalleMayor()
	{
		return calle2;
	}
	public int ObtenerCarreraMenor()
	{
		return carrera1;
	}
	public int ObtenerCarreraMayor()
	{
		return carrera2;
	}
	public int ObtenerTipo1()
	{
		return tipo1;
	}
	public int ObtenerTipo2()
	{
		return tipo2;
	}
	public String getColor() {
		return color;
	}
	public void setColor(String color) {
		this.color = color;
	}
	public boolean RangoDisponible()
	{
		return (calle1!=-1&&calle2!=-1&&carrera1!=-1&&carrera2!=-1&&tipo1!=-1&&tipo2!=-1);
	}
	
}
