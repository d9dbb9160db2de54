package com.jaltaren.fragment;

import android.os.AsyncTask;
import android.view.View;

import com.jaltaren.adapter.DualItemAdapter;
import com.jaltaren.util.ApiClient;


/**
 * Loads the home list. doInBackground assigns the data list to fragment.itemPairs on a worker
 * thread, and onPostExecute binds it on the main thread.
 */
public final class HomeLoadTask  extends AsyncTask{
			final HomeListFragment fragment;
			private int refreshing=0;
			private int cacheMode=0;
			public HomeLoadTask(HomeListFragment fragment){
				this.fragment=fragment;
				this.refreshing=0;
				this.cacheMode=0;
			}
			/**
			 * The byte value is ignored. Calling this overload always means a refresh with cache mode 1.
			 */
			public HomeLoadTask(HomeListFragment fragment,byte refreshing){
				this.fragment=fragment;
				this.refreshing=1;
				this.cacheMode=1; 
			}
			@Override
			protected Object doInBackground(Object... arg0) { 	
				// Modes other than 0 and 1 fetch nothing and keep the previous data.
				if(fragment.mode==0){
					fragment.itemPairs=ApiClient.loadCachedItemPairs(cacheMode);
				}else if(fragment.mode==1){
					fragment.itemPairs=ApiClient.loadMenItemPairs(cacheMode);
				}
				
				return null;
			}
			protected void onPostExecute(Object a) {
				if(fragment.itemPairs.size()<=0){
					fragment.loadingView.setVisibility(View.INVISIBLE);
					fragment.emptyView.setVisibility(View.VISIBLE);
				}else{
					fragment.loadingView.setVisibility(View.INVISIBLE);
					fragment.pullToRefresh.setVisibility(View.VISIBLE);
				}
				// A refresh updates the existing itemAdapter in place. Otherwise a new
				// DualItemAdapter replaces it.
				if(this.refreshing==1){
					fragment.itemAdapter.items=fragment.itemPairs;
					fragment.itemAdapter.notifyDataSetChanged();
					fragment.pullToRefresh.onRefreshComplete();
				}else{
					fragment.itemAdapter=new DualItemAdapter(fragment.getActivity(),fragment.itemPairs,fragment.mode);
					fragment.listView.setAdapter(fragment.itemAdapter);
				}
			}
			protected void onPreExecute() {
				fragment.emptyView.setVisibility(View.INVISIBLE);
				super.onPreExecute();
			}
}
