/*
 * Shows products for one category in a pull-to-refresh list with a looping loading animation.
 * onCreateView wires this fragment as the pull-down and pull-up listener, prepares the animation
 * and leaves its start to AnimationStarter on the first pre-draw, adds an empty header, and starts
 * a ProductLoadTask with categoryId as a decimal string. Pull-down repeats that load only when the
 * network is available and otherwise ends the refresh with a toast; pull-up ends at once. The
 * helper listeners in this package read listView, animatedImage and loadingAnimation directly, so
 * those fields must stay package-visible.
 */
package com.jaltaren.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alnolio.PullUpListener;
import com.alnolio.PullDownListener;
import com.alnolio.NFImageSwitcher;
import com.alnolio.PullToRefreshView;
import com.jaltaren.adapter.ProductGridAdapter;
import com.jaltaren.model.Banner;
import com.jaltaren.util.NetworkUtil;

import java.lang.reflect.Field;
import java.util.List;

import me.dorbevo.R;

/**
 * Product list screen with pull-to-refresh. It loads the category set through setCategoryId when the view is
 * created, and loads it again on each pull.
 */
public final class ProductListFragment extends Fragment implements PullUpListener,PullDownListener
{
	/**
	 * Read by ScrollToTopListener to jump back to the first position.
	 */
	ListView listView = null;
	List dataList = null;
	public List items = null;
	ProductGridAdapter adapter = null;
	private int categoryId = 0;
	PullToRefreshView refreshView;
	String query = "";
	private NFImageSwitcher imageSwitcher = null;
	ImageView emptyView = null;
	/**
	 * Hosts the loading animation; AnimationStarter removes its pre-draw listener from this view's
	 * observer.
	 */
	ImageView animatedImage = null;
	private ImageView backToTopButton = null;
	int mode = 0;
	private List cachedItems = null;
	private Banner[] categories = null;
	AnimationDrawable loadingAnimation = null;
	private List recommendList = null;
	private RelativeLayout emptyLayout = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.fragment_productsview, container, false);

		listView = (ListView) rootView.findViewById(R.id.lastestproductlist);
		
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.emptyview);
		
		backToTopButton = (ImageView) rootView.findViewById(R.id.backtotopbt);
		
		refreshView = (PullToRefreshView) rootView.findViewById(R.id.refreshView);
		
		// 设置监听器
		refreshView.setPullDownListener(this);
		refreshView.setPullUpListener(this);
		PullToRefreshView.updateRefreshTime();
		
		emptyView = (ImageView) rootView.findViewById(R.id.loadingimage);
		
		animatedImage = (ImageView) rootView.findViewById(R.id.refeshicon);
		
		// R.anim.loading must be an animation-list drawable, because the background is cast to
		// AnimationDrawable on the next line.
		animatedImage.setBackgroundResource(R.anim.loading);
		loadingAnimation = (AnimationDrawable) animatedImage
				.getBackground();
		// false makes the frames loop until stopped rather than play once.
		loadingAnimation.setOneShot(false);
		final ViewTreeObserver vto = animatedImage.getViewTreeObserver();
		// The animation is not started here; AnimationStarter starts it just before the first draw
		// and then detaches itself.
		vto.addOnPreDrawListener(new AnimationStarter(this));
		LinearLayout listHead = new LinearLayout(getActivity());
		// The empty header takes list position 0, so data rows start at position 1.
		listView.addHeaderView(listHead);
		// ColorDrawable reads the int as ARGB, and 0xcccccc has a zero alpha byte.
		listView.setDivider(new ColorDrawable(0xcccccc));
		
		listView.setOnItemClickListener(new EmptyItemClickListener(this));
		
		// The category id is passed as a decimal string.
		new ProductLoadTask(this).execute(new String[]{""+categoryId});
		
		backToTopButton.setOnClickListener(new ScrollToTopListener(this));

		return rootView;
	}
	
	/**
	 * This and the other setters return this so they can be chained. categoryId must be set before
	 * onCreateView, because the first load reads it there.
	 */
	public ProductListFragment setCategoryId(int categoryId) {
		this.categoryId = categoryId;
		return this;
	}
	
	public ProductListFragment setQuery(String query) {
		this.query = query;
		return this;
	}

	@Override
	public void onPullUp() {
		// Pull-up loads nothing; it only reports the load as finished at once.
		refreshView.onLoadComplete();
	}

	@Override
	public void onPullDown() {

		if(NetworkUtil.isNetworkAvailable(getActivity()))
		{
			// Refresh uses the two-argument ProductLoadTask constructor, still keyed by the
			// current categoryId.
			new ProductLoadTask(this, (byte) 0).execute(new String[]{""+categoryId});
		}
		else
		{
			Toast.makeText(getActivity(), "无网络连接，刷新功能不可用！", Toast.LENGTH_LONG).show();
			// Ending the refresh here keeps the pull indicator from staying active when no load
			// was started.
			refreshView.onRefreshComplete();
		}
	
		
	}

	public ProductListFragment setMode(int mode) {
		this.mode = mode;
		return this;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * Same reflective clear of Fragment field "mChildFragmentManager" as GridMenuFragment, with the same failure
	 * behaviour.
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		try {
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

}
