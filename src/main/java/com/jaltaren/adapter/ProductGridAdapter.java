/*
 * Binds a list of CartItem products to a list in one of two layouts chosen by viewMode: mode 1
 * puts two products side by side per row, and mode 0 shows one product per row with text beside
 * its image. getView inflates a fresh row when there is no recycled view or when the recycled
 * view's DualItemHolder was built for the other mode; otherwise it rebinds the views cached in the
 * holder. Each product area gets an ItemClickListener carrying clickType as its source code, so
 * clickType decides what an offline tap does. Images load through the shared ImageLoader
 * singleton.
 */
package com.jaltaren.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jaltaren.model.CartItem;
import com.jaltaren.model.DualItemHolder;
import com.jaltaren.model.ItemClickListener;
import com.jaltaren.util.ApiClient;

import java.util.List;

import me.dorbevo.R;

public final class ProductGridAdapter extends BaseAdapter {
	/*
	 * 图片网格显示适配器
	 */
	private Context context=null;
	/**
	 * Selects the row layout: 1 for paired products, anything else for one per row; after a
	 * change, recycled rows of the old mode are rebuilt because their holder's viewType no longer
	 * matches.
	 */
	public int viewMode=1;
	public List items=null;
	/**
	 * Read from ApiClient.screenWidth once at construction, so an existing adapter does not pick
	 * up later changes to that value.
	 */
	private int columnWidth=0;
	private boolean dirty=false;
	/**
	 * Passed unchanged to every ItemClickListener as its source code.
	 */
	private int clickType=0;
	
	public ProductGridAdapter(Context context,List items){
		this.context=context;
		this.items=items;
		this.columnWidth=ApiClient.screenWidth;
	}
	
	/**
	 * Returns this so the call can be chained onto the constructor.
	 */
	public ProductGridAdapter setClickType(int type){
		this.clickType=type;
		return this;
	}
	
	@Override
	public int getCount() { 
		// In paired mode each row covers two items, rounded up: 5 items give (5+1)/2 = 3 rows, and
		// 4 items give 2.
		return (this.viewMode==0) ? items.size() : (items.size()+1)/2;
	}

	@Override
	public Object getItem(int position) { 
		return null;
	}

