/*
 * Contract for views whose empty view is set through two separate methods.
 */
package com.ixmerex.wotaotao.webviewUI;

import android.view.View;

public interface EmptyViewMethodAccessor {

	public void setEmptyViewInternal(View emptyView);

	public void setEmptyView(View emptyView);

}
