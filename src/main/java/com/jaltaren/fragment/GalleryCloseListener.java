/*
 * Click handler for the gallery close button: a tap finishes the activity that hosts the fragment.
 */
package com.jaltaren.fragment;

import android.view.View;

final class GalleryCloseListener implements View.OnClickListener {
	final GalleryFragment fragment;

	GalleryCloseListener(GalleryFragment galleryFragment) {
		this.fragment = galleryFragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.getActivity().finish();
	}
}
