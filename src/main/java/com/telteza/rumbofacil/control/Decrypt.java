/*
 * Reverses a shift-by-three letter cipher: each character other than space and newline moves three
 * code points down, and 'a'–'c' and 'A'–'C' first gain 26 so they wrap, e.g. 'a' (97) becomes 123,
 * then 120, which is 'x'.
 */
package com.telteza.rumbofacil.control;

public class Decrypt {
	
	public static String desifarCesar( String texto)
	{
		String respuesta;
		System.out.println("desifrarCesar");
		String text = texto;
		char []letras = text.toCharArray();
		
		for (int i = 0; i < text.length(); i++)
		{
			if(letras[i] == '\n' || letras[i] == ' ')
			{
			}
			else
			{
			int number = (int) letras[i];
			 
			if (letras[i] >= 'a' && letras[i] <= 'c')
			{
			number += 26;
			}
			else if (letras[i] >= 'A' && letras[i] <= 'C')
			{
			number += 26;
			}
			number = number - 3;
			letras[i] = (char) number;
			}
			}
		respuesta = new String(letras);
		return respuesta;
	}
}
