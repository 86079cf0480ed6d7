package com.telteza.rumbofacil.view;

import android.graphics.Bitmap;

/**
 * Map station drawn as a Sprite. It holds an id, zone, name and origin, plus street (calle) and
 * carrera address ranges.
 */
public class Station extends Sprite{
	
	public static final int NORMAL = 0;
	public static final int SUR = 1;
	public static final int ESTE = 1;
	
	/**
	 * The constructors that take no zone start it as an empty string, not null.
	 */
	private String zona;//Zona geográfica de la estación
	private int id;//Nro de identificación.
	private String nombre;//Nombre de la estación
	
	private int x;//coordenada x del origen de la estación
	private int y;//coordenada y del origen de la estación, estas son usadas en el mapa.
	
	private int posIniX = 0;
	private int posIniY = 0;
	
	private int calle1;//Rango inferior de calles
	private int calle2;//Rango superior de calles
	private int carrera1;//Rango inferior de carreras
	private int carrera2;//Rango superior de carreras
	private int tipo1;//identificador de tipo de rango inferior en calles
	private int tipo2;//identificador de tipo de rango superior en calles
	
	
	/**
	 * Only the five-argument constructor replaces this default. The other three keep it.
	 */
	private String color = "#FF000000";

	public Station(Bitmap imagen) {
		super(imagen);
		this.id = 0;
		this.zona = "";
		this.y = 0;
		this.x = 0;
		// The name stays null until CambiarNombre is called, so ObtenerNombre can return null.
		this.nombre = null;
		// Every constructor starts the six range fields at -1, so RangoDisponible returns false on
		// a fresh station.
		this.tipo1 = this.tipo2 = -1;
		this.carrera1 = this.carrera2 = -1;
		this.calle1 = this.calle2 = -1;
		
	}
	public Station(Bitmap imagen, int Id) {
		super(imagen);
		this.id = Id;
		this.zona = "";
		this.y = 0;
		this.x = 0;
		this.nombre = null;
		this.tipo1 = this.tipo2 = -1;
		this.carrera1 = this.carrera2 = -1;
		this.calle1 = this.calle2 = -1;
				
	}
	public Station(Bitmap imagen, int Id, String Zona, String Nombre, String color) {
		super(imagen);
		this.id = Id;
		this.zona = Zona;
		this.y = 0;
		this.x = 0;
		this.nombre = Nombre;
		// The color is stored as given, including null.
		this.color = color;
		this.tipo1 = this.tipo2 = -1;
		this.carrera1 = this.carrera2 = -1;
		this.calle1 = this.calle2 = -1;
				
	}
	public Station(Bitmap imagen, String Nombre) {
		super(imagen);
		this.id = 0;
		this.zona = "";
		this.y = 0;
		this.x = 0;
		this.nombre = Nombre;
		this.tipo1 = this.tipo2 = -1;
		this.carrera1 = this.carrera2 = -1;
		this.calle1 = this.calle2 = -1;
				
	}
	
	/**
	 * Modifica la zona geográfica a que pertenece la estación
	 * @param Zona 
	 */
	public void CambiarZona(String Zona){
		this.zona = Zona;
	}//fin CambiarZona
	
	/**
	 * Modifica el id de la estación 
	 * @param Id, id de la estación
	 */
	public void CambiarId(int Id){
		this.id = Id;
	}//fin CambiarId
	
	/**
	 * Modifica el nombre de la estación
	 * @param Nombre
	 */
	public void CambiarNombre(String Nombre){
		this.nombre = Nombre;
	}//fin CambiarNombre
	
	/**
	 * Obtiene el nombre de la zona
	 * @return nombre de la zona
	 */
	public String ObtenerZona(){
		return this.zona;
	}//fin ObtenerZona
	
	/**
	 * Obtiene el id de la estación
	 * @return id de la estación
	 */
	public int ObtenerId(){
		return this.id;
	}//fin ObtenerId
	
	/**
	 * Obtiene el nombre de la estación
	 * @return nombre de la estación
	 */
	public String ObtenerNombre(){
		return this.nombre;
	}//fin ObtenerNombre
	
	/**
	 * Modifica el punto de origen del la estación
	 * @param ox, valor de la coordenada X
	 * @param oy, valor de la coordenada Y
	 */
	public void CambiarOrigen(int ox, int oy){
		this.x = ox;
		this.y = oy;
		// posIniX/posIniY change only here, so they keep this origin. They stay 0 if CambiarOrigen
		// is never called.
		this.posIniX = ox;
		this.posIniY = oy;
		// The Sprite position is set after x and y, so it uses the new origin.
		setPostition(this.x, this.y);
		
	}//fin CambiarOrigen
	
