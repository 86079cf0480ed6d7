/*
 * Holds one route: an id, a type, two name and color pairs, three schedule strings for each of the
 * numbered sets 1 and 2, and an array of station ids. The stop count and that array are always set
 * together, by the full constructor or CambiarNumeroParadas. Stops are then stored by index with
 * AgregarParada and read back with ObtenerParada.
 */
package com.telteza.rumbofacil.model;

public class Path {
	private String nombre1;
	private String nombre2;
	private int[] id_estaciones;
	private int id;
	private int numero_paradas;
	private String domingos_festivos1;
	private String sabados1;
	private String lunes_viernes1;
	private String domingos_festivos2;
	private String sabados2;
	private String lunes_viernes2;
	private int tipo;
	private String color1;
	private String color2;
	/**
	 * Values for tipo; the no-argument constructor leaves tipo at 0, which is CORRIENTE.
	 */
	public static final int CORRIENTE=0;
	public static final int EXPRESO=1;
	/**
	 * Leaves id_estaciones null with a count of 0, so AgregarParada does nothing and ObtenerParada
	 * throws NullPointerException until CambiarNumeroParadas runs; colors stay null while the
	 * schedules start empty.
	 */
	public Path()
	{
		nombre1=null;
		nombre2=null;
		id_estaciones=null;
		id=0;
		numero_paradas=0;
		domingos_festivos1="";
		sabados1="";
		lunes_viernes1="";
		domingos_festivos2="";
		sabados2="";
		lunes_viernes2="";
	}
	public Path(int Id,int Tipo,String Nombre1,String Color1,String Nombre2,String Color2,String L_V1,String Sabados1,String D_F1,String L_V2,String Sabados2,String D_F2,int EstacionesParada)
	{
		nombre1=Nombre1;
		nombre2=Nombre2;
		// Every slot starts at 0 until AgregarParada fills it; a negative EstacionesParada throws
		// NegativeArraySizeException here.
		id_estaciones=new int[EstacionesParada];
		numero_paradas=EstacionesParada;
		id=Id;
		tipo=Tipo;
		lunes_viernes1=L_V1;
		sabados1=Sabados1;
		domingos_festivos1=D_F1;
		lunes_viernes2=L_V2;
		sabados2=Sabados2;
		domingos_festivos2=D_F2;
		color1=Color1;
		color2=Color2;
	}
	public void CambiarNumeroParadas(int EstacionesParada)
	{
		// Replaces the array, so every stop stored before is lost and must be added again.
		id_estaciones=new int[EstacionesParada];
		numero_paradas=EstacionesParada;
	}
	public void CambiarNombre1(String Nombre1)
	{
		nombre1=Nombre1;
	}
	public void CambiarNombre2(String Nombre2)
	{
		nombre2=Nombre2;
	}
	public void CambiarId(int Id)
	{
		id=Id;
	}
	public void CambiarTipo(int Tipo)
	{
		tipo=Tipo;
	}
	public void CambiarLunesViernes1(String L_V1)
	{
		lunes_viernes1=L_V1;
	}
	public void CambiarSabados1(String Sabados1)
	{
		sabados1=Sabados1;
	}
	public void CambiarDomingosFestivos1(String D_F1)
	{
		domingos_festivos1=D_F1;
	}
	public void CambiarLunesViernes2(String L_V2)
	{
		lunes_viernes2=L_V2;
	}
	public void CambiarSabados2(String Sabados2)
	{
		sabados2=Sabados2;
	}
	public void CambiarDomingosFestivos2(String D_F2)
	{
		domingos_festivos2=D_F2;
	}
	public void AgregarParada(int Parada,int indice)
	{
		if(id_estaciones==null)
			return;
		// An index outside 0..numero_paradas-1 is dropped silently; with 5 stops, for example,
		// index 5 or -1 changes nothing.
		if(indice<numero_paradas&&indice>=0)
			id_estaciones[indice]=Parada;
	}
	public int ObtenerNumeroParadas()
	{
		return numero_paradas;
	}
	public int ObtenerParada(int indice)
	{
		// Reads with no range check, so an index outside the array throws
		// ArrayIndexOutOfBoundsException.
		return id_estaciones[indice];
	}
	public String ObtenerNombre1()
	{
		return nombre1;
	}
	public String ObtenerNombre2()
	{
		return nombre2;
	}
	public int ObtenerId()
	{
		return id;
	}
	
	public int ObtenerTipo()
	{
		return tipo;
	}
	
	public String ObtenerLunesViernes1()
	{
		return lunes_viernes1;
	}
	
	public String ObtenerSabados1()
	{
		return sabados1;
	}
	
	public String ObtenerDomingosFestivos1()
	{
		return domingos_festivos1;
	}
	
	public String ObtenerLunesViernes2()
	{
		return lunes_viernes2;
	}
	
	public String ObtenerSabados2()
	{
		return sabados2;
	}
	
	public String ObtenerDomingosFestivos2()
	{
		return domingos_festivos2;
	}

	/**
	 * @return the color1
	 */
	public String getColor1() {
		return color1;
	}

	/**
	 * @return the color2
	 */
	public String getColor2() {
		return color2;
	}

	/**
	 * @param color1 the color1 to set
	 */
	public void setColor1(String color1) {
		this.color1 = color1;
	}

	/**
	 * @param color2 the color2 to set
	 */
	public void setColor2(String color2) {
		this.color2 = color2;
	}

}
