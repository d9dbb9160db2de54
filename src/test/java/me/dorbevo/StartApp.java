/*
 * Finds the launcher activity through the package manager rather than naming it, runs it, and
 * polls until it starts another screen. It then builds that screen and lets it run 60 more rounds
 * before printing. Each round sleeps 50 ms of real time, so work on other threads, such as the
 * shop server's, can finish. It then runs 100 ms of the main looper's clock so that the results
 * those threads posted are handled.
 */
package me.dorbevo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import shopserver.ShopServer;

/**
 * The README's start command: brings up the shop servers' replacement from stubs/, launches the
 * manifest's launcher activity under Robolectric, runs it until the main screen is up, and prints
 * that screen's activity and its visible texts. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		// A second call returns the server that is already running. If port 80 is taken, the
		// returned server does not serve and the run goes on without it.
		ShopServer.start();
		// A phone's storage is mounted; Robolectric's starts unmounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("me.dorbevo");
		String launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(launch, 0).activityInfo.name;
		System.out.println("launcher: " + launcher);
		Activity activity = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), launch)
				.setup().get();
		Intent next = null;
		// Up to 200 rounds, about 10 s of real sleep, ending as soon as the launcher has started
		// something.
		for (int i = 0; i < 200 && next == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
			next = shadowOf(activity).getNextStartedActivity();
		}
		Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
				.asSubclass(Activity.class), next).setup().get();
		for (int i = 0; i < 60; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		}
		System.out.println("screen: " + main.getClass().getName());
		print(main.getWindow().getDecorView());
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("dialog:");
			print(dialog.getWindow().getDecorView());
		}
	}

	/**
	 * Walks the tree depth-first. isShown is false when the view or any ancestor is hidden, so a
	 * hidden group is skipped whole. Buttons are TextViews, so their labels print too.
	 */
	private static void print(View view) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
