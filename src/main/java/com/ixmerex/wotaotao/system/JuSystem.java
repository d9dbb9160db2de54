/*
 * Keeps app-wide device and package facts in static fields that setContext fills in one pass, from
 * a Context's telephony service, package manager and display resources. Static readers then serve
 * network state, tablet size class, IMEI and version name from those fields. setContext must run
 * before any of them, because each one dereferences a field only it assigns. The screen getters
 * are instance methods, yet they read the shared static metrics.
 */
package com.ixmerex.wotaotao.system;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.lang.reflect.Method;

/**
 *
 *系统工具类
 *提供系统类可预知的某些值
 *
 */
public class JuSystem extends Application {

    /**
     * Assigned only by setContext; isNetworkConnected and isTabletDevice ask it for services and
     * configuration on each call.
     */
    private static Context context;
    private static TelephonyManager mphoneManager;
    private static PackageManager mPackageManager;
    private static PackageInfo mPackageInfo;
    private static DisplayMetrics mDisplayMetrics;
    private int screen_width, screen_height;


    /**
     * Needs setContext to have run, since mDisplayMetrics is assigned there.
     */
    public int getScreen_width(){
        return mDisplayMetrics.widthPixels;
    }
    public int getScreen_height(){
        return mDisplayMetrics.heightPixels;
    }
    public void setMphoneManager(TelephonyManager mphoneManager){
        JuSystem.mphoneManager = mphoneManager;
    }
    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        JuSystem.context = context;
        // TELEPHONY_SERVICE is the Context constant inherited through Application.
        mphoneManager = (TelephonyManager) context.getSystemService(TELEPHONY_SERVICE);
        mPackageManager = context.getPackageManager();
        try {
            // Flag 0 requests only basic package info, which is enough for versionName; on failure
            // mPackageInfo keeps its earlier value.
            mPackageInfo = mPackageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        mDisplayMetrics = context.getResources().getDisplayMetrics();

    }

    //是否连网
    public static boolean isNetworkConnected(){
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when no network is active, so that case returns false.
        if (network != null) {
            return network.isAvailable();
        }
        return false;
    }

    public static boolean isTabletDevice() {
        boolean device_large = false;
        // Below HONEYCOMB the check is skipped and the result stays false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            Configuration con = context.getResources().getConfiguration();
            try {
                // isLayoutSizeAtLeast is not public API, so it is looked up by reflection
                Method mIsLayoutSizeAtLeast = con.getClass().getMethod("isLayoutSizeAtLeast", int.class);
                // True only for the xlarge size class; any reflection or cast failure is caught
                // and leaves false.
                device_large = (Boolean) mIsLayoutSizeAtLeast.invoke(con, Configuration.SCREENLAYOUT_SIZE_XLARGE);
            } catch (Exception x) {
                x.printStackTrace();
            }
        }
        return device_large;

    }

    //获取手机串号(IMEI)
    public static String getImei(){
        return mphoneManager.getDeviceId();
    }

    //获取APP版本号
    public static String getAppVersionName() {
        return mPackageInfo.versionName;
    }

}
