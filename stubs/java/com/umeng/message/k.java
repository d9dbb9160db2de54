package com.umeng.message;

import android.content.Context;

/**
 * Stand-in for the push SDK's agent (not served by any registry). It sends and receives nothing;
 * it only keeps whether the app has push switched on, for tests to read.
 */
public class k {
	private static final k INSTANCE = new k();

	/** true after a() (enable), false after b() (disable) */
	public boolean enabled = false;

	public static k a(Context context) {
		return INSTANCE;
	}

	/** enable */
	public void a() {
		enabled = true;
	}

	/** disable */
	public void b() {
		enabled = false;
	}

	/** start-up call: nothing to do here */
	public void h() {
	}
}
