/*
 * The home screen. A radio-button tab bar swaps five pre-built fragments into one content frame,
 * and the header shows the tab's title and a right-hand icon whose click target changes with the
 * tab. onCreate records the screen size, sets up the image loader, sizes the tab bar from the
 * screen width and shows tabFragments[0] first. initImageLoader is static and is called from
 * onCreate by every activity in this package. Leaving the app takes two back presses within two
 * seconds.
 */
package com.jaltaren.nfssgou;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.a.a.b.d_2;
import com.a.a.b.e_2;
import com.jaltaren.fragment.BargainFragment;
import com.jaltaren.fragment.HotSearchFragment;
import com.jaltaren.fragment.SearchFragment;
import com.jaltaren.fragment.SelectionFragment;
import com.jaltaren.fragment.SimilarImageFragment;
import com.jaltaren.util.AppConfig;
import com.jaltaren.util.ImageDisplayer;

public class MainActivity extends FragmentActivity {
	private FrameLayout contentFrame = null;
	ImageView tabIcon1 = null;
	ImageView tabIcon2 = null;
	ImageView tabIcon3 = null;

	/**
	 * exitPending and lastBackPressTime are set by one back press and checked on the next in
	 * onKeyDown.
	 */
	private boolean exitPending = false;
	private long lastBackPressTime = 0;

	int currentTab = 1;
	LinearLayout tabBar = null;
	TextView tabTitle = null;
	String pendingUrl = null;
	boolean searchTabShown = false;
	boolean imageTabShown = false;

	private RadioGroup tabGroup = null;
	private RadioButton tabButton1 = null;
	private RadioButton tabButton2 = null;
	private RadioButton tabButton3 = null;
	private RadioButton tabButton4 = null;

	int tabCountFlag = 0;
	int currentTabIndex = 0;
	/**
	 * Built once per activity instance, and tab switches reuse these same objects, so each
	 * fragment's fields persist across switches. Index 0 to 4 matches radiobutton1 to radiobutton5
	 * in the check listener.
	 */
	Fragment[] tabFragments = new Fragment[] {
			new HotSearchFragment(),
			new SelectionFragment().setListener(new MainTabListener(this)),
			new SearchFragment(),
			new SimilarImageFragment(),
			new BargainFragment()
					.setListener(new MainTabListener(this)) };
	public static com.a.a.b.f imageLoader;

	/**
	 * Runs again on every screen creation, because each activity calls it after storing the screen
	 * size. The options and configuration objects are rebuilt each time and then passed to
	 * com.a.a.b.f.a().
	 */
	public static void initImageLoader(Context context) {
		com.a.a.c.e.a(context);

		d_2 defaultOptions = new e_2().b().a()
				.c().d().a(com.a.a.b.a.e.IN_SAMPLE_INT)
				.a(Bitmap.Config.RGB_565)
				.a(new ImageDisplayer())
				.e();
		
		com.a.a.b.g config = new com.a.a.b.h(
				context).a().b().a(new com.a.a.a.b.a.c(1048576)).c()
				.a(defaultOptions).d();
		com.a.a.b.f.a().a(config);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_view_tab);
		
		com.umeng.fb.m agent = new com.umeng.fb.m(this);
		agent.b();  
		
		com.umeng.message.i.a(this).a();
		com.umeng.message.i.a(this).g();
		
		String deviceToken = com.umeng.message.u.d(this);
		System.out.println("*******************************************:"
				+ deviceToken);
		
		tabButton1 = (RadioButton) findViewById(R.id.radiobutton1);
		tabButton2 = (RadioButton) findViewById(R.id.radiobutton2);
		tabButton3 = (RadioButton) findViewById(R.id.radiobutton3);
		tabButton4 = (RadioButton) findViewById(R.id.radiobutton4);
		

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		AppConfig.screenWidth = dm.widthPixels;
		AppConfig.screenHeight = dm.heightPixels;
		MainActivity.initImageLoader(this);
		
		// The tab bar height is a quarter of the width scaled by 147/240, with integer division
		// truncating at each step. For example, width 1080 gives 1080/4 = 270, then 270*147 =
		// 39690, then 39690/240 = 165 pixels.
		int height = dm.widthPixels / 4 * 147 / 240;
		
		contentFrame = (FrameLayout) findViewById(2131361798);
		// currentTabIndex starts at 0, so the first content shown is HotSearchFragment.
		d().a().a(2131361798,
				tabFragments[currentTabIndex]).a();
		
