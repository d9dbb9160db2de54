package com.alnolio;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs NFImageSwitcher's switch messages on the main thread. Message 1 shows the next page, and
 * after the last page the first.
 */
public final class SwitchHandler extends Handler {
	final NFImageSwitcher switcher;

	public SwitchHandler(NFImageSwitcher switcher) {
		super(Looper.getMainLooper());
		this.switcher = switcher;
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == 1 && switcher.items != null && switcher.items.size() > 0) {
			switcher.pager.setCurrentItem((switcher.currentIndex + 1) % switcher.items.size());
		}
	}
}
