/*
 * Callback contract that hands over a current state code and a progress number in one call.
 */
package com.ixmerex.wotaotao.UI;

public interface OnDownUpdateChangedLister {
	public void onStateChanged(int CurState, int Progress);
}