	/**
	 * Obtiene el valor del punto de partida x.
	 * @return x, coordenada del punto de partida X.
	 */
	public int ObtenerX(){
		return this.x;
	}//fin ObtenerX
	
	/**
	 * Obtiene el valor del punto de partida Y.
	 * @return y, coordenada del punto de partida Y.
	 */
	public int ObtenerY(){
		return this.y;
	}//fin ObtenerY
	
	/**
	 * Modifica los rango de direcciones para este estación.
	 * @param c1, valor numérico del rango del lado izquierdo en calles.
	 * @param c2, valor numérico del rango del lado derecho en calles.
	 * @param k1, valor numérico del rango del lado izquierdo en carreras.
	 * @param k2, valor numérico del rango del lado derecho en carreras.
	 * @param t1, valor que representa el tipo de rango del lado izquierdo de las calles.
	 * @param t2, valor que representa el tipo de rango del lado derecho de las calles.
	 */
	public void CambiarDireccion(int c1, int c2, int k1, int k2, int t1, int t2){
		// The values are stored as given. Nothing checks that c1 <= c2 or k1 <= k2, and passing -1
		// for any of them keeps the range undefined.
		this.calle1 = c1;
		this.calle2 = c2;
		this.carrera1 = k1;
		this.carrera2 = k2;
		this.tipo1 = t1;
		this.tipo2 = t2;
	}//fin CambiarDireccion
	
	/**
	 * Obtiene el valor numérico del rango del lado izquierdo en calles.
	 * @return calle1, valor numérico del lado izquierdo.
	 */
	public int ObtenerCalleMenor(){
		return this.calle1;
	}//fin ObtenerCalleMenor
	
	/**
	 * Obtiene el valor numérico del rango del lado derecho en calles.
	 * @return calle2, valor numérico del lado derecho.
	 */
	public int ObtenerCalleMayor(){
		return this.calle2;
	}//fin ObtenerCalleMayor
	
	/**
	 * Obtiene el valor numérico del rango del lado izquierdo en carreras.
	 * @return carrera1, valor numérico del lado izquierdo.
	 */
	public int ObtenerCarreraMenor(){
		return this.carrera1;
	}//fin ObtenerCarreraMenor
	
	/**
	 * Obtiene el valor numérico del rango del lado derecho en carreras.
	 * @return carrera2, valor numérico del lado derecho.
	 */
	public int ObtenerCarreraMayor(){
		return this.carrera2;
	}//fin ObtenerCarreraMayor
	
	/**
	 * Obtiene el valor que representa el tipo de rangos del lado izquierdo.
	 * @return tipo1, valor que representa el tipo de rangos del lado izquierdo.
	 */
	public int ObtenerTipo1(){
		return this.tipo1;
	}//fin ObtenerTipo1
	
	/**
	 * Obtiene el valor que representa el tipo de rangos del lado derecho.
	 * @return tipo2, valor que representa el tipo de rangos del lado derecho.
	 */
	public int ObtenerTipo2(){
		return this.tipo2;
	}//fin ObtenerTipo2
	
	/**
	 * Obtiene la posición incial de x dentro del mapa.
	 * @return X, posición incial de x dentro del mapa.
	 */
	public int getPosIniX(){
		return this.posIniX;
	}//fin getPosIniX
	
	/**
	 * Obtiene la posición incial de Y dentro del mapa.
	 * @return Y, posición incial de y dentro del mapa.
	 */
	public int getPosIniY(){
		return this.posIniY;
	}//fin getPosIniY
	
	/**
	 * Comprueba si el rango de direcciones para esta estación están definidos.
	 * @return true, si los rangos ya estan definidos, false de lo contrario.
	 */
	public boolean RangoDisponible(){
		// -1 is the "not set" marker. All six values must differ from it, so this is false until
		// CambiarDireccion stores six values other than -1. A real range bound of -1 would read as
		// undefined.
		return (this.calle1 != -1 && this.calle2 != -1 &&
				this.carrera1 != -1 && this.carrera2 != -1 && 
				this.tipo1 != -1 && this.tipo2 != -1);
	}//fin RangoDisponible
	
	/**
	 * Obtiene el color de la estación.
	 * @return color, color de la estación.
	 */
	public String getColor(){
		return this.color;
	}//fin getColor
	
}//fin clase Station
