/*
 * Holds static values shared across the app, plus the built-in stations and routes as text
 * constants.
 */
package com.telteza.rumbofacil.model;

/**
 * Valores compartidos por toda la aplicacion: tamaño de pantalla, estado del dispositivo y las
 * estaciones y rutas propias, guardadas en la forma que lee Decrypt.desifarCesar.
 */
public class Constant
{
	/**
	 * WIDTH and HEIGHT stay 0 until some code assigns them, so any size derived from them before
	 * that is 0.
	 */
	public static int WIDTH;
	public static int HEIGHT;
	public static int TEXTSIZE = 30;

	/**
	 * All three flags start false.
	 */
	public static boolean EXISTCARD;
	public static boolean EXISTDATA;
	public static boolean EXISTINTERNET;

	/**
	 * Each station is one line ending in "\n"; a final line with a single quote closes the text.
	 */
	public final static String ESTACIONES = "H43>43/Sruwdo Xvph/6;3/;3/93/98/4/8/4/4/33;6;I/M>\n"
			+ "H4>4/Sruwdo Qruwh/553/:3/4:3/4:8/78/83/3/3/4898F3/E>\n"
			+ "H5>5/Fdooh 433/553/4:3/433/436/48/53/3/3/4898F3/E>\n"
			+ "H6>6/Fdooh :5/553/5:3/:5/:7/44/47/3/3/F95;5;/I>\n"
			+ "H7>7/Fdooh 78/553/6:3/78/7:/46/48/3/3/4898F3/E>\n"
			+ "H8>8/Dy Mlphqhc/553/7:3/46/48/43/45/3/3/9D4E<D/G>\n"
			+ "H9>9/Dyhqlgd 9;/93/5:3/9;/:3/9;/:3/3/4/5H:G65/I>\n"
			+ "H:>:/Odv Djxdv/6;3/5:3/4</53/6/7/3/4/5H:G65/I>\n"
			+ "H;>;/Ulfdxuwh/93/7:3/43/46/5:/63/4/3/9D4E<D/G>\n"
			+ "H<></Pxvhr Qdflrqdo/6;3/7:3/59/5;/8/:/3/4/HI9F33/J>\n"
			+ "'";

	/**
	 * Same layout as ESTACIONES, one route per line, with one more line before the closing quote.
	 */
	public final static String RUTAS = "U4>4/3/E45/4898F3/E46/3G7:D4/7=63056=33/8=33055=33/9=33054=33/7=63056=33/8=33055=33/9=33054=33/8/8/7/6/5/4>\n"
			+ "U5>5/3/I53/5H:G65/I54/4E8H53/7=63056=33/8=33055=33/9=33054=33/7=63056=33/8=33055=33/9=33054=33/6/9/6/:>\n"
			+ "U6>6/4/G55/9D4E<D/G56/7D47;F/7=63056=33/0/0/7=63056=33/0/0/6/;/8/<>\n"
			+ "U7>7/3/J76/HI9F33/J77/H98433/7=63056=33/8=33055=33/0/7=63056=33/8=33055=33/0/6/</:/6>\n"
			+ "ILQ\n"
			+ "'";
}
