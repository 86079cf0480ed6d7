/*
 * Shows the map canvas full screen and starts a route search from it. onCreate picks the enter
 * animation from CentralDatos.BACKSCREEN, stores the display size in Constant.WIDTH and
 * Constant.HEIGHT and resizes the canvas. When orientation cannot be detected it closes at once
 * instead. loder runs SearchRoutes behind a progress dialog and, when the search ends, hands over
 * to ActivityResultados. Back instead asks whether to quit and, on yes, returns to Splash with an
 * EXIT extra.
 */
package com.telteza.rumbofacil.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.OrientationEventListener;

import com.telteza.rumbofacil.R;
import com.telteza.rumbofacil.control.CentralDatos;
import com.telteza.rumbofacil.control.SearchRoutes;
import com.telteza.rumbofacil.model.Constant;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivityMap extends Activity {
	private MapCanvas mapCanvas;
	private OrientationEventListener myOrientationEventListener; 
	@SuppressWarnings("deprecation")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mapCanvas= new MapCanvas(this);
		mapCanvas.setFocusable(true);
		mapCanvas.buildDrawingCache();
		// ActivityResultados sets BACKSCREEN true when its back opens this map, so a return slides
		// in with pull_out_to_left and a first open with pull_in_from_left.
		if(!CentralDatos.BACKSCREEN)
		{
			overridePendingTransition(R.anim.pull_in_from_left,R.anim.hold);
		}
		else
		{
			overridePendingTransition(R.anim.pull_out_to_left,R.anim.hold);
		}
        setContentView(mapCanvas);
        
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
    		if(mapCanvas!=null)
            {
            	mapCanvas.changeSize();
            }
    	}else{
    		// Without an orientation sensor the map closes right away; onDestroy still disables
    		// the listener, which was created but never enabled.
    		finish();
    	}
    }
	@Override
	protected void onDestroy() {
		myOrientationEventListener.disable();
		super.onDestroy();
	}
	/**
	 * SearchRoutes runs off the UI thread, and onPostExecute opens the results once it ends. The
	 * list order (context, origin, destination) is the order in which the task receives its
	 * parameters.
	 */
	public void loder(int origen,int destino)
	{
		
		// Indeterminate spinner; it is dismissed only in onPostExecute, after the results screen
		// has been started.
		final ProgressDialog pd=ProgressDialog.show(this, "", "Buscando rutas", true);
		SearchRoutes tarea= new SearchRoutes() {
			@Override
			protected void onPostExecute(HashMap<String,Integer> resultado) {
				System.out.println("Abrir resultados");
				// The canvas is released before the results screen opens, and this map with it: back
				// on the results opens a new one.
				mapCanvas.destroy();
				mapCanvas=null;
				Intent intent1 =new Intent(getApplicationContext(),ActivityResultados.class);
				startActivity(intent1);
				finish();
				pd.dismiss();
			}
		};
		ArrayList<Object> parametros=new ArrayList<Object>();
		parametros.add(getApplicationContext());
		parametros.add(origen);
		parametros.add(destino);
		tarea.execute(parametros);
		
	}
	
	public void onBackPressed()
	{
		AlertDialog myQuittingDialogBox =AskOption();
		myQuittingDialogBox.show();
	}
	  private AlertDialog AskOption()
	  {
	    AlertDialog myQuittingDialogBox=new AlertDialog.Builder(this)
	    	.setTitle("Salir")
	        .setMessage("Cerrar la aplicacion")
	        .setPositiveButton("Si", new DialogInterface.OnClickListener() {
	       	 //do something when the button is clicked
	           public void onClick(DialogInterface dialog, int whichButton) {
	        	dialog.dismiss();
	        	// Clearing the activities above Splash and passing EXIT set to true is how Yes
	        	// leaves; this screen does not call finish itself, and No only closes the dialog.
	        	Intent intent= new Intent(getApplicationContext(),Splash.class);
	        	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
  			    intent.putExtra("EXIT", true);
				startActivity(intent);
	    	}
	        })
	       .setNegativeButton("No", new DialogInterface.OnClickListener() 
	       {
	           public void onClick(DialogInterface dialog, int which) 
	           {
	        	   dialog.dismiss();
	               return;
	           }
	       }).create();
	      return myQuittingDialogBox;

	  }
	  public void openTelteZa()
	  {
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.studio.example/"));
		startActivity(i);
	  }
	  private static final int PROGRESS_DIALOG = 1;
}
