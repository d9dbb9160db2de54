/*
 * Checks the splash screen online and offline. Online, the splash must start MainActivity on its
 * own and pass the banners as extras. Offline, it starts nothing until the network dialog is
 * answered: the positive button opens wireless settings and the negative one goes on to
 * MainActivity. awaitStarted polls because the splash starts its next screen some time after
 * setup, not within it.
 */
package me.dorbevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest extends AppTest {

	@Test
	public void splashFadesInLoadsBannersAndStartsMainScreen() {
		setOnline(true);
		WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		Intent next = awaitStarted(splash);

		assertTrue(splash.adShown && splash.loaded);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// Banners travel as a count plus one extra per field and index, so the first banner's
		// fields are title0, linkurl0 and iphonezimg0.
		assertEquals(3, next.getIntExtra("bannercount", 0));
		assertEquals("春季上新 全场五折起", next.getStringExtra("title0"));
		assertEquals("http://item.shopsite.example/item.htm?id=10001", next.getStringExtra("linkurl0"));
		assertEquals("http://img.shopsite.example/pic/banner_1.jpg", next.getStringExtra("iphonezimg0"));
		assertTrue(splash.isFinishing());
	}

	@Test
	public void offlineDialogOpensNetworkSettingsOrGoesOnOffline() {
		setOnline(false);
		WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		settle();
		// Offline, nothing is started while the dialog waits for an answer.
		assertTrue(nextStarted(splash) == null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("网络", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, awaitStarted(splash).getAction());

		// A new splash gives a new dialog on which to press the negative button.
		splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Intent next = awaitStarted(splash);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		settle();
		assertTrue(texts(main.findViewById(R.id.tab_group)).contains("首页"));
		// Offline the promotion can't be learnt yet; once the network is back the gate holds.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		setOnline(true);
		assertEquals("成为 Dorbevo VIP", texts(MainActivityTest.gateShown().getWindow().getDecorView()).get(0));
	}

	/** Waits for the activity's next start and returns its intent. */
	static Intent awaitStarted(Activity activity) {
		// A one-element array, because the lambda cannot assign a local variable but can store
		// into the array it captured.
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = nextStarted(activity)) != null);
		return next[0];
	}
}
