/*
 * Static helpers shared by every Robolectric test of the app. They start a ShopServer once per
 * test class and run polling loops that advance the main looper while background threads work.
 * They also switch the connectivity state, install packages through the shadow package manager,
 * and read the visible texts of a view tree. Tests call setOnline before building screens or
 * calling loaders, because the offline tests show that results depend on the active network.
 */
package me.dorbevo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import shopserver.ShopServer;

/**
 * What the app's tests share: the shop server replacement, waiting for background loads, the
 * network switch, the texts a screen shows, and the partner app that gets a user past the VIP
 * install gate.
 */
public abstract class AppTest {
	/** The package the ad service's stand-in promotes (stubs/server/catalog.txt). */
	public static final String PROMOTED_PACKAGE = "example.partner.helper";

	@BeforeClass
	public static void startServer() {
		ShopServer.start();
	}

	public static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** Runs the main looper and lets background work go on until the condition holds. */
	public static void waitFor(BooleanSupplier condition) {
		// Runs up to 300 rounds, each advancing the main looper by 50 ms and sleeping 20 ms of
		// real time for background threads. That is at most 15 s of looper time and 6 s of sleep
		// before the AssertionError.
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			// The condition is checked after idling, so even an already true condition advances
			// the looper once.
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// An interrupt is rethrown unchecked so callers need no throws clause.
				throw new RuntimeException(e);
			}
		}
		throw new AssertionError("condition not met in time");
	}

	/** Lets queued work and background loads settle for a while. */
	public static void settle() {
		// A fixed 25 rounds, 1.25 s of looper time and 0.5 s of sleep, with no condition to stop
		// early. Assertions that follow rely on the work finishing inside that time.
		for (int i = 0; i < 25; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	public static void setOnline(boolean online) {
		ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (online) {
			// Online means a connected Wi-Fi network; offline sets no active network at all.
			shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
					android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
					android.net.NetworkInfo.State.CONNECTED));
		} else {
			shadowOf(cm).setActiveNetworkInfo(null);
		}
	}

	/** A user who installed the app that the VIP gate asks for. */
	public static void installPromotedApp() {
		PackageInfo info = new PackageInfo();
		info.packageName = PROMOTED_PACKAGE;
		// Registered with the shadow package manager, so the app's package lookups find it until
		// removePackage is called.
		shadowOf(context().getPackageManager()).installPackage(info);
	}

	/** The texts of the shown TextViews under the view, in layout order. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<>();
		collect(view, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		// A hidden view is skipped together with its whole subtree. Empty TextViews add nothing,
		// so the list has no blank entries.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	public static Intent nextStarted(Activity activity) {
		// Each call takes the next started intent off the shadow's queue, so two calls see two
		// different starts. It returns null when none is left.
		return shadowOf(activity).getNextStartedActivity();
	}

	public static ShadowApplication app() {
		return shadowOf(RuntimeEnvironment.getApplication());
	}
}
