/*
 * Home tab page: a ListView inside a PullToRefreshView, with a banner switcher built from intent
 * extras, a looping loading animation and a back-to-top button. onCreateView starts a HomeLoadTask
 * with the category id. A pull-down starts a refresh task when the network is up, and a pull-up
 * only ends the load indicator. Banner auto-play is stopped in onDestroyView, and onDetach clears
 * the child fragment manager field by reflection.
 */
package com.jaltaren.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alnolio.PullUpListener;
import com.alnolio.PullDownListener;
import com.alnolio.NFImageSwitcher;
import com.alnolio.PullToRefreshView;
import com.jaltaren.adapter.DualItemAdapter;
import com.jaltaren.model.Banner;
import com.jaltaren.util.ApiClient;
import com.jaltaren.util.NetworkUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import me.dorbevo.R;

/**
 * Pull-to-refresh list with a banner header. In mode 0 the banner header is shown and auto-plays.
 * In mode 1, set by setMenMode, an empty view is added as the header instead.
 */
public final class HomeListFragment extends Fragment implements PullUpListener, PullDownListener {
	private NFImageSwitcher bannerSwitcher = null;
	ListView listView = null;
	List itemPairs = null;
	DualItemAdapter itemAdapter = null;
	/**
	 * This field is private and never assigned here, so every load sends "0".
	 */
	private int categoryId = 0;
	private NFImageSwitcher headerSwitcher = null;
	PullToRefreshView pullToRefresh;
	ImageView emptyView = null;
	ImageView loadingView = null;
	private LinearLayout bannerContainer = null;
	private RelativeLayout headerContainer = null;
	/**
	 * mode is read only in onCreateView, so setMenMode must be called before the view is created.
	 */
	int mode = 0;
	private List pendingItems = null;
	private Banner[] productArray = null;
	AnimationDrawable loadingAnimation = null;

	private List bannerFragments = null;

	private RelativeLayout emptyContainer = null;
	private ImageView topButton = null;

	public List items = null;

