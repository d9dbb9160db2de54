/*
 * Shows a titled screen whose body is a StaggeredGridFragment configured from the launching
 * Intent. onCreate first writes screen size, the "config" preferences and the connectivity service
 * into static ApiClient fields. Every activity here writes those same fields, so whichever was
 * created last holds them. It then wires the back area and puts the fragment into model_view.
 * onPause and onResume make mirrored calls into com.umeng.a.b and com.baidu.mobstat.d.
 */
package me.dorbevo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.jaltaren.fragment.StaggeredGridFragment;
import com.jaltaren.util.ApiClient;

/**
 * 大版尖叫类型列表
 */
public class DabanActivity extends FragmentActivity{
	private TextView titleView = null;
	private View backLayout = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.daban_layout);
		
		// Builds the shared image loader configuration before the fragment below can request any
		// images.
		MainActivity.initImageLoader(this);
		
        DisplayMetrics dm = new DisplayMetrics();  
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);  
        // Raw pixel sizes of the default display; fragments that size their cells from ApiClient
        // read these values.
        ApiClient.screenWidth = dm.widthPixels;
        ApiClient.screenHeight = dm.heightPixels;
        
        ApiClient.prefs = this.getSharedPreferences("config", MODE_PRIVATE);
        
        ApiClient.connectivityManager = (ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        
        //顶部View
        titleView = (TextView)super.findViewById(R.id.daban_title_view);
        // A missing "title" extra passes null here.
        titleView.setText(super.getIntent().getStringExtra("title"));
        backLayout = super.findViewById(R.id.daban_back_layout);
        backLayout.setOnClickListener(new DabanBackListener(this));
        
        android.support.v4.app.FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        
        // Each setter returns the fragment itself, which is what lets the chained result go
        // straight into replace; missing "mode" and "type" extras both fall back to 0.
        transaction.replace(R.id.model_view, 
        		(new StaggeredGridFragment())
        		.setMode(super.getIntent().getIntExtra("mode", 0))
        		.setCategoryId(super.getIntent().getIntExtra("type", 0)));
        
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
