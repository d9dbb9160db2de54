/*
 * Returns an InputStream for a URL, either read from a disk cache file or freshly downloaded into
 * it. open picks the file through DiskCache.fileFor and stores it in the cacheFile field, then
 * chooses by connectivity and file age. download writes the HTTP body into that same field's file
 * and reopens it. download therefore depends on open having set cacheFile first, and that field is
 * shared by all calls on one instance.
 */
package com.jaltaren.cache;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URI;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public final class CachedStreamLoader {

	private Context context = null;

	/**
	 * Set by each open call and read by download. It holds the last URL's cache file.
	 */
	private File cacheFile = null;
	
	private DiskCache cache;

	public CachedStreamLoader(Context context) {
		
		this.context = context;
		this.cache = new DiskCache(context);
		
	}

	/**
	 * Connect and read timeouts are both 6 * 1000 ms. The whole body is copied to disk, and a new
	 * FileInputStream on that file is returned. A response with no entity gives null.
	 */
	private InputStream download(String url) {

		try {
            HttpClient httpClient = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet();
            httpGet.setURI(new URI(url));
            HttpParams clientParams = httpClient.getParams();
    		HttpConnectionParams.setConnectionTimeout(clientParams, 6 * 1000);
    		HttpConnectionParams.setSoTimeout(clientParams, 6 * 1000);

            HttpResponse httpResponse = httpClient.execute(httpGet);
            HttpEntity httpEntity = httpResponse.getEntity();
			if (httpEntity != null) {
				InputStream fileInputStream = httpEntity.getContent();
				FileOutputStream fileOutputStream = new FileOutputStream(cacheFile);
				StreamUtils.copyStream(fileInputStream, fileOutputStream);
				fileOutputStream.close();
				return new FileInputStream(cacheFile);
		
			}
            
            return null;
		} catch (Throwable t) {
            // Any throwable, checked or not, leaves unwrapped through rethrow.
            throw rethrow(t);
        }

	}

	public InputStream open(String url) throws FileNotFoundException {
		
		// A null url returns null before any cache or network lookup.
		if(url == null) return null;
		
		cacheFile = cache.fileFor(url);
		
		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
		// Counts as online only when an active network exists and reports itself available.
		boolean active = activeInfo != null ? activeInfo.isAvailable()
				: false;

		if (active) {

			// Online with no regular cache file at this path, the URL is downloaded.
			if (!cacheFile.exists()|| !cacheFile.isFile()) {
	
					return download(url);
	
			} else {
	
				// Age in milliseconds. A negative age, meaning a modification time in the future,
				// returns null.
				long cacheFileLastModify = System.currentTimeMillis() - cacheFile.lastModified();
				
				if(cacheFileLastModify < 0) return null;
				
				// The Wi-Fi check comes first: it refreshes a file older than 5 s, and mobile
				// refreshes one older than 10 s. For example, a 7000 ms old file is downloaded
				// again when Wi-Fi is available and is otherwise read from disk.
				if (isWifi(context) && cacheFileLastModify > 5000) {
					return download(url);
	
				} else if(isMobile(context) && cacheFileLastModify > 10000) {
					
					return download(url);
	
				} else {
	
					return new FileInputStream(cacheFile);
	
				}
	
			}

		} else {

			// Offline, an existing cache file is served whatever its age; with no file the result
			// is null.
			if(cacheFile.exists() && cacheFile.isFile()) {
	
				return new FileInputStream(cacheFile);
	
			} else {
	
				return null;
	
			}

		}

	}

	/**
	 * The cast to T is erased at runtime, so the original throwable escapes without wrapping.
	 * Callers write throw only to end the method for the compiler.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable t)
            throws T {
        throw (T) t;
    }
	
	/**
	 * Reports whether a Wi-Fi network exists and is available, not whether it is the active one. A
	 * null context gives false.
	 */
	private boolean isWifi(Context context) {

		boolean _isWifi = false;

		ConnectivityManager connectivityManager = context != null ? (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE)
				: null;

		NetworkInfo activeInfo = context != null ? connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
				: null;

		_isWifi = activeInfo != null ? activeInfo.isAvailable() : false;

		return _isWifi;

	}

	/**
	 * Same check for the mobile network type; a null context gives false.
	 */
	private boolean isMobile(Context context) {

		boolean _isMobile = false;

		ConnectivityManager connectivityManager = context != null ? (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE)
				: null;

		NetworkInfo activeInfo = context != null ? connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
				: null;

		_isMobile = activeInfo != null ? activeInfo.isAvailable() : false;

		return _isMobile;

	}

}
