/*
 * Builds MainActivity online and checks the tab bar, the double-back exit and the install gate.
 * The gate is a non-cancelable dialog shown while PROMOTED_PACKAGE is missing, so tests about
 * anything else call installPromotedApp first. Gate tests watch ShadowDialog's latest dialog and
 * drive its buttons by id. Some start through WelcomeActivity so that the promotion answer saved
 * on disk takes part.
 */
package me.dorbevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.jaltaren.cache.DiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {

	private static ActivityController<MainActivity> start() {
		setOnline(true);
		return Robolectric.buildActivity(MainActivity.class).setup();
	}

	static Dialog gateShown() {
		// The gate can appear after the screen is set up, so polling waits until the latest dialog
		// both exists and is showing.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	private static View find(Dialog dialog, int id) {
		return dialog.getWindow().findViewById(id);
	}

	@Test
	public void tabBarShowsOnlyTheChosenFragmentAndPicturesLoad() {
		installPromotedApp();
		MainActivity main = start().get();
		RadioGroup tabs = main.findViewById(R.id.tab_group);
		int width = main.getResources().getDisplayMetrics().widthPixels;
		// Integer math: the bar is a quarter of the screen width scaled by 176/320. A 320-pixel
		// width gives 320 / 4 = 80, then 80 * 176 / 320 = 44.
		assertEquals(width / 4 * 176 / 320, tabs.getLayoutParams().height);
		// Ending on tab 0 leaves the first tab shown for the picture check below.
		for (int i : new int[] {1, 2, 3, 4, 0}) {
			tabs.getChildAt(i).performClick();
			settle();
			assertSame(main.fragments[i], main.getSupportFragmentManager().findFragmentById(R.id.model_view));
			for (int j = 0; j < 5; j++) {
				assertEquals(i == j, main.fragments[j].isVisible());
			}
			// Exactly one child view in the container proves the fragments switched away from are
			// not stacked.
			assertEquals(1, ((ViewGroup) main.findViewById(R.id.model_view)).getChildCount());
		}
		waitFor(() -> serverPictureShown(main.findViewById(R.id.model_view)));
	}

	/** Whether an image view under the view shows a picture the image loader got from the server. */
	private static boolean serverPictureShown(View view) {
		if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable) {
			Object bitmap = ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
			for (String key : ImageLoader.getInstance().getMemoryCache().keys()) {
				// Matching by identity against memory-cache entries from the image host tells a
				// picture loaded from the server from a placeholder bitmap.
				if (key.startsWith("http://img.shopsite.example/") && ImageLoader.getInstance().getMemoryCache().get(key) == bitmap) {
					return true;
				}
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (serverPictureShown(((ViewGroup) view).getChildAt(i))) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void backTwiceWithinTwoSecondsExits() throws InterruptedException {
		installPromotedApp();
		MainActivity main = start().get();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出！", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		// 2100 ms is past the two-second window, so the next press counts as a first press again
		// and only toasts.
		Thread.sleep(2100);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(main.isFinishing());
	}

	@Test
	public void gateAsksForThePromotedAppUntilInstalled() {
		MainActivity quitter = start().get();
		Dialog dialog = gateShown();
		find(dialog, R.id.install_dialog_exit).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(quitter.isFinishing());

		MainActivity main = start().get();
		dialog = gateShown();
		assertEquals("成为 Dorbevo VIP", texts(dialog.getWindow().getDecorView()).get(0));
		assertFalse(shadowOf(dialog).isCancelable());

		// Accepting starts a download of the promoted app and replaces the dialog with one
		// offering the installed-confirmation button.
		find(dialog, R.id.install_dialog_ok).performClick();
		Intent download = nextStarted(main);
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://ad-service.example/download/helper.apk", download.getDataString());
		assertFalse(dialog.isShowing());
		dialog = ShadowDialog.getLatestDialog();
		assertTrue(texts(dialog.getWindow().getDecorView()).contains("我已安装"));

		// Confirming before the package is installed keeps the dialog up. After installation the
		// same button dismisses it and the screen stays open.
		find(dialog, R.id.install_dialog_ok).performClick();
		assertTrue(dialog.isShowing());
		installPromotedApp();
		find(dialog, R.id.install_dialog_ok).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(main.isFinishing());
	}

	/** A start through the launcher: the splash, then the main screen it opens. */
	private static MainActivity launch() {
		setOnline(true);
		Intent next = WelcomeActivityTest.awaitStarted(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
		return Robolectric.buildActivity(MainActivity.class, next).setup().get();
	}

	@Test
	public void gateHoldsWhenTheSavedFilesAreDatedAhead() {
		launch();
		Dialog first = gateShown();
		find(first, R.id.install_dialog_exit).performClick();
		// The phone's clock set back a day: every saved file is dated a day ahead.
		File saved = new DiskCache(context()).fileFor(DataLoadRunnable.promotionUrl);
		assertTrue(saved.exists());
		for (File file : saved.getParentFile().listFiles()) {
			file.setLastModified(System.currentTimeMillis() + 24 * 3600 * 1000L);
		}
		launch();
		// A different dialog shows the second launch ran the check again despite the future-dated
		// files.
		assertNotSame(first, gateShown());
	}

	@Test
	public void gateStaysAwayWhileInstalledAndChecksAgainAfterTheBroadcast() {
		installPromotedApp();
		ActivityController<MainActivity> controller = start();
		// Waiting for appInfo before asserting keeps the null check from passing only because
		// nothing had been checked yet.
		waitFor(() -> controller.get().appInfo != null);
		settle();
		assertNull(ShadowDialog.getLatestDialog());

		shadowOf(context().getPackageManager()).removePackage(PROMOTED_PACKAGE);
		// Removing the package and resuming alone shows no gate; it takes the broadcast below to
		// make a resume check again.
		controller.pause().resume();
		settle();
		assertNull(ShadowDialog.getLatestDialog());

		// The broadcast sets needReload. The next resume then repeats the check and shows the
		// gate.
		context().sendBroadcast(new Intent("xj.ad.bd"));
		waitFor(() -> controller.get().needReload);
		controller.pause().resume();
		gateShown();
	}
}
