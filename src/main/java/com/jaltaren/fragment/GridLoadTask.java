/*
 * Background loader for StaggeredGridFragment. doInBackground fetches items from ApiClient based
 * on the fragment's mode and category id. onPostExecute then runs on the UI thread and swaps the
 * loading view for the grid or for the empty view. A first load builds a new WaterfallAdapter,
 * while a refresh reuses the existing adapter and ends the pull-to-refresh. The task writes
 * fragment.items directly, so both threads share that field.
 */
package com.jaltaren.fragment;

import android.os.AsyncTask;
import android.view.View;

import com.jaltaren.adapter.WaterfallAdapter;
import com.jaltaren.util.ApiClient;


public final class GridLoadTask extends AsyncTask {
	final StaggeredGridFragment fragment;
	private int refreshing = 0;
	private int cacheMode = 0;

	@Override
	protected final Object doInBackground(Object... params) {
		// The params are not read here. Modes other than 0, 1 and 2 leave fragment.items as it
		// was.
		if (fragment.mode == 0) {
			fragment.items = ApiClient.loadGoods(cacheMode);
		} else if (fragment.mode == 1) {
			fragment.items = ApiClient.loadProductsByType(
					"" + fragment.categoryId, cacheMode);
		} else if (fragment.mode == 2) {
			fragment.items = ApiClient.loadMenProducts(""
					+ fragment.categoryId, cacheMode);
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Object results) {
		if (fragment.items.size() <= 0) {
			fragment.loadingView.setVisibility(View.INVISIBLE);
			fragment.emptyView.setVisibility(View.VISIBLE);
		} else {
			fragment.loadingView.setVisibility(View.INVISIBLE);
			fragment.pullToRefresh.setVisibility(View.VISIBLE);
		}

		// A refresh swaps the adapter's list in place, so the grid keeps its adapter and scroll
		// state.
		if (refreshing == 1) {
			fragment.adapter.items = fragment.items;
			fragment.adapter.notifyDataSetChanged();
			fragment.pullToRefresh.onRefreshComplete();
		} else {
			fragment.adapter = new WaterfallAdapter(
					fragment.getActivity(), fragment.items);
			fragment.gridView.setAdapter(fragment.adapter);
		}
	}

	@Override
	protected final void onPreExecute() {
		fragment.emptyView.setVisibility(View.INVISIBLE);
		super.onPreExecute();
	}

	public GridLoadTask(StaggeredGridFragment staggeredGridFragment) {
		super();
		fragment = staggeredGridFragment;
		cacheMode = 0;
	}

	/**
	 * The byte value is ignored: this always marks a refresh and requests cache mode 1 instead of 0.
	 */
	public GridLoadTask(StaggeredGridFragment staggeredGridFragment,
			byte refresh) {
		super();
		fragment = staggeredGridFragment;
		this.refreshing = 1;
		cacheMode = 1;
	}

}
