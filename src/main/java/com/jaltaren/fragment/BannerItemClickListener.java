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
		intent.putExtra("type", 2);
		intent.putExtra("url", fragment.item.linkUrl);
		intent.putExtra("title", fragment.item.title);
		fragment.getActivity().startActivity(intent);
	}
}
