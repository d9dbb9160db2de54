/*
 * Opens a product's detail screen on tap and passes the per-item address and the product title as
 * intent extras. With no network it shows either a toast or a dialog whose buttons are
 * AddToCartListener and DismissListener, which read this listener's context and item fields.
 * setSourceCode chooses between those offline paths and decides whether the calling Activity
 * closes after the detail screen opens.
 */
package com.jaltaren.model;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.jaltaren.util.NetworkUtil;

import me.dorbevo.ItemDetailActivity;

public final class ItemClickListener implements View.OnClickListener {
	/*
	 * 商品单击调用类
	 */
	private String url = "http://cloud.shop.example/goto/item.php?app_id=YOUR_APP_ID&sche=ceshi&app_version=Andorid4.0.0&app_channel=baidu&id="; 	
	Context context = null;
	CartItem item = null;
	private int sourceCode = 0;
	
	
	public ItemClickListener(Context context,CartItem item){
		this.context = context;
		this.item=item;
		// The item id is appended once here, so each listener carries the full address for its own
		// item.
		this.url = this.url + item.itemId; 
	}
	
	public ItemClickListener setSourceCode(int code){
		this.sourceCode=code;
		return this;
	}
	
	
	@Override
	public void onClick(View view) {
		if(NetworkUtil.isNetworkAvailable(this.context)){ 
			Intent intent = new Intent(this.context,ItemDetailActivity.class);
			intent.putExtra("url", url);
			intent.putExtra("title", item.title);
			this.context.startActivity(intent);
			// Code 100 closes the current screen after starting the detail screen; the context
			// must then be an Activity, or the cast throws ClassCastException.
			if(this.sourceCode==100){
				((Activity) this.context).finish();
			}
		}else{ 
			// Code 1 only shows a toast; every other code offers to add the item to the offline
			// cart.
			if(this.sourceCode==1){
				Toast.makeText(this.context, "暂无网络连接，请您打开网络连接之后再试...", Toast.LENGTH_LONG).show();
			}else{
				new AlertDialog.Builder(this.context).setTitle("穿衣打扮").setMessage("系统检测到无网络连接，您可以添加到“离线购物车”？").setPositiveButton("添加", new AddToCartListener(this)).setNegativeButton("放弃", new DismissListener(this)).create().show();
			}
		} 
	}
}
