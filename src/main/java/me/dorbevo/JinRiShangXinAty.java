/*
 * Hosts a single GalleryFragment in jinri_model_view after filling the shared ApiClient statics
 * from this activity. Its lifecycle hooks make the same paired com.umeng.a.b and
 * com.baidu.mobstat.d calls as the other screens.
 */
package me.dorbevo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;

import com.jaltaren.fragment.GalleryFragment;
import com.jaltaren.util.ApiClient;

public class JinRiShangXinAty extends FragmentActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.jinri_shangxin_layout);
		
		MainActivity.initImageLoader(this);
		
        DisplayMetrics dm = new DisplayMetrics();  
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);  
        ApiClient.screenWidth = dm.widthPixels;
        ApiClient.screenHeight = dm.heightPixels;
        
        ApiClient.prefs = this.getSharedPreferences("config", MODE_PRIVATE);
        
        // Must run before the fragment is created, since fragments read these static ApiClient
        // fields.
        ApiClient.connectivityManager = (ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);		
        android.support.v4.app.FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        
        // Replace instead of add, so a recreated activity does not end up with the gallery stacked
        // twice in the container.
        transaction.replace(R.id.jinri_model_view, new GalleryFragment());
        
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
