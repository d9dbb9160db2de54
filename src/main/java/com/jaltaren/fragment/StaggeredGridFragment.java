/*
 * Second tab page: a StaggeredGridView inside a PullToRefreshView, filled by GridLoadTask based on
 * mode and categoryId, with a looping loading animation and a back-to-top button. GridLoadTask
 * reads and writes the package-visible fields directly, so the views must exist before its
 * callbacks run. A pull-down refreshes when the network is up, and a pull-up only closes the
 * indicator.
 */
package com.jaltaren.fragment;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.etsy.android.grid.StaggeredGridView;
import com.alnolio.PullUpListener;
import com.alnolio.PullDownListener;
import com.alnolio.NFImageSwitcher;
import com.alnolio.PullToRefreshView;
import com.jaltaren.adapter.WaterfallAdapter;
import com.jaltaren.model.Banner;
import com.jaltaren.util.NetworkUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import me.dorbevo.R;

public final class StaggeredGridFragment extends Fragment implements PullUpListener,
		PullDownListener {
	StaggeredGridView gridView = null;
	List items = null;
	WaterfallAdapter adapter = null;
	int categoryId = 0;
	private NFImageSwitcher headerSwitcher = null;
	PullToRefreshView pullToRefresh;
	ImageView emptyView = null;
	ImageView loadingView = null;
	private RelativeLayout headerContainer = null;
	/**
	 * mode selects the GridLoadTask source: 0 goods, 1 products by type, 2 men's products. Any
	 * other value loads nothing.
	 */
	int mode = 0;
	private List pendingItems = null;
	private Banner[] productArray = null;
	AnimationDrawable loadingAnimation = null;

	private ImageView backToTopButton = null;

	public List bannerItems = null;

	private RelativeLayout footerContainer = null;

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View contentview = inflater.inflate(
				R.layout.staggered_grid_pull_refresh, container, false);
		gridView = (StaggeredGridView) contentview
				.findViewById(R.id.list_view);
		headerContainer = (RelativeLayout) contentview
				.findViewById(R.id.head_container);
		backToTopButton = (ImageView) contentview.findViewById(R.id.back_top);

		pullToRefresh = (PullToRefreshView) contentview
				.findViewById(R.id.refresh);
		pullToRefresh.setPullDownListener(this);
		pullToRefresh.setPullUpListener(this);
		PullToRefreshView.updateRefreshTime();

		emptyView = (ImageView) contentview.findViewById(R.id.word);
		loadingView = (ImageView) contentview.findViewById(R.id.loading);
		loadingView.setBackgroundResource(R.drawable.animation);
		loadingAnimation = (AnimationDrawable) loadingView.getBackground();
		loadingAnimation.setOneShot(false);
		LoadingAnimStarter animStarter = new LoadingAnimStarter(this);
		loadingView.getViewTreeObserver().addOnPreDrawListener(animStarter);

		inflater.inflate(R.layout.banner_switcher, container, false);

		// Each banner i reads title<i>, linkurl<i> and iphonezimg<i>. A missing bannercount gives
		// an empty list.
		bannerItems = new ArrayList();
		Intent intent = getActivity().getIntent();

		int count = intent.getIntExtra("bannercount", 0);
		for (int i = 0; i < count; i++) {
			Banner banner = new Banner();
			banner.title = intent.getStringExtra("title" + i);
			banner.linkUrl = intent.getStringExtra("linkurl" + i);
			banner.imageUrl = intent.getStringExtra("iphonezimg" + i);
			bannerItems.add(banner);
		}

		// An empty LinearLayout fills the grid's header row.
		LinearLayout emptyview = new LinearLayout(getActivity());

		gridView.addHeaderView(emptyview);
		// The one-argument constructor makes the finished task build a new WaterfallAdapter and
		// attach it to the grid.
		GridLoadTask task = new GridLoadTask(this);
		String[] details = { "" + categoryId };
		task.execute(details);

		backToTopButton.setOnClickListener(new GridScrollToTopListener(this));

		return contentview;
	}

	/**
	 * Returns this for chaining. The value is read when a load runs, so later loads use the new
	 * id.
	 */
	public final StaggeredGridFragment setCategoryId(int cid) {
		categoryId = cid;
		return this;
	}

	@Override
	public final void onPullUp() {
		pullToRefresh.onLoadComplete();
	}

	@Override
	public final void onPullDown() {
		if (NetworkUtil.isNetworkAvailable(getActivity())) {
			// The refresh constructor makes GridLoadTask reuse the adapter that the first load
			// created, and asks for cache mode 1.
			GridLoadTask task = new GridLoadTask(this, (byte) 0);
			String[] details = { "" + categoryId };
			task.execute(details);
		} else {
			// Without a network the refresh ends at once after a long toast, so the pull indicator
			// closes.
			Toast.makeText(getActivity(), "无网络连接，刷新功能不可用！", Toast.LENGTH_LONG).show();
			pullToRefresh.onRefreshComplete();
		}
	}

	/**
	 * Returns this for chaining. Set it before the view is created so the first load uses it.
	 */
	public final StaggeredGridFragment setMode(int mode) {
		this.mode = mode;
		return this;
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public final void onDetach() {
		// super.onDetach() runs first; a missing field turns into an unchecked exception.
		super.onDetach();

		// Reset the fragment's internal field "mChildFragmentManager" by reflection
		try {
			// getDeclaredField does not search superclasses, so the lookup goes through the
			// support Fragment class.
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
