/*
 * Shows a scrollable map with tappable station markers and a bottom bar for picking an origin and
 * a destination. It then asks the hosting ActivityMap to search between them. The constructor
 * loads the bitmaps, reads the stations into ztotal, sizes the layout with changeSize and
 * registers a callback that draws the first frame once the surface exists. Touch events update the
 * scroll offsets movMapX/movMapY, or they run colission, which sets stationSel, stationOrigen and
 * stationFin. Each change is redrawn through pintar, which locks the holder's canvas and calls
 * onDraw directly. Once a search starts, lock stays true, touches are ignored and a loader overlay
 * is drawn.
 */
package com.telteza.rumbofacil.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.telteza.rumbofacil.R;
import com.telteza.rumbofacil.control.CentralDatos;
import com.telteza.rumbofacil.control.CollisionUtil;
import com.telteza.rumbofacil.control.Decrypt;
import com.telteza.rumbofacil.control.SQLManagement;
import com.telteza.rumbofacil.control.StringTokenizer;
import com.telteza.rumbofacil.model.ConfiguracionRutaFacil;
import com.telteza.rumbofacil.model.Constant;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * WrongCall is suppressed because pintar and the surface callback call onDraw themselves instead
 * of going through invalidate.
 */
@SuppressLint({ "WrongCall", "DrawAllocation" })
public class MapCanvas extends SurfaceView  {

	// Full map image; onDraw crops it by the current scroll offset.
	private Bitmap bmp;
	// posMapaX and posMapaY are the screen origin of the map in onDraw; they are not assigned
	// here, so the map starts at the top-left corner.
	private int posMapaX,posMapaY,actual,width,height,opcion,posXClick,posYClick,px,py;
	private Rect rectlock;
	// movMapX and movMapY are the scroll offsets subtracted from every station's initial position;
	// moverPuntos holds the last drag delta.
	private int posMapX=0,posMapY=0,movMapX=0,movMapY=0,moverPuntosX=0,moverPuntosY=0;
	// Last touch position, used as the reference point for the next ACTION_MOVE delta.
	private float oldPosClickX = 0,oldPosClickY=0;
	private SurfaceHolder holder;
	private Sprite pointer,smarca;
	private Sprite origen,destino,buscar,pointOrigen, pointDestino;
	// Stations loaded by CargarZonas; the tap test and the drawing loop walk this array in index
	// order.
	private Station []ztotal;
	// stationSel is the last station tapped; stationOrigen and stationFin are copied from it by
	// the origin and destination buttons.
	private Station stationSel,stationFin,stationOrigen;
	private Paint paint;
	private Rect rectMessage,rectOpciones,rectBanner;
	// While lock is true, onTouchEvent ignores input and onDraw paints a translucent overlay with
	// the loader image.
	private boolean colission,nuevaBusquedad,opcioninfo,salir,paintFirts,mensaje,desconectado,ayuda,lock;
	private long lastClick;
	private Bitmap bmpBanner,bmpLogoTelteZa,bmpLoader;
	private Sprite sbmpLogoTelteZa;
	private Context context;
	private int indexOpcion = 0;
	private String buttonCenter="Origen";
	private Typeface tf;

