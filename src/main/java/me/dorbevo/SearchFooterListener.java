/*
 * Forwards a tap on the history footer to a new SearchClearListener for the same activity, so the
 * footer and the clear button share one clearing path.
 */
package me.dorbevo;

import android.view.View;

/**
 * The footer under the history clears it, as the clear button does.
 */
final class SearchFooterListener implements View.OnClickListener {
	final SearchInputAty aty;

	SearchFooterListener(SearchInputAty aty) {
		this.aty = aty;
	}

	@Override
	public void onClick(View v) {
		new SearchClearListener(aty).onClick(v);
	}
}
