/*
 * Runs on a broadcast and, when a network is available, checks how long it has been since the push
 * fetcher last read a response. That time is stored in milliseconds as a string under "push_time"
 * in the "receiver" preferences, the same store Dorbevo_Receiver writes. If the gap exceeds
 * Dorbevo_Receiver.interval minutes, the repeating push alarm is registered again.
 */
package com.ixmerex.wotaotao.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Dorbevo_Boot_Receiver extends  BroadcastReceiver
{
	private ConnectivityManager connectivityManager;
	private NetworkInfo info;
	private SharedPreferences settingSharedPreferences;
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		settingSharedPreferences = context.getSharedPreferences("receiver", Context.MODE_PRIVATE);
		connectivityManager =(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		info =connectivityManager.getActiveNetworkInfo();
		if( info !=null && info.isAvailable())
		{ 
			// A missing key reads as "0", so the gap is the whole current epoch time and the alarm
			// is always set; a stored value that is not a number would make parseLong throw.
			long old_push_time = Long.parseLong(settingSharedPreferences.getString("push_time", "0").trim());
			long time_interval = System.currentTimeMillis() - old_push_time;
			// Minutes are converted to milliseconds, e.g. 30 * 60 * 1000 = 1,800,000 ms.
			if (time_interval > Dorbevo_Receiver.interval * 60 * 1000)
			{
				new Dorbevo_Receiver().SetAlarm(context);
			}
		}
	}
}
