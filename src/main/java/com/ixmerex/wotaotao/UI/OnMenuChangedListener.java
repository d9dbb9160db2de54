/*
 * Callback contract that delivers one int, named CurentImage, each time the state changes.
 */
package com.ixmerex.wotaotao.UI;

public interface OnMenuChangedListener
{
	public void onStateChanged(int CurentImage);
}
