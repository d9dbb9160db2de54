package com.umeng.message;

import android.content.Context;

/**
 * Stand-in for the push SDK's registration helper (not served by any registry): no device is registered.
 */
public class w {
	/** the device token: none without the push service */
	public static String e(Context context) {
		return "";
	}
}
