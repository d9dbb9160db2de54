package com.baidu.mobstat;

import android.content.Context;

/**
 * Stand-in for the second analytics SDK's agent (not served by any registry): the calls record nothing.
 */
public class d {
	/** onResume */
	public static void a(Context context) {
	}

	/** onPause */
	public static void b(Context context) {
	}

	/** sets the app channel */
	public static void a(Context context, String channel) {
	}
}
