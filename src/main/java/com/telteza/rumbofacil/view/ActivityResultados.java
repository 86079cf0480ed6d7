/*
 * Shows the search results canvas full screen, with the same setup as the map. It uses a
 * pull_in_from_left animation, stores the display size in Constant.WIDTH and Constant.HEIGHT and
 * resizes the canvas. When orientation cannot be detected it finishes at once instead.
 */
package com.telteza.rumbofacil.view;

import android.app.Activity;
import android.content.Intent;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.Display;
import android.view.OrientationEventListener;

import com.telteza.rumbofacil.R;
import com.telteza.rumbofacil.control.CentralDatos;
import com.telteza.rumbofacil.model.Constant;

public class ActivityResultados extends Activity {
	private ResultadosCanvas resultados;
	private OrientationEventListener myOrientationEventListener;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.pull_in_from_left,R.anim.hold);
		// Built with the application context rather than this activity.
		resultados=new ResultadosCanvas(getApplicationContext());
        setContentView(resultados);
        Display display = getWindowManager().getDefaultDisplay();
    	
    	//Orientation Listener
    	myOrientationEventListener = new
        		OrientationEventListener(this,SensorManager.SENSOR_DELAY_NORMAL){
    	
			@Override 
			public void onOrientationChanged(int orientation) { 
			}};
			
    	if (myOrientationEventListener.canDetectOrientation() == true){
    		Constant.WIDTH=display.getWidth();
    		Constant.HEIGHT=display.getHeight();
    		myOrientationEventListener.enable();
    		if(resultados!=null)
            {
            	resultados.changeSize();
            }
    	}else{
    		finish();
    	}
	}
	
	@Override
	protected void onDestroy() {
		myOrientationEventListener.disable();
		super.onDestroy();
	}
	
	/**
	 * Back releases the canvas, empties all six result lists so the next search starts clean,
	 * opens a new map and finishes this activity.
	 */
	public void onBackPressed()
	{
		// A second quick press finds the canvas already released.
		if(resultados==null) return;
		resultados.destroy();
		resultados=null;
		CentralDatos.rutasDirectasSemana.clear();
		CentralDatos.rutasDirectasSabados.clear();
		CentralDatos.rutasDirectasFestivos.clear();
		CentralDatos.rutasTrasbordosSemana.clear();
		CentralDatos.rutasTrasbordosSabados.clear();
		CentralDatos.rutasTrasbordosFestivos.clear();
		Intent intent =new Intent(getApplicationContext(), ActivityMap.class);
		startActivity(intent);
		finish();
		// Set after startActivity yet still read by the new map's onCreate, since that launch
		// completes only after this handler returns on the main thread.
		CentralDatos.BACKSCREEN=true;
	}
	
}
