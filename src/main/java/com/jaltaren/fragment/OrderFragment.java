/*
 * Builds the settings and shortcuts menu. One click handler serves seven views and switches on the
 * view id. Each branch opens a screen through an Intent, asks before clearing stored data, runs an
 * update check, or starts a feedback call. A separate touch listener flips the notification
 * preference stored under "notifystate" in ApiClient.prefs and swaps the toggle image to match.
 * That preference decides the initial image each time the view is created.
 */
package com.jaltaren.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltaren.util.ApiClient;

import java.io.File;

import me.dorbevo.ItemDetailActivity;
import me.dorbevo.ItemListActivity;
import me.dorbevo.R;

public final class OrderFragment extends Fragment implements OnClickListener {
	 /**
	  * Every id here must exist in the layout inflated below. findViewById returns null for a
	  * missing id, and setting a listener on it would then throw.
	  */
	 private int[] menuItemIds=new int[]{R.id.menu_order,R.id.menu_cart,R.id.menu_logistics,R.id.menuoffline_cart,
			 R.id.btn_clearcache,R.id.btn_update,R.id.btn_idea};
	 ImageView notifyToggle=null;
	 TextView updateStatus=null;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v=inflater.inflate(R.layout.menu, container, false);
		notifyToggle=(ImageView)v.findViewById(R.id.btn_notify);
		updateStatus=(TextView)v.findViewById(R.id.btn_update_text);
		// A missing key counts as 1. A value of 1 shows setting_off and any other value shows
		// setting_on, and the touch handler keeps that same pairing when it flips the value.
		if(ApiClient.prefs.getInt("notifystate", 1)==1){
			notifyToggle.setImageResource(R.drawable.setting_off);
		}else{
			notifyToggle.setImageResource(R.drawable.setting_on);
		}
		for(int id:menuItemIds){
			v.findViewById(id).setOnClickListener(this);
		}
		notifyToggle.setOnTouchListener(new View.OnTouchListener(){
			public boolean onTouch(View arg0, MotionEvent event) {
				// The handler acts only on ACTION_UP, so a tap flips the state once rather than on
				// both press and release. Returning true for every event consumes the whole
				// gesture, so the toggle never receives a click.
				if(event.getAction()==MotionEvent.ACTION_UP){
					com.umeng.message.k mPushAgent = com.umeng.message.k.a(getActivity());
					SharedPreferences.Editor edit=ApiClient.prefs.edit();
					if(ApiClient.prefs.getInt("notifystate", 1)==1){
						edit.putInt("notifystate", 0);
						// commit() writes synchronously, so the next read in this handler or in
						// onCreateView sees the new value.
						edit.commit();
						notifyToggle.setImageResource(R.drawable.setting_on);
						
							mPushAgent.b();
						
					}else{
						edit.putInt("notifystate", 1);
						edit.commit();
						notifyToggle.setImageResource(R.drawable.setting_off);
						
							mPushAgent.a();
						
					}
				}
				return true;
			}
		});
		return v;
	}
	
	public void onClick(View v) {
		Intent intent=null;
		switch(v.getId()){
		// The first three cases differ only in the url and title extras; each passes type 1 to the
		// detail screen.
		case R.id.menu_order:
			intent=new Intent(getActivity(),ItemDetailActivity.class);
			intent.putExtra("url", "http://h5.m.taobao.com/my/index.htm?target=present&ttid=YOUR_TTID#!orderList-4/-Z1");
			intent.putExtra("title", "我的订单");
			intent.putExtra("type", 1);
			getActivity().startActivity(intent);
			break;
		case R.id.menu_cart:
			intent=new Intent(getActivity(),ItemDetailActivity.class);
			intent.putExtra("url", "http://d.m.taobao.com/my_bag.htm?target=present&ttid=YOUR_TTID");
			intent.putExtra("title", "我的购物车");
			intent.putExtra("type", 1);
			getActivity().startActivity(intent);
			break;
		case R.id.menu_logistics:
			intent=new Intent(getActivity(),ItemDetailActivity.class);
			intent.putExtra("url", "http://h5.m.taobao.com/my/index.htm?target=present&ttid=YOUR_TTID#!orderList-5/-Z1");
			intent.putExtra("title", "我的物流");
			intent.putExtra("type", 1);
			getActivity().startActivity(intent);
			break;
		// The offline cart opens the list screen with mode 8 and clickmode 1 instead of the detail
		// screen.
		case R.id.menuoffline_cart:
			intent=new Intent(getActivity(),ItemListActivity.class);
			intent.putExtra("mode", 8);
			intent.putExtra("title", "我的离线购物车");
			intent.putExtra("clickmode", 1);
			getActivity().startActivity(intent);
			break;
		// Nothing is deleted until the positive button is pressed. The negative button only
		// dismisses the dialog.
		case R.id.btn_clearcache:
			AlertDialog clearDialog = new AlertDialog.Builder(getActivity()).
			        setTitle("穿衣打扮").
			        setMessage("将永久清除|缓存、离线购物车、搜索历史记录|里面的内容并且不能恢复！这会影响离线模式的正常使用！\n是否清除？").
			        setPositiveButton("是", new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface arg0,
								int arg1) {
							// The directory is resolved under external storage at the moment of
							// the click, and every file in it is removed recursively before the
							// toast appears.
							ApiClient.deleteRecursive(new File(Environment.getExternalStorageDirectory().toString()+File.separator+"chuanyidapei"));
							Toast.makeText(getActivity(),"缓存已清除！", Toast.LENGTH_LONG).show();
							
						}}).
			        setNegativeButton("否", new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface arg0,
								int arg1) {
						}}).
			        create();
			clearDialog.show();
			break;
		case R.id.btn_update:
			// The status text changes before the check starts, so the user sees progress until the
			// callback replaces it. In that callback an argument of 0 shows the new-version
			// message, and any other value shows the up-to-date message.
			updateStatus.setText("正在检测...");
			com.umeng.update.c.a(getActivity());
			com.umeng.update.c.a(new com.umeng.update.l(){
				public void a(int i) {
					if(i==0){
						updateStatus.setText("发现新版本！");
					}else{
						updateStatus.setText("已是最新版本！");
					}
				}
			});
			break;
		case R.id.btn_idea:
			new com.umeng.fb.a_2(getActivity()).d();
			break;
		}
	}
}
