package me.dorbevo;

import android.content.Context;
import android.content.pm.PackageManager;

import com.jaltaren.cache.AppInfo;
import com.jaltaren.cache.CachedStreamLoader;
import com.jaltaren.cache.StreamUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.json.JSONObject;

/**
 * Learns which partner app the ad service promotes and, while it is not installed, has the main
 * screen show the install dialog.
 */
final class DataLoadRunnable implements Runnable {
	// The ad service's answer: {"name":...,"package":...,"url":...}
	static String promotionUrl = "http://ad-service.example/promote.php";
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
		try {
			InputStream stream = new CachedStreamLoader(activity).open(promotionUrl);
			if (stream == null) {
				return;
			}
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			StreamUtils.copyStream(stream, bytes);
			stream.close();
			JSONObject obj = new JSONObject(bytes.toString("UTF-8"));
			activity.appInfo = new AppInfo(obj.getString("name"), obj.getString("package"), obj.getString("url"));
			if (!isInstalled(activity, activity.appInfo)) {
				activity.handler.sendEmptyMessage(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
