/*
 * Checks the push notice flow against the local ShopServer. A boot broadcast schedules a repeating
 * half-hour alarm, but only when online and when the push time stored in the receiver preferences
 * is more than 30 minutes old. Dorbevo_Receiver, when triggered, polls the push service on a
 * thread named dorbevo. It stores a cookie and the poll time, and posts one notification per
 * notice that is due. Each test's steps share preferences, server state and the notification list,
 * so their order matters.
 */
package com.ixmerex.wotaotao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.ixmerex.wotaotao.alarm.Dorbevo_Receiver;

import me.dorbevo.AppTest;
import me.dorbevo.R;
import me.dorbevo.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import shopserver.ShopServer;

/** The push notices: the boot receiver sets the alarm, the alarm's receiver polls the push service. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest extends AppTest {

	private static SharedPreferences prefs(String name) {
		// Mode 0 is Context.MODE_PRIVATE.
		return context().getSharedPreferences(name, 0);
	}

	private static void boot() {
		context().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// The broadcast is delivered through the main looper, so idling it runs the boot receiver
		// before the alarm is checked.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void bootSetsAlarmWithNetworkAndOldPushTime() {
		ShadowAlarmManager alarms = shadowOf((AlarmManager) context().getSystemService(Context.ALARM_SERVICE));
		// Offline, boot schedules nothing, even with no push time stored.
		setOnline(false);
		boot();
		assertNull(alarms.getNextScheduledAlarm());

		setOnline(true);
		// Push time is kept as a string of milliseconds. Ten minutes ago lies inside the 30-minute
		// interval, so no alarm is set.
		prefs("receiver").edit().putString("push_time", "" + (System.currentTimeMillis() - 10 * 60 * 1000)).commit();
		boot();
		assertNull(alarms.getNextScheduledAlarm());

		// Thirty-one minutes ago lies past the interval, so this boot schedules the alarm.
		prefs("receiver").edit().putString("push_time", "" + (System.currentTimeMillis() - 31 * 60 * 1000)).commit();
		boot();
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
		// 30 * 60 * 1000 is 1,800,000 ms, a half-hour repeat. The alarm fires a broadcast aimed at
		// Dorbevo_Receiver.
		assertEquals(30 * 60 * 1000, alarm.interval);
		assertTrue(shadowOf(alarm.operation).isBroadcast());
		assertEquals(Dorbevo_Receiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
	}

	private static void receive() {
		// The explicit intent reaches the receiver directly, with is_first_everyday set as the
		// string true.
		context().sendBroadcast(new Intent(context(), Dorbevo_Receiver.class).putExtra("is_first_everyday", "true"));
		shadowOf(Looper.getMainLooper()).idle();
		// The receiver's work goes on in a thread named dorbevo after onReceive returns, so the
		// helper waits until no thread of that name is alive.
		waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("dorbevo")));
	}

	@Test
	public void receiverPollsUntilCommandZeroAndPostsNotices() {
		TelephonyManager phone = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
		// A fixed device id makes the oid part of the cookie predictable.
		shadowOf(phone).setDeviceId("860000000000001");
		ShopServer server = ShopServer.start();
		assertTrue(server.isServing());
		// with the push service out of reach, polling ends
		server.stop();
		// The server is restarted in finally even if receive throws, so the rest of the test still
		// has it.
		try {
			receive();
		} finally {
			server = ShopServer.start();
		}
		server.resetPush();   // the catalogue's two notices: command 1, then command 2 with a url
		// This notice's due time lies far ahead, so it must not be posted.
		server.queuePush("1", "held back", "", "9999-12-31 23:60:00");
		// due at the top of the next hour: held back whatever the minute, day or month now
		server.queuePush("1", "held back", "", new SimpleDateFormat("yyyy-MM-dd HH:00:00").format(new Date(System.currentTimeMillis() + 3600 * 1000)));
		// Taken before the poll, so a push_time at or after it proves this poll wrote it.
		long before = System.currentTimeMillis();

		receive();

		String cookie = prefs("Cookie").getString("cookieStr", "");
		// The cookie holds the channel string from resources, the app version, the device id and a
		// screen height, joined by spaces after appCookie=.
		assertTrue(cookie, cookie.startsWith("appCookie=channel_" + context().getString(R.string.channel) + " version_"));
		assertTrue(cookie, cookie.contains(" oid_860000000000001 height_"));
		assertTrue(Long.parseLong(prefs("receiver").getString("push_time", "0")) >= before);

		ShadowNotificationManager notices = shadowOf((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE));
		// Only the two catalogue notices are posted; the two held-back ones are not.
		assertEquals(2, notices.size());
		Notification first = notices.getNotification(0);
		assertEquals(context().getString(R.string.app_name), first.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("您关注的连衣裙降价啦", first.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(R.drawable.icon, first.getSmallIcon().getResId());
		// A command 1 notice opens WelcomeActivity.
		assertEquals(WelcomeActivity.class.getName(), shadowOf(first.contentIntent).getSavedIntent().getComponent().getClassName());
		Notification second = notices.getNotification(1);
		assertEquals("每日特价 九块九包邮 点击查看", second.extras.getString(Notification.EXTRA_TEXT));
		// A command 2 notice opens its url through ACTION_VIEW.
		Intent open = shadowOf(second.contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("http://item.shopsite.example/item.htm?id=31001", open.getDataString());

		// the cookie is built once
		shadowOf(phone).setDeviceId("860000000000002");
		// A rebuilt cookie would carry the new device id, so an unchanged cookie shows it was
		// kept. The notice count also stays at two.
		receive();
		assertEquals(cookie, prefs("Cookie").getString("cookieStr", ""));
		assertEquals(2, notices.size());
	}
}