	@Override
	public long getItemId(int position) { 
		return position;
	}
 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DualItemHolder holder;
		// The tag is read only when a recycled view exists; every row built here gets a
		// DualItemHolder tag, so the cast holds for rows this adapter created.
		if( convertView==null || ((DualItemHolder) convertView.getTag()).viewType!=viewMode){
			if(viewMode==1){ //图片挨着布局
				convertView=LayoutInflater.from(context).inflate(R.layout.inflater_product, parent, false);
				holder = new DualItemHolder();
				
				ImageView mainImage = (ImageView) convertView.findViewById(R.id.image_left);
				// Both images of a pair share this height, half the column width less 10: a screen
				// width of 1080 gives 530.
				RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, this.columnWidth/2-10);
				mainImage.setLayoutParams(imageParams);
				// Row p shows item 2p on the left and item 2p+1 on the right, so row 2 shows items
				// 4 and 5.
				ImageLoader.getInstance().displayImage(((CartItem) this.items.get(position*2)).imageUrl, mainImage);
				holder.leftImage=mainImage;
				
				TextView brandlabel = (TextView) convertView.findViewById(R.id.brand_left);
				brandlabel.setText(((CartItem) this.items.get(position*2)).title);
				holder.leftTitle=brandlabel;
				
				TextView titlelabel = (TextView) convertView.findViewById(R.id.title_left);
				titlelabel.setText(((CartItem) this.items.get(position*2)).name);
				holder.leftName=titlelabel;
				
				TextView originalPrice=(TextView) convertView.findViewById(R.id.price_left);
				// The original price is drawn crossed out; the rebind path does not set this again
				// and depends on the flag staying on the view's paint.
				originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				originalPrice.setText(((CartItem) this.items.get(position*2)).originalPrice);
				holder.leftOriginalPrice=originalPrice;
				
				TextView price=(TextView) convertView.findViewById(R.id.spec_left);
				price.setText(((CartItem) this.items.get(position*2)).price);
				holder.leftPrice=price;

				View swapLeftZone=convertView.findViewById(R.id.product_zone2);
				// The click target is the whole left product area, not the image alone.
				swapLeftZone.setOnClickListener(new ItemClickListener(context, (CartItem) this.items.get(position*2)).setSourceCode(clickType));
				holder.leftZone=swapLeftZone;
				
				// Only the last row of an odd-sized list lacks a right item.
				if(position*2+1<this.items.size()){
					ImageView rightImage = (ImageView) convertView.findViewById(R.id.image_right);
					rightImage.setLayoutParams(imageParams);
					ImageLoader.getInstance().displayImage(((CartItem) this.items.get(position*2+1)).imageUrl, rightImage);
					holder.rightImage=rightImage;
					
					TextView brandlabel_Right = (TextView) convertView.findViewById(R.id.brand_right);
					brandlabel_Right.setText(((CartItem) this.items.get(position*2+1)).title);
					holder.rightTitle=brandlabel_Right;
					
					TextView titlelabel_Right = (TextView) convertView.findViewById(R.id.title_right);
					titlelabel_Right.setText(((CartItem) this.items.get(position*2+1)).name);
					holder.rightName=titlelabel_Right;
					
					TextView originalPrice_Right=(TextView) convertView.findViewById(R.id.price_right);
					originalPrice_Right.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					originalPrice_Right.setText(((CartItem) this.items.get(position*2+1)).originalPrice);
					holder.rightOriginalPrice=originalPrice_Right;
					
					TextView priceRight=(TextView) convertView.findViewById(R.id.spec_right);
					priceRight.setText(((CartItem) this.items.get(position*2+1)).price);
					holder.rightPrice=priceRight;

					
					View swapRightZone=convertView.findViewById(R.id.product_zone3);
					swapRightZone.setOnClickListener(new ItemClickListener(context, (CartItem) this.items.get(position*2+1)).setSourceCode(clickType)); 
					holder.rightZone=swapRightZone;
				}else{
					// With no right item, the right slot is bound from item 0 and then made
					// invisible below.
					ImageView rightImage = (ImageView) convertView.findViewById(R.id.image_right);
					rightImage.setLayoutParams(imageParams);
					ImageLoader.getInstance().displayImage(((CartItem) this.items.get(0)).imageUrl, rightImage);
					holder.rightImage=rightImage;
					
					TextView brandlabel_Right = (TextView) convertView.findViewById(R.id.brand_right);
					brandlabel_Right.setText(((CartItem) this.items.get(0)).title);
					holder.rightTitle=brandlabel_Right;
					
					TextView titlelabel_Right = (TextView) convertView.findViewById(R.id.title_right);
					titlelabel_Right.setText(((CartItem) this.items.get(0)).name);
					holder.rightName=titlelabel_Right;
					
					TextView originalPrice_Right=(TextView) convertView.findViewById(R.id.price_right);
					originalPrice_Right.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					originalPrice_Right.setText(((CartItem) this.items.get(0)).originalPrice);
					holder.rightOriginalPrice=originalPrice_Right;
					
					TextView priceRight=(TextView) convertView.findViewById(R.id.spec_right);
					priceRight.setText(((CartItem) this.items.get(0)).price);
					holder.rightPrice=priceRight;
					
					View swapRightZone=convertView.findViewById(R.id.product_zone3);
					swapRightZone.setOnClickListener(new ItemClickListener(context, (CartItem) this.items.get(0)).setSourceCode(clickType)); 
					holder.rightZone=swapRightZone;
				}
				if(position*2+1<this.items.size()){
					holder.rightZone.setVisibility(View.VISIBLE);
				}else{
					// INVISIBLE keeps the slot's space in the layout, unlike GONE.
					holder.rightZone.setVisibility(View.INVISIBLE);
				}

				// Recording the mode lets the check at the top of getView tell whether this row
				// can be reused after viewMode changes.
				holder.viewType=this.viewMode;
				convertView.setTag(holder);
			}else{
				// One product per row, so position maps straight to the item index.
				convertView=LayoutInflater.from(context).inflate(R.layout.inflater_product_text, parent, false);
				holder = new DualItemHolder();
				ImageView mainImage = (ImageView) convertView.findViewById(R.id.image_product_text);
				ImageLoader.getInstance().displayImage(((CartItem) this.items.get(position)).imageUrl, mainImage);
				holder.leftImage=mainImage;
				
				TextView brandlabel = (TextView) convertView.findViewById(R.id.brand_product_text);
				brandlabel.setText(((CartItem) this.items.get(position)).title);
				holder.leftTitle=brandlabel;
				
				TextView titlelabel = (TextView) convertView.findViewById(R.id.title_top_product_text);
				titlelabel.setText(((CartItem) this.items.get(position)).name);
				holder.leftName=titlelabel;
				
				TextView originalPrice=(TextView) convertView.findViewById(R.id.price_product_text);
				originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				originalPrice.setText(((CartItem) this.items.get(position)).originalPrice);
				holder.leftOriginalPrice=originalPrice;
				
				TextView price=(TextView) convertView.findViewById(R.id.spec_product_text);
				// Only this layout appends the fixed suffix to the price; the paired layout shows
				// the price as it is.
				price.setText(((CartItem) this.items.get(position)).price+"/包邮");
				holder.leftPrice=price;

				holder.viewType=this.viewMode;
				// The whole row is the click target here, and it is stored as leftZone so the
				// rebind path can replace its listener.
				holder.leftZone=convertView;
				convertView.setOnClickListener(new ItemClickListener(context, (CartItem) this.items.get(position)).setSourceCode(clickType)); 
				
				convertView.setTag(holder);
			}  
		}else{
			if(viewMode==1){ //图片挨着布局 
				// A reused row matches the current mode, so the holder's views belong to the
				// paired layout.
				holder = (DualItemHolder) convertView.getTag();
				ImageLoader.getInstance().displayImage(((CartItem) this.items.get(position*2)).imageUrl, holder.leftImage);
				holder.leftName.setText(((CartItem) this.items.get(position*2)).name);
				holder.leftTitle.setText(((CartItem) this.items.get(position*2)).title);
				holder.leftPrice.setText(((CartItem) this.items.get(position*2)).price);
				holder.leftOriginalPrice.setText(((CartItem) this.items.get(position*2)).originalPrice);
				// A new listener replaces the old one because the recycled row may now show a
				// different product.
				holder.leftZone.setOnClickListener(new ItemClickListener(context, (CartItem) this.items.get(position*2)).setSourceCode(clickType));
				
				// Same left/right split as when the row was built; the right slot of an odd last
				// row again takes item 0 and is hidden.
				if(position*2+1<this.items.size()){
					ImageLoader.getInstance().displayImage(((CartItem) this.items.get(position*2+1)).imageUrl, holder.rightImage);
					holder.rightName.setText(((CartItem) this.items.get(position*2+1)).name);
					holder.rightTitle.setText(((CartItem) this.items.get(position*2+1)).title);
					holder.rightPrice.setText(((CartItem) this.items.get(position*2+1)).price);
					holder.rightOriginalPrice.setText(((CartItem) this.items.get(position*2+1)).originalPrice);
					holder.rightZone.setOnClickListener(new ItemClickListener(context, (CartItem) this.items.get(position*2+1)).setSourceCode(clickType));
				}else{
					ImageLoader.getInstance().displayImage(((CartItem) this.items.get(0)).imageUrl, holder.rightImage);
					holder.rightName.setText(((CartItem) this.items.get(0)).name);
					holder.rightTitle.setText(((CartItem) this.items.get(0)).title);
					holder.rightPrice.setText(((CartItem) this.items.get(0)).price);
					holder.rightOriginalPrice.setText(((CartItem) this.items.get(0)).originalPrice);
					holder.rightZone.setOnClickListener(new ItemClickListener(context, (CartItem) this.items.get(0)).setSourceCode(clickType));
				}
				// Visibility is set on every bind because a row hidden as the last row may be
				// reused for a full row, and the reverse.
				if(position*2+1<this.items.size()){
					holder.rightZone.setVisibility(View.VISIBLE);
				}else{
					holder.rightZone.setVisibility(View.INVISIBLE);
				}
			}else{
				holder = (DualItemHolder) convertView.getTag();
				ImageLoader.getInstance().displayImage(((CartItem) this.items.get(position)).imageUrl, holder.leftImage);
				holder.leftName.setText(((CartItem) this.items.get(position)).name);
				holder.leftTitle.setText(((CartItem) this.items.get(position)).title);
				// The suffix is appended here too, so rebound rows match freshly built ones.
				holder.leftPrice.setText(((CartItem) this.items.get(position)).price+"/包邮");
				holder.leftOriginalPrice.setText(((CartItem) this.items.get(position)).originalPrice);
				holder.leftZone.setOnClickListener(new ItemClickListener(context, (CartItem) this.items.get(position)).setSourceCode(clickType));
			}
		} 
		return convertView;
	}

}
