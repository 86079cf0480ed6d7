/*
 * Drives a SplashCanvas animation on its own thread at about ten frames per second, advancing its
 * state with gameTime and then drawing each frame. The loop runs only while exist is true, so
 * setExist(true) must be called before start(), and setExist(false) ends it after the current
 * frame.
 */
package com.telteza.rumbofacil.control;

import android.annotation.SuppressLint;
import android.graphics.Canvas;

import com.telteza.rumbofacil.view.SplashCanvas;

@SuppressLint("WrongCall")
public class LoaderLoopThread extends Thread 
{
	private static final int FPS = 10;
	private  SplashCanvas splashCanvas;
	private volatile boolean exist;
	public LoaderLoopThread(SplashCanvas splashCanvas)
	{
		this.splashCanvas = splashCanvas;
	}
	public void setExist(boolean exist)
	{
		this.exist = exist;
	}
	@Override
	public void run() 
	{
		super.run();
		long ticksPS = 1000 / FPS;
		long startTime;
		long sleepTime;
		
		while(exist)
		{
			Canvas c = null;
			startTime = System.currentTimeMillis();
			
			try 
			{
				// The holder is locked for the draw, and the finally block posts the canvas even
				// if drawing throws, so the surface is not left locked.
				c = splashCanvas.getHolder().lockCanvas();
				synchronized (splashCanvas.getHolder()) 
				{
					if(c!=null)
					{
						splashCanvas.gameTime();
						splashCanvas.onDraw(c);
					}
				}
			} 
			finally 
			{
				if(c!=null)
				{
					splashCanvas.getHolder().unlockCanvasAndPost(c);
				}
			}
			// The frame budget is 100 ms: a 30 ms frame sleeps 70 ms, while an overrun still
			// sleeps 10 ms so the thread yields.
			sleepTime = ticksPS-(System.currentTimeMillis() - startTime);
			try 
			{
				if (sleepTime > 0)
					sleep(sleepTime);
				else
					sleep(10);
			} 
			catch (Exception e) 
			{
				
			}
		}
	}
}
