/*
 * Groups the views of a row split into left and right halves, each with one title view and four
 * image views.
 */
package com.jaltaren.model;

import android.widget.ImageView;
import android.widget.TextView;

public final class GridHolder{
	/*
	 * 图片网格
	 */
	public TextView leftTitle=null;
	public ImageView leftImage=null;
	public ImageView leftImage2=null;
	public ImageView leftImage3=null;
	public ImageView leftImage4=null;
	public TextView rightTitle=null;
	
	public ImageView rightImage=null;
	public ImageView rightImage2=null;
	public ImageView rightImage3=null;
	public ImageView rightImage4=null;
}
