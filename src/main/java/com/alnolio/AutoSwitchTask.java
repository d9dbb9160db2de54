package com.alnolio;

import java.util.TimerTask;

/**
 * Timer tick of NFImageSwitcher's auto play: asks for the next page.
 */
public final class AutoSwitchTask extends TimerTask {
	final NFImageSwitcher switcher;

	public AutoSwitchTask(NFImageSwitcher switcher) {
		this.switcher = switcher;
	}

	@Override
	public void run() {
		switcher.sendSwitchMessage();
	}
}
