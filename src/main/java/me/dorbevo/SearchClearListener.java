/*
 * Empties SearchInputAty's history list in place and refreshes the adapter when one exists. It
 * then hides the footer and shows the empty view.
 */
package me.dorbevo;

import android.view.View;

/**
 * Empties the history and shows the empty view.
 */
final class SearchClearListener implements View.OnClickListener {
	final SearchInputAty aty;

	SearchClearListener(SearchInputAty aty) {
		this.aty = aty;
	}

	@Override
	public void onClick(View v) {
		aty.historyItems.clear();
		if (aty.historyAdapter != null) {
			aty.historyAdapter.notifyDataSetChanged();
		}
		aty.footerView.setVisibility(View.GONE);
		aty.emptyView.setVisibility(View.VISIBLE);
	}
}
