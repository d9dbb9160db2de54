/*
 * Handles row taps in SearchInputAty's lists. If the tapped row's adapter item is a RankedEntry,
 * its name is searched through SearchClickListener.search, the same path the search button uses.
 * Any other item, including null, is ignored.
 */
package me.dorbevo;

import android.view.View;
import android.widget.AdapterView;

import com.jaltaren.model.RankedEntry;

/**
 * A tap on a history or suggestion row searches for it.
 */
final class HistoryItemClickListener implements AdapterView.OnItemClickListener {
	final SearchInputAty aty;

	HistoryItemClickListener(SearchInputAty aty) {
		this.aty = aty;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (item instanceof RankedEntry) {
			SearchClickListener.search(aty, ((RankedEntry) item).name);
		}
	}
}
