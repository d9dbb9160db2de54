/*
 * Shows an item list through an ItemListFragment set up from the Intent's "mode" (default 2),
 * "type" and "keywords" extras. The mode also shapes the screen around the list. Mode 9 shows a
 * top-right search button that opens another ItemListActivity in mode 0 for the same url. Mode 8
 * adds an options menu whose selection clears the fragment's items. The title and back button work
 * as on the other list screens.
 */
package com.jaltaren.nfssgou;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltaren.fragment.ItemListFragment;
import com.jaltaren.util.AppConfig;

public class ItemListActivity extends FragmentActivity {
	private ImageView backButton = null;
	private ImageView searchButton = null;
	/**
	 * Kept as a field because the search button listener forwards it to the next ItemListActivity.
	 */
	String url = "";
	private TextView titleView = null;
	private int mode = 0;

	private ItemListFragment listFragment = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.item_fenleiystvlist_view);

		titleView = (TextView) findViewById(R.id.top_title);
		backButton = (ImageView) findViewById(R.id.top_left);
		searchButton  = (ImageView) findViewById(R.id.top_right);
		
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
		url = intent.getStringExtra("url");
		int type = intent.getIntExtra("type", 0);
		mode = intent.getIntExtra("mode", 2);
		String keywords = intent.getStringExtra("keywords");
		// The title's right padding is 100 pixels while the search icon is shown and 0 while it is
		// hidden. The other paddings are kept as they are.
		if(mode == 9){
			searchButton.setVisibility(View.VISIBLE);
			titleView.setPadding(titleView.getPaddingLeft(), titleView.getPaddingTop(), 100, titleView.getPaddingBottom());;
		}else{
			searchButton.setVisibility(View.GONE);
			titleView.setPadding(titleView.getPaddingLeft(), titleView.getPaddingTop(), 0, titleView.getPaddingBottom());;
		}
		searchButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// The new screen gets the fixed title "我为主角", mode 0 and type 0, with this
				// screen's title passed as "farTitle". url is read at tap time.
				Intent intent = new Intent(ItemListActivity.this, ItemListActivity.class);
				intent.putExtra("url", url);
				intent.putExtra("title", "我为主角");
				intent.putExtra("type", 0);
				intent.putExtra("mode", 0);
				intent.putExtra("farTitle", title);
				startActivity(intent);
			}
		});
		
		listFragment = new ItemListFragment().setMode(mode).setType(type)
				.setKeywords(keywords);
		d().a().a(
				R.id.transaction_container, listFragment).a();

	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Only mode 8 inflates a menu; every other mode falls back to the superclass behaviour.
		if(mode == 8) {
			getMenuInflater().inflate(R.menu.listview_menu, menu);
			return true;
		}
		return super.onCreateOptionsMenu(menu);
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The selected item is never checked, so any menu item clears the list. The toast then
		// reports success unconditionally.
		listFragment.clearItems();
		 Toast.makeText(ItemListActivity.this, "清除成功！", Toast.LENGTH_LONG).show();
		return super.onOptionsItemSelected(item);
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
