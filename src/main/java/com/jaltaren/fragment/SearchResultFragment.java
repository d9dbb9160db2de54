/*
 * Shows product search results with sort tabs, a price filter in a sliding layer, and a
 * pull-to-refresh list. onCreateView reads mode and keywords from the host activity's intent,
 * wires the controls and starts the first load. Each control resets or advances page, sets
 * sortType or the price range, and starts a SearchLoadTask. That task reads these package-private
 * fields while it runs and writes pageState, adapter and the visibility of the views back. Because
 * each task reads page and sortType in doInBackground, a handler must update them before calling
 * execute.
 */
package com.jaltaren.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnolio.LayerCallback;
import com.alnolio.LayerFrame2;
import com.alnolio.PullToRefreshViewb;
import com.alnolio.Refreshable;
import com.alnolio.NextPageListener;
import com.jaltaren.adapter.ProductGridAdapter;
import com.jaltaren.model.PageState;
import com.jaltaren.util.ApiClient;
import com.jaltaren.util.DataCache;
import com.jaltaren.util.NetworkUtil;


import me.dorbevo.R;

/**
 * Search result screen. The pull view calls onRefresh for a pull and onNextPage to load the next page.
 * Every load is a SearchLoadTask, which reads and writes the fields below directly.
 */
public final class SearchResultFragment extends Fragment implements NextPageListener, Refreshable{
	 int categoryId= 0;
	 int mode=0;
	 String keywords=null;
	 private String query=null;
	 PullToRefreshViewb pullToRefresh;
	 /**
	  * The radio id saved when the filter is applied. toggleLayer re-checks it whenever the layer
	  * is revealed, so an unapplied choice is discarded.
	  */
	 int checkedId=R.id.sort_price_6;
	 RadioGroup sortGroup=null;
	 LayerFrame2 layer=null;
	 /**
	  * Zero-based page sent with each search. Sort changes and refresh set it to 0, and onNextPage()
	  * raises it before loading more.
	  */
	 int page=0;
	
		/**
		 * The sort tab handlers set this to "s" for default, "d" for sales, and "p" or "pd" for
		 * price up or down.
		 */
		String sortType="s";
		String priceMin="0";
		String priceMax="10000";
		TextView defaultSortView=null;
		TextView salesSortView=null;
		TextView priceSortView=null;
		private View filterButton=null;
		/**
		 * Only the layer's onHidden callback sets this back to true, so hide() changes it only
		 * through that callback.
		 */
		boolean layerHidden=true;
		/**
		 * The direction used the next time the price tab is applied. It flips only when the tab is
		 * tapped while already selected.
		 */
		boolean priceAscending=true;
		PageState pageState=null;
		ProductGridAdapter adapter=null;
		ListView listView=null;
		int clickType;
		private boolean loading = false;
		ImageView emptyView=null;
		ImageView loadingImage=null;
		AnimationDrawable loadingAnimation=null;
		RelativeLayout backToTopLayout=null;
		private ImageView backToTopButton=null;
		private DataCache cache=null;
		public boolean isLayerHidden(){
			return layerHidden;
		}
		public void toggleLayer(){
			if(layerHidden){
				layer.reveal();
				sortGroup.check(checkedId);
				layerHidden=false;
			}else{
				layer.hide();
			}
		}
		public void hideLayer(){
			layer.hide();
		}
		public SearchResultFragment withSearch(){
			return this;
		}
		
