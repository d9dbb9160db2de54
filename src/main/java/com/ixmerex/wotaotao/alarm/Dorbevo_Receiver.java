/*
 * Fetches push instructions for this device from a web endpoint and turns them into notifications.
 * Each broadcast first builds or loads a cookie string of device details and sends it as the query
 * string. A background thread then repeats fetch, maybe notify, clear, wait. The fields command,
 * message, url and time are shared between getjson, which fills them, and showNoti, which reads
 * them. SetAlarm schedules this receiver to run again every interval minutes, and every successful
 * fetch records its time for Dorbevo_Boot_Receiver.
 */
package com.ixmerex.wotaotao.alarm;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import me.dorbevo.WelcomeActivity;
import com.ixmerex.wotaotao.system.JuSystem;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;

import me.dorbevo.R;

import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONObject;

public class Dorbevo_Receiver extends BroadcastReceiver
{
	/**
	 * Polling period in minutes, read by SetAlarm and by the boot receiver.
	 */
	public static int interval = 30;
	private mHandler mhandler ;
	private SharedPreferences settingSharedPreferences;
	private Context mcontext;
	private static final int Noti_Display = 1;
	/**
	 * Filled by initCookieSet and appended to the request URL as its query.
	 */
	private String cookieStr ="";
	
	/**
	 * "0" stops polling, "2" makes the notification open url, and an empty string means there is
	 * no instruction.
	 */
	private String command ="";
	private String time ="";
	private String url ="";
	private String message = "";
	
	private String mDeviceID;
	public String AppVersion;
	public String Imei;
	public int Screen_width;
	public int Screen_height;
	public CookieManager cookieManager ;

	

	@Override
	public void onReceive(Context context, Intent intent)
	{
		initCookieSet(context);
		settingSharedPreferences = context.getSharedPreferences("receiver", Context.MODE_PRIVATE);
		mcontext = context; 
		mhandler = new mHandler();
		
		// Poll the push service until it answers with command "0", or with none (a failed fetch)
		Thread T = new Thread(new Runnable()
		{
			public void run()
			{
				getjson(mcontext);
				// Each notification gets a new number, used both as its id and as its
				// PendingIntent request code, so later notifications do not replace earlier ones.
				int requestcode = 0;
				while (!command.equals("0") && !command.equals(""))
				{
					// An instruction whose time is still in the future is not deferred; the reset
					// below drops it.
					if (!IsAfterNow(time))
					{
						showNoti(mcontext,requestcode);
					}
					// Clearing here means a response missing a key cannot reuse the previous
					// values, and a failed fetch leaves command empty, which ends the loop.
					message = ""; command = "";
					url ="" ; time = "";
					try
					{
						Thread.currentThread().sleep(1000);
					} catch (InterruptedException e)
					{
						e.printStackTrace();
					}
					getjson(mcontext);
					requestcode++;
				}
				Thread.currentThread().interrupt();
			}
		});
		T.setName("dorbevo");
		T.start();
	}
	
