/*
 * Callback that receives the url and title of a clicked list item.
 */
package com.ixmerex.bean;

public interface OnListItemClickListener {
	public void onStateChanged(String url, String title) ;
}
