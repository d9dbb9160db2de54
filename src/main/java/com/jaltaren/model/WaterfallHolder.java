/*
 * Caches the views of one waterfall cell; WaterfallAdapter fills image, nameText, wantersText and
 * titleText, and titleText holds the price view.
 */
package com.jaltaren.model;

import android.view.View;
import android.widget.TextView;

import com.etsy.android.grid.util.DynamicHeightImageView;

public final class WaterfallHolder {
	/*
	 * 对称聚合瀑布流
	 */
	public TextView label=null;
	public TextView wantersText=null;
	public DynamicHeightImageView image=null;
	public TextView titleText=null;
	public TextView extraText=null;
	public TextView nameText=null;
	
	public DynamicHeightImageView secondImage=null;
	public TextView secondText=null;
	public View container=null;
	public View extraView=null;
	
}
