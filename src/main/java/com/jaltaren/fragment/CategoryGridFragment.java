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
import com.jaltaren.adapter.StaggeredGridAdapter;
import com.jaltaren.model.Banner;
import com.jaltaren.util.NetworkUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import me.dorbevo.R;

/**
 * Shows one category's items in a staggered grid. The fragment is also the pull-to-refresh view's
 * PullUpListener and PullDownListener.
 */
public final class CategoryGridFragment extends Fragment implements PullUpListener, PullDownListener
{
  StaggeredGridView gridView=null;
  List items=null;
  StaggeredGridAdapter adapter=null;
  int categoryId=0;

  private NFImageSwitcher imageSwitcher=null;
  ImageView emptyView=null;
  ImageView loadingView=null;
  int mode=0;


  private List cachedItems=null;
  private Banner[] banners=null;
  AnimationDrawable loadingAnimation=null;

  private RelativeLayout loadingContainer=null;
  private ImageView scrollTopButton=null;


  public List bannerList = null;

  private RelativeLayout footerLayout=null;
  
  PullToRefreshView pullToRefresh;
  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    
    View view = inflater.inflate(R.layout.fragment_category_grid, container, false);
    this.gridView = ((StaggeredGridView)view.findViewById(R.id.category_grid_view));
    this.loadingContainer = ((RelativeLayout)view.findViewById(R.id.body_container));
    this.scrollTopButton = ((ImageView)view.findViewById(R.id.scroll_top));
    
    
    pullToRefresh = (PullToRefreshView) view.findViewById(R.id.main_pull_refresh_view);
    // Both hooks land in this fragment: onPullUp() calls onLoadComplete, and onPullDown() starts a
    // refresh or reports that there is no network.
    pullToRefresh.setPullDownListener(this);
    pullToRefresh.setPullUpListener(this);
    PullToRefreshView.updateRefreshTime();
    
    this.emptyView = ((ImageView)view.findViewById(R.id.empty_view));
    this.loadingView = ((ImageView)view.findViewById(R.id.loading_view));
    
    this.loadingView.setBackgroundResource(R.drawable.ellie_loading);
    this.loadingAnimation = ((AnimationDrawable)this.loadingView.getBackground());
    // Loops until stopped instead of playing once.
    this.loadingAnimation.setOneShot(false);
    
    // The animation is started from a pre-draw callback, so it begins once the view is about to
    // draw.
    this.loadingView.getViewTreeObserver().addOnPreDrawListener(new GridAnimationStarter(this));
    
    inflater.inflate(R.layout.banner_layout, container, false);
    
    bannerList = new ArrayList<Banner>();
    Intent intent = getActivity().getIntent();
    // A missing "bannercount" gives 0 banners. Each index reads suffixed extras: a count of 2
    // reads title0, linkurl0 and iphonezimg0, then the same keys with 1. Absent extras leave null
    // fields.
    int n=intent.getIntExtra("bannercount", 0);
    for(int i=0;i<n;i++){
    	Banner b = new Banner();
    	b.title = intent.getStringExtra("title"+i);
    	b.linkUrl = intent.getStringExtra("linkurl"+i);
    	b.imageUrl = intent.getStringExtra("iphonezimg"+i);
    	bannerList.add(b);
    }
    LinearLayout llt=new LinearLayout(getActivity());
    this.gridView.addHeaderView(llt);
    
    this.gridView.setOnItemClickListener(new GridItemClickListener(this));
    // First load, cache mode 0; this task builds the adapter that refreshes later reuse. The string
    // passed here is not read by the task.
    new CategoryGridLoadTask(this).execute(new String[] {this.categoryId + ""});
    this.scrollTopButton.setOnClickListener(new CategoryGridScrollToTopListener(this));
    return view;
  }
  
  
  

  /**
   * Set this before the view is created, because the first load starts in onCreateView and reads
   * categoryId.
   */
  public final CategoryGridFragment setCategoryId(int categoryId)
  {
    this.categoryId = categoryId;
    return this;
  }

  @Override
	public void onPullUp() {
		this.pullToRefresh.onLoadComplete();
	}
  
  @Override
	public void onPullDown() {
		if (NetworkUtil.isNetworkAvailable(getActivity())) {
			// Refresh form: cache mode 1, and it reuses the adapter from the first load.
			new CategoryGridLoadTask(this, (byte) 0).execute(new String[] {this.categoryId + ""});
		} else {
			Toast.makeText(getActivity(), "\u65e0\u7f51\u7edc\u8fde\u63a5\uff0c\u5237\u65b0\u529f\u80fd\u4e0d\u53ef\u7528\uff01",
					Toast.LENGTH_LONG).show();
			// Called even when no load runs, so the pull still ends while offline.
			this.pullToRefresh.onRefreshComplete();
		}
	}
  
  /**
   * Picks the loader in CategoryGridLoadTask: 0 ignores categoryId, and 1–5 pass it. Set this before the
   * view is created.
   */
  public final CategoryGridFragment setMode(int mode) {
	    this.mode = mode;
	    return this;
	  }
  
  
  @Override
  public final void onDestroyView()
  {
    super.onDestroyView();
  }
  
  @Override
  public final void onDetach()
  {
    super.onDetach();
    // Reset the support Fragment's private field "mChildFragmentManager" through reflection
    try
    {
      Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
      childFragmentManager.setAccessible(true);
      childFragmentManager.set(this, null);
      return;
    }
    catch (NoSuchFieldException e)
    {
      // A support library without this field, or refused access, surfaces here as an unchecked
      // exception.
      throw new RuntimeException(e);
    }
    catch (IllegalAccessException e)
    {
      throw new RuntimeException(e);
    }
  }
}
