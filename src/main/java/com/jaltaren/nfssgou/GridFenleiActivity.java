/*
 * Shows a category grid screen. onCreate reads "title", "url" and "type" from the Intent, sets the
 * header, starts a looping loading animation and launches a GridLoadTask with the type as a
 * string. A new task with the same type is launched each time the retry button is tapped.
 * gridView, items and adapter have package or public access, so code outside this class can reach
 * them.
 */
package com.jaltaren.nfssgou;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltaren.adapter.GridAdapter;
import com.jaltaren.util.AppConfig;

import java.util.List;

public class GridFenleiActivity extends FragmentActivity {
	private ImageView backButton = null;
	private ImageView topIcon = null;
	private String pageUrl = "";
	private TextView titleView = null;
	GridView gridView = null;
	List items = null;
	private int type = 0;
	 
	ImageView topLeftIcon = null;
	ImageView loadingView = null;
 
	public GridAdapter adapter = null;

	private String pendingTitle = null;

	AnimationDrawable loadingAnimation = null;

	private RelativeLayout loadingLayout = null;
	private ImageView retryButton = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gridfenlei_view);

		titleView = (TextView) findViewById(R.id.top_title);
		backButton = (ImageView) findViewById(R.id.top_left);
		topIcon = (ImageView) findViewById(R.id.top_right);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		AppConfig.screenWidth = dm.widthPixels;
		AppConfig.screenHeight = dm.heightPixels;
		MainActivity.initImageLoader(this);
		 
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Intent intent = getIntent();
		String title = intent.getStringExtra("title");
		 
		titleView.setText(title);
		String url = intent.getStringExtra("url");
		pageUrl = url;
		 
		// Kept in a field so the retry listener can read it when tapped, long after onCreate has
		// returned.
		type = intent.getIntExtra("type", 0);
		String keywords = intent.getStringExtra("keywords"); 
		 
		 
		
		loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
		retryButton = (ImageView)findViewById(R.id.retry_button);
		topLeftIcon = (ImageView)findViewById(R.id.top_left_icon);
		
		loadingView = (ImageView) findViewById(R.id.imageviewbg);
		loadingView.setBackgroundResource(R.anim.loading_1);
		loadingAnimation = (AnimationDrawable) loadingView.getBackground();
		// AnimationDrawable.start() has no visible effect before the view is attached to a window,
		// so starting waits for the first pre-draw. With one-shot turned off, the frames loop
		// until something stops them.
		loadingAnimation.setOneShot(false);
		// start the loading animation once the view is about to be drawn
		OnPreDrawListener listener = new OnPreDrawListener(){

			@Override
			public boolean onPreDraw() {
				loadingAnimation.start();
				// Removing the listener makes this a one-time start; returning true lets that
				// first frame draw.
				loadingView.getViewTreeObserver().removeOnPreDrawListener(this);
				return true;
			}
		};
		loadingView.getViewTreeObserver().addOnPreDrawListener(listener);

		gridView = (GridView) findViewById(R.id.gridview);
		
		// The int is turned into a string by concatenation, so type 3 is passed as "3".
		new GridLoadTask(this).execute("" + type);
		
		retryButton.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Each tap creates a fresh GridLoadTask with the current type, even while an
				// earlier one is still running.
				new GridLoadTask(GridFenleiActivity.this).execute("" + type);
			}
			
		});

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
