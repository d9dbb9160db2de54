/*
 * Shows one banner as a pager page. The view is inflated from a list item layout, the banner image
 * is loaded through the universal image loader, and a tap opens the banner's detail. setItem must
 * run before the view is created, or no image is loaded.
 */
package com.jaltaren.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jaltaren.model.Banner;

import me.dorbevo.R;

public final class BannerItemFragment extends Fragment {
	Banner item = null;

	private ImageView imageView = null;

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View contentview = LayoutInflater.from(getActivity()).inflate(
				R.layout.commodity_list_item, container, false);
		imageView = (ImageView) contentview.findViewById(R.id.image_view);

		if (item != null) {
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(item.imageUrl, imageView);
		}
		// The listener reads item only when tapped, so it always uses the banner set at that
		// moment.
		contentview.setOnClickListener(new BannerItemClickListener(this));


		return contentview;
	}

	public final BannerItemFragment setItem(Banner banner) {
		item = banner;
		return this;
	}
}
