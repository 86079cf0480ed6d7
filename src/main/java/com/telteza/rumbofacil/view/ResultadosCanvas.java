/*
 * Draws route search results from the static lists in CentralDatos on a SurfaceView laid out as
 * two side-by-side pages: direct routes between x 0 and Constant.WIDTH, and two-leg transfer
 * routes one width further right. The constructor sizes the rectangle and Result arrays from the
 * list sizes, changeSize fills them through CrearInformacion and CrearInformacionTrasbordo, and
 * onDraw paints whatever the rectangles currently hold, with pintar wrapping it in lock and post.
 * onTouchEvent turns vertical drags into mover and long horizontal drags or header taps into
 * pasarPantallaTrasbordor. indexPantalla, 1 or 2, decides which page scrolls and which way a page
 * change may go.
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
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.telteza.rumbofacil.R;
import com.telteza.rumbofacil.control.CentralDatos;
import com.telteza.rumbofacil.control.CollisionUtil;
import com.telteza.rumbofacil.model.Constant;
import com.telteza.rumbofacil.model.Result;

/**
 * WrongCall is suppressed because onDraw is called directly from pintar and from the surface
 * callback, not through invalidate.
 */
@SuppressLint("WrongCall")
public class ResultadosCanvas extends SurfaceView {

	/**
	 * Holder used by pintar and the creation callback; it is also the monitor that onTouchEvent
	 * and pintar synchronize on, so touch handling and drawing do not interleave.
	 */
	private SurfaceHolder holder;
	private Result resultadoActual;
	// indexadores para los resultados
	@SuppressWarnings("unused")
	private int indexRutasSemana = -1, indexRutasSabado = -1,
			indexRutasFestivos = -1;

	/**
	 * Last touch position, rewritten on every ACTION_MOVE so each move's delta is measured from
	 * the previous event rather than from the initial press.
	 */
	private float oldPosClickX = 0;
	private float oldPosClickY = 0;
	private int posXClick = 0;
	private int posYClick = 0;
	/**
	 * Signed deltas of the latest move event, old minus new: a finger moving up or left gives
	 * positive values, which mover and pasarPantallaTrasbordor subtract so content follows the
	 * finger.
	 */
	private int movMapX = 0;
	private int movMapY = 0;
	/**
	 * 1 while the direct-routes page is shown, 2 for transfers; pasarPantallaTrasbordor only moves
	 * forward from 1 and back from 2, and onDraw paints the scroll marker of the matching page
	 * only.
	 */
	private int indexPantalla = 1;

	/**
	 * Vertical slot given to each direct result, set to HEIGHT/2 by CrearInformacion, so two
	 * results fill one screen height.
	 */
	private int altoCuadroRes;
	/**
	 * Height left in a slot after the arrows, boxes and margins; onDraw divides it by 7 to size
	 * the four information rows.
	 */
	private int altoSobrante;
	/**
	 * rectScroll is the gray track at the left edge and rectScrollIndex the blue marker that mover
	 * shifts as the direct page scrolls.
	 */
	private Rect rectScrollIndex, rectScroll;
	/**
	 * Percentage that converts a content scroll of movMapY pixels into marker movement on page
	 * one.
	 */
	private int porcentajeScroll;

	// datos a mostrar en resultados directos
	private Rect rectRuta[], rectRutaBorder[], rectOpciones[];
	/**
	 * Index i of every direct layout array refers to resultadosDirectos[i]; all have one entry per
	 * direct result.
	 */
	private RectF rectOrigen[], rectDestino[], rectContainer[];
	/**
	 * Decoded in a field initializer, which runs after super(context), so getResources() is
	 * already usable; CrearInformacion later replaces it with a square copy sized to 10% of a
	 * slot.
	 */
	private Bitmap flechaAbajo = BitmapFactory.decodeResource(getResources(),
			R.drawable.flecha_abajo);
	/**
	 * Labels drawn in black before each blue value; measureText on the label gives the x where the
	 * value starts.
	 */
	private String menNumParadas = "Num.Paradas: ";
	private String menLunesViernes = "Lunes a viernes: ";
	private String menSabados = "sabados: ";
	private String menDomingoFestivo = "Dom. y Festivos: ";
	/**
	 * Flattened as weekday, then Saturday, then holiday results, in the order CrearInformacion
	 * copies them.
	 */
	private Result[] resultadosDirectos; // resultados de los directos

	// datos a mostrar en resultados trasbordos
	private RectF rectContainerTrasbordos[], rectOrigenTrasbordo[],
			rectParadaTrasbordo[], rectDestinoTrasbordo[];
	/**
	 * Per transfer option i: the two route bars, their 5 px inset borders, plus
	 * rectScrollIndexTrasbordos, the page-two scroll marker.
	 */
	private Rect rectRutaUnoTrasbordo[], rectRutaDosTrasbordo[],
			rectRutaUnoTrasbordoBorder[], rectRutaDosTrasbordoBorder[],
			rectScrollIndexTrasbordos;
	/**
	 * First and second leg of transfer option i; both arrays hold half the combined transfer
	 * count.
	 */
	private Result[] resultadoUno, resultadoDos;
	private int altoCuadroResTrasbordos;
	/**
	 * Areas for the no-results message, set by changeSize only when the matching kind is empty;
	 * the transfer area starts one width to the right.
	 */
	private Rect sinResDirectos, sinResTrasbordos;
	private int altoSobranteTrans;
	private int porcentajeScrollTrasbordos;
	private String dia;

	private Sprite btnRutasDirectas, btnRutasTrasbordos, pointer;

	/**
	 * Computed once in the constructor; for each page they choose between laying out and drawing
	 * results or drawing the no-results message.
	 */
	private boolean trasbordos;
	private boolean directos;

	

