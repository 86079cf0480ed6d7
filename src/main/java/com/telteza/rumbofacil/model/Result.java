/*
 * Holds one search result for display: origin, destination, route text, three schedule strings,
 * stop count, distance, a direct-or-transfer flag and an int background taken from Zone.BG. The
 * full constructor derives that background from the route's first letter. The four Background*
 * strings are separate and are only set and read through their accessors.
 */
package com.telteza.rumbofacil.model;

public class Result {
	private String Origen;
	private String Destino;
	private String Ruta;
	private String BackgroundDestino;
	private String BackgroundOrigen;
	private String BackgroundDestinoRuta;
	private String BackgroundOrigenRuta;
	private int paradas=0;
	private int distancia=0;
	/**
	 * Same entry as the default case of CambiarBackground(String), so a result made with the
	 * no-argument constructor looks like one with an unknown route letter.
	 */
	private int Background=Zone.BG[0];
	/**
	 * 0 means direct and 1 means transfer for esTransbordo; CambiarSubTransbordo can store any
	 * other value, which then reads as not a transfer.
	 */
	private int tipo=0;
	private String LunesViernes;
	private String Sabados;
	private String DomingosFestivos;
	public Result()
	{
		Origen="";
		Destino="";
		Ruta="";
		LunesViernes="";
		Sabados="";
		DomingosFestivos="";
	}
	/**
	 * paradas and distancia stay 0 and the Background* strings stay null until their setters run.
	 */
	public Result(String origen,String destino,String ruta,String lunesviernes,String sabados,String domingosfestivos)
	{
		Origen=origen;
		Destino=destino;
		Ruta=ruta;
		// ruta must be non-null and non-empty: charAt(0) throws NullPointerException on null and
		// StringIndexOutOfBoundsException on an empty string.
		CambiarBackground(ruta);
		LunesViernes=lunesviernes;
		Sabados=sabados;
		DomingosFestivos=domingosfestivos;
	}
	public void CambiarOrigen(String origen)
	{
		Origen=origen;
	}
	public void CambiarDestino(String destino)
	{
		Destino=destino;
	}
	public void CambiarRuta(String ruta)
	{
		Ruta=ruta;
	}
	public void CambiarLunesViernes(String lunesviernes)
	{
		LunesViernes=lunesviernes;
	}
	public void CambiarSabados(String sabados)
	{
		Sabados=sabados;
	}
	public void CambiarDomingosFestivos(String domingosfestivos)
	{
		DomingosFestivos=domingosfestivos;
	}
	public void CambiarBackground(int bg)
	{
		Background=bg;
	}
	public String ObtenerOrigen()
	{
		return Origen;
	}
	public String ObtenerDestino()
	{
		return Destino;
	}
	public String ObtenerRuta()
	{
		return Ruta;
	}
	
	public String ObtenerLunesViernes()
	{
		return LunesViernes;
	}
	
	public String ObtenerSabados()
	{
		return Sabados;
	}
	
	public String ObtenerDomingosFestivos()
	{
		return DomingosFestivos;
	}
	public int ObtenerBackground()
	{
		return Background;
	}
	
	private void CambiarBackground(String ruta)
	{
		switch(ruta.charAt(0))
		{
		case 'A':
			// Calls the public int overload, which only stores the value.
			CambiarBackground(Zone.BG[1]);
			break;
		case 'B':
			CambiarBackground(Zone.BG[2]);
			break;
		case 'C':
			CambiarBackground(Zone.BG[3]);
			break;
		case 'D':
			CambiarBackground(Zone.BG[4]);
			break;
		case 'E':
			CambiarBackground(Zone.BG[5]);
			break;
		case 'F':
			CambiarBackground(Zone.BG[6]);
			break;
		case 'G':
			CambiarBackground(Zone.BG[7]);
			break;
		case 'H':
			CambiarBackground(Zone.BG[8]);
			break;
		case 'J':
			CambiarBackground(Zone.BG[9]);
			break;
		default:
			CambiarBackground(Zone.BG[0]);
			break;
		}
	}
	public void CambiarTransbordo()
	{
		tipo=1;
	}
	public void CambiarSubTransbordo(int tip)
	{
		tipo=tip;
	}
	public void CambiarNumParadas(int par)
	{
		paradas=par;
	}
	public int ObtenerNumParadas()
	{
		return paradas;
	}
	public void CambiarDirecto()
	{
		tipo=0;
	}
	public boolean esTransbordo()
	{
		return tipo==1;
	}
	public int obtenerDistancia() {
		return distancia;
	}
	public void cambiarDistacia(int distancia) {
		this.distancia = distancia;
	}
	/**
	 * @return the backgroundDestino
	 */
	public String getBackgroundDestino() {
		return BackgroundDestino;
	}
	/**
	 * @param backgroundDestino the backgroundDestino to set
	 */
	public void setBackgroundDestino(String backgroundDestino) {
		BackgroundDestino = backgroundDestino;
	}
	/**
	 * @return the backgroundOrigen
	 */
	public String getBackgroundOrigen() {
		return BackgroundOrigen;
	}
	/**
	 * @param backgroundOrigen the backgroundOrigen to set
	 */
	public void setBackgroundOrigen(String backgroundOrigen) {
		BackgroundOrigen = backgroundOrigen;
	}
	/**
	 * @return the backgroundDestinoRuta
	 */
	public String getBackgroundDestinoRuta() {
		return BackgroundDestinoRuta;
	}
	/**
	 * @return the backgroundOrigenRuta
	 */
	public String getBackgroundOrigenRuta() {
		return BackgroundOrigenRuta;
	}
	/**
	 * @param backgroundDestinoRuta the backgroundDestinoRuta to set
	 */
	public void setBackgroundDestinoRuta(String backgroundDestinoRuta) {
		BackgroundDestinoRuta = backgroundDestinoRuta;
	}
	/**
	 * @param backgroundOrigenRuta the backgroundOrigenRuta to set
	 */
	public void setBackgroundOrigenRuta(String backgroundOrigenRuta) {
		BackgroundOrigenRuta = backgroundOrigenRuta;
	}
}
