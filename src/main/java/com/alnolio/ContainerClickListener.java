package com.alnolio;

import android.view.View;

/**
 * Takes taps on LayerFrame2's option panel and does nothing, so they do not hide the layer.
 */
public final class ContainerClickListener implements View.OnClickListener {
	final LayerFrame2 frame;

	public ContainerClickListener(LayerFrame2 frame) {
		this.frame = frame;
	}

	@Override
	public void onClick(View view) {
	}
}