	/**
	 * Needs the CentralDatos lists already filled: every array length is fixed from their sizes
	 * here, and the layout loops later read the same lists with matching bounds, so the lists must
	 * not change size while this view lives.
	 */
	public ResultadosCanvas(Context context) {
		super(context);
		// A kind counts as present when its three lists (weekdays, Saturdays, holidays) hold at
		// least one entry between them.
		if (CentralDatos.rutasTrasbordosSemana.size()
				+ CentralDatos.rutasTrasbordosFestivos.size()
				+ CentralDatos.rutasTrasbordosSabados.size() < 1) {
			trasbordos = false;
		} else
			trasbordos = true;

		if (CentralDatos.rutasDirectasSemana.size()
				+ CentralDatos.rutasDirectasSabados.size()
				+ CentralDatos.rutasDirectasFestivos.size() < 1) {
			directos = false;
		} else
			directos = true;

		// Aqui se deberia mirar el tipo unico que hay como resultado para
		// saber que tipo de contenido del canvas hay que mostrar
		// Si es de tipo unico mostrar solo informacion de un solo tipo de resultado
		// Si es mas de una opcion se deben de mostrar botones para pasar de directos a trasbordos
		// y viceversa.
		
		// definimos las matrices de datos en base al tamaño de los rutas directas y trasbordos
		rectRuta = new Rect[CentralDatos.rutasDirectasSemana.size()
				+ CentralDatos.rutasDirectasSabados.size()
				+ CentralDatos.rutasDirectasFestivos.size()];
		rectOrigen = new RectF[CentralDatos.rutasDirectasSemana.size()
				+ CentralDatos.rutasDirectasSabados.size()
				+ CentralDatos.rutasDirectasFestivos.size()];
		rectDestino = new RectF[CentralDatos.rutasDirectasSemana.size()
				+ CentralDatos.rutasDirectasSabados.size()
				+ CentralDatos.rutasDirectasFestivos.size()];
		rectRutaBorder = new Rect[CentralDatos.rutasDirectasSemana.size()
				+ CentralDatos.rutasDirectasSabados.size()
				+ CentralDatos.rutasDirectasFestivos.size()];
		rectContainer = new RectF[CentralDatos.rutasDirectasSemana.size()
				+ CentralDatos.rutasDirectasSabados.size()
				+ CentralDatos.rutasDirectasFestivos.size()];
		rectOpciones = new Rect[CentralDatos.rutasDirectasSemana.size()
				+ CentralDatos.rutasDirectasSabados.size()
				+ CentralDatos.rutasDirectasFestivos.size()];
		// One slot per direct result, the same length as each direct layout array, so a single
		// index walks them all together.
		resultadosDirectos = new Result[CentralDatos.rutasDirectasSemana.size()
				+ CentralDatos.rutasDirectasSabados.size()
				+ CentralDatos.rutasDirectasFestivos.size()];

		// Transfer arrays get half the combined count because entries come in leg pairs; with 5
		// entries integer division gives 2 options.
		rectContainerTrasbordos = new RectF[(CentralDatos.rutasTrasbordosSemana
				.size()
				+ CentralDatos.rutasTrasbordosSabados.size() + CentralDatos.rutasTrasbordosFestivos
				.size()) / 2];
		rectRutaUnoTrasbordo = new Rect[(CentralDatos.rutasTrasbordosSemana
				.size()
				+ CentralDatos.rutasTrasbordosSabados.size() + CentralDatos.rutasTrasbordosFestivos
				.size()) / 2];
		rectRutaDosTrasbordo = new Rect[(CentralDatos.rutasTrasbordosSemana
				.size()
				+ CentralDatos.rutasTrasbordosSabados.size() + CentralDatos.rutasTrasbordosFestivos
				.size()) / 2];
		rectOrigenTrasbordo = new RectF[(CentralDatos.rutasTrasbordosSemana
				.size()
				+ CentralDatos.rutasTrasbordosSabados.size() + CentralDatos.rutasTrasbordosFestivos
				.size()) / 2];
		rectParadaTrasbordo = new RectF[(CentralDatos.rutasTrasbordosSemana
				.size()
				+ CentralDatos.rutasTrasbordosSabados.size() + CentralDatos.rutasTrasbordosFestivos
				.size()) / 2];
		rectDestinoTrasbordo = new RectF[(CentralDatos.rutasTrasbordosSemana
				.size()
				+ CentralDatos.rutasTrasbordosSabados.size() + CentralDatos.rutasTrasbordosFestivos
				.size()) / 2];
		rectRutaUnoTrasbordoBorder = new Rect[(CentralDatos.rutasTrasbordosSemana
				.size()
				+ CentralDatos.rutasTrasbordosSabados.size() + CentralDatos.rutasTrasbordosFestivos
				.size()) / 2];
		rectRutaDosTrasbordoBorder = new Rect[(CentralDatos.rutasTrasbordosSemana
				.size()
				+ CentralDatos.rutasTrasbordosSabados.size() + CentralDatos.rutasTrasbordosFestivos
				.size()) / 2];
		resultadoUno = new Result[(CentralDatos.rutasTrasbordosSemana.size()
				+ CentralDatos.rutasTrasbordosSabados.size() + CentralDatos.rutasTrasbordosFestivos
				.size()) / 2];
		resultadoDos = new Result[(CentralDatos.rutasTrasbordosSemana.size()
				+ CentralDatos.rutasTrasbordosSabados.size() + CentralDatos.rutasTrasbordosFestivos
				.size()) / 2];

		// Header buttons plus a pointer sprite; onDraw never draws pointer, it is only moved to
		// the lift-off point and used as the probe for CollisionUtil in onclickButton.
		btnRutasDirectas = new Sprite(BitmapFactory.decodeResource(
				getResources(), R.drawable.btn_sel_dir), 2, 1);
		btnRutasTrasbordos = new Sprite(BitmapFactory.decodeResource(
				getResources(), R.drawable.btn_sel_tras), 2, 1);
		pointer = new Sprite(BitmapFactory.decodeResource(getResources(),
				R.drawable.puntero1), 2, 1);

		// Created empty here so changeSize and the page slides can write into them whichever kinds
		// turn out empty.
		sinResDirectos = new Rect();

		sinResTrasbordos = new Rect();

		// fuente para la informacion adicional
		tf = Typeface.createFromAsset(context.getAssets(),
				"GrandesignNeueRoman.ttf");

		// fuente para lugares,ruta y otros
		tf1 = Typeface.create("Helvetica", Typeface.BOLD);
		// The surface is not created yet at this point, so the pintar call below gets a null
		// canvas from lockCanvas and draws nothing; the first visible frame comes from
		// surfaceCreated.
		holder = this.getHolder();

		// aqui se da forma a canvas en base a las botnes que hay definidas si hay algun resultado
		changeSize();

		// pintar el canvas
		pintar();

		// surfaceCreated locks the whole surface (null dirty rect), paints the current state once
		// and posts it; the other callbacks do nothing.
		holder.addCallback(new SurfaceHolder.Callback() {

			public void surfaceDestroyed(SurfaceHolder holder) {
			}

			public void surfaceCreated(SurfaceHolder holder) {
				Canvas c = holder.lockCanvas(null);
				onDraw(c);
				holder.unlockCanvasAndPost(c);
			}

			public void surfaceChanged(SurfaceHolder holder, int format,
					int width, int height) {
			}
		});
	}

	private Typeface tf, tf1;

	/**
	 * Lays out the header buttons and both pages at their starting positions; the button strip
	 * height HEIGHT*7/100 is also added to every content top so results start below it. Calling it
	 * again rebuilds every rectangle at its start and resets the button frames, but leaves
	 * indexPantalla as it is.
	 */
	public void changeSize() {

		btnRutasDirectas.setSize(Constant.WIDTH, Constant.HEIGHT * 7 / 100);
		btnRutasTrasbordos.setSize(Constant.WIDTH, Constant.HEIGHT * 7 / 100);
		btnRutasDirectas.setPostition(0, 0);
		btnRutasTrasbordos.setPostition(Constant.WIDTH / 2, 0);
		// Frame 0 on the direct button and frame 1 on the transfer button mark page one as
		// current; onclickButton only reacts to a button showing frame 1.
		btnRutasDirectas.setCurrentFrameX(0);
		btnRutasTrasbordos.setCurrentFrameX(1);

		// hay rutas directas ? lo creamos y lo pintamos sino definimos zona de sin resultados
		if (directos) {
			CrearInformacion();
		} else {
			// With HEIGHT 1600 this area spans y 960 to 2880 across the first page;
			// pintarSinResultados uses only its horizontal centre and half its height.
			sinResDirectos
					.set(0, Constant.HEIGHT - Constant.HEIGHT * 40 / 100,
							Constant.WIDTH, Constant.HEIGHT + Constant.HEIGHT
									* 80 / 100);
		}

		// hay rutas trasbordo ? lo creamos y lo pintamos sino definimos zona de sin resultados
		if (trasbordos)
			CrearInformacionTrasbordo();
		else
			sinResTrasbordos.set(Constant.WIDTH,
					Constant.HEIGHT - Constant.HEIGHT * 40 / 100,
					Constant.WIDTH * 2, Constant.HEIGHT + Constant.HEIGHT * 80
							/ 100);

	}

