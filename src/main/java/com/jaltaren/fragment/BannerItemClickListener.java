package com.jaltaren.fragment;

import android.content.Intent;
import android.view.View;

import me.dorbevo.ItemDetailActivity;

/**
 * Opens ItemDetailActivity with type 2 and the banner's url and title. item is dereferenced
 * without a null check, so setItem must have been called.
 */
final class BannerItemClickListener implements View.OnClickListener {
	final BannerItemFragment fragment;

	BannerItemClickListener(BannerItemFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(), ItemDetailActivity.class);
		int i = 2;
		intent.putExtra("type", i);
		String url = fragment.item.linkUrl;
		intent.putExtra("url", url);
		String title1 = fragment.item.title;
		intent.putExtra("title", title1);
		fragment.getActivity().startActivity(intent);
	}
}