		tabGroup = (RadioGroup) findViewById(R.id.radiogroup);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, height);
		tabGroup.setLayoutParams(params);
		
		tabTitle = (TextView)findViewById(R.id.tab_title);
		tabBar = (LinearLayout)findViewById(R.id.tab_bar);
		tabIcon2 = (ImageView) findViewById(2131361795);
		tabIcon3 = (ImageView) findViewById(2131361796);
		// Held in a final local so the tab listener can re-attach it later. Screens at least 640
		// wide or 960 high open SearchInputActivity; smaller ones, such as 480x800, open
		// SearchInputActivitySmall.
		final OnClickListener searchListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(AppConfig.screenWidth >= 640 || AppConfig.screenHeight >= 960){
					Intent intent = new Intent(MainActivity.this,
							SearchInputActivity.class);
					startActivity(intent);
				}else{
					Intent intent = new Intent(MainActivity.this,
							SearchInputActivitySmall.class);
					startActivity(intent);
				}
			}
		};
		tabIcon2.setOnClickListener(searchListener);
		
		tabIcon3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this,
						SearchRankingActivity.class);
				startActivity(intent);
			}
		});
		
		tabGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Hidden at the start of every tab change; no branch makes it visible again.
				tabIcon3.setVisibility(View.GONE);
				if (checkedId == R.id.radiobutton1) {
					// Each branch passes the matching tabFragments entry and the frame id to the
					// same call chain, then sets the title, currentTabIndex and tabIcon2's
					// listener.
					d().a()
							.a(2131361798, tabFragments[0])
							.a();
					tabTitle.setText("热门搜索");
					currentTabIndex = 0;
					// Tab 1 restores the shared search listener but does not reset tabIcon2's
					// image, so it keeps whatever another tab last set.
					tabIcon2.setOnClickListener(searchListener);
				} else if (checkedId == R.id.radiobutton2) {

							d().a()
									.a(2131361798,
											tabFragments[1])
									.a();
							currentTabIndex = 1;
							tabTitle.setText("我自选");
							tabIcon2.setImageResource(R.drawable.search_icon);
							// On tab 2 the icon opens ConfigActivity or ConfigActivitySmall,
							// chosen by the same 640/960 screen test.
							tabIcon2
									.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View arg0) {
											if(AppConfig.screenWidth >= 640 || AppConfig.screenHeight >= 960){
												Intent intent = new Intent(
														MainActivity.this,
														ConfigActivity.class);
												startActivity(intent);
					
											}else{
												Intent intent = new Intent(
														MainActivity.this,
														ConfigActivitySmall.class);
												startActivity(intent);
											}
										}
									});
					 
				} else if (checkedId == R.id.radiobutton3) {
					d().a()
							.a(2131361798,
									tabFragments[2]).a();
					tabTitle.setText("我搜索");
					currentTabIndex = 2;
					tabIcon3.setVisibility(View.GONE);
					tabIcon2.setImageResource(R.drawable.search_icon);
					// Makes the same size-based choice as searchListener, but as a separate
					// listener object.
					tabIcon2.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if(AppConfig.screenWidth >= 640 || AppConfig.screenHeight >= 960){
								Intent intent = new Intent(MainActivity.this,
										SearchInputActivity.class);
								startActivity(intent);
							}else{
								Intent intent = new Intent(MainActivity.this,
										SearchInputActivitySmall.class);
								startActivity(intent);
							}
						}
					});
				} else if (checkedId == R.id.radiobutton4) {
					d().a()
							.a(2131361798,
									tabFragments[3]).a();
					tabTitle.setText("相似图搜");
					currentTabIndex = 3;
					tabIcon3.setVisibility(View.GONE);
					tabIcon2.setImageResource(R.drawable.search_icon);
					tabIcon2.setOnClickListener(searchListener);
				}else if (checkedId == R.id.radiobutton5) {
					d().a()
							.a(2131361798,
									tabFragments[4]).a();
					tabTitle.setText("淘特快");
					currentTabIndex = 4;
					tabIcon3.setVisibility(View.GONE);
					tabIcon2.setImageResource(R.drawable.search_icon);
					tabIcon2.setOnClickListener(searchListener);
				}
			}
		});
		
		tabIcon1 = (ImageView)findViewById(R.id.top_1);
		
		tabIcon1.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this,
						AboutActivity.class);
				startActivity(intent);
			}
		});
		
	}
	
	/**
	 * Returning true without inflating anything leaves the options menu empty.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The repeat-count test ignores the auto-repeat events of a held key, so holding back
		// never counts as the second press.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			// Trace: the first press finds lastBackPressTime at 0, so the gap exceeds 2000 ms; it
			// sets exitPending, stamps the time and shows the toast. A second press 1500 ms later
			// takes the else branch and, with exitPending already true, finishes.
			if (System.currentTimeMillis() - lastBackPressTime > 2000) { // 2秒内按两次才有效
				exitPending = true;
				lastBackPressTime = System.currentTimeMillis();
				Toast.makeText(this, "再按一次退出应用程序！", Toast.LENGTH_LONG)
						.show();
			} else {
				if (exitPending) {
					finish();
				} else {
					exitPending = true;
					lastBackPressTime = System.currentTimeMillis();
					Toast.makeText(this, "再按一次退出应用程序！",
							Toast.LENGTH_SHORT).show();
				}
			}
			return false;
		} else {
			return false;
		}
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