	public MapCanvas(Context context) {
		super(context);
		holder = getHolder();
		rectBanner = new Rect();
		lock=false;
		rectlock = new Rect();
		bmp =  BitmapFactory.decodeResource(getResources(), R.drawable.mapa);
		bmpBanner = BitmapFactory.decodeResource(getResources(),R.drawable.banner);
		
		bmpLogoTelteZa = BitmapFactory.decodeResource(getResources(),R.drawable.logoartheruxpeq);
		bmpLoader = BitmapFactory.decodeResource(getResources(), R.drawable.loader_buscando);
		sbmpLogoTelteZa = new Sprite(bmpLogoTelteZa);
		sbmpLogoTelteZa.setPostition(0, 0);
		// Sprites built with (2,1) hold two frames across; colission switches the buttons to frame
		// 1 to show they are set.
		pointer = new Sprite(BitmapFactory.decodeResource(getResources(), R.drawable.puntero1),2,1);
		smarca= new Sprite(BitmapFactory.decodeResource(getResources(), R.drawable.conmarca),1,1);
		origen= new Sprite(BitmapFactory.decodeResource(getResources(), R.drawable.sel_origen),2,1);
		destino= new Sprite(BitmapFactory.decodeResource(getResources(), R.drawable.sel_destino),2,1);
		buscar= new Sprite(BitmapFactory.decodeResource(getResources(), R.drawable.buscar),2,1);
		pointOrigen= new Sprite(BitmapFactory.decodeResource(getResources(), R.drawable.station_origen),1,1);
		pointDestino= new Sprite(BitmapFactory.decodeResource(getResources(), R.drawable.station_fin),1,1);
		// Only the first configuration row is used; with no rows, or a null list, the stations
		// come from the built-in data.
		SQLManagement objSQLManagement = new SQLManagement(getContext());
		ArrayList<ConfiguracionRutaFacil> objConfiguraciones = objSQLManagement.obtenerConfiguracion();
		ConfiguracionRutaFacil confiActiva = null;
		if(objConfiguraciones!=null&&objConfiguraciones.size()>0){
			confiActiva = objConfiguraciones.get(0);
		}
		if(confiActiva!=null){
			// Each file name is passed to CargarZonas, which only acts on "ESTACIONES.txt" and
			// replaces ztotal every time it does.
			for(int i=0;i<confiActiva.getArchivos().length;i++){
				CargarZonas(BitmapFactory.decodeResource(getResources(), R.drawable.sinmarca),confiActiva.getArchivos()[i]);
			}
		}else{
			CargarZonas(BitmapFactory.decodeResource(getResources(), R.drawable.sinmarca),null);
		}
		paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
		pointer.setVisible(false);
		// Message bar spans from 3/4 of the height down one third of the remaining quarter; with
		// HEIGHT 800 that is 600 to 666.
		rectMessage = new Rect(0, Constant.HEIGHT*3/4, Constant.WIDTH, (Constant.HEIGHT*3/4)+(Constant.HEIGHT-(Constant.HEIGHT*3/4))/3);
		// Options bar fills the rest of the screen; with HEIGHT 800 it spans 666 to 800, 134
		// pixels tall.
		rectOpciones = new Rect(0, (Constant.HEIGHT*3/4)+(Constant.HEIGHT-(Constant.HEIGHT*3/4))/3, Constant.WIDTH, (Constant.HEIGHT*3/4)+(Constant.HEIGHT-(Constant.HEIGHT*3/4))/3+(Constant.HEIGHT-((Constant.HEIGHT*3/4)+(Constant.HEIGHT-(Constant.HEIGHT*3/4))/3)));
		pointDestino.setVisible(false);
		pointDestino.setVisible(false);
		tf = Typeface.create("Helvetica",Typeface.BOLD);
		// Painting before and after changeSize draws with the original and then the resized
		// assets; lockCanvas returns null until the surface exists, and pintar skips drawing in
		// that case.
		pintar();
		changeSize();
		pintar();
		holder.addCallback(new SurfaceHolder.Callback() {
			
			@Override
			public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
			}
			
			@Override
			public void surfaceCreated(SurfaceHolder surfaceHolder) {
				// First visible frame is drawn here, because pintar calls made in the constructor
				// find no canvas yet.
				Canvas c = surfaceHolder.lockCanvas(null);
				onDraw(c);
				surfaceHolder.unlockCanvasAndPost(c);
			}
			
			@Override
			public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int newWidth, int newHeight) {

			}
		});
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("DrawAllocation")
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(Color.WHITE);
		int xN = movMapX;
		int yN = movMapY;
		paint.setColor(Color.RED);
		paint.setTextSize(Constant.TEXTSIZE);
		paint.setStyle(Paint.Style.STROKE);
		paint.setTypeface(tf);
		// src is shifted by the offset while dst keeps the bitmap's size; with movMapX 20, the map
		// pixel at x=20 appears at screen x=0.
		Rect src = new Rect(xN, yN, xN + bmp.getWidth(), yN + bmp.getHeight());
		Rect dst = new Rect(posMapaX, posMapaY ,posMapaX + bmp.getWidth(), posMapaY+bmp.getHeight());
		canvas.drawBitmap(bmp, src, dst, paint);
		for(int i=0;i<ztotal.length;i++){
			// Stations are repositioned on every frame from their initial coordinates, so they
			// scroll together with the map.
			ztotal[i].setPostition(ztotal[i].getPosIniX()-xN,ztotal[i].getPosIniY()-yN );
			ztotal[i].onDraw(canvas, paint);
		}
		if(stationSel!=null){
			smarca.setPostition(stationSel.getPosX(), stationSel.getPosY());
		}
		
		if(stationOrigen!=null){
			// Pin is centred horizontally over the station, using ztotal[0]'s width for every
			// station, and sits just above it; a station at x 100 and 20 wide with a 10x30 pin
			// gives x 105 and y stationY-30.
			pointOrigen.setPostition(stationOrigen.getPosX()+ztotal[0].getWidth()/2-pointOrigen.getWidth()/2, stationOrigen.getPosY()-pointOrigen.getHeight());
			pointOrigen.onDraw(canvas, paint);
		}
		if(stationFin!=null){
			pointDestino.setPostition(stationFin.getPosX()+ztotal[0].getWidth()/2-pointDestino.getWidth()/2, stationFin.getPosY()-pointDestino.getHeight());
			pointDestino.onDraw(canvas, paint);
		}
	
		smarca.onDraw(canvas, paint);
		pointer.onDraw(canvas, paint);
		paint.setStrokeWidth(0);
		if(stationSel!=null){
			// Station colour text must form a valid hex colour after "#", or parseColor throws.
			paint.setColor(Color.parseColor("#"+stationSel.getColor()));
		}else{
			paint.setColor(Color.parseColor("#FFFF0000"));
		}
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		// Message bar is filled with the selected station's colour, or red when none is selected.
		canvas.drawRect(0, (Constant.HEIGHT*3/4), Constant.WIDTH, (Constant.HEIGHT*3/4)+(Constant.HEIGHT-(Constant.HEIGHT*3/4))/3, paint);
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3);
		canvas.drawRect(rectMessage, paint);
		paint.setColor(Color.BLACK);
		paint.setStrokeWidth(3);
		// Second border sits 5 pixels inside the message bar.
		canvas.drawRect(5, Constant.HEIGHT*3/4+5, Constant.WIDTH-5, (Constant.HEIGHT*3/4)+(Constant.HEIGHT-(Constant.HEIGHT*3/4))/3-5, paint);
		paint.setStrokeWidth(0);
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		canvas.drawRect(rectOpciones, paint);
		// Origin button's right edge is at one third of the width, destination is centred and
		// search is centred at three quarters; all three are vertically centred in the options
		// bar.
		origen.setPostition(Constant.WIDTH/3-origen.getWidth(), rectOpciones.top+rectOpciones.height()/2-origen.getHeight()/2);
		origen.onDraw(canvas,null);
		destino.setPostition(Constant.WIDTH/2-destino.getWidth()/2, rectOpciones.top+rectOpciones.height()/2-destino.getHeight()/2);
		destino.onDraw(canvas, null);
		buscar.setPostition(Constant.WIDTH*3/4-buscar.getWidth()/2, rectOpciones.top+rectOpciones.height()/2-buscar.getHeight()/2);
		buscar.onDraw(canvas, null);
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		// Integer arithmetic; with HEIGHT 800 this is (600 + 33) / 20 = 31.
		paint.setTextSize((Constant.HEIGHT*3/4+(Constant.HEIGHT-(Constant.HEIGHT*3/4))/3/2)/20);
		if(stationSel!=null){
			// Name is centred horizontally, with its baseline at the middle of the message bar
			// (633 for HEIGHT 800).
			canvas.drawText(stationSel.ObtenerNombre(), Constant.WIDTH/2-paint.measureText(stationSel.ObtenerNombre())/2, Constant.HEIGHT*3/4+(Constant.HEIGHT-(Constant.HEIGHT*3/4))/3/2, paint);
		}
		if(stationSel!=null){
			paint.setColor(Color.parseColor("#"+stationSel.getColor()));
		}else{
			paint.setColor(Color.parseColor("#FFFF0000"));
		}
		// Banner rectangle is filled with the same colour behind the banner bitmap, which
		// changeSize resized to exactly that rectangle.
		canvas.drawRect(rectBanner,paint);
		canvas.drawBitmap(bmpBanner, 0, 0, null);
		sbmpLogoTelteZa.onDraw(canvas, paint);
		paintFirts=true;
		if(lock){
			// Alpha 0x99 leaves the map visible behind the grey lock overlay.
			paint.setColor(Color.parseColor("#99AAAAAA"));
			canvas.drawRect(rectlock, paint);
			canvas.drawBitmap(bmpLoader, Constant.WIDTH/2-(bmpLoader.getWidth()/2), Constant.HEIGHT/2-(bmpLoader.getHeight()/2), paint);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		pointer.nextFrameX();
		lastClick=System.currentTimeMillis();
		// Locks the same holder object that pintar synchronizes on; Java locks are reentrant, so
		// the nested pintar calls do not block.
		synchronized (getHolder()) {
			if(!lock){
				float posX = 0,posY;
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					oldPosClickX = event.getX();
					oldPosClickY = event.getY();
					pointer.setPostition((int)oldPosClickX, (int)oldPosClickY);
					posXClick=(int)oldPosClickX;
					posYClick=(int)oldPosClickY;
					pintar();
					
					break;
				case MotionEvent.ACTION_UP:
					posX = event.getX();
					posY = event.getY();
					pointer.setPostition((int)posX, (int)posY);
					colission();
					break;
				case MotionEvent.ACTION_MOVE:
					posX = event.getX();
					posY = event.getY();
					pointer.setPostition((int)posX, (int)posY);
					// Delta is old minus new, so dragging the finger 20 pixels left raises movMapX
					// by 20 and the map content follows the finger.
					float MoveX = oldPosClickX-posX;
					float MoveY = oldPosClickY-posY;
					moverPuntosY=(int)MoveY;
					moverPuntosX=(int)MoveX;

					if(MoveX>0 ){
						movMapX+=MoveX;
					}else{
						movMapX+=MoveX;
						// Horizontal offset cannot go below 0, so the map's left edge cannot be
						// dragged past the screen's left edge.
						if(movMapX<0){
							moverPuntosX=0;
							movMapX=0;
						}
					}
					if(MoveY>0 ){
						movMapY+=MoveY;
					}else{
						movMapY+=MoveY;
						// When movMapY drops below minus 5% of HEIGHT it is pinned there, e.g.
						// HEIGHT 800 gives -40.
						if(movMapY<-(Constant.HEIGHT*5/100)){
							moverPuntosY=0;
							movMapY=-(Constant.HEIGHT*5/100);
						}
					}
					oldPosClickX = event.getX();
					oldPosClickY = event.getY();
					posXClick=(int)oldPosClickX;
					posYClick=(int)oldPosClickY;
					pintar();
					break;
				}
			}
			// Event is reported as handled even while locked, so the view keeps receiving the rest
			// of the gesture.
			return true;
		}
	}
	
	public void pintar() {
		Canvas c = null;

		try {
			// unlockCanvasAndPost runs in finally, so the canvas is released even if onDraw
			// throws.
			c = holder.lockCanvas();
			synchronized (holder) {
				if (c != null)
					onDraw(c);
			}
		} finally {
			if (c != null)
				holder.unlockCanvasAndPost(c);
		}
	}
	
	private void colission(){
		for (int i=0;i<ztotal.length;i++) {
			// Flag is reset on each pass, so after the loop it is true only if a station was hit.
			colission = false;
			if (CollisionUtil.isCollisionDetected(pointer, ztotal[i])) {
				colission = true;
				actual = i;
				// First station in array order that overlaps the pointer wins; the loop stops
				// there.
				smarca.setPostition(ztotal[actual].getPosX(),ztotal[actual].getPosY());
				stationSel=ztotal[i];
				pintar();
				break;
			}
		}
		
		// Button checks run on the same tap after the station test; pressing origin or destination
		// without any station selected only repaints.
		if(CollisionUtil.isCollisionDetected(pointer, origen)){
			if(stationSel!=null){
				origen.setCurrentFrameX(1);
				stationOrigen=stationSel;
				pointOrigen.setVisible(true);
			}
			if(stationOrigen!=null&&stationFin!=null){
				// Search button switches to its active frame once both ends are set.
				buscar.setCurrentFrameX(1);
			}
			pintar();
		}else if(CollisionUtil.isCollisionDetected(pointer, destino)){
			if(stationSel!=null){
				destino.setCurrentFrameX(1);
				stationFin=stationSel;
				pointDestino.setVisible(true);
			}
			if(stationOrigen!=null&&stationFin!=null){
				buscar.setCurrentFrameX(1);
			}
			pintar();
		}else if(CollisionUtil.isCollisionDetected(pointer, buscar)){
			if(stationOrigen!=null&&stationFin!=null){
				// Lock is set and painted before the search request, so the overlay is on screen
				// and further touches are ignored while ActivityMap handles it.
				lock=true;
				pintar();
				buscar.setCurrentFrameX(1);
				pintar();
				((ActivityMap)getContext()).loder(stationOrigen.ObtenerId(),stationFin.ObtenerId());
			}
		}else if(CollisionUtil.isCollisionDetected(pointer, sbmpLogoTelteZa)){
			((ActivityMap)getContext()).openTelteZa();
		}
	}
	
	private void CargarZonas(Bitmap imagen ,String nombreZona) {
		int NZONA;
		// Names other than null or "ESTACIONES.txt" are skipped, leaving ztotal as it was.
		if(nombreZona==null||nombreZona.equals("ESTACIONES.txt")){
			String TZONA = null;
			if(nombreZona!=null){
				TZONA =  CargarInfo(CentralDatos.FORMS_PATH + "/" + nombreZona);
			}
			// A saved file that cannot be read falls back to the built-in stations.
			if(TZONA==null){
				TZONA =  Decrypt.desifarCesar(Constant.ESTACIONES);
				// Text is cut before the last '$', also dropping the character just before it; for
				// "ab;cd$" the result is "ab;c".
				TZONA = TZONA.substring(0, TZONA.lastIndexOf('$')-1);
			}
			StringTokenizer st = new StringTokenizer(TZONA,";");

			// Each station takes two tokens and loadZoneA skips the first of each pair; 6 tokens
			// give 3 stations, and an odd last token is ignored.
			NZONA = st.getTokens() / 2;
			ztotal = new Station[NZONA];
			loadZoneA(imagen, TZONA, ztotal);
		}
	}

	private void loadZoneA(Bitmap imagen, String TZONA, Station[] station) {
		StringTokenizer estacionesAll = new StringTokenizer(TZONA, ";");
		for (int i = 0; i < station.length; i++) {
			estacionesAll.nextElement();
			String estacionActual = estacionesAll.nextElement();
			// Each station record holds twelve comma-separated fields in a fixed order; a
			// non-numeric value in a numeric field throws NumberFormatException out of the
			// constructor.
			StringTokenizer estacion = new StringTokenizer(estacionActual, ",");
			int id = Integer.parseInt(estacion.nextElement());
			String nombre = estacion.nextElement();
			int x = Integer.parseInt(estacion.nextElement());
			int y = Integer.parseInt(estacion.nextElement());

			int calle1 = Integer.parseInt(estacion.nextElement());
			int calle2 = Integer.parseInt(estacion.nextElement());
			int carrera1 = Integer.parseInt(estacion.nextElement());
			int carrera2 = Integer.parseInt(estacion.nextElement());
			int tipo1 = Integer.parseInt(estacion.nextElement());
			int tipo2 = Integer.parseInt(estacion.nextElement());
			String color = estacion.nextElement();
			String zona = estacion.nextElement();
			// All stations share the same marker bitmap.
			station[i] = new Station(imagen, id, zona, nombre, color);
			station[i].CambiarOrigen(x, y);
			station[i].CambiarDireccion(calle1, calle2, carrera1, carrera2,tipo1, tipo2);
			System.out.println("Id = "+station[i].ObtenerId()+" Nombre = "+station[i].ObtenerNombre());
		}
	}
	
	private String CargarInfo(String url) {

		try {

			// In "SINSDCARD" mode no file is read and null is returned, so CargarZonas falls back
			// to the built-in stations.
			if (CentralDatos.MODOTRABAJO == null
					|| !CentralDatos.MODOTRABAJO.equals("SINSDCARD")) {
				File myFile = new File(url);
				FileInputStream fIn = new FileInputStream(myFile);
				// Buffer is sized from available() and filled by one read call; the bytes are
				// decoded with the platform's default charset.
				byte[] dato = new byte[ fIn.available()];
				 fIn.read(dato);
				fIn.close();
				String Dato = new String(dato);
				// Text must contain an apostrophe; everything from the character before the last
				// one onward is dropped before decoding.
				return  Decrypt.desifarCesar(Dato.substring(0, Dato.lastIndexOf("'")-1));
			}
		} catch (IOException ex) {
			// Read errors are only logged; the null result makes the caller use the built-in data.
			ex.printStackTrace();
		}
		return null;
	}

	public void changeSize(){
		if(bmpBanner!=null){
			// Banner becomes 5% of the screen height and the full width; this matches the -5%
			// lower limit on movMapY in onTouchEvent.
			bmpBanner=getResizedBitmap(bmpBanner,(Constant.HEIGHT*5/100), Constant.WIDTH);
			bmpLogoTelteZa=getResizedBitmap(bmpLogoTelteZa, (Constant.HEIGHT*5/100), (Constant.HEIGHT*5/100));
			sbmpLogoTelteZa.setSize((Constant.HEIGHT*5/100), (Constant.HEIGHT*5/100));
			rectBanner.set(0, 0, bmpBanner.getWidth(), bmpBanner.getHeight());
		}
		
		if(rectMessage!=null){
			rectMessage.set(0, Constant.HEIGHT*3/4, Constant.WIDTH, (Constant.HEIGHT*3/4)+(Constant.HEIGHT-(Constant.HEIGHT*3/4))/3);
		}
		
		if(rectOpciones!=null){
			rectOpciones.set(0, (Constant.HEIGHT*3/4)+(Constant.HEIGHT-(Constant.HEIGHT*3/4))/3, Constant.WIDTH, (Constant.HEIGHT*3/4)+(Constant.HEIGHT-(Constant.HEIGHT*3/4))/3+(Constant.HEIGHT-((Constant.HEIGHT*3/4)+(Constant.HEIGHT-(Constant.HEIGHT*3/4))/3)));
		}
		
		// Buttons are scaled to 80% of the options bar height, keeping their aspect ratio
		if(origen!=null){
			int widthOrigen,heightOrigen;
			// Button height is 80% of the options bar; width scales getWidth() times getFrameX()
			// by the same whole-number percentage. A bar 134 tall gives height 107, and a 50-pixel
			// sprite gives 214%, so 100 wide by 2 frames becomes 428.
			heightOrigen= (int) ((rectOpciones.height()*80.0f)/100.0f);
			int porcentaje = (int) (((float)heightOrigen/(float)origen.getHeight())*100);
			widthOrigen= (int)(((float)(origen.getWidth()*origen.getFrameX())*porcentaje)/100.0f);
			origen.setSize(widthOrigen, heightOrigen);
		}
		
		if(destino!=null){
			int widthdestino,heightdestino;
			heightdestino= (int) ((rectOpciones.height()*80.0f)/100.0f);
			int porcentaje = (int) (((float)heightdestino/(float)destino.getHeight())*100);
			widthdestino= (int)(((float)(destino.getWidth()*destino.getFrameX())*porcentaje)/100.0f);
			destino.setSize(widthdestino, heightdestino);
		}
		
		if(buscar!=null){
			int widthBuscar,heightBuscar;
			heightBuscar= (int) ((rectOpciones.height()*80.0f)/100.0f);
			int porcentaje = (int) (((float)heightBuscar/(float)buscar.getHeight())*100);
			widthBuscar= (int)(((float)(buscar.getWidth()*buscar.getFrameX())*porcentaje)/100.0f);
			buscar.setSize(widthBuscar, heightBuscar);
		}
		
		if(bmpLoader!=null){
			// Loader is scaled to 60% of the screen width with its height scaled by the same
			// truncated percentage; WIDTH 480 and a 200x100 loader give 288x144.
			int width1 = (60*Constant.WIDTH)/100;
			int porcentajeTamanho1 = (int) (((float)width1/(float)bmpLoader.getWidth())*100);
			int height1= (bmpLoader.getHeight()*porcentajeTamanho1)/100;
			bmpLoader = getResizedBitmap(bmpLoader, height1, width1);
		}
		
		// Lock overlay covers the whole screen.
		rectlock.set(0, 0, Constant.WIDTH, Constant.HEIGHT);
	}

	public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {

		int width = bm.getWidth();
		int height = bm.getHeight();
		// Each axis is scaled on its own, so the aspect ratio is not preserved; 200x100 to 480x40
		// uses factors 2.4 and 0.4.
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);

		// Filtering is off (false), so scaling picks the nearest pixels instead of blending them.
		Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height,
				matrix, false);

		return resizedBitmap;
	}
	
	// Clears the references so the bitmaps and stations can be garbage-collected; afterwards
	// onDraw and onTouchEvent would dereference null fields, so the view must not be drawn or
	// touched again.
	public void destroy(){
		for(int i=0;i<ztotal.length;i++){
			ztotal[i]=null;
		}
		stationSel=null;
		stationOrigen=null;
		stationFin=null;
		pointDestino=null;
		pointOrigen=null;
		buscar=null;
		destino=null;
		origen=null;
		smarca=null;
		pointer=null;
		bmp=null;
		holder=null;
		paint=null;
		rectMessage=null;
		rectOpciones=null;
		context=null;
		bmpBanner=null;
		rectBanner=null;
		rectlock=null;
		bmpLogoTelteZa=null;
		bmpLoader=null;
		tf=null;
		System.gc();
	}
}
