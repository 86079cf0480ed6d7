package com.telteza.rumbofacil.model;

/**
 * Colores de fondo por zona: BG[0] sin zona, BG[1] a BG[9] para las zonas A a J.
 */
public class Zone
{
	public static final int[] BG = { 0xFF9E9E9E, 0xFF1565C0, 0xFF0277BD, 0xFF2E7D32, 0xFF6A1B9A,
			0xFF00838F, 0xFFC62828, 0xFFEF6C00, 0xFF4E342E, 0xFFAD1457 };
}
