/*
 * Builds a tabbed gallery from the launching intent. Each entry becomes a CategoryGridFragment,
 * and these go to an NFViewPager together with their tab titles, sizes scaled to the screen and a
 * set of colors. The "title" extra fills the header, and the close button finishes the activity.
 * onDetach clears the support Fragment's child fragment manager field by reflection.
 */
package com.jaltaren.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnolio.NFViewPager;
import com.jaltaren.util.ApiClient;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import me.dorbevo.R;

public final class GalleryFragment extends Fragment {
	private ImageView closeButton = null;
	private ImageView secondImageView = null;
	private TextView titleView = null;
	private NFViewPager viewPager = null;
	private ViewPager pager = null;
	private FrameLayout container = null;

	private int spareIndexA = 0;
	private int spareIndexB = 0;

	/**
	 * tabTitles and itemModels are filled in the same loop, so index i in each list refers to the
	 * same tab.
	 */
	private List tabTitles = new ArrayList();
	private List itemModels = new ArrayList();

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View contentview = inflater.inflate(R.layout.gallery, container, false);
		Intent intent = getActivity().getIntent();

		// Entries are keyed toubu<i> for the tab title and type<i> for the category id. mode
		// holds the "mode" extra (default 3), which every page receives. currentIndex holds
		// "currentindex" (default 0), the page selected first.
		int count = intent.getIntExtra("itemcount", 0);
		int mode =  intent.getIntExtra("mode", 3);
		int currentIndex = intent.getIntExtra("currentindex", 0);
		// An itemcount of 0 or a missing one builds no pages. A missing type<i> gives category id
		// 0.
		for (int i = 0; i < count; i++) {
			tabTitles.add(intent.getStringExtra("toubu" + i));
			CategoryGridFragment categoryItem = new CategoryGridFragment();
			categoryItem.setMode(mode);
			int type = intent.getIntExtra("type" + i, 0);
			categoryItem.setCategoryId(type);
			itemModels.add(categoryItem);
		}

		this.container = (FrameLayout) contentview.findViewById(R.id.top);
		this.titleView = (TextView) contentview.findViewById(R.id.title);
		this.closeButton =  (ImageView) contentview.findViewById(R.id.close);
		this.secondImageView=(ImageView)contentview.findViewById(R.id.second);
		this.viewPager = (NFViewPager) contentview.findViewById(R.id.gallery);

		closeButton.setOnClickListener(new GalleryCloseListener(this));
		// The header text is read from the launching intent's "title" extra.
		String title = getActivity().getIntent().getStringExtra("title");
		titleView.setText(title);
		// Sizes scale with ApiClient values. screenWidth 1080 gives 1080 * 6 / 100 = 64. screenHeight
		// 1920 gives 1.5 * 1920 / 200.0 = 14.4, truncated to 14.
		this.viewPager.setTabs(5000, tabTitles, itemModels, this.getChildFragmentManager(),
				ApiClient.screenWidth * 6 / 100,ApiClient.screenWidth * 6 / 100,(int)(1.5*ApiClient.screenHeight / 200.0),(int)(1.5*ApiClient.screenHeight / 200.0), Color.rgb(253, 220, 229),
				Color.rgb(255, 94, 135), Color.rgb(5, 5, 5),Color.rgb(255, 94, 135));
		// The pager is fetched only after setTabs has installed the pages.
		this.pager = this.viewPager.getPager();
		// This runs after setTabs, so the index from "currentindex" refers to the tabs just added.
		viewPager.selectPage(currentIndex);
		return contentview;
	}

	@Override
	public final void onDetach() {
		// Same reset as the other fragments: super.onDetach() first, and a missing field fails loudly.
		super.onDetach();

		// Reset the fragment's internal field "mChildFragmentManager" by reflection
		try {
			// Fragment.class is used rather than getClass() because getDeclaredField does not
			// search superclasses, and the field is declared on the support Fragment class.
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}

	}
}
