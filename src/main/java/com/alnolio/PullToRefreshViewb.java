package com.alnolio;

import android.content.Context;
import android.util.AttributeSet;

/**
 * PullToRefreshView with the search screen's names: a pull down calls Refreshable.onRefresh(), a
 * pull up at the end calls NextPageListener.onNextPage() (the next page).
 */
public class PullToRefreshViewb extends PullToRefreshView {

	public PullToRefreshViewb(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnRefreshListener(final Refreshable refreshable) {
		setPullDownListener(new PullDownListener() {
			public void onPullDown() {
				refreshable.onRefresh();
			}
		});
	}

	public void setOnNextPageListener(final NextPageListener nextPageListener) {
		setPullUpListener(new PullUpListener() {
			public void onPullUp() {
				nextPageListener.onNextPage();
			}
		});
	}
}
