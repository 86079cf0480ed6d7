/*
 * Draws the loading screen and runs the startup sequence on its own thread: read the newest stored
 * route configuration, ask the server for the current one, compare versions, download route files
 * when needed, then save the new configuration and open the map through the Splash activity. The
 * loop in run resizes bitmaps when flagged, advances one step through gameTime, repaints and
 * sleeps 100 ms until exist turns false. The steps share state through this object's flags and the
 * static fields of CentralDatos and Constant. Verification waits until CentralDatos.MENSAJE is no
 * longer an empty string.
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
import android.graphics.Paint.Style;
import android.graphics.Typeface;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.telteza.rumbofacil.R;
import com.telteza.rumbofacil.control.CentralDatos;
import com.telteza.rumbofacil.control.ControlSplashAsync;
import com.telteza.rumbofacil.control.HttpHandler;
import com.telteza.rumbofacil.control.SQLManagement;
import com.telteza.rumbofacil.model.ConfiguracionRutaFacil;
import com.telteza.rumbofacil.model.Constant;
import com.telteza.rumbofacil.model.FileDetails;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashCanvas extends SurfaceView implements Runnable{
	/**
	 * Keeps the loop in run going; run sets it to true on entry, and the step that reaches a final
	 * outcome sets it to false.
	 */
	private boolean exist;
	private Context context;
	private ArrayList<FileDetails> filesToDownload;
	private Typeface tf;

	private Bitmap logoTelteZa,bg ,iconRumboFacil, tranIcon,loadingIcon;
	private int posXLogo = 0, posYLogo = 0, posXLoader = 0, posYLoader = 0,posXTransIcon = 0, posYTransIcon = 0;
	private float angulo = 0;
	/**
	 * hasVersion, hasNewVersion and verificado mark finished steps so gameTime runs each step in
	 * order and only once; descargarArchivos is set when verification decides files must be
	 * fetched.
	 */
	private boolean change = true, pintado = false, existConnect = false, connecting = true,verificado,descargarArchivos = false,
			descargandoArchivos = false, hasVersion, hasNewVersion;
	private SurfaceHolder holder;
	/**
	 * configuracionSave is the highest stored version, and configuracionNew the one built from the
	 * server reply; either stays null when there is nothing to load.
	 */
	private ConfiguracionRutaFacil configuracionSave = null, configuracionNew;
	private SQLManagement management;
	private String mensaje, cargandoPuntos = "";

	public SplashCanvas(Context context) {
		super(context);
		this.context = context;
		holder = getHolder();
		
		tranIcon =  BitmapFactory.decodeResource(getResources(), R.drawable.transmilenio);
		logoTelteZa = BitmapFactory.decodeResource(getResources(), R.drawable.logo_telteza);
		bg = BitmapFactory.decodeResource(getResources(), R.drawable.fondo2);
		loadingIcon = BitmapFactory.decodeResource(getResources(), R.drawable.loader_icon);
		iconRumboFacil = BitmapFactory.decodeResource(getResources(), R.drawable.icono_rumbo_facil);
		tf = Typeface.createFromAsset(context.getAssets(),"GrandesignNeueRoman.ttf");

		mensaje = "Iniciando...";

		// The thread starts before the surface exists, so the first calls to pintar get no canvas
		// and draw nothing; gameTime waits on pintado until a real frame has been drawn.
		new Thread(this).start();
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(Color.WHITE);
		Matrix rotador = new Matrix();
		// The loader turns 30 degrees a frame; with the 100 ms pause in run, a full turn takes at
		// least 12 frames, about 1.2 s.
		angulo += 30;
		// Rotates about the icon's centre first, then moves it to its place, so it spins in place.
		rotador.postRotate(angulo, loadingIcon.getWidth()/2, loadingIcon.getHeight()/2);
		rotador.postTranslate(posXLoader, posYLoader);
		canvas.drawBitmap(bg, 0, 0, null);
		canvas.drawBitmap(logoTelteZa, posXLogo, posYLogo, null);
		canvas.drawBitmap(tranIcon, posXTransIcon, posYTransIcon, null);
		// Pins the app icon 3% from the left and 3% from the bottom; with HEIGHT 800 its bottom
		// edge sits at 776.
		canvas.drawBitmap(iconRumboFacil, Constant.WIDTH*3/100, (Constant.HEIGHT*97/100) - iconRumboFacil.getHeight(), null);
		canvas.drawBitmap(loadingIcon, rotador, null);
		Paint pincel = new Paint();
		pincel.setTextSize(Constant.TEXTSIZE);
		pincel.setColor(Color.WHITE);
		pincel.setStyle(Style.STROKE);
		pincel.setColor(Color.BLUE);
		pincel.setTypeface(tf);

		// Centres the text by subtracting half its measured width, and puts it 30 px below the
		// loader.
		canvas.drawText(mensaje, (Constant.WIDTH) / 2 - pincel.measureText(mensaje) / 2,posYLoader + loadingIcon.getHeight()+30, pincel);
		pintado = true;
	}

	/**
	 * Avanza un paso el proceso de carga: version local, consulta al servidor,
	 * verificacion y descarga de rutas.
	 */
	public void gameTime(){
		// No step runs until onDraw has completed at least once.
		if(pintado){
			if (!hasVersion) {
					consultarVersionActual();

			} else if (!hasNewVersion) {
					consultarActualizacion();

			} else if (hasVersion && hasNewVersion && !verificado && !CentralDatos.MENSAJE.equals("")) {
					verificarRutas();

			} else if(descargarArchivos && verificado){
				if (Constant.EXISTCARD) {
					// After the download, downloadSelectedFiles sets exist to false, which ends
					// the loop, so it runs once.
					if (!descargandoArchivos) {
						downloadSelectedFiles();
					}
				} else {
					// Without a card there is nowhere to download to: the built-in routes are used
					// and the new version is not saved.
					CentralDatos.MODOTRABAJO = "SINSDCARD";
					configuracionNew = null;
					exist = false;
				}
			}
		}
	}

	private void consultarActualizacion() {
		android.util.Log.v("consultarActualizacion", "consultarActualizacion");

		mensaje = "Consultando actualizaciones";

		//Si tiene internet consulto los parametros atravez del web service
		if (Constant.EXISTINTERNET) {
			// Clears the previous reply so the verification step waits for the new one.
			CentralDatos.MENSAJE = "";
			String[] paramSends = new String[1];
			// Sends the app's version as the one request parameter.
			paramSends[0] = String.valueOf(CentralDatos.VERSION);
			try {
				new HttpHandler(getContext()).execute(paramSends);
			} catch (ExceptionInInitializerError e) {
				// "-99" stands for no server data; verificarRutas then builds no new
				// configuration.
				CentralDatos.MENSAJE = "-99";
				e.printStackTrace();
			}
			android.util.Log.v("consultarActualizacion", "consultarActualizacion 2");
		} else {
			CentralDatos.MENSAJE = "-99";
			android.util.Log.v("Has internet", "" + Constant.EXISTINTERNET);
			android.util.Log.v("consultarActualizacion", "consultarActualizacion 3");
		}

		// Set whatever the outcome, so the request is not sent again.
		hasNewVersion = true;
		android.util.Log.v("consultarActualizacion", "consultarActualizacion 4");

	}

	/**
	 * Sizes are percentages of the screen; with WIDTH 480 and HEIGHT 800 the logo is 288x120, the
	 * loader 40x40, the bus picture 280 high by 375 wide (280*134/100), and the app icon 80x80.
	 */
	private void cambiarTamaño() {
		int tamanhow= Constant.WIDTH*60/100;
		int tamanhoh=Constant.HEIGHT*15/100;
		int tamanhoLoader=Constant.HEIGHT*5/100;
		int tamanhoTranmilenioH=Constant.HEIGHT*35/100;
		int tamanhoTranmilenioW = tamanhoTranmilenioH*134/100;


		logoTelteZa = getResizedBitmap(logoTelteZa,tamanhoh,tamanhow);
		loadingIcon=getResizedBitmap(loadingIcon, tamanhoLoader, tamanhoLoader);

		bg = getResizedBitmap(bg, Constant.HEIGHT, Constant.WIDTH);
		tranIcon = getResizedBitmap(tranIcon, tamanhoTranmilenioH, tamanhoTranmilenioW);

		iconRumboFacil = getResizedBitmap(iconRumboFacil, Constant.HEIGHT*10/100, Constant.HEIGHT*10/100);
		
		// Aligns the logo's right edge to 93% of the width.
		posXLogo = Constant.WIDTH*93/100-logoTelteZa.getWidth();
		posYLogo = Constant.HEIGHT*3/100;

		posXLoader = (Constant.WIDTH)/2-loadingIcon.getWidth()/2;
		// Stacks the elements with 5% height gaps: with the sizes above the loader starts at y
		// 24+120+40 = 184 and the bus picture at 184+40+40 = 264.
		posYLoader = posYLogo + logoTelteZa.getHeight()+Constant.HEIGHT*5/100;
		
		posXTransIcon = (Constant.WIDTH)/2 - tranIcon.getWidth()/2;
		posYTransIcon = posYLoader + loadingIcon.getHeight()+Constant.HEIGHT*5/100;
		// Cleared so resizing happens once; Splash can call setChange(true) to force it again.
		change = false;
	}

	private void verificarRutas() {
		//Si se recivio informacion del servidor se verifica que se hace.
		if(CentralDatos.MENSAJE != ""){
			mensaje = "Verificando rutas...";
			try {
				// Only an actual reply is parsed; the "-99" marker skips straight to the decision
				// below.
				if ( !CentralDatos.MENSAJE.equals("-99")) {
					JSONObject jsonObject = new JSONObject(CentralDatos.MENSAJE);
					android.util.Log.v("Creando nueva configuracion", "Creando JSON " + jsonObject);
					android.util.Log.v("Creando nueva configuracion", "configuracionNew");
					//Creo la nueva configuracion de acuerdo a la version cargada.
					configuracionNew = new ConfiguracionRutaFacil();
					configuracionNew.setId(jsonObject.getInt("id"));
					configuracionNew.setDescripcion(jsonObject.getString("descripcion"));
					configuracionNew.setVersion(jsonObject.getInt("version"));
					configuracionNew.setLog_cambios(jsonObject.getString("log_cambios"));

					try {
				    	SimpleDateFormat formatoDeFecha = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				    	Date fecha = formatoDeFecha.parse(jsonObject.getString("fecha_actualizacion"));
				    	
				    	configuracionNew.setFecha_actualizacion(fecha);
					} catch (ParseException e) {
					      e.printStackTrace();
					}

					// The file list comes as one string joined by '-', so "a.json-b.json" gives
					// two names.
					String[] archivos = jsonObject.getString("archivos").split("-");
					configuracionNew.setArchivos(archivos);
				} else {
					android.util.Log.v("Creando nueva configuracion", "No pudo crear JSON");
				}
			} catch (JSONException e1) {
				CentralDatos.MENSAJE = "-99";
				e1.printStackTrace();
			}
		}
		// Both versions known: download only when they differ. Only the new one: first download.
		// Only the stored one: keep it. Neither: work with built-in data.
		if(configuracionNew != null && configuracionSave != null){
			//existe version actualizada
			if(configuracionNew.getVersion() != configuracionSave.getVersion()){
				android.util.Log.v("Se ha encontrado una actualizacion", "Se ha encontrado una actualizacio");
				mensaje = "Se ha encontrado una actualizacion";
				descargarArchivos = true;
			} else {
				android.util.Log.v("Las rutas estan actualizadas", "Las rutas estan actualizadas");
				mensaje = "Las rutas estan actualizadas";
				exist = false;
			}
		} else if(configuracionSave == null && configuracionNew != null){
			android.util.Log.v("Creando por primera vez las rutas", "Creando por primera vez las rutas");
			//descargar rutas guardadas.
			mensaje = "Creando por primera vez las rutas";
			descargarArchivos = true;
		} else if(configuracionSave != null && configuracionNew == null){
			mensaje = "No se pudo conectar";
			exist = false;
		} else if(configuracionSave == null && configuracionNew == null){
			mensaje = "Trabajando con datos locales";
			CentralDatos.MODOTRABAJO = "SINSDCARD";
			exist = false;
		}

		// Set on every path so verification runs once; paths that set exist to false end the loop
		// here.
		verificado = true;
	}

	/**
	 * Consulta en la bd la configuracion de la version actual del aplicativo.
	 */
	public void consultarVersionActual() {
		// Draws a frame before the database query so the screen shows progress during the read.
		pintar();
		android.util.Log.v("consultarVersionActual", "consultarVersionActual");
		mensaje = "Version Actual de rutas";
		management = new SQLManagement(getContext());
		ArrayList<ConfiguracionRutaFacil> listaConfiguracion = management.obtenerConfiguracion();
		// Keeps the highest version: the first row seeds it and later rows replace it only when
		// strictly higher, so versions 3, 5, 4 leave 5.
		if(listaConfiguracion.size() > 0){
			for (int i = 0; i < listaConfiguracion.size(); i++) {
				if(configuracionSave != null){
					if(configuracionSave.getVersion() < listaConfiguracion.get(i).getVersion()){
						android.util.Log.v("consultarVersionActual", " listaConfiguracion.get(i).getVersion() " + i);
						configuracionSave = listaConfiguracion.get(i);
					}
				} else {
					android.util.Log.v("consultarVersionActual", " configuracionSave = listaConfiguracion.get(i); ");
					configuracionSave = listaConfiguracion.get(i);
				}
				pintar();
			}
		}
		hasVersion = true;
		android.util.Log.v("consultarVersionActual", "consultarVersionActual 1");
	}
	
	private void downloadSelectedFiles() {
		mensaje = "Descargando rutas";
		android.util.Log.v("downloadSelectedFiles", "downloadSelectedFiles");

		filesToDownload = new ArrayList<FileDetails> ();
		boolean descargados = true;
		// Each name is fetched from a fixed base URL plus the name. A failed download is logged
		// and the rest continue, but the new version is then not saved, so the next start
		// downloads it again.
		for(int i = 0; i < configuracionNew.getArchivos().length;i++){
			android.util.Log.v("downloadSelectedFiles", "downloadSelectedFiles " + i);
            mensaje = "Descargando rutas " + i;
        	FileDetails fd = new FileDetails(configuracionNew.getArchivos()[i],
        			"http://downloads.example/bogota/rutas/configuracion/"
								+ configuracionNew.getArchivos()[i]);
        	filesToDownload.add(fd);
		
			// Reads back the entry just added, at the same index i.
			FileDetails fileDetails = getFilesToDownload().get(i);
       		try{
				ControlSplashAsync.downloadXform(fileDetails.formName, fileDetails.downloadUrl);

			} catch (Exception e){
				e.printStackTrace();
				descargados = false;
			}
		}
		// One failed file discards the whole new configuration, so run saves nothing.
		if(!descargados){
			configuracionNew = null;
		}

		// Ending the loop here leads run to save configuracionNew, if it is still set.
		exist = false;
	}
	
	/**
	 * Note the order, height before width. Scale factors are new over old: resizing 100x50 to
	 * 200x100 gives 2.0 on both axes.
	 */
	public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {

		int width = bm.getWidth();

		int height = bm.getHeight();

		float scaleWidth = ((float) newWidth) / width;

		float scaleHeight = ((float) newHeight) / height;

		// CREACIÓN DE MATRIZ PARA REALIZAR EL RESIZE

		Matrix matrix = new Matrix();

		// REDIMENSIONAR EL BITMAP

		matrix.postScale(scaleWidth, scaleHeight);

		// "RECREAR" EL MAPA DE BITS CON LAS NUEVAS DIMENSIONES
		Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height,
		matrix, false);

		return resizedBitmap;

	}
	
	@SuppressLint("WrongCall")
	public void pintar(){
		Canvas c = null;
		
		try{
			if(holder != null){
				// lockCanvas gives null while the surface is not ready; the null checks then skip
				// drawing.
				c = holder.lockCanvas();
			}
			synchronized (holder){
				if(c != null){
					onDraw(c);
				}
			}
		} finally{
			// Unlocks in finally, only if locked, so an error while drawing does not leave the
			// canvas locked.
			if(c != null){
				holder.unlockCanvasAndPost(c);
			}
		}
	}
	
	public void setChange(boolean change){
		this.change = change;
	}
	
	public void setExistConnect(boolean existConnect){
		this.existConnect = existConnect;
	}
	
	public boolean isExist() {
		return exist;
	}

	public boolean isPintado(){
		return pintado;
	}
	
	public boolean isExistConnect(){
		return existConnect;
	}
	
	public boolean isConnecting(){
		return connecting;
	}
	
	public void setConnecting(boolean connecting){
		this.connecting = connecting;
	}

	/**
	 * The context must be the Splash activity; the cast depends on it.
	 */
	public void setScreenMap(){
		((Splash) context).setMap();
	}
	
	public void setDescargandoArchivos(boolean descargandoArchivos) {
		this.descargandoArchivos = descargandoArchivos;
	}
	
	public void setDescargarArchivos(boolean descargarArchivos) {
		this.descargarArchivos = descargarArchivos;
	}

	public ArrayList<FileDetails> getFilesToDownload(){
		return filesToDownload;
	}
	
	public void setMensaje(String mensaje) {
		this.mensaje = mensaje;
	}
	
	@Override
	public void run() {
		exist = true;
		// Each start works out its own mode: a SINSDCARD left by an earlier start in this process
		// would keep the map from reading the routes saved since.
		CentralDatos.MODOTRABAJO = null;
		while(exist) {
			if(change){
				cambiarTamaño();
			}
			gameTime();
			pintar();
			delay(100);
		}
		android.util.Log.v("Terminar", "Terminar Run");
		mensaje = "Guardando nuevas rutas";
		pintar();
		// Created here in case the loop was stopped through setExist before the version step ran.
		if(management == null){
			android.util.Log.v("Terminar", "Crear management");
			management = new SQLManagement(getContext());
		}
		
		// A differing new version replaces the stored row with that version number; with no stored
		// row, any new configuration is inserted.
		if(configuracionSave != null){
			//existe version actualizada
			if(configuracionNew != null && configuracionNew.getVersion() != configuracionSave.getVersion()){
				management.delete("version = ?",
						new String[]{String.valueOf(configuracionSave.getVersion())});
				management.insertarCOnfiguracion(configuracionNew);
			}
		} else if(configuracionNew != null) {
            android.util.Log.v("Guardar ", "version configuracionNew  " + configuracionNew.getVersion());
            management.insertarCOnfiguracion(configuracionNew);
        }

		// Runs on this thread; Splash.setMap then calls destroy and starts the map activity.
		setScreenMap();
	}
	
	public String readIt(InputStream stream, int len) throws IOException,
			UnsupportedEncodingException {
		Reader reader = new InputStreamReader(stream);
		char[] buffer = new char[len];
		reader.read(buffer);
		return new String(buffer);
	}

	/**
	 * Joins pairs as name=value separated by '&', each part URL-encoded in UTF-8; the pair q and
	 * "a b" gives "q=a+b".
	 */
	private String getQuery(List<NameValuePair> params)
			throws UnsupportedEncodingException {
		StringBuilder result = new StringBuilder();
		boolean first = true;

		for (NameValuePair pair : params) {
			if (first)
				first = false;
			else
				result.append("&");

			result.append(URLEncoder.encode(pair.getName(), "UTF-8"));
			result.append("=");
			result.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
		}

		return result.toString();
	}
	
	/**
	 * Espera determinada tiempo la ejecucion del hilo.
	 * @param i
	 */
	private void delay(int i) {
		try {
			Thread.sleep(i);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public void setExist(boolean exist) {
		this.exist = exist;
	}

	/**
	 * Drops the references to the bitmaps, data and holder so they can be collected once the map
	 * opens.
	 */
	public void destroy(){
		tranIcon = null;
		logoTelteZa = null;
		bg = null;
		loadingIcon = null;
		mensaje = null;
		configuracionSave = null;
		configuracionNew = null;
		management = null;
		filesToDownload = null;
		holder = null;
		System.gc();
	}
	
}
