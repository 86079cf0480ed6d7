package com.telteza.rumbofacil.control;

import java.util.regex.Pattern;

/**
 * Parte un texto por un separador y entrega las partes en orden.
 */
public class StringTokenizer
{
	private String[] tokens;
	private int indice = 0;

	public StringTokenizer(String texto, String separador)
	{
		tokens = texto.split(Pattern.quote(separador));
	}

	public int getTokens()
	{
		return tokens.length;
	}

	public String nextElement()
	{
		return tokens[indice++];
	}
}