	/**
	 * Fills the direct-result layout: slot i stacks an origin box, arrow, route bar, arrow and
	 * destination box inside a container that starts at y = altoCuadroRes*i, then copies the
	 * Results from CentralDatos into resultadosDirectos. Rect objects are created only when
	 * missing, so a repeated call reuses them, and the arrow is rescaled from the current,
	 * possibly already scaled bitmap.
	 */
	private void CrearInformacion() {

		if (rectScroll == null)
			rectScroll = new Rect();

		if (rectScrollIndex == null)
			rectScrollIndex = new Rect();

		// el alto total del cuadro se divide : HEIGHT /2
		altoCuadroRes = Constant.HEIGHT / 2;
		// Se define la flecha como un 10% del tamaño del alto del cuadro total
		flechaAbajo = getResizedBitmap(flechaAbajo, altoCuadroRes * 10 / 100,
				altoCuadroRes * 10 / 100);

		// Definimos el espacio sobrante para la información adicional inferior del cuadro
		altoSobrante = flechaAbajo.getHeight() + flechaAbajo.getHeight() + 50
				+ (altoCuadroRes * 10 / 100) + (altoCuadroRes * 20 / 100)
				+ (altoCuadroRes * 10 / 100);
		// With HEIGHT 1600 the slot is 800 and the arrow 80x80 (10% of the slot), so the sum above
		// is 80+80+50+80+160+80 = 530 and 270 px remain; onDraw then uses 270/7 = 38 px text.
		altoSobrante = altoCuadroRes - altoSobrante;

		// definimos el tamaño del Scroll vertical cálculo basado en resultados y tamaño de pantalla
		rectScroll.set(5, 10, 10, Constant.HEIGHT - 10);
		// With n direct results the marker is HEIGHT/(n/2) tall and moves that share of each
		// scroll: for 6 results and HEIGHT 1600, 1600/3 = 533 and 533*100/1600 = 33, and the
		// marker spans y 10 to 543. Math.max keeps the divisor at 1 when n < 2, giving 100.
		porcentajeScroll = (Constant.HEIGHT / Math.max(1, rectContainer.length / 2) * 100)
				/ Constant.HEIGHT;

		// definimos el indexScroll en base al porcentaje definido y los resultados 
		rectScrollIndex.set(5, 10, 10, Constant.HEIGHT
				/ Math.max(1, rectContainer.length / 2) + 10);
		int i;

		/*
		 * recorremos en un bucle todas los rutas directas para definir su
		 * información
		 */
		for (i = 0; i < CentralDatos.rutasDirectasSemana.size()
				+ CentralDatos.rutasDirectasSabados.size()
				+ CentralDatos.rutasDirectasFestivos.size(); i++) {
			// Lazy creation: only the first call allocates; the set() calls below overwrite every
			// coordinate each time.
			if (rectOrigen[i] == null)
				rectOrigen[i] = new RectF();
			if (rectRuta[i] == null)
				rectRuta[i] = new Rect();
			if (rectRutaBorder[i] == null)
				rectRutaBorder[i] = new Rect();
			if (rectDestino[i] == null)
				rectDestino[i] = new RectF();
			if (rectContainer[i] == null)
				rectContainer[i] = new RectF();
			if (rectOpciones[i] == null)
				rectOpciones[i] = new Rect();

			// Centred box half the width wide and 10% of a slot tall. With WIDTH 1000, HEIGHT 1600
			// and i = 1: x 250 to 750, y 962 to 1042 (800 slot offset + 50 margin + 112 button
			// strip).
			rectOrigen[i].set((Constant.WIDTH / 2) - (Constant.WIDTH * 50 / 100)
					/ 2, (altoCuadroRes) * i + 50 + Constant.HEIGHT * 7 / 100,
					(Constant.WIDTH / 2) - (Constant.WIDTH * 50 / 100) / 2
							+ (Constant.WIDTH * 50 / 100),
					(altoCuadroRes) * i + 50 + Constant.HEIGHT * 7 / 100
							+ (altoCuadroRes * 10 / 100));

			// Starts one arrow below the origin box and is 20% of a slot tall and 30% of the width
			// wide; the same example gives x 350 to 650, y 1122 to 1282.
			rectRuta[i].set(
					(Constant.WIDTH / 2) - (Constant.WIDTH * 30 / 100) / 2,
					(int) rectOrigen[i].top + flechaAbajo.getHeight()
							+ (int) rectOrigen[i].height(),
					(Constant.WIDTH / 2) - (Constant.WIDTH * 30 / 100) / 2
							+ (Constant.WIDTH * 30 / 100), (int) rectOrigen[i].top
							+ flechaAbajo.getHeight()
							+ (int) rectOrigen[i].height()
							+ (altoCuadroRes * 20 / 100));
			// Inner outline 5 px inside the route bar; mover and the page slides recompute it from
			// the bar instead of shifting it, so it stays inset.
			rectRutaBorder[i].set(rectRuta[i].left + 5, rectRuta[i].top + 5,
					rectRuta[i].right - 5, rectRuta[i].bottom - 5);

			// One arrow below the route bar, same size as the origin box: y 1362 to 1442 in the
			// example.
			rectDestino[i].set(
					(Constant.WIDTH / 2) - (Constant.WIDTH * 50 / 100) / 2,
					rectRuta[i].top + rectRuta[i].height()
							+ flechaAbajo.getHeight(),
					(Constant.WIDTH / 2) - (Constant.WIDTH * 50 / 100) / 2
							+ (Constant.WIDTH * 50 / 100), rectRuta[i].top
							+ rectRuta[i].height() + flechaAbajo.getHeight()
							+ (altoCuadroRes * 10 / 100));

			// Container 90% wide and 30 px inside the slot at top and bottom: x 50 to 950, y 942
			// to 1682 in the example; mover compares its top against half its height to bound
			// scrolling.
			rectContainer[i]
					.set((Constant.WIDTH / 2) - (Constant.WIDTH * 90 / 100) / 2,
							(altoCuadroRes) * i + 30 + Constant.HEIGHT * 7
									/ 100, (Constant.WIDTH / 2)
									- (Constant.WIDTH * 90 / 100) / 2
									+ (Constant.WIDTH * 90 / 100),
							(altoCuadroRes) * i + altoCuadroRes - 30
									+ Constant.HEIGHT * 7 / 100);
		}

		// The index keeps counting across the three lists so weekday, Saturday and holiday results
		// land in that order and line up with the rectangle index.
		int indexRutasDirectas = 0;
		// Obtenemos los rutas directas de toda la semana
		for (i = 0; i < CentralDatos.rutasDirectasSemana.size(); i++) {
			resultadosDirectos[indexRutasDirectas] = CentralDatos.rutasDirectasSemana
					.get(i);
			indexRutasDirectas++;
		}

		// y los de los sabados
		for (i = 0; i < CentralDatos.rutasDirectasSabados.size(); i++) {
			resultadosDirectos[indexRutasDirectas] = CentralDatos.rutasDirectasSabados
					.get(i);
			indexRutasDirectas++;
		}

		// y los de los festivos
		for (i = 0; i < CentralDatos.rutasDirectasFestivos.size(); i++) {
			resultadosDirectos[indexRutasDirectas] = CentralDatos.rutasDirectasFestivos
					.get(i);
			indexRutasDirectas++;
		}

	}

	/**
	 * Same stacking as CrearInformacion for page two, centred at WIDTH*1.5 with a taller
	 * HEIGHT*3/4 slot and five parts: origin, first route bar, transfer stop, second route bar,
	 * destination. It reads flechaAbajo's height, which is the resized arrow only when
	 * CrearInformacion ran first, that is when direct results exist.
	 */
	private void CrearInformacionTrasbordo() {

		if (rectScrollIndexTrasbordos == null) {
			rectScrollIndexTrasbordos = new Rect();
		}

		// 1200 px per option with HEIGHT 1600; boxes are 6% and bars 13% of it.
		altoCuadroResTrasbordos = (Constant.HEIGHT * 3 / 4);

		// Uses the HEIGHT/2 proportions of the direct page; with HEIGHT 1600 and an 80 px arrow
		// the sum is 530.
		altoSobranteTrans = flechaAbajo.getHeight()
				+ flechaAbajo.getHeight()
				+ 50
				+ ((Constant.HEIGHT / 2) * 10 / 100)
				+ ((Constant.HEIGHT / 2) * 20 / 100)
				+ ((Constant.HEIGHT / 2) * 10 / 100);
		// 800 - 530 leaves 270 in that example, so the transfer info rows also use 38 px text.
		altoSobranteTrans = (Constant.HEIGHT / 2) - altoSobranteTrans;

		// Marker is HEIGHT/(n*3/4) + 10 tall for n options: with 4 options and HEIGHT 1600, 1600/3
		// + 10 = 543. Math.max keeps the divisor at 1 when n*3/4 rounds to 0, as for n = 1.
		rectScrollIndexTrasbordos.set(5, 10, 10, Constant.HEIGHT
				/ Math.max(1, rectContainerTrasbordos.length * 3 / 4) + 10);

		// Same 4-option example: 533*100/1600 = 33, so a 20 px scroll moves the marker 6 px.
		porcentajeScrollTrasbordos = Constant.HEIGHT
				/ Math.max(1, rectContainerTrasbordos.length * 3 / 4) * 100 / Constant.HEIGHT;
		int i;

		for (i = 0; i < (CentralDatos.rutasTrasbordosSemana.size()
				+ CentralDatos.rutasTrasbordosSabados.size() + CentralDatos.rutasTrasbordosFestivos
				.size()) / 2; i++) {

			if (rectContainerTrasbordos[i] == null)
				rectContainerTrasbordos[i] = new RectF();
			if (rectOrigenTrasbordo[i] == null)
				rectOrigenTrasbordo[i] = new RectF();
			if (rectParadaTrasbordo[i] == null)
				rectParadaTrasbordo[i] = new RectF();
			if (rectDestinoTrasbordo[i] == null)
				rectDestinoTrasbordo[i] = new RectF();
			if (rectRutaUnoTrasbordo[i] == null)
				rectRutaUnoTrasbordo[i] = new Rect();
			if (rectRutaDosTrasbordo[i] == null)
				rectRutaDosTrasbordo[i] = new Rect();

			// Container 90% of a width wide on page two: with WIDTH 1000, HEIGHT 1600 and i = 0, x
			// 1050 to 1950 and y 142 to 1282.
			rectContainerTrasbordos[i]
					.set((Constant.WIDTH + Constant.WIDTH / 2)
							- (Constant.WIDTH * 90 / 100) / 2, (altoCuadroResTrasbordos)
							* i + 30 + Constant.HEIGHT * 7 / 100, (Constant.WIDTH + Constant.WIDTH / 2)
							- (Constant.WIDTH * 90 / 100) / 2
							+ (Constant.WIDTH * 90 / 100), (altoCuadroResTrasbordos)
							* i + altoCuadroResTrasbordos - 30 + Constant.HEIGHT * 7
							/ 100);

			// Origin box half a width wide and 6% of the slot tall: x 1250 to 1750, y 162 to 234
			// in the example.
			rectOrigenTrasbordo[i].set((Constant.WIDTH + Constant.WIDTH / 2)
					- (Constant.WIDTH * 50 / 100) / 2, (altoCuadroResTrasbordos) * i + 50
					+ Constant.HEIGHT * 7 / 100, (Constant.WIDTH + Constant.WIDTH / 2)
					- (Constant.WIDTH * 50 / 100) / 2
					+ (Constant.WIDTH * 50 / 100),
					(altoCuadroResTrasbordos) * i + 50 + Constant.HEIGHT * 7 / 100
							+ (altoCuadroResTrasbordos * 6 / 100));

			// First route bar one arrow below the origin: x 1350 to 1650, y 314 to 470 (13% of
			// 1200 is 156).
			rectRutaUnoTrasbordo[i].set((Constant.WIDTH + Constant.WIDTH / 2)
					- (Constant.WIDTH * 30 / 100) / 2,
					(int) rectOrigenTrasbordo[i].top + flechaAbajo.getHeight()
							+ (int) rectOrigenTrasbordo[i].height(), (Constant.WIDTH + Constant.WIDTH / 2)
							- (Constant.WIDTH * 30 / 100) / 2
							+ (Constant.WIDTH * 30 / 100), (int) rectOrigenTrasbordo[i].top
							+ flechaAbajo.getHeight()
							+ (int) rectOrigenTrasbordo[i].height()
							+ (altoCuadroResTrasbordos * 13 / 100));
			// Borders are allocated anew on every call, unlike the lazily reused objects above.
			rectRutaUnoTrasbordoBorder[i] = new Rect(
					rectRutaUnoTrasbordo[i].left + 5,
					rectRutaUnoTrasbordo[i].top + 5,
					rectRutaUnoTrasbordo[i].right - 5,
					rectRutaUnoTrasbordo[i].bottom - 5);

			// Transfer stop box one arrow below the first bar: y 550 to 622 in the example.
			rectParadaTrasbordo[i].set((Constant.WIDTH + Constant.WIDTH / 2)
					- (Constant.WIDTH * 50 / 100) / 2, rectRutaUnoTrasbordo[i].top
					+ rectRutaUnoTrasbordo[i].height() + flechaAbajo.getHeight(),
					(Constant.WIDTH + Constant.WIDTH / 2) - (Constant.WIDTH * 50 / 100) / 2
							+ (Constant.WIDTH * 50 / 100), rectRutaUnoTrasbordo[i].top
							+ rectRutaUnoTrasbordo[i].height()
							+ flechaAbajo.getHeight()
							+ (altoCuadroResTrasbordos * 6 / 100));

			// Second route bar one arrow below the stop: y 702 to 858.
			rectRutaDosTrasbordo[i]
					.set((Constant.WIDTH + Constant.WIDTH / 2)
							- (Constant.WIDTH * 30 / 100) / 2, (int) rectParadaTrasbordo[i].top
							+ flechaAbajo.getHeight()
							+ (int) rectParadaTrasbordo[i].height(),
							(Constant.WIDTH + Constant.WIDTH / 2)
									- (Constant.WIDTH * 30 / 100) / 2
									+ (Constant.WIDTH * 30 / 100), (int) rectParadaTrasbordo[i].top
									+ flechaAbajo.getHeight()
									+ (int) rectParadaTrasbordo[i].height()
									+ (altoCuadroResTrasbordos * 13 / 100));
			// Inner outline 5 px inside the second bar, recomputed the same way as the first one
			// when content moves.
			rectRutaDosTrasbordoBorder[i] = new Rect(
					rectRutaDosTrasbordo[i].left + 5,
					rectRutaDosTrasbordo[i].top + 5,
					rectRutaDosTrasbordo[i].right - 5,
					rectRutaDosTrasbordo[i].bottom - 5);

			// Destination one arrow below the second bar: y 938 to 1010, leaving the info rows at
			// 38 px steps down to 1162, inside the container's 1282.
			rectDestinoTrasbordo[i]
					.set((Constant.WIDTH + Constant.WIDTH / 2)
							- (Constant.WIDTH * 50 / 100) / 2, rectRutaDosTrasbordo[i].top
							+ rectRutaDosTrasbordo[i].height()
							+ flechaAbajo.getHeight(),
							(Constant.WIDTH + Constant.WIDTH / 2)
									- (Constant.WIDTH * 50 / 100) / 2
									+ (Constant.WIDTH * 50 / 100), rectRutaDosTrasbordo[i].top
									+ rectRutaDosTrasbordo[i].height()
									+ flechaAbajo.getHeight()
									+ (altoCuadroResTrasbordos * 6 / 100));

		}

		// Each list is read two entries at a time: entry 2k becomes leg one and 2k+1 leg two of
		// the same option, the inner i++ skipping the second entry. The pairing relies on each
		// list holding an even number of entries; an odd count makes get(i) run past the end.
		int indexResultado = 0;
		for (i = 0; i < CentralDatos.rutasTrasbordosSemana.size(); i++) {

			resultadoUno[indexResultado] = CentralDatos.rutasTrasbordosSemana
					.get(i);
			i++;
			resultadoDos[indexResultado] = CentralDatos.rutasTrasbordosSemana
					.get(i);
			indexResultado++;
		}

		for (i = 0; i < CentralDatos.rutasTrasbordosSabados.size(); i++) {

			resultadoUno[indexResultado] = CentralDatos.rutasTrasbordosSabados
					.get(i);
			i++;
			resultadoDos[indexResultado] = CentralDatos.rutasTrasbordosSabados
					.get(i);
			indexResultado++;
		}

		for (i = 0; i < CentralDatos.rutasTrasbordosFestivos.size(); i++) {

			resultadoUno[indexResultado] = CentralDatos.rutasTrasbordosFestivos
					.get(i);
			i++;
			resultadoDos[indexResultado] = CentralDatos.rutasTrasbordosFestivos
					.get(i);
			indexResultado++;
		}

	}

