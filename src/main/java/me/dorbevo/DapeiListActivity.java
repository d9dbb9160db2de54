/*
 * Shows a screen whose body is a CategoryListFragment chosen by the "typecode" and "mode" Intent
 * extras. The setup matches the other list activities: it fills the static ApiClient fields,
 * attaches a back listener, then commits one fragment replace into model_view. Lifecycle hooks
 * pair calls on com.umeng.a.b and com.baidu.mobstat.d.
 */
package me.dorbevo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.View;

import com.jaltaren.fragment.CategoryListFragment;
import com.jaltaren.util.ApiClient;

/**
 * 大陪Activity
 */
public class DapeiListActivity extends FragmentActivity{
	private View backLayout = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dapei_list_layout);
		
		MainActivity.initImageLoader(this);
		
        DisplayMetrics dm = new DisplayMetrics();  
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);  
        ApiClient.screenWidth = dm.widthPixels;
        ApiClient.screenHeight = dm.heightPixels;
        
        ApiClient.prefs = this.getSharedPreferences("config", MODE_PRIVATE);
        
        ApiClient.connectivityManager = (ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        
        //顶部View
        backLayout = super.findViewById(R.id.daban_back_layout);
        backLayout.setOnClickListener(new DapeiBackListener(this));
        
        android.support.v4.app.FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        
        // "typecode" may be absent and then passes null as the item id, while a missing "mode"
        // defaults to 3 rather than the 0 used elsewhere.
        transaction.replace(R.id.model_view, (new CategoryListFragment())
        		.setItemId(super.getIntent().getStringExtra("typecode"))
        		.setMode(super.getIntent().getIntExtra("mode", 3))
                );
        
        transaction.commit();
	}
	
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_main, menu);
        return true;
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