		public SearchResultFragment withList(){
			return this;
		}
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.result_primary, container, false);		
			// A missing extra gives mode 0. SearchLoadTask fetches only when mode is 6.
			mode=getActivity().getIntent().getIntExtra("mode",0);
			keywords=getActivity().getIntent().getStringExtra("keywords");
			
			layer=(LayerFrame2)view.findViewById(R.id.layer);
			// Re-arms layerHidden so the next toggleLayer reveals instead of hiding.
			layer.show(ApiClient.screenWidth,new LayerCallback() {
				public void onHidden() {
					layerHidden=true;
				}
			});
			pullToRefresh=(PullToRefreshViewb)view.findViewById(R.id.pull_to_refresh);
			// This fragment answers both the pull gesture and the next-page request.
			pullToRefresh.setOnRefreshListener(this);
			pullToRefresh.setOnNextPageListener(this);
			
			filterButton=view.findViewById(R.id.filter_button);
			view.findViewById(R.id.filter_toggle).setOnClickListener(new OnClickListener(){
				public void onClick(View arg0) {
					toggleLayer();
				}
			});
			sortGroup=(RadioGroup)view.findViewById(R.id.sort_group);
			defaultSortView=(TextView)view.findViewById(R.id.sort_default);
			salesSortView=(TextView)view.findViewById(R.id.sort_sales);
			priceSortView=(TextView)view.findViewById(R.id.sort_price);
			defaultSortView.setSelected(true);
			filterButton.setOnClickListener(new OnClickListener(){
				public void onClick(View arg0) {
					checkedId=sortGroup.getCheckedRadioButtonId();
					// An unknown or missing radio id falls to level 0. Levels 0 to 3 map to bands
					// 50 wide; for example sort_price_3 gives level 2, so the range is "100" to
					// "150". Level 4 is 200 to 100000, and level 5 is 0 to 100000.
					int level=0;
					switch(sortGroup.getCheckedRadioButtonId()){
					
					case R.id.sort_price_1:level=0;break;
					case R.id.sort_price_2:level=1;break;
					case R.id.sort_price_3:level=2;break;
					case R.id.sort_price_4:level=3;break;
					case R.id.sort_price_5:level=4;break;
					case R.id.sort_price_6:level=5;break;
					default: level=0;break;
					}
					if(level<4){
						priceMin=""+level*50;
						priceMax=""+(level*50+50);
					}else if(level==4){
						priceMin="200";
						priceMax="100000";
					}else{
						priceMin="0";
						priceMax="100000";
					}
					// The new range starts again from the first page, and this runs before execute
					// so the task sees it.
					page=0;
					new SearchLoadTask(SearchResultFragment.this,0,false).execute(""+categoryId);
					layer.hide();
				}
				
			});
			defaultSortView.setOnClickListener(new OnClickListener(){
				public void onClick(View arg0) {
					page=0;
					sortType="s";
					new SearchLoadTask(SearchResultFragment.this,0,false).execute(""+categoryId);
					defaultSortView.setSelected(true);
					salesSortView.setSelected(false);
					priceSortView.setSelected(false);
					
				}
				
			});
			salesSortView.setOnClickListener(new OnClickListener(){
				public void onClick(View arg0) {
					page=0;
					sortType="d";
					new SearchLoadTask(SearchResultFragment.this,0,false).execute(""+categoryId);
					defaultSortView.setSelected(false);
					salesSortView.setSelected(true);
					priceSortView.setSelected(false);
				}
				
			});
			priceSortView.setOnClickListener(new OnClickListener(){
				public void onClick(View arg0) {
					page=0;
					// When the tab is already selected, a tap reverses the direction. When it is
					// not, the current direction is applied again. For example, the first tap
					// gives "p" with the up arrow, and a second tap gives "pd" with the down
					// arrow.
					if(priceSortView.isSelected()){
						if(priceAscending){
							sortType="pd";
							priceAscending=false;
							priceSortView.setText("价格 ↓");
						}else{
							sortType="p";
							priceAscending=true;
							priceSortView.setText("价格 ↑");
						}
					}else{
						if(!priceAscending){
							sortType="pd";
							priceAscending=false;
							priceSortView.setText("价格 ↓");
						}else{
							sortType="p";
							priceAscending=true;
							priceSortView.setText("价格 ↑");
						}
					}
					new SearchLoadTask(SearchResultFragment.this,0,false).execute(""+categoryId);
					defaultSortView.setSelected(false);
					salesSortView.setSelected(false);
					priceSortView.setSelected(true);
				}
				
			});
			backToTopLayout=(RelativeLayout)view.findViewById(R.id.back_to_top_layout);
			backToTopButton=(ImageView)view.findViewById(R.id.back_to_top);
			// The tasks show emptyView when a load returns nothing and hide loadingImage whenever
			// a load finishes.
			emptyView=(ImageView)view.findViewById(R.id.loading);
			loadingImage=(ImageView)view.findViewById(R.id.loading_to_try);
			
	        loadingImage.setBackgroundResource(R.anim.frame_animation_item_loading);
	        //取得载入后台图形资源
	        loadingAnimation =(AnimationDrawable)loadingImage.getBackground();
	        loadingAnimation.setOneShot(false);//定义非循环动画还是循环动画，这里定义为循环动画

	        //当视图树载入绘图的时候，第一次来触发动画
	        ViewTreeObserver vto = loadingImage.getViewTreeObserver();   
	        // The listener removes itself, so start() is called before the first draw pass only.
	        // Returning true lets the draw go ahead.
	        vto.addOnPreDrawListener(new OnPreDrawListener()   {
				public boolean onPreDraw() {
					loadingImage.getViewTreeObserver().removeOnPreDrawListener(this);
					loadingAnimation.start();
					return true;
				}
	            
	    	});
			listView=(ListView)view.findViewById(R.id.result_list);
			// The blank header occupies list position 0, ahead of the adapter's rows.
			View empty=new LinearLayout(getActivity());
			listView.addHeaderView(empty);
			listView.setDivider(new ColorDrawable(0xFFF6F6F6));
			listView.setDividerHeight(2);
			// The first load builds the adapter, because requestType is 0 and loadMore is false.
			new SearchLoadTask(this,0,false).execute(""+categoryId);
			backToTopButton.setOnClickListener(new OnClickListener(){
				public void onClick(View arg0) {
					listView.setSelection(0);
					backToTopLayout.setVisibility(View.INVISIBLE);
				}
				
			});
			return view;
			
		}
		public SearchResultFragment setCategoryId(int id){
			this.categoryId=id;
			return this;
		}
		public SearchResultFragment setQuery(String query){
			this.query=query;
			return this;
		}
		public SearchResultFragment setClickType(int clickType){
			this.clickType=clickType;
			return this;
		}
		/**
		 * The page number is raised before the task runs, and the task appends the new items
		 * instead of replacing them.
		 */
		public void onNextPage() {
			page++;
			new SearchLoadTask(this,0,true).execute(""+categoryId);
			
		}
		public void onRefresh() {
			if(NetworkUtil.isNetworkAvailable(getActivity())){
				page=0;
				// requestType 1 replaces the current items in place and ends the refresh in
				// onPostExecute.
				new SearchLoadTask(this,1,false).execute(""+categoryId);
			}else{
				Toast.makeText(getActivity(),"无网络连接，刷新功能不可用！", Toast.LENGTH_LONG).show();
				// Without a network no task runs, so the refresh is ended here to stop the pull
				// view from staying in its refreshing state.
				pullToRefresh.onRefreshComplete();
			}
		}
		 
}
