package com.telteza.rumbofacil.control;

import com.telteza.rumbofacil.view.Sprite;

public class CollisionUtil
{
	/**
	 * Dice si los rectangulos de los dos sprites, en su cuadro actual, se tocan.
	 */
	public static boolean isCollisionDetected(Sprite sprite1, Sprite sprite2)
	{
		return sprite1.getPosX() < sprite2.getPosX() + sprite2.getWidth()
				&& sprite2.getPosX() < sprite1.getPosX() + sprite1.getWidth()
				&& sprite1.getPosY() < sprite2.getPosY() + sprite2.getHeight()
				&& sprite2.getPosY() < sprite1.getPosY() + sprite1.getHeight();
	}
}
