/*
 * Background loader for ProductListFragment. loadItems picks an ApiClient source based on the
 * fragment's mode and writes fragment.items. onPostExecute then hides the animated image and shows
 * the list or the empty view. A first load builds a ProductGridAdapter, while a refresh updates
 * the existing adapter in place and ends the pull-to-refresh.
 */
package com.jaltaren.fragment;

import android.os.AsyncTask;
import android.view.View;

import com.jaltaren.adapter.ProductGridAdapter;
import com.jaltaren.model.CartItem;
import com.jaltaren.util.ApiClient;

import java.util.ArrayList;
import java.util.Collections;

public final class ProductLoadTask extends AsyncTask {
	final ProductListFragment fragment;
	private int refreshing = 0;
	private int cacheMode = 0;

	/**
	 * mode picks the source: 0 discounts, 1 by category, 3 uses fragment.query, 8 reads
	 * wantproducts.txt and sorts it with CartItem as the comparator. Other values leave items
	 * untouched. Only urls[0] is read.
	 */
	private String loadItems(String... urls) {
		if (fragment.mode == 0) {
			fragment.items = ApiClient.loadDiscountProducts(urls[0],
					cacheMode);
		} else if (fragment.mode == 1) {
			fragment.items = ApiClient.loadProductsByCategory(urls[0],
					cacheMode);
		} else if (fragment.mode == 3) {
			fragment.items = ApiClient.loadCategoryProducts(fragment.query,
					cacheMode);
		} else if (fragment.mode == 8) {
			// items starts as an empty list, so a read that throws still leaves it non-null. The
			// null check below covers a null result from the parse.
			fragment.items = new ArrayList();
			try {
				fragment.items = ApiClient.parseProductsJson(ApiClient
						.readFromSdCard("wantproducts.txt"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (fragment.items != null) {
				// A CartItem instance acts as the Comparator, and the fragment's list is sorted in
				// place.
				CartItem cartItem = new CartItem();
				Collections.sort(fragment.items, cartItem);
			}
		}

		return null;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// The cast holds only when execute receives a String[] directly, as the varargs array.
		// Arguments of any other type fail here.
		return loadItems((String[]) params);
	}

	@Override
	protected final void onPostExecute(Object results) {
		if (fragment.items.size() <= 0) {
			fragment.animatedImage.setVisibility(View.INVISIBLE);
			fragment.emptyView.setVisibility(View.VISIBLE);
		} else {
			fragment.animatedImage.setVisibility(View.INVISIBLE);
			fragment.refreshView.setVisibility(View.VISIBLE);
		}

		if (refreshing == 1) {
			fragment.adapter.items = fragment.items;
			fragment.adapter.notifyDataSetChanged();
			fragment.refreshView.onRefreshComplete();
		} else {
			fragment.adapter = new ProductGridAdapter(
					fragment.getActivity(), fragment.items).setClickType(fragment.getActivity() == null ? 0 : fragment.getActivity().getIntent().getIntExtra("clickmode", 0));
			fragment.listView.setAdapter(fragment.adapter);
		}
	}

	@Override
	protected final void onPreExecute() {
		fragment.emptyView.setVisibility(View.INVISIBLE);
		super.onPreExecute();
	}

	public ProductLoadTask(ProductListFragment fragment) {
		super();
		this.fragment = fragment;
		cacheMode = 0;
	}

	/**
	 * The byte value is ignored: this constructor always marks a refresh and asks for cache mode 1
	 * instead of 0.
	 */
	public ProductLoadTask(ProductListFragment fragment, byte refresh) {
		super();
		this.fragment = fragment;
		refreshing = 1;
		cacheMode = 1;
	}

}
