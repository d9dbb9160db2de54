/*
 * Caches the views of a two-product row, with one set of fields per side, so ProductGridAdapter
 * can rebind a recycled row without finding its views again. Each side's zone field holds that
 * side's click target.
 */
package com.jaltaren.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class DualItemHolder {
	/*
	 * 左右对称图片控件类
	 */
	public TextView leftPrice=null;
	public TextView leftOriginalPrice=null;
	public ImageView leftImage=null;
	public TextView leftTitle=null;
	public TextView leftLabel=null;
	public TextView leftName=null;
	public ImageView leftIcon=null;
	public TextView leftNote=null;
	public View leftZone=null;
	public View leftExtra=null;
	
	/*Right Part*/
	public ImageView rightImage=null;
	public TextView rightTitle=null;
	public TextView rightLabel=null;
	public TextView rightName=null;
	public ImageView rightIcon=null;
	public TextView rightNote=null;
	public TextView rightPrice=null;
	public TextView rightOriginalPrice=null;
	
	public View rightZone=null;
	public View rightExtra=null;
	/**
	 * Compared with ProductGridAdapter.viewMode to decide whether a recycled row can be reused.
	 */
	public int viewType=0;
}
