/*
 * Loads a category's items off the UI thread and shows them in the fragment's staggered grid.
 * doInBackground fills fragment.items through the ApiClient loader picked by fragment.mode.
 * onPostExecute then swaps the spinner for the empty image or the pull-to-refresh view, and either
 * builds the adapter or hands the new list to the existing one.
 */
package com.jaltaren.fragment;

import android.os.AsyncTask;
import android.view.View;

import com.jaltaren.adapter.StaggeredGridAdapter;
import com.jaltaren.util.ApiClient;

public final class CategoryGridLoadTask extends AsyncTask<Object, Integer, Object>
{
  final CategoryGridFragment fragment;

  /**
   * Set to 1 only by the refresh constructor; onPostExecute reads it to choose between reusing the
   * adapter and creating one.
   */
  private int isRefresh=0;
  
  /**
   * Passed to each ApiClient loader: 0 on the first load, 1 on a refresh.
   */
  private int cacheMode=0;

  public CategoryGridLoadTask(CategoryGridFragment fragment)
  {
    super();
    this.fragment = fragment;
    this.cacheMode=0;
  }
  /**
   * The byte value is ignored. This form only marks a refresh with cache mode 1, and it needs an adapter
   * set by an earlier first load.
   */
  public CategoryGridLoadTask(CategoryGridFragment fragment,byte flag)
  {
    super();
    this.fragment = fragment;
    this.isRefresh=1;
    this.cacheMode=1;
  }

  protected final Object doInBackground(Object[] params)
  {
		// Modes 1 to 5 send categoryId as text, so 12 becomes "12". A mode outside 0 to 5 loads
		// nothing and leaves fragment.items as it was.
		if(this.fragment.mode==0)
			this.fragment.items = ApiClient.loadGoods(cacheMode);
		else{
			if(this.fragment.mode==1)
				this.fragment.items = ApiClient.loadProductsByType(this.fragment.categoryId+"",cacheMode);
			else if(this.fragment.mode==2)
				this.fragment.items = ApiClient.loadMenProducts(this.fragment.categoryId+"",cacheMode);
			else if(this.fragment.mode==3)
				this.fragment.items = ApiClient.loadBodyProducts(this.fragment.categoryId+"",cacheMode);
			else if(this.fragment.mode==4)
				this.fragment.items = ApiClient.loadColorProducts(this.fragment.categoryId+"",cacheMode);
			else if(this.fragment.mode==5)
				this.fragment.items = ApiClient.loadStyleProducts(this.fragment.categoryId+"",cacheMode);
		}
	    return null;
  }
  
  
  
  protected final void onPostExecute(Object result)
  {
	  
	// An empty list hides the spinner and shows the empty image, and leaves the pull-to-refresh
	// view's visibility alone.
	if(this.fragment.items.size()<=0){
		 this.fragment.loadingView.setVisibility(View.INVISIBLE);
	    this.fragment.emptyView.setVisibility(View.VISIBLE);
	}else{
		 this.fragment.loadingView.setVisibility(View.INVISIBLE);
		    this.fragment.pullToRefresh.setVisibility(View.VISIBLE);
	}
    
	if(isRefresh==1){
		this.fragment.adapter.items = this.fragment.items;
		this.fragment.adapter.notifyDataSetChanged();
		
		this.fragment.pullToRefresh.onRefreshComplete();
		
	}else{
		// The adapter built here is kept on the fragment, where refreshes and item clicks read it.
		this.fragment.adapter = new StaggeredGridAdapter(this.fragment.getActivity(), this.fragment.items);
	    this.fragment.gridView.setAdapter(this.fragment.adapter);
	}
  }

  protected final void onPreExecute()
  {
    this.fragment.emptyView.setVisibility(View.INVISIBLE);
    super.onPreExecute();
  }
}
