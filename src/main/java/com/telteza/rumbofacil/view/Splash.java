package com.telteza.rumbofacil.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.OrientationEventListener;
import android.widget.Toast;

import com.telteza.rumbofacil.control.CentralDatos;
import com.telteza.rumbofacil.model.Constant;

import java.io.File;

/**
 * Entry screen. It records the screen size, prepares the storage directories and the network flag,
 * then hands over to SplashCanvas, which calls setMap when its loading thread ends.
 */
public class Splash extends Activity {

    /** Indica que el dialogo de error debe cerrar este Splash.*/
    private final static boolean EXIT = true;

    private volatile SplashCanvas splashCanvas;
    private MapCanvas map;
    Bundle newBundle = new Bundle();
    private OrientationEventListener myOrientationEventListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent().getBooleanExtra("EXIT", false)) {
            finish();
        }

        //Tomo los datos sobre el tamaño de mi pantalla
        Display display = getWindowManager().getDefaultDisplay();
        // SplashCanvas reads Constant.WIDTH and HEIGHT for every size and position, so they must
        // be set before the canvas is created.
        Constant.WIDTH = display.getWidth();
        Constant.HEIGHT = display.getHeight();

        //Cargo SplashCanvas y lo pongo en ContentView
        splashCanvas = new SplashCanvas(this);
        setContentView(splashCanvas);

        myOrientationEventListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {

            @Override
            public void onOrientationChanged(int orientation) {
            }
        };

        if(myOrientationEventListener.canDetectOrientation())
        {
            Constant.WIDTH = display.getWidth();
            Constant.HEIGHT = display.getHeight();
            if (splashCanvas!=null) {
                // The screen size is read again, and change makes the canvas thread recompute all
                // bitmap sizes on its next loop.
                splashCanvas.setChange(true);
            }
            myOrientationEventListener.enable();

        }
        else
        {
            finish(); // Termina la ejcucion de la vista si el dispositivo no puede
            // detectar la orientacion el usuario.
        }

        //Creo las rutas donde estaran almacenados los archivos.
        try {
            createODKDirs();
        } catch (RuntimeException e) {
            // EXIT is true, so the accept button of this non-cancelable dialog closes the
            // activity.
            createErrorDialog(e.getMessage(), EXIT);
        }
    }

    protected void onStart() {
        super.onStart();
        //Verificar que el dispositivo tenga conexion a internet.
        Constant.EXISTINTERNET = isNetworkAvailable();
        // setMap releases the canvas from its own thread once the map opens.
        SplashCanvas canvas = splashCanvas;
        if (canvas != null) {
            canvas.setExistConnect(Constant.EXISTINTERNET);
        }
    }

    /**
     * Crea las rutas que se usaran por todo el aplicativo.
     *
     * @throws RuntimeException
     */
    public void createODKDirs() throws RuntimeException {
        String[] dirs = {CentralDatos.RUTAS_ROOT, CentralDatos.FORMS_PATH};
        File f = null;
        String cardstatus = Environment.getExternalStorageState();
        //Supongo que existe la SD card y lo cambio a false si no esta disponible.
        Constant.EXISTCARD = true;

        // Any of these states means external storage cannot be written, so EXISTCARD and EXISTDATA
        // both become false.
        if (cardstatus.equals(Environment.MEDIA_REMOVED)
                || cardstatus.equals(Environment.MEDIA_UNMOUNTABLE)
                || cardstatus.equals(Environment.MEDIA_UNMOUNTED)
                || cardstatus.equals(Environment.MEDIA_MOUNTED_READ_ONLY)
                || cardstatus.equals(Environment.MEDIA_SHARED)) {
            Constant.EXISTCARD = false;
            Constant.EXISTDATA = false;
        }

        //Cambio valores de las rutas si no hay SC CARD disponible
        if (!Constant.EXISTCARD) {
            // This overwrites the shared CentralDatos paths, so the rest of the app also sees the
            // fallback names.
            CentralDatos.RUTAS_ROOT = "telteza";
            CentralDatos.FORMS_PATH =  CentralDatos.RUTAS_ROOT + "/rumbofacil";
            dirs[0] = CentralDatos.RUTAS_ROOT;
            dirs[1] = CentralDatos.FORMS_PATH;
        }

        //Recorro todas las rutas para crearlas sino estan creadas.
        for (String dirName : dirs) {
            if (Constant.EXISTCARD) {
                f = new File(dirName);
            } else {
                // Without a card, each name is resolved under the app cache directory instead of
                // being used as given.
                f = new File(getCacheDir(), dirName);
            }

            // An existing directory is kept. A failed mkdirs or an existing non-directory throws
            // and stops at that path.
            if (!f.exists()) {
                boolean made = f.mkdirs();
                if (!made) {
                    throw new RuntimeException("Ruta Facil reporte :: Cannot create directory: "
                            + dirName);
                }
            } else {
                if (!f.isDirectory()) {
                    throw new RuntimeException("Ruta Facil reporte :: " + dirName
                            + " exists, but is not a directory");
                }
            }
        }

    }

    private void createErrorDialog(String errorMsg, final boolean shouldExit) {
        AlertDialog mAlertDialog = new AlertDialog.Builder(this).create();
        mAlertDialog.setIcon(android.R.drawable.ic_dialog_info);
        mAlertDialog.setMessage(errorMsg);
        DialogInterface.OnClickListener errorListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                switch (i) {
                    // Only the accept button reaches this case, and the dialog cannot be cancelled
                    // any other way.
                    case DialogInterface.BUTTON1:
                        if (shouldExit) {
                            finish();
                        }
                        break;
                }
            }
        };
        mAlertDialog.setCancelable(false);
        mAlertDialog.setButton("ACEPTAR", errorListener);
        mAlertDialog.show();
    }

    /**
     * @return Verifica si se tiene acceso a internet.
     */
    public boolean isNetworkAvailable() {
        boolean result = false;
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] ni = cm.getAllNetworkInfo();

        for (int i = 0; i < ni.length; i++) {
            // This returns true on the first connected network and false when none is connected,
            // including when the array is empty.
            if (ni[i] != null && ni[i].isConnected() &&
                    ni[i].getState() == NetworkInfo.State.CONNECTED) {

                result = true;
                break;
            }
        }

        return result;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Toast.makeText(this, "landscape", Toast.LENGTH_SHORT).show();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Toast.makeText(this, "portrait", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        myOrientationEventListener.disable();
        super.onDestroy();
    }

    /**
     * Libera el SplashCanvas y abre la pantalla del mapa.
     */
    public void setMap(){
        // Called from the canvas thread after its loop ends, so no more drawing follows destroy.
        splashCanvas.destroy();
        splashCanvas = null;

        Intent intent = new Intent(getApplicationContext(), ActivityMap.class);
        startActivity(intent);
    }
}
