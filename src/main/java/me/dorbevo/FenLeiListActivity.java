/*
 * Builds a tabbed pager of product lists from numbered Intent extras. "count" says how many tabs
 * there are. For each index i, "title"+i becomes the tab label and "typecode"+i becomes the query
 * of a ProductListFragment fixed at mode 3. The two lists are filled in step, so index i of titles
 * always labels index i of fragments. Tab sizes and colours are then derived from the screen size
 * stored in ApiClient.
 */
package me.dorbevo;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnolio.NFViewPager;
import com.jaltaren.fragment.ProductListFragment;
import com.jaltaren.util.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类结果列表
 */
public class FenLeiListActivity extends FragmentActivity{
	private ImageView backButton = null;
	private TextView titleView = null;
	private NFViewPager viewPager = null;
	
    
	/**
	 * Parallel to fragments: same length, same order, built together in onCreate.
	 */
	private List titles = new ArrayList();
	private List fragments = new ArrayList();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.tab_list_layout);
		
		MainActivity.initImageLoader(this);
		
        DisplayMetrics dm = new DisplayMetrics();  
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);  
        ApiClient.screenWidth = dm.widthPixels;
        ApiClient.screenHeight = dm.heightPixels;
        
        ApiClient.prefs = this.getSharedPreferences("config", MODE_PRIVATE);
        
        ApiClient.connectivityManager = (ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		
		// With no "count" extra the loop is skipped and setTabs receives two empty lists.
		int count = super.getIntent().getIntExtra("count", 0);
		
		// For count 2 this reads title0/typecode0 and title1/typecode1; a missing numbered extra
		// adds a null entry instead of skipping the tab.
		for(int i = 0;i < count;i++){
			titles.add(super.getIntent().getStringExtra("title" + i));
			
			ProductListFragment f = new ProductListFragment()
					.setMode(3)
					.setQuery(super.getIntent().getStringExtra("typecode" + i));
			
			fragments.add(f);
		}
		
		titleView = (TextView)super.findViewById(R.id.tab_list_title);
		backButton = (ImageView)super.findViewById(R.id.tab_list_back_button);
		viewPager = (NFViewPager)super.findViewById(R.id.tab_list_pager);
		backButton.setOnClickListener(new FenLeiBackListener(this));
		
		String title = super.getIntent().getStringExtra("title");
		titleView.setText(title);
		
		// Sizes derive from ApiClient values set above, so those assignments must stay before this
		// call. On a 1080x1920 screen both width arguments are 1080*6/100 = 64 after integer
		// truncation, and both height arguments are (int)(1.5*1920/200) = 14.
		viewPager.setTabs(123, titles, fragments, 
				this.getSupportFragmentManager(), 
				ApiClient.screenWidth * 6 / 100,
				ApiClient.screenWidth * 6 / 100,
				(int)(1.5 * ApiClient.screenHeight / 200),
				(int)(1.5 * ApiClient.screenHeight / 200),
				Color.rgb(253, 220, 229),
				Color.rgb(255, 94, 135),
				Color.rgb(5, 5, 5),
				Color.rgb(255, 94, 135));
	}
	
    
    @Override
	public void onPause() {
    	super.onPause();
    	
    	com.umeng.a.b.a(this);
        com.baidu.mobstat.d.b(this);
    }

    @Override
    public void onResume() {
    	super.onResume();
    	
    	com.umeng.a.b.b(this);
        com.baidu.mobstat.d.a(this);
    }
}
