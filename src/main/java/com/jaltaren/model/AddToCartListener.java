/*
 * Handles the positive button of ItemClickListener's offline dialog. It copies the clicked product
 * into a new CartItem, stamps it with the current time, serializes it with ApiClient.productToJson
 * and appends it through ApiClient.appendWantProduct, then reports the outcome in a toast.
 */
package com.jaltaren.model;

import android.content.DialogInterface;
import android.widget.Toast;

import com.jaltaren.util.ApiClient;

final class AddToCartListener implements DialogInterface.OnClickListener{
	/*
	 * 加入愿望替监听
	 */
	final ItemClickListener parent;
	/**
	 * Keeps the originating listener, whose item is the product to copy and whose context shows
	 * the toast.
	 */
	AddToCartListener(ItemClickListener clickListener){
		this.parent=clickListener;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		CartItem matchedItem=new CartItem();
		// A null price becomes an empty string, as does a null original price below; the other
		// fields are copied as they are, null included.
		if(this.parent.item.price==null){
			matchedItem.price="";
		}else{
			matchedItem.price=this.parent.item.price; 
		}
		matchedItem.itemId=this.parent.item.itemId;
		matchedItem.lastUsedTime=System.currentTimeMillis();
		matchedItem.name=this.parent.item.name;
		matchedItem.discount=this.parent.item.discount;
		if(this.parent.item.originalPrice==null){
			matchedItem.originalPrice="";
		}else{
			matchedItem.originalPrice=this.parent.item.originalPrice;
		}
		matchedItem.imageUrl=this.parent.item.imageUrl;
		matchedItem.title=this.parent.item.title;
		// On any failure the stack trace is printed and a failure toast appears instead.
		try {
			ApiClient.appendWantProduct(ApiClient.productToJson(matchedItem));
			Toast.makeText(this.parent.context, "添加成功", Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this.parent.context, "添加失败", Toast.LENGTH_LONG).show();
		}
	}

}
