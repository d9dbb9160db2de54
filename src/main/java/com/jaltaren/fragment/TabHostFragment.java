/*
 * Main screen with four tabs. A ViewPager holds four page fragments through a FragmentsAdapter on
 * the child fragment manager, and four indicator views switch pages when clicked.
 * TabPageChangeListener recolors the titles and indicators when a page is selected, so both arrays
 * are package-visible. The search button opens the search screen.
 */
package com.jaltaren.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltaren.adapter.FragmentsAdapter;

import java.lang.reflect.Field;

import me.dorbevo.R;

public final class TabHostFragment extends Fragment implements View.OnClickListener {
	/**
	 * Array order follows page order 0 to 3, so the slots hold tab1, tab4, tab3 and tab5 in that
	 * order.
	 */
	TextView[] tabTitles = new TextView[4];
	View[] tabIndicators = new View[4];
	private ViewPager pager = null;
	private ImageView searchButton = null;

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View contentview = inflater.inflate(R.layout.main, container, false);

		tabTitles[0] = (TextView) contentview
				.findViewById(R.id.product_type_tab1);
		tabTitles[1] = (TextView) contentview
				.findViewById(R.id.product_type_tab4);
		tabTitles[2] = (TextView) contentview
				.findViewById(R.id.product_type_tab3);
		tabTitles[3] = (TextView) contentview
				.findViewById(R.id.product_type_tab5);

		tabIndicators[0] = contentview.findViewById(R.id.tab_indicator1);
		tabIndicators[1] = contentview.findViewById(R.id.tab_indicator4);
		tabIndicators[2] = contentview.findViewById(R.id.tab_indicator3);
		tabIndicators[3] = contentview.findViewById(R.id.tab_indicator5);

		searchButton = (ImageView) contentview.findViewById(R.id.search_button);
		searchButton.setOnClickListener(new SearchClickListener(this));

		// Only the indicator views get click listeners. The title TextViews have none here.
		for (int i = 0; i < tabIndicators.length; i++) {
			tabIndicators[i].setOnClickListener(this);
		}
		pager = (ViewPager) contentview.findViewById(R.id.pager);
		// Pages are a home list, a staggered grid, a menu grid and a men's home list. The
		// two HomeListFragment instances are separate objects.
		Fragment[] fragments = new Fragment[] { new HomeListFragment(),
				new StaggeredGridFragment(), new GridMenuFragment(),
				new HomeListFragment().setMenMode() };
		// The pages are hosted by the child fragment manager, whose field onDetach later clears by
		// reflection.
		pager.setAdapter(new FragmentsAdapter(getChildFragmentManager(), fragments));
		pager.setOnPageChangeListener(new TabPageChangeListener(this));

		return contentview;
	}

	@Override
	public final void onClick(View view) {
		// Views other than the four indicators fall through the switch and change nothing.
		int pageIndex = 0;
		switch (view.getId()) {
		case R.id.tab_indicator1:
			pageIndex = 0;
			pager.setCurrentItem(pageIndex);
			break;
		case R.id.tab_indicator4:
			pageIndex = 1;
			pager.setCurrentItem(pageIndex);
			break;
		case R.id.tab_indicator3:
			pageIndex = 2;
			pager.setCurrentItem(pageIndex);
			break;
		case R.id.tab_indicator5:
			pageIndex = 3;
			pager.setCurrentItem(pageIndex);
			break;
		}
	}

	@Override
	public final void onDetach() {
		// super.onDetach() first; a missing field becomes an unchecked exception.
		super.onDetach();

		// Reset the fragment's internal field "mChildFragmentManager" by reflection
		try {
			// getDeclaredField does not search superclasses, so the lookup is made on the support
			// Fragment class.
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
