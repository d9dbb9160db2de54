package me.dorbevo;

import android.content.Context;
import android.content.pm.PackageManager;

import com.jaltaren.cache.AppInfo;
import com.jaltaren.cache.CachedStreamLoader;
import com.jaltaren.cache.DiskCache;
import com.jaltaren.cache.StreamUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.json.JSONObject;

/**
 * Learns which partner app the ad service promotes and, while it is not installed, has the main
 * screen show the install dialog.
 */
final class DataLoadRunnable implements Runnable {
	// The ad service's answer: {"name":...,"package":...,"url":...}
	static String promotionUrl = "http://ad-service.example/promote.php";
	// The pause in ms before another try while the promotion can't be learnt.
	static final long RETRY_PAUSE = 3000;
	final MainActivity activity;

	DataLoadRunnable(MainActivity activity) {
		this.activity = activity;
	}

	static boolean isInstalled(Context context, AppInfo info) {
		try {
			context.getPackageManager().getPackageInfo(info.packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	@Override
	public void run() {
		// Until the promotion is learnt, tries again after a pause; stops once the main screen is finishing.
		while (!activity.isFinishing()) {
			try {
				InputStream stream = new CachedStreamLoader(activity).open(promotionUrl);
				if (stream == null && new DiskCache(activity).fileFor(promotionUrl).exists()) {
					// The loader refuses a saved copy dated in the future: read the address itself.
					stream = new URL(promotionUrl).openStream();
				}
				if (stream != null) {
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					StreamUtils.copyStream(stream, bytes);
					stream.close();
					JSONObject obj = new JSONObject(bytes.toString("UTF-8"));
					activity.appInfo = new AppInfo(obj.getString("name"), obj.getString("package"), obj.getString("url"));
					if (!isInstalled(activity, activity.appInfo)) {
						activity.handler.sendEmptyMessage(1);
					}
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				Thread.sleep(RETRY_PAUSE);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
