/*
 * Shows a splash screen after making two analytics calls and reading a distribution channel from
 * the manifest meta-data. Without a network, a dialog lets the user open network settings or go
 * offline. With a network, it starts a background promo load and fades in the splash image. Pause
 * and resume each pass the activity to the same analytics calls.
 */
package me.dorbevo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.jaltaren.util.NetworkUtil;

import java.util.Timer;
import java.util.TimerTask;

public class WelcomeActivity  extends Activity {

	private ImageView splashImage = null;
	private Animation fadeAnimation;

	Object lock = new Object();
	Handler handler = null;
	boolean loaded = false;
	boolean adShown = false;

	String promoUrl = "http://cloud.example/yunying/zhuanti.php?app_id=APP_ID&app_oid=";

	private Timer timer = null;
	private TimerTask timerTask = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.splash);

		// 增加友盟统计
		com.umeng.a.b.c(this);

		// This fallback stays if the lookup throws, for example when the application has no
		// meta-data bundle.
		String channel = "DefaultChannle";
	    try {   
	      ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);   
	      // Bundle.getInt returns 0 when the key is missing or holds non-integer data, so a
	      // numeric value 1001 gives "1001" while a text value gives "0".
	      channel = String.valueOf(appInfo.metaData.getInt("UMENG_CHANNEL"));   
	      // A "0" result means the value is read again as a string.
	      if("0".equals(channel)) {
	    	  channel = appInfo.metaData.getString("UMENG_CHANNEL"); 
	      }
	    } catch (Exception e) {   
	      e.printStackTrace();   
	    }
	    
	    // 增加百度统计
	    com.baidu.mobstat.d.a(this, channel);

		handler = new SplashHandler(this);
		// 无网络连接
		if (!NetworkUtil.isNetworkAvailable(this)) {
			new AlertDialog.Builder(this).setTitle("网络")
				.setMessage("暂无网络连接,您是要设置网络连接或者是进入离线模式？")
				.setPositiveButton("网络设置", new NetworkSettingsListener(this))
				.setNegativeButton("离线模式", new OfflineModeListener(this))
				.create().show();
		} else {
			new PromoLoadTask(this).execute("");
			splashImage = (ImageView) super.findViewById(R.id.splashImage);
			// 淡入动画
			fadeAnimation = new AlphaAnimation(0.0F, 1.0F);
			// The image fades from transparent to opaque over two seconds.
			fadeAnimation.setDuration(2000L);
			splashImage.setAnimation(fadeAnimation);
			fadeAnimation.setAnimationListener(new FadeAnimationListener(this));
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 增加百度统计
		com.baidu.mobstat.d.b(this);
		// 增加友盟统计
		com.umeng.a.b.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 增加百度统计
		com.baidu.mobstat.d.a(this);
		// 增加友盟统计
		com.umeng.a.b.b(this);
	}

}
