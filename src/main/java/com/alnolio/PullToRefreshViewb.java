package com.alnolio;

import android.content.Context;
import android.util.AttributeSet;

/**
 * PullToRefreshView with the search screen's names: a pull down calls Refreshable.onRefresh(), a
 * pull up at the end calls Resettable.reset() (the next page).
 */
public class PullToRefreshViewb extends PullToRefreshView {

	public PullToRefreshViewb(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnRefreshListener(final Refreshable refreshable) {
		setFinishable(new Finishable() {
			public void onFinish() {
				refreshable.onRefresh();
			}
		});
	}

	public void setOnResetListener(final Resettable resettable) {
		setCallback(new Callback() {
			public void trigger() {
				resettable.reset();
			}
		});
	}
}
