/*
 * Back-to-top click handler: a tap selects position 0 of the staggered grid.
 */
package com.jaltaren.fragment;

import android.view.View;

final class GridScrollToTopListener implements View.OnClickListener {
	final StaggeredGridFragment fragment;

	GridScrollToTopListener(StaggeredGridFragment staggeredGridFragment) {
		this.fragment = staggeredGridFragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.gridView.setSelection(0);
	}
}
