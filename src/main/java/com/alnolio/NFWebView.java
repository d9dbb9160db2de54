/*
 * A WebView subclass that adds nothing: each constructor passes its arguments straight to
 * WebView's.
 */
package com.alnolio;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class NFWebView extends WebView {

	public NFWebView(Context context) {
		super(context);
	}

	public NFWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
