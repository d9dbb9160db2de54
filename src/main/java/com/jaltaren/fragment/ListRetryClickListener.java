/*
 * Makes the empty image retry the detail load as a refresh when a network is available.
 */
package com.jaltaren.fragment;

import android.view.View;
import android.widget.Toast;

import com.jaltaren.util.NetworkUtil;

final class ListRetryClickListener
  implements View.OnClickListener
{
  final CategoryListFragment fragment;

  ListRetryClickListener(CategoryListFragment fragment)
  {
    this.fragment = fragment;
  }

  public final void onClick(View view)
  {
	  if (NetworkUtil.isNetworkAvailable(this.fragment.getActivity())) {
    // Retries as a refresh: cache mode 1, reusing the adapter from the first load.
    new ListLoadTask(this.fragment, (byte) 0).execute(new String[] {this.fragment.itemId + ""});
	  }else{
		  // Offline, only a toast is shown and no task runs.
		  Toast.makeText(this.fragment.getActivity(), "\u6682\u65e0\u7f51\u7edc\u8fde\u63a5!",
		            Toast.LENGTH_LONG).show();
	  }
  }
}
