package com.alnolio;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Dimming layer of LayerFrame2: translucent black. LayerFrame2 makes a tap on it hide the layer.
 */
public class LayerTwo extends FrameLayout {

	public LayerTwo(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(0x80000000);
	}
}