	/**
	 * Returns this so the call can be chained onto construction.
	 */
	public final HomeListFragment setMenMode() {
		mode = 1;
		return this;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View contentview = inflater.inflate(
				R.layout.dual_category_grid, container, false);
		listView = (ListView) contentview.findViewById(R.id.list_view);
		emptyContainer = (RelativeLayout) contentview
				.findViewById(R.id.head_container);
		topButton = (ImageView) contentview.findViewById(R.id.back_top);

		pullToRefresh = (PullToRefreshView) contentview
				.findViewById(R.id.refresh);
		pullToRefresh.setPullDownListener(this);
		pullToRefresh.setPullUpListener(this);
		PullToRefreshView.updateRefreshTime();

		emptyView = (ImageView) contentview.findViewById(R.id.word);
		loadingView = (ImageView) contentview.findViewById(R.id.loading);
		// The animation is set as the background so that getBackground can be cast to
		// AnimationDrawable. setOneShot(false) makes it loop.
		loadingView.setBackgroundResource(R.drawable.animation);
		loadingAnimation = (AnimationDrawable) loadingView.getBackground();
		loadingAnimation.setOneShot(false);
		ViewTreeObserver vto = loadingView.getViewTreeObserver();
		// Runs before the first frame and removes itself, so it does not outlive this view;
		// returning true lets the frame draw.
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				loadingView.getViewTreeObserver().removeOnPreDrawListener(this);
				loadingAnimation.start();
				return true;
			}
		});

		View bannercontentview = inflater.inflate(
				R.layout.banner_switcher, container, false);

		// items holds Banner objects read from the intent, not list rows.
		items = new ArrayList();
		Intent intent = getActivity().getIntent();

		// Banner i comes from the extras title<i>, linkurl<i> and iphonezimg<i>. A missing
		// bannercount gives no banners, and a missing extra leaves that field null.
		int count = intent.getIntExtra("bannercount", 0);
		for (int i = 0; i < count; i++) {
			Banner banner = new Banner();
			banner.title = intent.getStringExtra("title" + i);
			banner.linkUrl = intent.getStringExtra("linkurl" + i);
			banner.imageUrl = intent.getStringExtra("iphonezimg" + i);
			items.add(banner);
		}

		bannerContainer = (LinearLayout) bannercontentview
				.findViewById(R.id.banner_container);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bannerContainer
				.getLayoutParams();
		// Multiplying before dividing keeps precision. For example, screenWidth 1080 gives 12960 /
		// 64 = 202, with the fraction dropped.
		params.height = ApiClient.screenWidth * 12 / 64;
		bannerContainer.setLayoutParams(params);

		// With no banners the container is hidden, but the switcher below is still set up with an
		// empty list.
		if (items.size() <= 0) {
			bannerContainer.setVisibility(View.GONE);
		}
		bannerSwitcher = new NFImageSwitcher(getActivity());
		bannerFragments = new ArrayList();
		int size = items.size();
		// Each banner gets its own BannerItemFragment, kept in intent order.
		for (int i = 0; i < items.size(); i++) {
			BannerItemFragment bannerItem = new BannerItemFragment();
			bannerItem.setItem((Banner) items.get(i));
			bannerFragments.add(bannerItem);
		}

		// The banner pages are hosted by this fragment's child fragment manager.
		bannerSwitcher.setup(super.getChildFragmentManager(), bannerFragments, new int[] { 12, 9 },
				ApiClient.dpToPx(getActivity(), 15), ApiClient.dpToPx(getActivity(), 7));

		bannerContainer.addView(bannerSwitcher);
		AbsListView.LayoutParams layoutparams = new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// A ListView header needs AbsListView.LayoutParams, so these replace the params it was
		// inflated with.
		headerContainer = (RelativeLayout) bannercontentview
				.findViewById(R.id.head_temp);
		headerContainer.setLayoutParams(layoutparams);
		// In men mode a plain empty View takes the header slot, so the list still has one header
		// row.
		if (mode == 0) {
			listView.addHeaderView(headerContainer, null, true);
		} else {
			View search_pull = new View(getActivity());
			listView.addHeaderView(search_pull, null, true);
		}

		listView.setHeaderDividersEnabled(false);
		// A transparent divider of height 0 removes the gap between rows.
		listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
		listView.setDividerHeight(0);

		// Auto-play starts only in mode 0, but onDestroyView stops it in both modes.
		if (mode == 0)
			bannerSwitcher.startAutoPlay();

		// The one-argument constructor is the first load. The pull-down uses the two-argument
		// refresh form.
		HomeLoadTask task = new HomeLoadTask(this);
		String[] details = { "" + categoryId };
		task.execute(details);
		topButton.setOnClickListener(new HomeScrollToTopListener(this));

		return contentview;
	}

	@Override
	public final void onPullUp() {
		// A pull-up loads nothing more. It only closes the indicator.
		pullToRefresh.onLoadComplete();
	}

	@Override
	public final void onPullDown() {
		// Without a network the refresh ends at once after a long toast, so the pull indicator
		// does not stay open.
		if (NetworkUtil.isNetworkAvailable(getActivity())) {
			HomeLoadTask task = new HomeLoadTask(this, (byte) 0);
			String[] details = { "" + categoryId };
			task.execute(details);
		} else {
			Toast.makeText(getActivity(), "无网络连接，刷新功能不可用！", Toast.LENGTH_LONG).show();
			pullToRefresh.onRefreshComplete();
		}
	}

	@Override
	public final void onDestroyView() {
		// Auto-play is stopped as the view is torn down, so the switcher stops paging once its
		// view is gone.
		bannerSwitcher.stopAutoPlay();
		super.onDestroyView();
	}

	@Override
	public final void onDetach() {
		// super.onDetach() runs first. If the field is absent, the wrapped exception is rethrown
		// unchecked instead of being ignored.
		super.onDetach();

		// Reset the fragment's internal field "mChildFragmentManager" by reflection
		try {
			// getDeclaredField does not search superclasses, so the lookup is made on the support
			// Fragment class itself.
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
