/*
 * Downloads a list of files over HTTP into CentralDatos.FORMS_PATH on a background thread,
 * reporting progress per file. doInBackground calls downloadXform for each entry, which keeps the
 * target inside that folder, deletes any old copy and uses downloadFile to stream the body to
 * disk. A failing file does not stop the loop; its name and message go into the returned map.
 */
package com.telteza.rumbofacil.control;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.telteza.rumbofacil.model.FileDetails;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

public class ControlSplashAsync extends AsyncTask<ArrayList<FileDetails>, String, HashMap<String, String>> 
{
	private Context context;
	
	public ControlSplashAsync(Context context)
	{
		this.context = context;
	}

	@Override
	protected void onPostExecute(HashMap<String, String> result) 
	{
		super.onPostExecute(result);
	}
	
	@Override
	protected HashMap<String, String> doInBackground(ArrayList<FileDetails>... values) 
	{
		ArrayList<FileDetails> toDownload = values[0];
		int total = toDownload.size();
		// Progress is 1-based: with three files the first update is the name, "1", "3".
		int count = 1;

		HashMap<String, String> result = new HashMap<String, String>();

		for (int i = 0; i < total; ++i) 
		{
			FileDetails fd = toDownload.get(i);
			
			this.publishProgress(fd.formName, Integer.valueOf(count).toString(), Integer.valueOf(total).toString());

			try 
			{
				Log.v("Descargando 1", fd.formName + " " + fd.downloadUrl);
				downloadXform(fd.formName, fd.downloadUrl);
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
				// Only failures are stored, so an empty map means all files downloaded.
				result.put(fd.formName, e.getMessage());
			}
			count++;
		}
		
		return result;
	}
	
	public static File downloadXform(String formName, String url) throws Exception 
	{
		String path = CentralDatos.FORMS_PATH + "/" + formName;
		File f = new File(path);

		String basePath = new File(CentralDatos.FORMS_PATH).getCanonicalPath();
		String filePath = f.getCanonicalPath();
		// Canonical paths resolve "..", so a name like "../x" ends up outside the folder and is
		// refused before anything is deleted.
		if (!filePath.startsWith(basePath + File.separator))
		{
			throw new SecurityException("Invalid file name: " + formName);
		}

		// remove any previous copy of the file
		while(f.exists())
		{
			f.delete();
		}

		String error = downloadFile(f, url);
		// Any other status text becomes an IOException carrying it, e.g. "Server returned HTTP 404
		// Not Found", which doInBackground records for that file.
		if (!error.equals("ok"))
		{
			throw new IOException(error);
		}
		
		return f;
	}
	
	private static String downloadFile(File f, String downloadUrl) throws Exception 
	{
		String error = "";
		URL u = null;
		
		try 
		{
			u = new URL(downloadUrl);
			u.toURI();
		} 
		catch (MalformedURLException e) 
		{
			e.printStackTrace();
			throw e;
		} 
		catch (URISyntaxException e) 
		{
			e.printStackTrace();
			throw e;
		}
		
		InputStream is = null;
		OutputStream os = null;

		try 
		{
			HttpURLConnection c = (HttpURLConnection) u.openConnection();
			
			c.connect();
			
			if (c.getResponseCode() != 200) 
			{
				error = "Server returned HTTP " + c.getResponseCode() + " " + c.getResponseMessage();
				// Returned, not thrown; no output file is opened, so with the old copy already
				// deleted the target stays missing.
				return error;
			}
			
			c.getContentLength();

			// get the response body (if any)
			is = c.getInputStream();

			// this will be used to write the downloaded data into the file we created
			os = new FileOutputStream(f);
			
			// read the stream in 1K blocks
			byte[] buf = new byte[1024];
			int len;
			
			// read gives -1 at end of stream; only the len bytes actually read are written.
			while ((len = is.read(buf)) > 0) 
			{
				os.write(buf, 0, len);
			}
			os.flush();
			
			error = "ok";
			return error;
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			throw e;
		} 
		finally 
		{
			// Close errors are swallowed so they cannot replace an exception raised by the copy.
			if (os != null) 
			{
				try 
				{
					os.close();
				}
				catch (Exception e) 
				{
				}
			}
			if (is != null) 
			{
				try 
				{
					is.close();
				}
				catch (Exception e) 
				{
				}
			}
		}
	}
}
