/*
 * Click handler for the search button in TabHostFragment: each tap starts SearchInputAty from the
 * fragment's activity, with no extras.
 */
package com.jaltaren.fragment;

import android.content.Intent;
import android.view.View;

import me.dorbevo.SearchInputAty;

final class SearchClickListener implements View.OnClickListener {
	final TabHostFragment fragment;

	SearchClickListener(TabHostFragment tabHostFragment) {
		this.fragment = tabHostFragment;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(), SearchInputAty.class);
		fragment.getActivity().startActivity(intent);
	}
}
