/*
 * Hosts the five main tab fragments and owns app-wide setup. It also shows the install dialog and
 * handles the double-press back exit. onCreate registers a broadcast receiver and starts
 * background data loading. It sets up shared image loading and the static ApiClient fields, then
 * picks a push-agent call from a stored preference. Last it puts the default tab fragment in the
 * container and sizes the tab bar. The receiver is unregistered in onDestroy. onResume reruns the
 * data load once each time needReload is true.
 */
package me.dorbevo;

import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jaltaren.cache.AppInfo;
import com.jaltaren.fragment.CategoryFragment;
import com.jaltaren.fragment.CategoryTabFragment;
import com.jaltaren.fragment.GridMenuFragment;
import com.jaltaren.fragment.TabHostFragment;
import com.jaltaren.fragment.OrderFragment;
import com.jaltaren.util.ApiClient;
import com.jaltaren.util.ImageProcessor;

public class MainActivity extends FragmentActivity {
	
	
    /**
     * Indexed by tab position; lastTabIndex 0 selects TabHostFragment as the first screen.
     */
    Fragment[] fragments = new Fragment[]{new TabHostFragment(),new CategoryTabFragment(),new CategoryFragment(),new OrderFragment(),new GridMenuFragment()};
    int tabIndex = 0;
    int lastTabIndex = 0;

	private FrameLayout container = null;
	private RadioGroup tabGroup = null;
	
	/**
	 * Together with lastTabIndex this makes a second back press within 2000 ms of the first finish
	 * the activity.
	 */
	private boolean exitPending = false;//按下BackKey
	private long lastBackTime = 0;
	
	
	AppInfo appInfo = null;
	private NetworkReceiver receiver = null;
	
	Dialog dialog = null;

	

	/**
	 * Checked and cleared in onResume so each raised flag causes exactly one extra loadData.
	 */
	Boolean needReload = false;
	
	Handler handler = new MainHandler(this);
	
	/**
     * 初始化图片加载器
     */
    public static void initImageLoader(Context context) {
    	// Static so every activity can call it from its own onCreate before showing images.
    	com.nostra13.universalimageloader.utils.StorageUtils.getCacheDirectory(context);

        // RGB_565 uses 2 bytes per pixel instead of 4, and IN_SAMPLE_INT downsamples by whole
        // powers of two, both keeping decoded bitmaps small.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.resetViewBeforeLoading(true)
				.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new ImageProcessor())
				.build();
        
