/*
 * Callback that receives the link of a clicked item as a string.
 */
package com.ixmerex.bean;

public interface OnFocusItemClickListener {
	public void onStateChanged(String url) ;
}
