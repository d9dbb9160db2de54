/*
 * Search button of SearchInputAty. The trimmed text is dropped when empty. Otherwise any history
 * entry with the same name is removed, a new entry stamped with the current time is added, the
 * list is sorted with RankedEntry as the comparator, and the adapter is refreshed. The static
 * search method then opens the results; HistoryItemClickListener also calls it.
 */
package me.dorbevo;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jaltaren.model.RankedEntry;

import java.util.Collections;
import java.util.Iterator;

/**
 * Searches for the typed text and adds it to the history, newest first.
 */
final class SearchClickListener implements View.OnClickListener {
	final SearchInputAty aty;

	SearchClickListener(SearchInputAty aty) {
		this.aty = aty;
	}

	/**
	 * Opens the search results for the word: ItemListActivity in mode 6.
	 */
	static void search(Context context, String word) {
		Intent intent = new Intent(context, ItemListActivity.class);
		intent.putExtra("mode", 6);
		intent.putExtra("keywords", word);
		intent.putExtra("title", word);
		context.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		String word = aty.searchEdit.getText().toString().trim();
		if (word.length() == 0) {
			return;
		}
		// Removing equal names first keeps one entry per word: searching "coat" twice leaves only
		// the entry added below, with the newer time.
		for (Iterator it = aty.historyItems.iterator(); it.hasNext();) {
			if (word.equals(((RankedEntry) it.next()).name)) it.remove();
		}
		aty.addHistory(new RankedEntry(word, System.currentTimeMillis()));
		// A fresh RankedEntry serves only as the comparator here; the order it gives is defined in
		// RankedEntry.
		Collections.sort(aty.historyItems, new RankedEntry());
		if (aty.historyAdapter != null) {
			aty.historyAdapter.notifyDataSetChanged();
		}
		search(aty, word);
	}
}
