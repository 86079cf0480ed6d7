package com.telteza.rumbofacil.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Imagen que se dibuja en una posicion. El bitmap puede ser una tira de cuadros (framesX por
 * framesY); se dibuja el cuadro actual de la primera fila. setSize fija el tamaño de la tira entera.
 */
public class Sprite {

	private Bitmap imagen;
	private int posX = 0;
	private int posY = 0;
	private int ancho;//ancho de la tira completa
	private int alto;
	private int framesX;
	private int framesY;
	private int currentFrameX = 0;
	private boolean visible = true;

	public Sprite(Bitmap imagen) {
		this(imagen, 1, 1);
	}

	public Sprite(Bitmap imagen, int framesX, int framesY) {
		this.imagen = imagen;
		this.framesX = framesX;
		this.framesY = framesY;
		this.ancho = imagen.getWidth();
		this.alto = imagen.getHeight();
	}

	public void setPostition(int x, int y) {
		this.posX = x;
		this.posY = y;
	}

	public int getPosX() {
		return this.posX;
	}

	public int getPosY() {
		return this.posY;
	}

	public int getWidth() {
		return this.ancho / this.framesX;
	}

	public int getHeight() {
		return this.alto / this.framesY;
	}

	public void setSize(int ancho, int alto) {
		this.ancho = ancho;
		this.alto = alto;
	}

	public int getFrameX() {
		return this.framesX;
	}

	public int getCurrentFrameX() {
		return this.currentFrameX;
	}

	public void setCurrentFrameX(int currentFrameX) {
		this.currentFrameX = currentFrameX;
	}

	public void nextFrameX() {
		this.currentFrameX = (this.currentFrameX + 1) % this.framesX;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void onDraw(Canvas canvas, Paint paint) {
		if (this.visible) {
			int anchoCuadro = this.imagen.getWidth() / this.framesX;
			Rect src = new Rect(this.currentFrameX * anchoCuadro, 0, (this.currentFrameX + 1) * anchoCuadro, this.imagen.getHeight() / this.framesY);
			Rect dst = new Rect(this.posX, this.posY, this.posX + getWidth(), this.posY + getHeight());
			canvas.drawBitmap(this.imagen, src, dst, paint);
		}
	}
}
