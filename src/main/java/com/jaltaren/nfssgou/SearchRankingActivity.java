/*
 * Shows a ranking list. onCreate records the screen size, starts a looping loading animation and
 * sets up an NFListView with a RankingScrollListener. It also puts a RankingItemClickListener on
 * the inner ListView and starts a RankingLoadTask with both integer arguments set to 0. The list,
 * loading icon and adapter fields are package-visible, and each of these helpers is handed this
 * activity in its constructor.
 */
package com.jaltaren.nfssgou;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.alnolio.NFListView;
import com.jaltaren.adapter.RankingAdapter;
import com.jaltaren.util.AppConfig;

import java.util.List;

public class SearchRankingActivity extends Activity {
	NFListView listView = null;
	ListView innerListView = null;
	List items = null;
	ImageView backButton = null;
	ImageView loadingIcon = null;
	AnimationDrawable loadingAnimation = null;
	RankingAdapter adapter = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_ranking_view);
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		AppConfig.screenWidth = dm.widthPixels ;
		AppConfig.screenHeight = dm.heightPixels;
		MainActivity.initImageLoader(this);
		backButton = (ImageView)findViewById(R.id.top_left_icon);
		loadingIcon = (ImageView)findViewById(R.id.imageviewbg);
		
		loadingIcon.setBackgroundResource(R.anim.loading_1);
		loadingAnimation = (AnimationDrawable) loadingIcon.getBackground();
		// AnimationDrawable.start() shows nothing before the view is attached, so starting waits
		// for the first pre-draw. The frames loop because one-shot is turned off.
		loadingAnimation.setOneShot(false);
		// start the loading animation once the view is about to be drawn
		OnPreDrawListener listener = new OnPreDrawListener(){

			@Override
			public boolean onPreDraw() {
				loadingAnimation.start();
				// Removing itself makes this a one-time start; returning true lets the frame draw.
				loadingIcon.getViewTreeObserver().removeOnPreDrawListener(this);
				return true;
			}
		};
		loadingIcon.getViewTreeObserver().addOnPreDrawListener(listener);
		
		listView = (NFListView)findViewById(R.id.list);
		// A fresh ProgressBar and two plain Views are passed in along with the scroll listener.
		// The rows themselves live in the inner ListView fetched next.
		listView.init(new ProgressBar(this), new View(this), new View(this),
				new RankingScrollListener(this));
		innerListView = listView.getListView();
		// A light gray divider, one pixel high, is drawn between rows.
		innerListView.setDivider(new ColorDrawable(Color.LTGRAY));
		innerListView.setDividerHeight(1); 
		
		innerListView.setOnItemClickListener(new RankingItemClickListener(this));

		 new RankingLoadTask(this, 0, 0).execute("");
		 
	}
	
	  @Override
	    protected void onPause() {
	        super.onPause();
	        com.baidu.mobstat.f.b(this); com.umeng.a.f.a(this);
	    }
	    
	    @Override
	    protected void onResume() {
	        super.onResume();
	        com.baidu.mobstat.f.a(this); com.umeng.a.f.b(this);
	    }
}
