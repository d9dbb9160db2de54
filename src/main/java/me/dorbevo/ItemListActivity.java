/*
 * Shows a titled product list. It reads "title", "typecode", "type", "mode" and "clickmode" from
 * the Intent. A ProductListFragment is always built from them and kept in listFragment. When mode
 * is 6, a SearchResultFragment configured by clickmode is committed in its place. The usual
 * ApiClient static setup runs first, and the lifecycle hooks pair calls on com.umeng.a.b and
 * com.baidu.mobstat.d.
 */
package me.dorbevo;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltaren.fragment.ProductListFragment;
import com.jaltaren.fragment.SearchResultFragment;
import com.jaltaren.util.ApiClient;

/**
 * 商品列表
 */
public class ItemListActivity extends FragmentActivity{
	private ImageView backButton = null;
	private ImageView homeButton = null;
	private TextView titleView = null;
    
    /**
     * Copy of the "mode" extra kept on the instance, since the local of the same name in onCreate
     * shadows it.
     */
    private int mode = 0;
    /**
     * Built for every mode, including 6, where it is held but never attached.
     */
    private ProductListFragment listFragment = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.item_list_layout);
		
		MainActivity.initImageLoader(this);
		
        DisplayMetrics dm = new DisplayMetrics();  
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);  
        ApiClient.screenWidth = dm.widthPixels;
        ApiClient.screenHeight = dm.heightPixels;
        
        ApiClient.prefs = this.getSharedPreferences("config", MODE_PRIVATE);
        
        ApiClient.connectivityManager = (ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        
		titleView = (TextView)super.findViewById(R.id.item_list_title);
		backButton = (ImageView)super.findViewById(R.id.ItemListBackButton);
		homeButton = (ImageView)super.findViewById(R.id.ItemListHomeButton);
		
		backButton.setOnClickListener(new ItemListBackListener(this));
		
		Intent intent = super.getIntent();

        
		String title = intent.getStringExtra("title");
		
		// "typecode" is passed as the fragment's query string, not as its category; "type"
		// supplies the category id.
		String query = intent.getStringExtra("typecode");
		titleView.setText(title);
        
        int type = intent.getIntExtra("type", 0);
        
        // Defaults to 2 when the launcher sends no mode.
        int mode = intent.getIntExtra("mode", 2);
        
        int clickmode = intent.getIntExtra("clickmode", 0);
        
        this.mode = mode;
        
        listFragment = (new ProductListFragment()
        		.setMode(mode)
        		.setCategoryId(type)
        		.setQuery(query));
		
		android.support.v4.app.FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        
		// Example: mode 6 with clickmode 1 shows SearchResultFragment.setClickType(1); any other
		// mode shows listFragment.
		transaction.replace(R.id.item_list_model_view, mode == 6 ? new SearchResultFragment().setClickType(clickmode) : listFragment);
        
        transaction.commit();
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
