package com.alnolio;

import android.view.View;

/**
 * A tap on the dimmed layer hides LayerFrame2.
 */
public final class ButtonClickListener implements View.OnClickListener {
	final LayerFrame2 frame;

	public ButtonClickListener(LayerFrame2 frame) {
		this.frame = frame;
	}

	@Override
	public void onClick(View view) {
		frame.hide();
	}
}
