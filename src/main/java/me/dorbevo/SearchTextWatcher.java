/*
 * Reacts to each edit of the search box on the SearchInputAty it is given. Trimmed empty text puts
 * the history adapter back on the list. Any other text starts a background suggestion load, and
 * that load's result becomes the list's adapter. The watcher keeps no state of its own: the list,
 * the history items, the adapters and the empty and footer views all belong to the activity.
 */
package me.dorbevo;

import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.jaltaren.adapter.LimitedTextAdapter;
import com.jaltaren.util.ApiClient;

import java.util.List;

/**
 * Typing lists the suggestions for the text, loaded off the main thread; clearing the text brings
 * the history back.
 */
final class SearchTextWatcher implements TextWatcher {
	final SearchInputAty aty;

	SearchTextWatcher(SearchInputAty aty) {
		this.aty = aty;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Because of the trim, text made only of spaces counts as empty and brings back the
		// history, not suggestions.
		final String text = s.toString().trim();
		if (text.length() == 0) {
			if (aty.historyAdapter == null) {
				// No history at opening: the list gets its adapter and footer with the first word.
				aty.historyAdapter = new LimitedTextAdapter(aty, aty.historyItems);
				aty.historyListView.addFooterView(aty.footerView);
			}
			aty.historyListView.setAdapter(aty.historyAdapter);
			// Null or zero history items show the empty view and hide the footer; any items do the
			// reverse.
			boolean empty = aty.historyItems == null || aty.historyItems.isEmpty();
			aty.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
			aty.footerView.setVisibility(empty ? View.GONE : View.VISIBLE);
			return;
		}
		// Each non-empty edit starts its own task and captures its own trimmed text, which
		// onPostExecute compares against the box's text at delivery time.
		new AsyncTask<Object, Object, List>() {
			@Override
			protected List doInBackground(Object... params) {
				return ApiClient.loadSearchSuggestions(text);
			}

			@Override
			protected void onPostExecute(List suggestions) {
				// A later keystroke has its own load; an answer for older text is dropped.
				if (!text.equals(aty.searchEdit.getText().toString().trim())) {
					return;
				}
				// Suggestions replace the history, so the empty view and the clear footer are
				// hidden whatever the suggestion list holds.
				aty.emptyView.setVisibility(View.GONE);
				aty.footerView.setVisibility(View.GONE);
				aty.historyListView.setAdapter(new LimitedTextAdapter(aty, suggestions));
			}
		}.execute();
	}
}
