package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the update SDK's agent (not served by any registry). A check answers "no update"
 * (status 1) unless a test has called offerUpdate(true), then it answers 0 (a new version).
 */
public class c {
	private static l listener = null;
	private static boolean offer = false;

	/** For tests only: whether the next checks find a new version. */
	public static void offerUpdate(boolean available) {
		offer = available;
	}

	/** start-up call: no automatic check */
	public static void b(Context context) {
	}

	/**
	 * Checks for an update. The answer is posted to the main looper, as the service answers later,
	 * so a listener set right after this call receives it.
	 */
	public static void a(Context context) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.a(offer ? 0 : 1);
				}
			}
		});
	}

	/** sets the listener for check results */
	public static void a(l updateListener) {
		listener = updateListener;
	}
}