	/**
	 * Repaints both pages from the current rectangles in one pass; rectangles shifted off-screen
	 * are drawn too and fall outside the canvas. One Paint is reused and its color, style, stroke
	 * width, typeface and text size carry from one draw call to the next, so reordering calls
	 * changes what appears.
	 */
	@SuppressLint("DrawAllocation")
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint pintura = new Paint();
		pintura.setColor(Color.WHITE);
		// Clears only the 0..WIDTH by 0..HEIGHT area before drawing.
		canvas.drawRect(new Rect(0, 0, Constant.WIDTH, Constant.HEIGHT),
				pintura);

		int tamnhoFont;
		// Page one: results when any exist, otherwise the no-results message.
		if (directos) {
			for (int i = 0; i < resultadosDirectos.length; i++) {

				// Arrows are centred on the container, one under the origin box and one under the
				// route bar.
				canvas.drawBitmap(flechaAbajo, rectContainer[i].left
						+ (rectContainer[i].width() / 2) - flechaAbajo.getWidth()
						/ 2, (rectOrigen[i].top + rectOrigen[i].height()), null);
				canvas.drawBitmap(flechaAbajo, rectContainer[i].left
						+ (rectContainer[i].width() / 2) - flechaAbajo.getWidth()
						/ 2, rectRuta[i].top + rectRuta[i].height(), null);

				// refenciando el fondo de la ruta

				if (resultadosDirectos[i].getBackgroundDestinoRuta() != null
						&& !"-".equals(resultadosDirectos[i].getBackgroundDestinoRuta())) {
					// Colors come from Result as hex text without the leading '#'; null or '-'
					// falls back to red, and Color.parseColor throws IllegalArgumentException for
					// text it cannot parse.
					pintura.setColor(Color.parseColor("#"
							+ resultadosDirectos[i].getBackgroundDestinoRuta()));
				} else
					pintura.setColor(Color.RED);

				// Filled with whatever style is current: the default fill for the first result,
				// FILL_AND_STROKE left from the previous one afterwards.
				canvas.drawRect(rectRuta[i], pintura);

				// refenciando los lugares
				if (resultadosDirectos[i].getBackgroundOrigen() != null
						&& !"-".equals(resultadosDirectos[i].getBackgroundOrigen())) {
					pintura.setColor(Color.parseColor("#"
							+ resultadosDirectos[i].getBackgroundOrigen()));
				} else
					pintura.setColor(Color.RED);

				// Origin and destination boxes are rounded with a 10 px radius and filled with
				// their own place colors.
				canvas.drawRoundRect(rectOrigen[i], 10, 10, pintura);
				if (resultadosDirectos[i].getBackgroundDestino() != null
						&& !"-".equals(resultadosDirectos[i].getBackgroundDestino())) {
					pintura.setColor(Color.parseColor("#"
							+ resultadosDirectos[i].getBackgroundDestino()));
				} else
					pintura.setColor(Color.RED);

				canvas.drawRoundRect(rectDestino[i], 10, 10, pintura);
				// Black 3 px outline on the route bar, then on its inset border, giving a double
				// frame.
				pintura.setColor(Color.BLACK);
				pintura.setStyle(Style.STROKE);
				pintura.setStrokeWidth(3);
				canvas.drawRect(rectRuta[i], pintura);
				pintura.setColor(Color.BLACK);
				pintura.setStyle(Style.STROKE);
				pintura.setStrokeWidth(3);

				// creamos el borde de la ruta
				canvas.drawRect(rectRutaBorder[i], pintura);

				// The gray 10 px container outline is drawn after the fills so it lies on top of
				// them.
				pintura.setColor(Color.GRAY);
				pintura.setStrokeWidth(10);
				canvas.drawRoundRect(rectContainer[i], 10, 10, pintura);
				pintura.setColor(Color.WHITE);
				pintura.setStyle(Style.FILL_AND_STROKE);
				pintura.setStrokeWidth(2);
				pintura.setTypeface(tf1);

				// Text is 75% of its box height and centred: x = box centre - measured width/2,
				// baseline = box middle + size/2. A 160 px bar gets 120 px text with the baseline
				// at top + 80 + 60.
				tamnhoFont = (rectRuta[i].height() * 75) / 100;
				pintura.setTextSize(tamnhoFont);
				canvas.drawText(resultadosDirectos[i].ObtenerRuta(),
						rectRuta[i].left
								+ (rectRuta[i].width() / 2)
								- (pintura.measureText(resultadosDirectos[i].ObtenerRuta()) / 2),
						rectRuta[i].top + rectRuta[i].height() / 2
								+ tamnhoFont / 2, pintura);

				// ponemos el origen y destino dentro de la caja del mismo
				// color

				tamnhoFont = (int) (rectOrigen[i].height() * 75f / 100f);
				// The baseline offset uses half of 10% of a slot, which equals half the origin box
				// height because the box is exactly that tall.
				pintura.setTextSize(tamnhoFont);
				canvas.drawText(
						resultadosDirectos[i].ObtenerOrigen(),
						rectOrigen[i].left
								+ (rectOrigen[i].width() / 2)
								- pintura.measureText(resultadosDirectos[i]
										.ObtenerOrigen()) / 2f, rectOrigen[i].top
								+ (altoCuadroRes * 10 / 100 / 2) + (tamnhoFont / 2),
						pintura);

				// Centred with rectOrigen's width, which equals rectDestino's since both are half
				// the screen width.
				tamnhoFont = (int) (rectDestino[i].height() * 75f / 100f);
				pintura.setTextSize(tamnhoFont);
				canvas.drawText(
						resultadosDirectos[i].ObtenerDestino(),
						rectDestino[i].left
								+ (rectOrigen[i].width() / 2)
								- pintura.measureText(resultadosDirectos[i]
										.ObtenerDestino()) / 2f, rectDestino[i].top
								+ (altoCuadroRes * 10 / 100 / 2) + (tamnhoFont / 2),
						pintura);

				// Fixed 35 px font for the option label.
				tamnhoFont = 35;
				pintura.setTextSize(tamnhoFont);

				// Box straddling the container's top edge, from top-10 to top+10 and as wide as
				// the label, filled with the paint still white so it hides the gray outline behind
				// "Opcion n", where n is i+1.
				rectOpciones[i].set(
						(int) rectContainer[i].left + 20,
						((int) rectContainer[i].top) - 10,
						(int) ((int) rectContainer[i].left + 20 + pintura
								.measureText("Opcion " + String.valueOf((i + 1)))),
						(int) rectContainer[i].top - 10 + 20);
				// Label drawn in black at top+17 over the white patch.
				canvas.drawRect(rectOpciones[i], pintura);
				pintura.setColor(Color.BLACK);
				canvas.drawText("Opcion " + String.valueOf((i + 1)),
						(rectContainer[i].left + 20),
						(rectContainer[i].top + 17), pintura);

				pintura.setColor(Color.BLACK);
				pintura.setTypeface(tf);

				// Info rows sit below the destination box at baselines bottom + k*font for k from
				// 1 to 4.
				tamnhoFont = altoSobrante / 7;
				pintura.setTextSize(tamnhoFont);

				canvas.drawText(menNumParadas, rectContainer[i].left + 20,
						(rectDestino[i].top + rectDestino[i].height() + tamnhoFont),
						pintura);

				// Values are blue and start right after their label's measured width.
				pintura.setColor(Color.BLUE);
				canvas.drawText(
						String.valueOf(resultadosDirectos[i].ObtenerNumParadas()),
						rectContainer[i].left + 20 + pintura.measureText(menNumParadas),
						rectDestino[i].top + rectDestino[i].height() + tamnhoFont,
						pintura);
				pintura.setColor(Color.BLACK);

				canvas.drawText(menLunesViernes, rectContainer[i].left + 20,
						(rectDestino[i].top + rectDestino[i].height()
								+ (tamnhoFont * 2)),
						pintura);

				pintura.setColor(Color.BLUE);
				canvas.drawText(
						String.valueOf(resultadosDirectos[i].ObtenerLunesViernes()),
						rectContainer[i].left + 20 + pintura.measureText(menLunesViernes),
						rectDestino[i].top + rectDestino[i].height()
								+ (tamnhoFont * 2), pintura);
				pintura.setColor(Color.BLACK);

				canvas.drawText(menSabados, rectContainer[i].left + 20,
						(rectDestino[i].top + rectDestino[i].height()
								+ (tamnhoFont * 3)),
						pintura);
				pintura.setColor(Color.BLUE);

				canvas.drawText(
						String.valueOf(resultadosDirectos[i].ObtenerSabados()),
						rectContainer[i].left + 20 + pintura.measureText(menSabados),
						rectDestino[i].top + rectDestino[i].height()
								+ (tamnhoFont * 3), pintura);
				pintura.setColor(Color.BLACK);

				canvas.drawText(menDomingoFestivo, rectContainer[i].left + 20,
						(rectDestino[i].top + rectDestino[i].height()
								+ (tamnhoFont * 4)),
						pintura);
				pintura.setColor(Color.BLUE);

				canvas.drawText(String.valueOf(resultadosDirectos[i]
						.ObtenerDomingosFestivos()), rectContainer[i].left + 20
						+ pintura.measureText(menDomingoFestivo),
						rectDestino[i].top + rectDestino[i].height()
								+ (tamnhoFont * 4), pintura);
				pintura.setColor(Color.GRAY);

				// Gray scroll track at x 5 to 10, drawn for each result over the same spot.
				canvas.drawRect(rectScroll, pintura);

			}

			// The page-one marker is painted only while page one is current.
			if (indexPantalla == 1 && rectScrollIndex != null) {
				pintura.setColor(Color.BLUE);
				canvas.drawRect(rectScrollIndex, pintura);
			}

		} else {
			// No direct results: the message goes in the page-one area.
			pintarSinResultados(canvas, pintura, sinResDirectos);
		}
		