	class mHandler extends Handler
	{

		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
		}
	}
	
	/**
	 * Compares a "yyyy-MM-dd HH:mm:ss" push time with the current local time field by field, from
	 * year down to second. It returns true only if the push time is strictly later, e.g. with
	 * equal year, month, day and hour, push minute 15 against current minute 10 gives true;
	 * identical times to the second give false.
	 */
	public boolean IsAfterNow(String pushtime)
	{
		 SimpleDateFormat sDateFormat   =   new   SimpleDateFormat("yyyy-MM-dd HH:mm:ss");       
		 String now_date    =    sDateFormat.format(new Date());  
		 
		 String[] now_array =now_date.split(" ");
		 String[] push_array = pushtime.split(" ");
		 String[] now_day_array = now_array[0].trim().split("-");
		 String[] push_day_array = push_array[0].trim().split("-");		 
		 // A blank date or time part is treated as future, so no notification is shown for it.
		 if ( now_array[0].equals("") || now_array[1].equals("") || push_array[0].equals("") ||push_array[1].equals(""))
			 return true;
		 
		 int now_year = Integer.parseInt(now_day_array[0]);
		 int now_month = Integer.parseInt(now_day_array[1]);
		 int now_day = Integer.parseInt(now_day_array[2]);
		 int push_year = Integer.parseInt(push_day_array[0]);
		 int push_month = Integer.parseInt(push_day_array[1]);
		 int push_day = Integer.parseInt(push_day_array[2]);
		 
		 String[] now_time_array = now_array[1].trim().split(":");
		 String[] push_time_array = push_array[1].trim().split(":");
		 
		 int now_hour = Integer.parseInt(now_time_array[0]);
		 int now_minute = Integer.parseInt(now_time_array[1]);
		 int push_hour = Integer.parseInt(push_time_array[0]);
		 int push_minute = Integer.parseInt(push_time_array[1]);
		 int now_second = Integer.parseInt(now_time_array[2]);
		 int push_second = Integer.parseInt(push_time_array[2]);
		 
		 if (push_year != now_year)
			 return push_year > now_year;
		 else if (push_month != now_month) 
		 {
			return push_month > now_month;
		}
		 else if (push_day != now_day)
		 {
			 return push_day > now_day;
		 }
		 else if (push_hour != now_hour) 
		 {
			return push_hour > now_hour;
		}
		 else
		{
			if (push_minute != now_minute)
			{
				return push_minute > now_minute;
			}
			else
			{
				return push_second > now_second;
			}
		}
	}
	
	private void showNoti(Context context , int requestcode)
	{

		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The channel is created before every post; Android leaves an existing channel with the
		// same id unchanged.
		manager.createNotificationChannel(new NotificationChannel("push",
				context.getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
		// notification对象内的设置通知的一些属性
		Notification.Builder notification = new Notification.Builder(context, "push");
		notification.setAutoCancel(true);
		notification.setSmallIcon(R.drawable.icon);    //状态栏中显示的通知图标
		notification.setTicker(context.getResources().getString(R.string.app_name));
		String title =context.getResources().getString(R.string.app_name);
		notification.setDefaults(Notification.DEFAULT_SOUND);
		//event对象的一些属性设置
		Intent intent = new Intent(context, WelcomeActivity.class);
		// Command "2" opens url with a VIEW intent; every other command opens WelcomeActivity.
		if (command.equals("2"))
		{
			intent =IntentUrl(context,url);
		}
		// FLAG_ONE_SHOT lets each pending intent fire only once.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, requestcode,
				intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
		notification.setContentTitle(title).setContentText(message).setContentIntent(pendingIntent);
		manager.notify(requestcode, notification.build());
	}
	
	private Intent IntentUrl(Context context,String url)
    {
		Uri uri = Uri.parse(url);    
		Intent intent =new Intent(Intent.ACTION_VIEW,uri);  
		return intent;
    }
	
	/**
	 * Uses request code 0 with FLAG_UPDATE_CURRENT, so repeated calls reuse the same
	 * PendingIntent, and AlarmManager replaces the alarm instead of adding another. The first
	 * broadcast fires immediately, then every interval minutes.
	 */
	public void SetAlarm(Context context)
	{
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, Dorbevo_Receiver.class);
		intent.putExtra("is_first_everyday", "true");
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System
				.currentTimeMillis(), interval * 60 * 1000, pi);
	}
	
	public boolean getjson(Context context)
	{
		// cookieStr separates its fields with spaces, which are encoded as %20 to form a valid
		// URL.
		String data = GetdateByUrl("https://push-service.example/web/android_push_api.php?" + cookieStr.replace(" ", "%20"), "utf-8",context);
		
		// Returns false and leaves the shared fields untouched when the fetch failed.
		if (data.equals(""))
		{
			return false;
		}
		try
		{
			JSONObject jsonobject = new JSONObject(data);

			// Keys absent from the response keep the fields' current values, which the polling
			// loop has already cleared.
			if (jsonobject.has("command"))
			    command = jsonobject.optString("command");
			
			if (jsonobject.has("message"))
				message = jsonobject.optString("message");
			
			if (jsonobject.has("url"))
				url = jsonobject.optString("url");
			
			if (jsonobject.has("time"))
				time = jsonobject.optString("time");
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return true;
	}
	
	@SuppressWarnings("deprecation")
	private String GetdateByUrl(String url, String encode,Context context)
	{
		String datestr = "";
		try
		{
			URL date = new URL(url);
			URLConnection uc;
			uc = date.openConnection();

			InputStream is;
			is = uc.getInputStream();
			 
			BufferedInputStream bis = new BufferedInputStream(is);

			ByteArrayBuffer baf = new ByteArrayBuffer(100);
			int current = 0;
			while ((current = bis.read()) != -1)
			{
				baf.append((byte) current);
			}
			bis.close();

			datestr = new String(baf.toByteArray(), encode);
			SharedPreferences.Editor editor = settingSharedPreferences.edit();
			// The success time is saved as a millisecond string, the form Dorbevo_Boot_Receiver
			// parses.
			String push_time = System.currentTimeMillis() + "";
			editor.putString("push_time", push_time);
			editor.commit();
			
		} catch (Exception e)
		{
			return "";
		}
		return datestr;
	}
	
	/**
	 * Builds the cookie once and caches it under "cookieStr" in the "Cookie" preferences; later
	 * calls only reload it. The format is "appCookie=channel_C version_V dtoken_D oid_I height_H
	 * width_W", with single spaces between fields. JuSystem is given the context before any of its
	 * getters run.
	 */
	private void initCookieSet(Context context)
	{
		SharedPreferences cookiePreferences =context.getSharedPreferences("Cookie", Context.MODE_PRIVATE);
		JuSystem.setContext(context);
		SharedPreferences.Editor editor = cookiePreferences.edit();
		CookieSyncManager.createInstance(context);
	    cookieManager = CookieManager.getInstance();
	    cookieManager.setAcceptCookie(true);
	    // Once a cookie is cached, version, id and screen values are never recomputed.
	    if (cookiePreferences.getString("cookieStr", "").equals(""))
	    {
	    	AppVersion = JuSystem.getAppVersionName();  
	        Imei = JuSystem.getImei();
	        mDeviceID =Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	        Screen_height = new JuSystem().getScreen_height();
	        Screen_width = new JuSystem().getScreen_width();
	        cookieStr ="appCookie=channel_"+context.getResources().getString(R.string.channel)+" "+
	                    "version_"+AppVersion+" "+
	                    "dtoken_"+mDeviceID+" "+
	                    "oid_"+Imei+" "+
	                    "height_"+Screen_height+" width_"+Screen_width;
	        editor.putString("cookieStr", cookieStr);
	        editor.commit();
	    }     
	    else
	    {
	    	cookieStr = cookiePreferences.getString("cookieStr", "");
	    }
	}
}
