/*
 * Shows a page in a web view with back, share and home buttons. The URL and title come from the
 * Intent. When there is no "url" extra, a fixed URL is used, replaced by a "URL" string extra if
 * one is present, and fromPush is set. The fromPush flag later changes what the back key does.
 * Share is offered only when the page came from an explicit URL and "type" is neither 1 nor 2.
 */
package me.dorbevo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.alnolio.NFWebView;
import com.jaltaren.util.ApiClient;

import java.util.Set;

/**
 * 商品明细
 */
public class ItemDetailActivity extends Activity{
	NFWebView webView = null;
	
	private ImageView backButton = null;
	private ImageView shareButton = null;
	private ImageView homeButton = null;
	
	/**
	 * Set only on the missing-URL path; read by onKeyDown.
	 */
	boolean fromPush = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.web_viewer_layout);
		
		MainActivity.initImageLoader(this);
		
        DisplayMetrics dm = new DisplayMetrics();  
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);  
        ApiClient.screenWidth = dm.widthPixels;
        ApiClient.screenHeight = dm.heightPixels;
        
        ApiClient.prefs = this.getSharedPreferences("config", MODE_PRIVATE);
        
        ApiClient.connectivityManager = (ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        
        webView = (NFWebView)super.findViewById(R.id.detail_web_view);
        
        backButton = (ImageView)super.findViewById(R.id.web_view_back_button);
        shareButton = (ImageView)super.findViewById(R.id.web_view_share_button);
        homeButton = (ImageView)super.findViewById(R.id.detailHome);
        
        
        Intent intent = super.getIntent();
        
        String url = intent.getStringExtra("url");
        
        System.out.println("**********************************************url:" + url);
        
        String title = intent.getStringExtra("title");
        
        int type = intent.getIntExtra("type", 0);
        
        // A missing url forces this branch whatever the type, so the share button is always hidden
        // for fallback pages.
        if(type == 1 || type == 2 || url == null){

            if(url == null){
            	fromPush = true;
            	url = "http://api.shop.example/landing/notice.php";

	            Bundle bundle = this.getIntent().getExtras();  
	            if(bundle != null)  
	            {  
	                Set<String> keys = bundle.keySet();  
	                for( String key:keys)  
	                {  
	                    // bundle.getString keeps the fallback as its default, so url changes only
	                    // when a "URL" extra exists; with no extras at all the fallback stays.
	                    url = bundle.getString("URL", url);  
	
	                }  
	            }  
            }
            
            shareButton.setVisibility(View.GONE);
        }else{
        	shareButton.setOnClickListener(new ShareClickListener(this,title));
        }
        

        // Scripts are enabled before loadUrl so the first page load already runs them.
        webView.getSettings().setJavaScriptEnabled(true);//允许JS执行
        webView.setDrawingCacheEnabled(true);
        webView.canGoBackOrForward(10);
        // History is cleared before loading so the first page is the earliest entry the view can
        // go back to.
        webView.clearHistory();
        webView.loadUrl(url); //加载需要显示的网页
        
        /*设置Web视图*/
        webView.setWebViewClient(new DetailWebViewClient(this));
        /*设置下载监听器*/
        webView.setDownloadListener(new WebDownloadListener(this));
        /*设置返回事件*/
        backButton.setOnClickListener(new DetailBackListener(this));
        homeButton.setOnClickListener(new DetailHomeListener(this));

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For the back key the activity always finishes; it starts WelcomeActivity first only when
		// the page came from the fallback path. The method returns false for every key.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			if(fromPush){
				Intent intent =new Intent(this,WelcomeActivity.class);//点进去自动启动页面
				startActivity(intent);
			}
			finish();
		}
		
		return false;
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
