/*
 * Shows a list screen whose body is a ChuanyiListFragment set up from the launching Intent's
 * "mode" and "type" extras, both defaulting to 0. The "title" extra goes in the header, and the
 * back icon finishes the activity. Like every other activity here, onCreate stores the screen size
 * in AppConfig before calling MainActivity.initImageLoader.
 */
package com.jaltaren.nfssgou;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltaren.fragment.ChuanyiListFragment;
import com.jaltaren.util.AppConfig;

public class ChuanyiItemListActivity extends FragmentActivity {
	private ImageView backButton = null;
	private TextView titleView = null;
	private int mode = 0;

	private ChuanyiListFragment listFragment = null;
	
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chuanyi_fenleiystvlist_view);

		titleView = (TextView) findViewById(R.id.top_title);
		backButton = (ImageView) findViewById(R.id.top_left);

		// The size goes into static AppConfig fields shared by all screens. The 640/960 size
		// checks in MainActivity and SearchInputActivity read these values, and each activity's
		// onCreate refreshes them.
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

		int type = intent.getIntExtra("type", 0);
		mode = intent.getIntExtra("mode", 0);
		String keywords = intent.getStringExtra("keywords");
		// Both setters are chained before the fragment and the container id are passed on to the
		// d() call chain.
		listFragment = new ChuanyiListFragment().setMode(mode)
				.setType(type);

		d().a().a(R.id.transaction_container,
				listFragment).a();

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
