package com.umeng.a;

import android.content.Context;

/**
 * Stand-in for the analytics SDK's agent (not served by any registry): the calls record nothing.
 */
public class b {
	/** onPause */
	public static void a(Context context) {
	}

	/** onResume */
	public static void b(Context context) {
	}

	/** start-up call of the splash screen */
	public static void c(Context context) {
	}
}