        // Memory cache limit is 1048576 bytes (1 MiB), and thread priority is NORM_PRIORITY - 2 =
        // 3. LIFO means the most recently requested images load first.
        com.nostra13.universalimageloader.core.ImageLoaderConfiguration config = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(context)
			.threadPriority(Thread.NORM_PRIORITY - 2)
			.denyCacheImageMultipleSizesInMemory()
			.memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache(1048576))
			.tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO)
			.defaultDisplayImageOptions(options)
			.build();
        
        ImageLoader.getInstance().init(config);
        
    }
    
    /**
     * 弹出安装提示对话框，mode 为 1 时提示成为VIP，为 2 时提示正在下载安装
     */
    static void showInstallDialog(MainActivity activity, int mode) {
    	// The dialog is shown before its window content is set, and the findViewById calls below
    	// depend on that layout being in place. It cannot be cancelled, so only the two buttons
    	// close it.
    	activity.dialog = new Dialog(activity, R.style.install_dialog);
    	activity.dialog.show();
    	activity.dialog.getWindow().setContentView(R.layout.install_dialog_layout);
    	activity.dialog.setCancelable(false);
    	
    	TextView titleView = (TextView)activity.dialog.getWindow().findViewById(R.id.install_dialog_title);
    	TextView messageView = (TextView)activity.dialog.getWindow().findViewById(R.id.install_dialog_message);
    	TextView okButton = (TextView)activity.dialog.getWindow().findViewById(R.id.install_dialog_ok);
    	TextView exitButton = (TextView)activity.dialog.getWindow().findViewById(R.id.install_dialog_exit);
    	
    	String appName = activity.getResources().getString(R.string.app_name);
    	
    	// Modes 1 and 2 read activity.appInfo, so it must be non-null before this is called; any
    	// other mode keeps the layout's default texts but still attaches both listeners.
    	switch(mode){
    	case 1:
    		titleView.setText("成为 " + appName + " VIP");
    		messageView.setText("亲!现在安装" + activity.appInfo.getName()
    				+ ",即可永久享受VIP" + activity.getResources().getString(R.string.app_name)
    				+ "的服务,否则将不能使用软件，请下载！");
    		okButton.setText("下载安装");
    		exitButton.setText("退出");
    		break;
    	case 2:
    		titleView.setText("下载安装 " + activity.appInfo.getName());
    		messageView.setText("\n亲!正在下载安装" + activity.appInfo.getName()
    				+ "请稍等……");
    		okButton.setText("我已安装");
    		exitButton.setText("退出");
    		break;
    	default:
    		break;
    	}
    	
    	okButton.setOnClickListener(new InstallDialogOkListener(activity, mode));
    	exitButton.setOnClickListener(new InstallDialogExitListener(activity));
    }
    
    private void loadData(){
        // Runs on a new plain thread each call; a second call while one is running starts another.
        new Thread(new DataLoadRunnable(this)).start();
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);
		
        // Registered here and unregistered in onDestroy; only broadcasts with action "xj.ad.bd"
        // reach it.
        receiver = new NetworkReceiver(this); 
        IntentFilter filter = new IntentFilter();  
        filter.addAction("xj.ad.bd");  
        registerReceiver(receiver,filter);//注册BroadcastReceiver方法
         
		
        this.loadData();
		
		com.umeng.fb.a_2 agent = new com.umeng.fb.a_2(this);
	    agent.b();
		
	    com.umeng.update.c.b(this);
	    
	    initImageLoader(this);
		
        DisplayMetrics dm = new DisplayMetrics();  
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);  
        ApiClient.screenWidth = dm.widthPixels;
        ApiClient.screenHeight = dm.heightPixels;
        
        // Must precede the preference check below, which reads ApiClient.prefs.
        ApiClient.prefs = this.getSharedPreferences("config", MODE_PRIVATE);
        
        ApiClient.connectivityManager = (ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		
		container = (FrameLayout)super.findViewById(R.id.model_view);
		
		tabGroup = (RadioGroup)super.findViewById(R.id.tab_group);
		
		// Integer math left to right: a 1080 px wide screen gives 1080/4 = 270, 270*176 = 47520,
		// 47520/320 = 148 px.
		int tabHeight = dm.widthPixels/4 * 176/320;
		
		com.umeng.message.k mPushAgent = com.umeng.message.k.a(this);
		
		// A missing "notifystate" reads as 1, so a fresh install takes the a() branch.
		if(ApiClient.prefs.getInt("notifystate", 1) == 1){
			mPushAgent.a();
		}else{
			mPushAgent.b();
		}

		com.umeng.message.k.a(this).h();

		String device_token = com.umeng.message.w.e(this);
		
		System.out.println("*******************************************:" + device_token);
        
        this.container = (FrameLayout)super.findViewById(R.id.model_view);
        // These transactions run in order after onCreate. Each replace removes whatever the
        // previous one put in model_view, so only fragments[lastTabIndex] remains in the
        // container.
        getSupportFragmentManager().beginTransaction().replace(R.id.model_view, fragments[4]).commit();
        
        this.container = (FrameLayout)super.findViewById(R.id.model_view);
        getSupportFragmentManager().beginTransaction().hide(fragments[4]).commit();
        
		getSupportFragmentManager().beginTransaction().replace(R.id.model_view, fragments[2]).commit();
		
        //默认初始化
		getSupportFragmentManager().beginTransaction().replace(R.id.model_view, fragments[lastTabIndex]).commit();

		tabGroup = (RadioGroup)super.findViewById(R.id.tab_group);
		
		
		// Replaces the tab bar's layout params with full width and the computed tabHeight.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tabHeight);
		tabGroup.setLayoutParams(params);
		
		/*菜单切换*/
		tabGroup.setOnCheckedChangeListener(new TabChangeListener(this));
	}

	@Override
	protected void onDestroy(){
		// Pairs the registerReceiver call in onCreate.
		unregisterReceiver(receiver);
		super.onDestroy();
	}
		
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
    {
		// Repeat events from a held key are ignored, so holding back counts as one press.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            // lastBackTime starts at 0, so the very first press always takes this branch and shows
            // the toast.
            if(System.currentTimeMillis() - lastBackTime > 2000){/*第一次退出*/
                exitPending = true;
                lastBackTime = System.currentTimeMillis();
                Toast.makeText(this, "再按一次退出！", Toast.LENGTH_LONG).show();
            }else{
                // Reached on a press within 2000 ms of the previous one; exitPending was set by
                // that press, so the activity finishes.
                if(exitPending){
                    this.finish();
                }else{/*第二次退出*/
                    exitPending = true;
                    lastBackTime = System.currentTimeMillis();
                    Toast.makeText(this, "再按一次退出！", Toast.LENGTH_SHORT).show();
                }
            }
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
    	
    	// Cleared before loading so a resume during the load does not start it twice.
    	if(needReload){
    		needReload = false;
    		
    		this.loadData();
    	}
    	
    	com.umeng.a.b.b(this);
        com.baidu.mobstat.d.a(this);
    }
}
