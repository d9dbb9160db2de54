package com.jaltaren.fragment;

import android.content.Intent;
import android.view.View;

import me.dorbevo.ItemDetailActivity;

/**
 * Opens ItemDetailActivity with type 2 and the banner's url and title. A page that the system
 * re-created has no item, and a tap on it does nothing.
 */
final class BannerItemClickListener implements View.OnClickListener {
	final BannerItemFragment fragment;

	BannerItemClickListener(BannerItemFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if (fragment.item == null) return;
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
