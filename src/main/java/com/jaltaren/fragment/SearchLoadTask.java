/*
 * Background task behind every search-result load. It fetches a page in doInBackground and writes
 * it into the fragment's pageState. On the main thread it then switches between the loading, empty
 * and list views and binds the items. requestType 1 means a pull refresh, and loadMore means
 * appending a further page. Both are fixed per task by the caller.
 */
package com.jaltaren.fragment;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.jaltaren.adapter.ProductGridAdapter;
import com.jaltaren.util.ApiClient;

public final class SearchLoadTask  extends AsyncTask{
	
	final SearchResultFragment fragment;
	private int requestType=0;
	private boolean loadMore=false;
	public SearchLoadTask(SearchResultFragment fragment,int requestType,boolean loadMore){
		this.fragment=fragment;
		this.requestType=requestType;
		this.loadMore=loadMore;
		
	}
	@Override
	protected Object doInBackground(Object... arg0) {
		// Only mode 6 fetches. Any other mode reuses whatever pageState already holds, which may be
		// none.
		if (fragment.mode == 6) {
			fragment.pageState=ApiClient.searchProducts(fragment.keywords,requestType,  fragment.sortType,fragment.page,fragment.priceMin,fragment.priceMax); 
	   }
		// The returned value reaches onPostExecute, where it is cast to Integer.
		return fragment.pageState == null ? null : fragment.pageState.isEnd;
	}
	@Override
	protected void onPostExecute(Object result) {
		Integer isEnd=(Integer)result;
		// A load-more task closes the pull view's footer before any result checks, whatever the
		// outcome.
		if(loadMore)fragment.pullToRefresh.onLoadComplete();
		if(fragment.pageState!=null&&fragment.pageState.items!=null){
			if(fragment.pageState.items.size()<=0){
				// The "no more data" toast is shown only when the answer's is_end is 1.
				if(1==isEnd){
					Toast.makeText(fragment.getActivity(), "没有更多数据了！", Toast.LENGTH_SHORT).show();
				}
				fragment.loadingImage.setVisibility(View.INVISIBLE);
				if(!loadMore)fragment.emptyView.setVisibility(View.VISIBLE);
			}else{
				fragment.loadingImage.setVisibility(View.INVISIBLE);
				fragment.listView.setVisibility(View.VISIBLE);
			}
		}else{
			fragment.loadingImage.setVisibility(View.INVISIBLE);
			fragment.emptyView.setVisibility(View.VISIBLE);
		}
		// There are three binding paths. requestType 1 swaps the adapter's item list and ends the
		// refresh. A first load builds a new adapter with the fragment's clickType. A load-more
		// appends the page to the existing items. For example, page 2 with 10 items after 20 shown
		// leaves 30 rows.
		if(fragment.pageState!=null&&fragment.pageState.items!=null){
			if(this.requestType==1){
				fragment.adapter.items=fragment.pageState.items;
				fragment.adapter.notifyDataSetChanged();
				fragment.pullToRefresh.onRefreshComplete();
			}else if(!loadMore){
				fragment.adapter=new ProductGridAdapter(fragment.getActivity(),fragment.pageState.items).setClickType(fragment.clickType);
				fragment.listView.setAdapter(fragment.adapter);
			}else{
				fragment.adapter.items.addAll(fragment.pageState.items);
				fragment.adapter.notifyDataSetChanged();
			}
		}else{
			// Without items, only a refresh still has to end its spinner here.
			if(this.requestType==1)fragment.pullToRefresh.onRefreshComplete();
		}
	}
	
	@Override
	protected void onPreExecute() {
		fragment.emptyView.setVisibility(View.INVISIBLE);
		super.onPreExecute();
	}
	
}
