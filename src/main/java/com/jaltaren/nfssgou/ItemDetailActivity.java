/*
 * Displays a web page in an NFWebView, with toolbar buttons for back, forward and reload, and a
 * home shortcut on some pages. The start URL comes from the "url" extra. When that extra is
 * missing, a fixed address or the extras' "URL" value is used instead, and fromPush is set. The
 * "type" extra decides which buttons appear. Clicked links load in the same view, and downloads
 * are handed to an ACTION_VIEW intent.
 */
package com.jaltaren.nfssgou;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.alnolio.NFWebView;
import com.jaltaren.util.AppConfig;

public class ItemDetailActivity extends Activity {
	NFWebView webView = null;
	private ImageView backButton = null;
	private ImageView homeButton = null;
	private ImageView refreshButton = null;
	private ImageView forwardButton = null;
	private ImageView stopButton = null;
	/**
	 * True only when the Intent carried no "url". onKeyDown then starts WelcomeActivity before
	 * finishing.
	 */
	boolean fromPush = false;
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_view);
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		AppConfig.screenWidth = dm.widthPixels;
		AppConfig.screenHeight = dm.heightPixels;
		MainActivity.initImageLoader(this);
		
		webView = (NFWebView)findViewById(R.id.webview);
		backButton = (ImageView)findViewById(2131361836);
		homeButton = (ImageView)findViewById(2131361840);
		refreshButton = (ImageView)findViewById(R.id.top_right_icon);
		forwardButton = (ImageView)findViewById(R.id.top_right_icon1);
		stopButton = (ImageView)findViewById(R.id.stop);
		Intent intent = getIntent();
		String url = intent.getStringExtra("url");
		String title = intent.getStringExtra("title");
		int type = intent.getIntExtra("type", 0);
		
		// Types 1 and 2, and the no-url case, hide the home button and keep refresh and forward.
		// Any other type, such as the default 0, hides refresh and forward and wires up home
		// instead.
		if(type == 1 || type == 2 || url == null){
			if(url==null){
				url = "http://app.api.shop.example/push/index.php";
				fromPush = true;
				Bundle bundle = getIntent().getExtras();
				if (bundle != null) {
					for (String key : bundle.keySet()) {
						// getString with a default returns the fixed address when "URL" is absent,
						// so url is never left null on this path.
						url = bundle.getString("URL", url);
					}
				}
			}
			homeButton.setVisibility(View.GONE);
		}else{
			refreshButton.setVisibility(View.GONE);
			forwardButton.setVisibility(View.GONE);
			homeButton.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					// Opens ItemListActivity on the page currently shown, using webView.getUrl()
					// rather than the start URL. It passes type 0 and mode 1 and reuses this
					// screen's title.
					Intent intent = new Intent(ItemDetailActivity.this, ItemListActivity.class);
					intent.putExtra("url", webView.getUrl());
					intent.putExtra("title", title);
					intent.putExtra("type", 0);
					intent.putExtra("mode", 1);
					startActivity(intent);
				}
			});
		}
		webView.getSettings().setJavaScriptEnabled(true);
        webView.setDrawingCacheEnabled(true);
        webView.canGoBackOrForward(10);
        webView.clearHistory();
       
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {  
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {  
                 // Every link, whatever its scheme, is loaded into this same view rather than
                 // passed elsewhere.
                 webView.loadUrl(url);  
                 return true;  
            }  
        }); 
        
        webView.setDownloadListener(new DownloadListener() {     
            @Override    
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {    
                // The download is not fetched here; its URL goes to whatever app handles
                // ACTION_VIEW for it.
                Uri uri = Uri.parse(url);    
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);    
                startActivity(intent);    
            }    
        }); 
        
        backButton.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// The toolbar back button steps through page history first and only closes the
				// screen when there is no earlier page.
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					finish();
				}
			}
        	
        });
        
        stopButton.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
			}
        	
        });
        refreshButton.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				webView.reload();
			}
        	
        });
        forwardButton.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// Forward does nothing when there is no later page in history.
				if (webView.canGoForward()) {
					webView.goForward();
				}
			}
        	
        });
	}

 	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
 		// The hardware back key, unlike the toolbar back button, never walks web history; it
 		// closes the screen directly. When fromPush is set, it first starts WelcomeActivity. Every
 		// key returns false.
 		if (keyCode == KeyEvent.KEYCODE_BACK) {
 			if(fromPush){
 				Intent intent = new Intent(this, WelcomeActivity.class);
 				startActivity(intent);
 			}
			finish();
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
