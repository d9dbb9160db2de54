/*
 * Loads one item's detail off the UI thread into fragment.data, picking the loader by
 * fragment.mode. On the UI thread it then sizes the header and loads its picture, toggles the
 * spinner, list and empty image, and either builds the adapter from data.children or hands them to
 * the existing one.
 */
package com.jaltaren.fragment;

import android.os.AsyncTask;
import android.view.View;
import android.widget.AbsListView;

import com.jaltaren.adapter.ProductListAdapter;
import com.jaltaren.util.ApiClient;
import com.nostra13.universalimageloader.core.ImageLoader;

public final class ListLoadTask extends AsyncTask<Object, Integer, Object>
{
  final CategoryListFragment fragment;
  /**
   * Set to 1 only by the refresh constructor, which also sets cacheMode to 1; the byte value is
   * not read.
   */
  private int isRefresh=0;
  private int cacheMode=0;

  public ListLoadTask(CategoryListFragment fragment)
  {
    super();
    this.fragment = fragment;
    this.cacheMode=0;
  }
  
  public ListLoadTask(CategoryListFragment fragment,byte flag)
  {
    super();
    this.fragment = fragment;
    this.isRefresh=1;
    this.cacheMode=1;
  }
  
  protected final Object doInBackground(Object[] params)
  {
	  // The first argument must be a String[] holding the item id, or the cast fails. Modes
	  // other than 3, 4 and 5 leave data unchanged.
	  switch(this.fragment.mode){
	case 3:
		this.fragment.data = ApiClient.loadBuyerGoodsDetail(((String[])params)[0],cacheMode);
		break;
		
	case 4:
		this.fragment.data = ApiClient.loadSimilarGoodsDetail(((String[])params)[0],cacheMode);
		break;
		
		case 5:
			this.fragment.data = ApiClient.loadSellerGoodsDetail(((String[])params)[0],cacheMode);
			break;
		default:
			break;
	  
	  }
    return null;
  }

  /**
   * For example, a 600x800 picture on a 720-pixel screen gives a width of 715 and a height of
   * (800/600)*710, which is 946.67 and is truncated to 946.
   */
  protected final void onPostExecute(Object result)
  {
	// Header image keeps the picture's aspect ratio across the screen width
	AbsListView.LayoutParams parm = new AbsListView.LayoutParams(ApiClient.screenWidth-5, (int)((double)(this.fragment.data.imageHeight*1.0/this.fragment.data.imageWidth)*(ApiClient.screenWidth-10)));
    this.fragment.headerImage.setPadding(5, 10, 0, 10);
	this.fragment.headerImage.setLayoutParams(parm);
	
	// The shared image loader fetches the picture and sets it on the header.
	ImageLoader.getInstance().displayImage(this.fragment.data.imageUrl, this.fragment.headerImage);
	
	System.out.println("*************************************pci:"+this.fragment.data.imageUrl);
	// With no children, the spinner and the list are hidden and the empty image, which is also the
	// retry button, is shown.
	if(this.fragment.data.children.size()<=0){
		this.fragment.loadingView.setVisibility(View.INVISIBLE);
	    this.fragment.emptyView.setVisibility(View.VISIBLE);
	    this.fragment.listView.setVisibility(View.INVISIBLE);
	}else{
		this.fragment.loadingView.setVisibility(View.INVISIBLE);
	    this.fragment.listView.setVisibility(View.VISIBLE);
	}
	
	
	// A refresh reuses the first load's adapter and swaps in the new children.
	if(isRefresh==1){
		this.fragment.adapter.items= this.fragment.data.children;
		this.fragment.adapter.notifyDataSetChanged();
		
	}else{
	    this.fragment.adapter = new ProductListAdapter(this.fragment.getActivity(), this.fragment.data.children);
	    this.fragment.listView.setAdapter(this.fragment.adapter);
	}
    
  }

  protected final void onPreExecute()
  {
    this.fragment.emptyView.setVisibility(View.INVISIBLE);
    // The spinner is shown again here, so a retry started from the empty image shows progress.
    this.fragment.loadingView.setVisibility(View.VISIBLE);
    super.onPreExecute();
  }
}
