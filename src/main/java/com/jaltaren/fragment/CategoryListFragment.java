/*
 * Shows one item's detail as a list, with a header image sized from the loaded picture above rows
 * of its children. onCreateView wires up the views and starts a first ListLoadTask, which fills
 * data, adapter and the header. onPullDown and a tap on the empty image run the same task again as
 * a refresh, and that refresh relies on the adapter from the first load. setMode and setItemId
 * must be called before the view is created, because the first load reads both.
 */
package com.jaltaren.fragment;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alnolio.PullUpListener;
import com.alnolio.PullDownListener;
import com.alnolio.NFImageSwitcher;
import com.jaltaren.adapter.ProductListAdapter;
import com.jaltaren.model.Banner;
import com.jaltaren.model.Category;
import com.jaltaren.util.NetworkUtil;

import java.lang.reflect.Field;
import java.util.List;

import me.dorbevo.R;

public final class CategoryListFragment extends Fragment implements PullUpListener,PullDownListener
{
  String itemId;
  ListView listView=null;
  Category data=null;
  ProductListAdapter adapter=null;

  private String title="";
  private NFImageSwitcher imageSwitcher=null;
  ImageView emptyView=null;
  ImageView loadingView=null;
  int mode=0;

  private List cachedItems=null;
  private Banner[] banners=null;
  AnimationDrawable loadingAnimation=null;

  private List items=null;
  private RelativeLayout headerLayout=null;
  private ImageView scrollTopButton=null;


  public List			bannerList=null;

  ImageView headerImage=null;
  
  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(R.layout.fragment_category_list, container, false);
    this.listView = ((ListView)view.findViewById(R.id.category_grid_view));
    
    // A transparent selector means a tapped row shows no highlight.
    this.listView.setSelector(android.R.color.transparent);
    // A transparent cache color hint, so scrolling paints no solid background behind the rows.
    this.listView.setCacheColorHint(Color.TRANSPARENT);
    
    this.headerLayout = ((RelativeLayout)view.findViewById(R.id.body_container));
    this.scrollTopButton = ((ImageView)view.findViewById(R.id.scroll_top));
    
    
    this.emptyView = ((ImageView)view.findViewById(R.id.empty_view));
    // The empty image also works as a retry button.
    this.emptyView.setOnClickListener(new ListRetryClickListener(this));
    this.loadingView = ((ImageView)view.findViewById(R.id.loading_view));
    this.loadingView.setBackgroundResource(R.drawable.ellie_loading);
    this.loadingAnimation = ((AnimationDrawable)this.loadingView.getBackground());
    this.loadingAnimation.setOneShot(false);
    
    // ListAnimationStarter starts this looping animation at the first pre-draw, then removes
    // itself.
    this.loadingView.getViewTreeObserver().addOnPreDrawListener(new ListAnimationStarter(this));
    
    // The header is added before any adapter is set; ListLoadTask later sizes it and loads the
    // picture into it. As a header it takes position 0, so the data rows start at position 1.
    this.headerImage = new ImageView(getActivity());
    
    this.listView.addHeaderView(this.headerImage);
    this.listView.setDivider(new ColorDrawable(0xcccccc));
    
    this.listView.setOnItemClickListener(new ListItemClickListener(this));
    // An unset itemId is sent as the text "null".
    new ListLoadTask(this).execute(new String[] {this.itemId + ""});
    this.scrollTopButton.setOnClickListener(new ListScrollToTopListener(this));
    return view;
  }
  
  /**
   * Picks the ListLoadTask loader: modes 3, 4 and 5 load data, and any other mode loads nothing.
   */
  public final CategoryListFragment setMode(int mode)
  {
	    this.mode = mode;
	    return this;
	  }
  
  /**
   * The id sent to the loader; it must be set before the view is created.
   */
  public final CategoryListFragment setItemId(String itemId)
  {
    this.itemId = itemId;
    return this;
  }

  /**
   * A pull-up has no action in this list.
   */
  @Override
	public void onPullUp() {
	}
  
  @Override
	public void onPullDown() {
		// Reloads as a refresh with cache mode 1. Offline, only a toast is shown.
		if (NetworkUtil.isNetworkAvailable(getActivity())) {
			new ListLoadTask(this, (byte) 0).execute(new String[] {this.itemId + ""});
		} else {
			Toast.makeText(getActivity(), "\u65e0\u7f51\u7edc\u8fde\u63a5\uff0c\u5237\u65b0\u529f\u80fd\u4e0d\u53ef\u7528\uff01",
					Toast.LENGTH_LONG).show();
		}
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
      // A missing field is rethrown unchecked, so onDetach fails instead of carrying on quietly.
      throw new RuntimeException(e);
    }
    catch (IllegalAccessException e)
    {
      throw new RuntimeException(e);
    }
  }

}
