package com.alnolio;

/**
 * Told by LayerFrame2 when hide() has finished fading the layer out.
 */
public interface LayerCallback {
	void onHidden();
}