		// Page two: four arrows separate the five boxes of each transfer option.
		if (trasbordos) {
			int tamnFont;

			for (int i = 0; i < resultadoDos.length; i++) {

				pintura.setTypeface(tf1);

				// All arrows are centred on the transfer container, one under each of the first
				// four boxes.
				canvas.drawBitmap(flechaAbajo, rectContainerTrasbordos[i].left
						+ (rectContainerTrasbordos[i].width() / 2)
						- flechaAbajo.getWidth() / 2,
						(rectOrigenTrasbordo[i].top + rectOrigenTrasbordo[i].height()),
						null);
				canvas.drawBitmap(
						flechaAbajo,
						rectContainerTrasbordos[i].left
								+ (rectContainerTrasbordos[i].width() / 2)
								- flechaAbajo.getWidth() / 2,
						(rectRutaUnoTrasbordo[i].top + rectRutaUnoTrasbordo[i].height()),
						null);
				canvas.drawBitmap(flechaAbajo, rectContainerTrasbordos[i].left
						+ (rectContainerTrasbordos[i].width() / 2)
						- flechaAbajo.getWidth() / 2,
						(rectParadaTrasbordo[i].top + rectParadaTrasbordo[i].height()),
						null);
				canvas.drawBitmap(
						flechaAbajo,
						rectContainerTrasbordos[i].left
								+ (rectContainerTrasbordos[i].width() / 2)
								- flechaAbajo.getWidth() / 2,
						(rectRutaDosTrasbordo[i].top + rectRutaDosTrasbordo[i
								].height()), null);
				// Fill style is set explicitly because the style left by the direct page or the
				// previous option varies.
				pintura.setStyle(Style.FILL_AND_STROKE);
				if (resultadoUno[i].getBackgroundDestinoRuta() != null
						&& !"-".equals(resultadoUno[i].getBackgroundDestinoRuta())) {
					pintura.setColor(Color.parseColor("#"
							+ resultadoUno[i].getBackgroundDestinoRuta()));
				} else
					pintura.setColor(Color.RED);
				// Each route bar takes its own leg's route color, with the same red fallback.
				canvas.drawRect(rectRutaUnoTrasbordo[i], pintura);

				if (resultadoDos[i].getBackgroundDestinoRuta() != null
						&& !"-".equals(resultadoDos[i].getBackgroundDestinoRuta())) {
					pintura.setColor(Color.parseColor("#"
							+ resultadoDos[i].getBackgroundDestinoRuta()));
				} else
					pintura.setColor(Color.RED);
				canvas.drawRect(rectRutaDosTrasbordo[i], pintura);
				// Black 3 px outlines on both bars and their inset borders, then the gray rounded
				// container outline.
				pintura.setStyle(Style.STROKE);
				pintura.setColor(Color.BLACK);
				pintura.setStrokeWidth(3);

				canvas.drawRect(rectRutaUnoTrasbordo[i], pintura);
				canvas.drawRect(rectRutaDosTrasbordo[i], pintura);

				canvas.drawRect(rectRutaUnoTrasbordoBorder[i], pintura);
				canvas.drawRect(rectRutaDosTrasbordoBorder[i], pintura);

				pintura.setColor(Color.GRAY);
				pintura.setStrokeWidth(10);
				pintura.setStyle(Style.STROKE);

				canvas.drawRoundRect(rectContainerTrasbordos[i], 10, 10, pintura);
				// Origin color comes from leg one's origin, the transfer stop from leg one's
				// destination, the final box from leg two's destination.
				pintura.setStyle(Style.FILL_AND_STROKE);
				if (resultadoUno[i].getBackgroundOrigen() != null
						&& !"-".equals(resultadoUno[i].getBackgroundOrigen())) {
					pintura.setColor(Color.parseColor("#"
							+ resultadoUno[i].getBackgroundOrigen()));
				} else
					pintura.setColor(Color.RED);

				canvas.drawRoundRect(rectOrigenTrasbordo[i], 10, 10, pintura);

				if (resultadoUno[i].getBackgroundDestino() != null
						&& !"-".equals(resultadoUno[i].getBackgroundDestino())) {
					pintura.setColor(Color.parseColor("#"
							+ resultadoUno[i].getBackgroundDestino()));
				} else
					pintura.setColor(Color.RED);
				// Rounded stop box between the two route bars.
				canvas.drawRoundRect(rectParadaTrasbordo[i], 10, 10, pintura);
				if (resultadoDos[i].getBackgroundDestino() != null
						&& !"-".equals(resultadoDos[i].getBackgroundDestino())) {
					pintura.setColor(Color.parseColor("#"
							+ resultadoDos[i].getBackgroundDestino()));
				} else
					pintura.setColor(Color.RED);
				canvas.drawRoundRect(rectDestinoTrasbordo[i], 10, 10, pintura);

				// Route text is 75% of the first bar's height and is used for both bars, which
				// share that height.
				tamnFont = (rectRutaUnoTrasbordo[i].height() * 75) / 100;

				pintura.setColor(Color.WHITE);
				pintura.setStyle(Style.FILL_AND_STROKE);
				pintura.setStrokeWidth(2);
				pintura.setTextSize(tamnFont);

				canvas.drawText(resultadoUno[i].ObtenerRuta(),
						rectRutaUnoTrasbordo[i].left
								+ (rectRutaUnoTrasbordo[i].width() / 2)
								- (pintura.measureText(resultadoUno[i].ObtenerRuta()) / 2),
						rectRutaUnoTrasbordo[i].top
								+ (rectRutaUnoTrasbordo[i].height() / 2) + (tamnFont / 2),
						pintura);

				canvas.drawText(resultadoDos[i].ObtenerRuta(),
						rectRutaDosTrasbordo[i].left
								+ (rectRutaDosTrasbordo[i].width() / 2)
								- (pintura.measureText(resultadoDos[i].ObtenerRuta()) / 2),
						rectRutaDosTrasbordo[i].top
								+ (rectRutaDosTrasbordo[i].height() / 2) + (tamnFont / 2),
						pintura);

				tamnFont = (int) (rectOrigenTrasbordo[i].height() * 75f / 100f);
				pintura.setTextSize(tamnFont);
				canvas.drawText(
						resultadoUno[i].ObtenerOrigen(),
						rectOrigenTrasbordo[i].left
								+ (rectOrigenTrasbordo[i].width() / 2)
								- pintura.measureText(resultadoUno[i].ObtenerOrigen()) / 2f,
						rectOrigenTrasbordo[i].top
								+ (altoCuadroResTrasbordos * 7 / 100 / 2)
								+ (tamnFont / 2), pintura);

				// paradas intermedias
				tamnFont = (int) (rectParadaTrasbordo[i].height() * 75f / 100f);
				pintura.setTextSize(tamnFont);
				// The transfer stop shows leg two's origin name while its fill came from leg one's
				// destination.
				canvas.drawText(resultadoDos[i].ObtenerOrigen(),
						rectParadaTrasbordo[i].left + (rectParadaTrasbordo[i].width() / 2)
								- pintura.measureText(resultadoDos[i].ObtenerOrigen()) / 2f,
						rectParadaTrasbordo[i].top
								+ (altoCuadroResTrasbordos * 7 / 100 / 2)
								+ (tamnFont / 2), pintura);

				// destino
				tamnFont = (int) (rectDestinoTrasbordo[i].height() * 75f / 100f);
				pintura.setTextSize(tamnFont);
				canvas.drawText(
						resultadoDos[i].ObtenerDestino(),
						rectDestinoTrasbordo[i].left
								+ (rectDestinoTrasbordo[i].width() / 2)
								- pintura.measureText(resultadoDos[i].ObtenerDestino()) / 2f,
						rectDestinoTrasbordo[i].top
								+ (altoCuadroResTrasbordos * 7 / 100 / 2)
								+ (tamnFont / 2), pintura);

				pintura.setColor(Color.BLACK);
				pintura.setTypeface(tf);

				// Info font is altoSobranteTrans/7, 38 px in the worked example.
				tamnFont = altoSobranteTrans / 7;
				pintura.setTextSize(tamnFont);

				canvas.drawText(menNumParadas, rectContainerTrasbordos[i].left + 20,
						(rectDestinoTrasbordo[i].top + rectDestinoTrasbordo[i].height() + tamnFont),
						pintura);

				pintura.setColor(Color.BLUE);
				// Each leg already holds the stop count of the whole trip; schedules are shown as
				// "leg one - leg two".
				canvas.drawText(String.valueOf(resultadoUno[i]
						.ObtenerNumParadas()),
						rectContainerTrasbordos[i].left + 20
								+ pintura.measureText(menNumParadas),
						rectDestinoTrasbordo[i].top + rectDestinoTrasbordo[i].height()
								+ tamnFont, pintura);
				pintura.setColor(Color.BLACK);

				canvas.drawText(menLunesViernes, rectContainerTrasbordos[i].left + 20,
						(rectDestinoTrasbordo[i].top + rectDestinoTrasbordo[i].height()
								+ (tamnFont * 2)), pintura);

				pintura.setColor(Color.BLUE);
				canvas.drawText(
						String.valueOf(resultadoUno[i].ObtenerLunesViernes()) + " - "
								+ resultadoDos[i].ObtenerLunesViernes(),
						rectContainerTrasbordos[i].left + 20
								+ pintura.measureText(menLunesViernes),
						rectDestinoTrasbordo[i].top + rectDestinoTrasbordo[i].height()
								+ (tamnFont * 2), pintura);
				pintura.setColor(Color.BLACK);

				canvas.drawText(menSabados, rectContainerTrasbordos[i].left + 20,
						(rectDestinoTrasbordo[i].top + rectDestinoTrasbordo[i].height()
								+ (tamnFont * 3)), pintura);
				pintura.setColor(Color.BLUE);
				canvas.drawText(
						String.valueOf(resultadoUno[i].ObtenerSabados()) + " - "
								+ resultadoDos[i].ObtenerSabados(),
						rectContainerTrasbordos[i].left + 20
								+ pintura.measureText(menSabados),
						rectDestinoTrasbordo[i].top + rectDestinoTrasbordo[i].height()
								+ (tamnFont * 3), pintura);
				pintura.setColor(Color.BLACK);

				canvas.drawText(menDomingoFestivo, rectContainerTrasbordos[i].left + 20,
						(rectDestinoTrasbordo[i].top + rectDestinoTrasbordo[i].height()
								+ (tamnFont * 4)), pintura);
				pintura.setColor(Color.BLUE);

				canvas.drawText(
						String.valueOf(resultadoUno[i].ObtenerDomingosFestivos()) + " - "
								+ resultadoDos[i].ObtenerDomingosFestivos(),
						rectContainerTrasbordos[i].left + 20
								+ pintura.measureText(menDomingoFestivo),
						rectDestinoTrasbordo[i].top + rectDestinoTrasbordo[i].height()
								+ (tamnFont * 4), pintura);

			}
			// The page-two marker is painted only while page two is current, with a 2 px stroke.
			if (indexPantalla == 2 && rectScrollIndexTrasbordos != null) {
				pintura.setStrokeWidth(2);
				pintura.setColor(Color.BLUE);
				canvas.drawRect(rectScrollIndexTrasbordos, pintura);
			}

		} else {
			// No transfers: the message goes in the page-two area.
			pintarSinResultados(canvas, pintura, sinResTrasbordos);
		}
		// Buttons are drawn last so they stay above scrolled content.
		btnRutasDirectas.onDraw(canvas, pintura);
		btnRutasTrasbordos.onDraw(canvas, pintura);
	}

	/**
	 * Escribe "No se encontraron resultados" centrado en la zona de un tipo de resultado.
	 */
	private void pintarSinResultados(Canvas canvas, Paint pintura, Rect zona) {
		// The baseline y is zona.height()/2; with HEIGHT 1600 both zones are 1920 tall, so y =
		// 960. x is centred in the zone, so the transfer message stays one width to the right
		// until the pages slide.
		pintura.setTextSize(30f);
		pintura.setColor(Color.GRAY);
		canvas.drawText("No se encontraron resultados",
				zona.left + (zona.width() / 2)
						- (pintura.measureText("No se encontraron resultados") / 2),
				(zona.height() / 2), pintura);
	}

	/**
	 * Locks, draws and posts. lockCanvas returns null while the surface does not exist, and then
	 * nothing is drawn or unlocked; the finally block posts the canvas even if onDraw throws, so
	 * the surface is not left locked.
	 */
	@SuppressLint("WrongCall")
	public void pintar() {
		Canvas canvas = null;
		try {
			canvas = holder.lockCanvas();
			// Same monitor onTouchEvent holds; the nested entry from the touch thread works
			// because Java monitors are reentrant.
			synchronized (holder) {
				if (canvas != null)
					onDraw(canvas);
			}
		} finally {
			if (canvas != null) {
				holder.unlockCanvasAndPost(canvas);
			}
		}

	}

	/**
	 * Scrolls the current page by movMapY, but only when after the shift the first container's top
	 * stays above half its height and the last container's top stays below it. With a 740 px
	 * container the limit is 370: a first top of 142 dragged by 20 gives 122, allowed. With one
	 * result, first and last are the same box, so both conditions cannot hold and it never
	 * scrolls.
	 */
	private void mover() {
		if (indexPantalla == 1 && directos) {
			// The bounds are checked before moving anything, so a rejected drag leaves every
			// rectangle and the marker unchanged.
			if (rectContainer[0].top - movMapY < rectContainer[0].height() / 2
					&& rectContainer[resultadosDirectos.length - 1].top
							- movMapY > rectContainer[resultadosDirectos.length - 1]
							.height() / 2) {
				for (int i = 0; i < resultadosDirectos.length; i++) {
					rectRuta[i].top -= movMapY;
					rectRuta[i].bottom -= movMapY;
					// Borders are rebuilt from the shifted bar rather than shifted themselves,
					// keeping the 5 px inset.
					rectRutaBorder[i].top = rectRuta[i].top + 5;
					rectRutaBorder[i].bottom = rectRuta[i].bottom - 5;

					rectRutaBorder[i].right = rectRuta[i].right - 5;
					rectRutaBorder[i].left = rectRuta[i].left + 5;

					rectOrigen[i].top -= movMapY;
					rectOrigen[i].bottom -= movMapY;
					rectDestino[i].top -= movMapY;
					rectDestino[i].bottom -= movMapY;
					rectContainer[i].top -= movMapY;
					rectContainer[i].bottom -= movMapY;
				}
				// Marker moves movMapY*percentage/100: a 20 px drag at 33% moves it 6 px, while
				// integer division makes a 3 px drag move it 0.
				int descontar = ((movMapY) * porcentajeScroll) / 100;
				rectScrollIndex.top += descontar;
				rectScrollIndex.bottom += descontar;
			}
		} else {
			// Same bounds and shifting for page two, over resultadoUno.length options.
			if (indexPantalla == 2 && trasbordos) {
				if (rectContainerTrasbordos[0].top - movMapY < rectContainerTrasbordos[0].height() / 2
						&& rectContainerTrasbordos[resultadoUno.length - 1].top - movMapY > rectContainerTrasbordos[resultadoUno.length - 1].height() / 2) {
					for (int i = 0; i < resultadoUno.length; i++) {
						rectRutaUnoTrasbordo[i].top -= movMapY;
						rectRutaUnoTrasbordo[i].bottom -= movMapY;
						rectRutaDosTrasbordo[i].top -= movMapY;
						rectRutaDosTrasbordo[i].bottom -= movMapY;

						rectRutaDosTrasbordoBorder[i].top = rectRutaDosTrasbordo[i].top + 5;
						rectRutaDosTrasbordoBorder[i].bottom = rectRutaDosTrasbordo[i].bottom - 5;

						rectRutaDosTrasbordoBorder[i].right = rectRutaDosTrasbordo[i].right - 5;
						rectRutaDosTrasbordoBorder[i].left = rectRutaDosTrasbordo[i].left + 5;

						rectRutaUnoTrasbordoBorder[i].top = rectRutaUnoTrasbordo[i].top + 5;
						rectRutaUnoTrasbordoBorder[i].bottom = rectRutaUnoTrasbordo[i].bottom - 5;

						rectRutaUnoTrasbordoBorder[i].right = rectRutaUnoTrasbordo[i].right - 5;
						rectRutaUnoTrasbordoBorder[i].left = rectRutaUnoTrasbordo[i].left + 5;

						rectOrigenTrasbordo[i].top -= movMapY;
						rectOrigenTrasbordo[i].bottom -= movMapY;
						rectDestinoTrasbordo[i].top -= movMapY;
						rectDestinoTrasbordo[i].bottom -= movMapY;
						rectParadaTrasbordo[i].top -= movMapY;
						rectParadaTrasbordo[i].bottom -= movMapY;
						rectContainerTrasbordos[i].top -= movMapY;
						rectContainerTrasbordos[i].bottom -= movMapY;
					}

					int descontar = ((movMapY) * porcentajeScrollTrasbordos)
							/ 100;
					if (descontar != 0) {
						System.out.println(descontar);
					}
					rectScrollIndexTrasbordos.top += (descontar);
					rectScrollIndexTrasbordos.bottom += (descontar);
				}
			}
		}
	}

	/**
	 * Slides both pages horizontally in three steps of WIDTH/3, repainting after each step to
	 * animate. backScreen false moves content left from page one to page two; true moves it right
	 * from page two back to one. A call in the other state does nothing, so repeated swipes cannot
	 * push the pages further.
	 */
	private void pasarPantallaTrasbordor(boolean backScreen) {
		// With WIDTH 1000 each step is 333 px.
		int velocidadNext = Constant.WIDTH / 3;
		if (!backScreen && indexPantalla == 1) {
			for (int j = 0; j < 3; j++) {
				if (directos) {
					for (int i = 0; i < resultadosDirectos.length; i++) {
						rectRuta[i].left -= velocidadNext;
						rectRuta[i].right -= velocidadNext;

						// Inset borders are recomputed from the moved bar after each step.
						rectRutaBorder[i].top = rectRuta[i].top + 5;
						rectRutaBorder[i].bottom = rectRuta[i].bottom - 5;
						rectRutaBorder[i].right = rectRuta[i].right - 5;
						rectRutaBorder[i].left = rectRuta[i].left + 5;

						rectOrigen[i].left -= velocidadNext;
						rectOrigen[i].right -= velocidadNext;
						rectDestino[i].left -= velocidadNext;
						rectDestino[i].right -= velocidadNext;
						rectContainer[i].left -= velocidadNext;
						rectContainer[i].right -= velocidadNext;
						rectScrollIndex.left -= velocidadNext;
						rectScrollIndex.right -= velocidadNext;
					}
				} else {
					// With no direct results only the message area slides.
					sinResDirectos.left -= velocidadNext;
					sinResDirectos.right -= velocidadNext;
				}
				if (trasbordos) {
					for (int i = 0; i < resultadoUno.length; i++) {

						rectContainerTrasbordos[i].left -= velocidadNext;
						rectContainerTrasbordos[i].right -= velocidadNext;

						rectRutaUnoTrasbordo[i].left -= velocidadNext;
						rectRutaUnoTrasbordo[i].right -= velocidadNext;

						rectRutaDosTrasbordo[i].left -= velocidadNext;
						rectRutaDosTrasbordo[i].right -= velocidadNext;

						rectRutaDosTrasbordoBorder[i].top = rectRutaDosTrasbordo[i].top + 5;
						rectRutaDosTrasbordoBorder[i].bottom = rectRutaDosTrasbordo[i].bottom - 5;
						rectRutaDosTrasbordoBorder[i].right = rectRutaDosTrasbordo[i].right - 5;
						rectRutaDosTrasbordoBorder[i].left = rectRutaDosTrasbordo[i].left + 5;

						rectRutaUnoTrasbordoBorder[i].top = rectRutaUnoTrasbordo[i].top + 5;
						rectRutaUnoTrasbordoBorder[i].bottom = rectRutaUnoTrasbordo[i].bottom - 5;

						rectRutaUnoTrasbordoBorder[i].right = rectRutaUnoTrasbordo[i].right - 5;
						rectRutaUnoTrasbordoBorder[i].left = rectRutaUnoTrasbordo[i].left + 5;

						rectOrigenTrasbordo[i].left -= velocidadNext;
						rectOrigenTrasbordo[i].right -= velocidadNext;

						rectParadaTrasbordo[i].left -= velocidadNext;
						rectParadaTrasbordo[i].right -= velocidadNext;

						rectDestinoTrasbordo[i].left -= velocidadNext;
						rectDestinoTrasbordo[i].right -= velocidadNext;
					}
				} else {
					sinResTrasbordos.left -= velocidadNext;
					sinResTrasbordos.right -= velocidadNext;
				}

				// Frames swap so the direct button now shows 1 and becomes the clickable one.
				btnRutasDirectas.setCurrentFrameX(1);
				btnRutasTrasbordos.setCurrentFrameX(0);
				pintar();
			}
			// The page index changes only after the three animation steps.
			indexPantalla = 2;

		} else {
			// Backward slide mirrors the forward one with the signs reversed.
			if (backScreen && indexPantalla == 2) {
				for (int j = 0; j < 3; j++) {
					if (directos) {
						for (int i = 0; i < resultadosDirectos.length; i++) {
							rectRuta[i].left += velocidadNext;
							rectRuta[i].right += velocidadNext;

							rectRutaBorder[i].top = rectRuta[i].top + 5;
							rectRutaBorder[i].bottom = rectRuta[i].bottom - 5;
							rectRutaBorder[i].right = rectRuta[i].right - 5;
							rectRutaBorder[i].left = rectRuta[i].left + 5;

							rectOrigen[i].left += velocidadNext;
							rectOrigen[i].right += velocidadNext;
							rectDestino[i].left += velocidadNext;
							rectDestino[i].right += velocidadNext;
							rectContainer[i].left += velocidadNext;
							rectContainer[i].right += velocidadNext;
							rectScrollIndex.left += velocidadNext;
							rectScrollIndex.right += velocidadNext;
						}
					} else {
						sinResDirectos.left += velocidadNext;
						sinResDirectos.right += velocidadNext;
					}
					if (trasbordos) {
						for (int i = 0; i < resultadoUno.length; i++) {

							rectContainerTrasbordos[i].left += velocidadNext;
							rectContainerTrasbordos[i].right += velocidadNext;
							rectRutaUnoTrasbordo[i].left += velocidadNext;
							rectRutaUnoTrasbordo[i].right += velocidadNext;
							rectRutaDosTrasbordo[i].left += velocidadNext;
							rectRutaDosTrasbordo[i].right += velocidadNext;

							rectRutaDosTrasbordoBorder[i].top = rectRutaDosTrasbordo[i].top + 5;
							rectRutaDosTrasbordoBorder[i].bottom = rectRutaDosTrasbordo[i].bottom - 5;

							rectRutaDosTrasbordoBorder[i].right = rectRutaDosTrasbordo[i].right - 5;
							rectRutaDosTrasbordoBorder[i].left = rectRutaDosTrasbordo[i].left + 5;

							rectRutaUnoTrasbordoBorder[i].top = rectRutaUnoTrasbordo[i].top + 5;
							rectRutaUnoTrasbordoBorder[i].bottom = rectRutaUnoTrasbordo[i].bottom - 5;

							rectRutaUnoTrasbordoBorder[i].right = rectRutaUnoTrasbordo[i].right - 5;
							rectRutaUnoTrasbordoBorder[i].left = rectRutaUnoTrasbordo[i].left + 5;

							rectOrigenTrasbordo[i].left += velocidadNext;
							rectOrigenTrasbordo[i].right += velocidadNext;

							rectParadaTrasbordo[i].left += velocidadNext;
							rectParadaTrasbordo[i].right += velocidadNext;

							rectDestinoTrasbordo[i].left += velocidadNext;
							rectDestinoTrasbordo[i].right += velocidadNext;

						}
					} else {
						sinResTrasbordos.left += velocidadNext;
						sinResTrasbordos.right += velocidadNext;
					}
					indexPantalla = 1;

					// Frames return to the page-one setup: the transfer button is clickable again.
					btnRutasDirectas.setCurrentFrameX(0);
					btnRutasTrasbordos.setCurrentFrameX(1);
					pintar();
				}
			}
		}
	}

	/**
	 * Gestiona las pulsaciones: arrastre vertical para desplazar los
	 * resultados, arrastre horizontal o botones para cambiar de pantalla.
	 */

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// getAction() is not masked, so secondary-pointer actions carry index bits, match no case
		// and are ignored.
		synchronized (getHolder()) {
			float newX = 0;
			float newY = 0;
			switch (event.getAction()) {
			// Records the starting point for the first move delta and repaints.
			case MotionEvent.ACTION_DOWN:
				oldPosClickX = event.getX();
				oldPosClickY = event.getY();

				posXClick = (int) oldPosClickX;
				posYClick = (int) oldPosClickY;
				pintar();
				break;

			// A drag also ends with ACTION_UP, so releasing over a clickable button switches pages
			// even after scrolling.
			case MotionEvent.ACTION_UP:
				newX = event.getX();
				newY = event.getY();
				pointer.setPostition((int) newX, (int) newY);
				onclickButton();
				break;

			// Delta is taken from the previous event, not from the press point.
			case MotionEvent.ACTION_MOVE:
				newX = event.getX();
				newY = event.getY();

				float deltaX = oldPosClickX - newX;
				float deltaY = oldPosClickY - newY;

				if (deltaX > 0) {
					movMapX = (int) deltaX;
				} else {
					movMapX = (int) deltaX;
				}
				if (deltaY > 0) {
					movMapY = (int) deltaY;
				} else {
					movMapY = (int) deltaY;
				}

				oldPosClickX = event.getX();
				oldPosClickY = event.getY();

				posXClick = (int) oldPosClickX;
				posYClick = (int) oldPosClickY;

				// A move of more than 100 px in x within one event counts as a swipe: leftward
				// (positive) goes forward, rightward goes back, and y is ignored; anything smaller
				// scrolls vertically by movMapY.
				if (movMapX > 100) {
					pasarPantallaTrasbordor(false);
				} else {
					if (movMapX < -100) {
						pasarPantallaTrasbordor(true);
					} else {
						mover();
					}
				}
				// Repaints after every move, including after a page slide that already painted its
				// steps.
				pintar();
				break;
			}
		}
		// Returning true keeps the view receiving the rest of the gesture after ACTION_DOWN.
		return true;
	}

	/**
	 * Arguments are height then width. Scales with a Matrix and no filtering: a 40x40 source asked
	 * for 80, 80 gets scale 2.0 each way and yields an 80x80 bitmap.
	 */
	public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
		int width = bm.getWidth();
		int height = bm.getHeight();
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// CREATE A MATRIX FOR THE MANIPULATION
		Matrix matrix = new Matrix();
		// RESIZE THE BIT MAP
		matrix.postScale(scaleWidth, scaleHeight);
		// "RECREATE" THE NEW BITMAP
		Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height,
				matrix, false);
		return resizedBitmap;
	}

	/**
	 * Only the button showing frame 1, the one for the page not shown, reacts: on page one the
	 * transfer button, on page two the direct button.
	 */
	private void onclickButton() {
		if (btnRutasDirectas.getCurrentFrameX() == 1
				&& CollisionUtil.isCollisionDetected(pointer, btnRutasDirectas)) {
			Log.v("Colicion", "btnRutasDirectas"); // si colisa
			// pasarPantallaTrasbordor already paints each step; this call repaints the final state
			// once more.
			pasarPantallaTrasbordor(true);
			pintar();
		} else if (btnRutasTrasbordos.getCurrentFrameX() == 1
				&& CollisionUtil.isCollisionDetected(pointer,
						btnRutasTrasbordos)) {
			Log.v("Colicion", "btnRutasTrasbordos"); // si colisa
			pasarPantallaTrasbordor(false);
			pintar();
		}
	}

	/**
	 * Drops references to layouts, results, labels, sprites and fonts. Afterwards onDraw, mover
	 * and the touch handlers would dereference null fields, so it must be called only once the
	 * view will no longer draw or receive touches.
	 */
	public void destroy() {

		resultadoActual = null;
		menNumParadas = null;
		menLunesViernes = null;
		menSabados = null;
		menDomingoFestivo = null;
		dia = null;

		for (int i = 0; i < rectRuta.length; i++) {
			rectRuta[i] = null;
		}

		for (int i = 0; i < rectRutaBorder.length; i++) {
			rectRutaBorder[i] = null;
		}

		for (int i = 0; i < rectOpciones.length; i++) {
			rectOpciones[i] = null;
		}

		for (int i = 0; i < rectOrigen.length; i++) {
			rectOrigen[i] = null;
		}

		for (int i = 0; i < rectDestino.length; i++) {
			rectDestino[i] = null;
		}

		for (int i = 0; i < rectContainer.length; i++) {
			rectContainer[i] = null;
		}

		rectRuta = null;
		rectRutaBorder = null;
		rectOpciones = null;
		rectOrigen = null;
		rectDestino = null;
		rectContainer = null;
		holder = null;
		flechaAbajo = null;
		rectScroll = null;
		rectScrollIndex = null;
		rectScrollIndexTrasbordos = null;

		// Transfer arrays have length 0 when no transfers exist, so these loops simply do nothing
		// then.
		for (int i = 0; i < rectContainerTrasbordos.length; i++) {
			rectContainerTrasbordos[i] = null;
		}

		for (int i = 0; i < rectRutaUnoTrasbordo.length; i++) {
			rectRutaUnoTrasbordo[i] = null;
		}

		for (int i = 0; i < rectRutaDosTrasbordo.length; i++) {
			rectRutaDosTrasbordo[i] = null;
		}

		for (int i = 0; i < rectRutaUnoTrasbordoBorder.length; i++) {
			rectRutaUnoTrasbordoBorder[i] = null;
		}

		for (int i = 0; i < rectRutaDosTrasbordoBorder.length; i++) {
			rectRutaDosTrasbordoBorder[i] = null;
		}

		for (int i = 0; i < rectOrigenTrasbordo.length; i++) {
			rectOrigenTrasbordo[i] = null;
		}

		for (int i = 0; i < rectParadaTrasbordo.length; i++) {
			rectParadaTrasbordo[i] = null;
		}

		for (int i = 0; i < rectDestinoTrasbordo.length; i++) {
			rectDestinoTrasbordo[i] = null;
		}

		for (int i = 0; i < resultadoUno.length; i++) {
			resultadoUno[i] = null;
		}

		for (int i = 0; i < resultadoDos.length; i++) {
			resultadoDos[i] = null;
		}

		for (int i = 0; i < resultadosDirectos.length; i++) {
			resultadosDirectos[i] = null;
		}

		rectContainerTrasbordos = null;
		rectRutaUnoTrasbordo = null;
		rectRutaDosTrasbordo = null;
		rectRutaUnoTrasbordoBorder = null;
		rectRutaDosTrasbordoBorder = null;
		rectOrigenTrasbordo = null;
		rectParadaTrasbordo = null;
		rectDestinoTrasbordo = null;
		resultadoUno = null;
		resultadoDos = null;
		resultadosDirectos = null;

		sinResDirectos = null;
		sinResTrasbordos = null;
		btnRutasDirectas = null;
		btnRutasTrasbordos = null;
		tf = null;
		tf1 = null;

	}

}
