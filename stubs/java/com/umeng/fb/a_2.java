package com.umeng.fb;

import android.content.Context;

/**
 * Stand-in for the feedback SDK's agent (not served by any registry). It opens no screen; it only
 * counts how often the feedback screen was asked for, for tests to read.
 */
public class a_2 {
	/** how many times d() was called */
	public static int opened = 0;

	public a_2(Context context) {
	}

	/** syncs replies at start: nothing to sync here */
	public void b() {
	}

	/** opens the feedback screen */
	public void d() {
		opened++;
	}
}
