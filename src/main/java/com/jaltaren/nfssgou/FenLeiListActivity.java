/*
 * Hosts a tabbed pager whose NFViewPager is set up from the static FenleiTabConfig.titles and
 * FenleiTabConfig.pages. The header text comes from the Intent's "title" extra, and the back icon
 * finishes the activity. As on the other screens, onCreate records the screen size in AppConfig
 * and then calls MainActivity.initImageLoader.
 */
package com.jaltaren.nfssgou;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnolio.NFViewPager;
import com.jaltaren.util.AppConfig;
import com.jaltaren.util.FenleiTabConfig;

public class FenLeiListActivity extends FragmentActivity {
	private ImageView backButton = null;
	private TextView titleView = null;
	private NFViewPager viewPager = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fenleilist_view);

		titleView = (TextView) findViewById(R.id.top_title);
		backButton = (ImageView) findViewById(R.id.top_left);
		viewPager = (NFViewPager) findViewById(R.id.fenleilistview_viewpager);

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
		String title = getIntent().getStringExtra("title");
		titleView.setText(title);
		// Titles and pages are both read from FenleiTabConfig, so changing the tabs means editing
		// that class rather than this activity. Four colours follow: a light pink, a pink, a
		// near-black and the same pink again.
		viewPager.setup(FenleiTabConfig.titles, FenleiTabConfig.pages, d(),
				Color.rgb(253, 220, 229), Color.rgb(255, 94, 135),
				Color.rgb(5, 5, 5), Color.rgb(255, 94, 135));
		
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
