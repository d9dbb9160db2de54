package com.jaltaren.model;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views cached for one grid cell; every field starts null until bound.
 */
public final class GridHolder{
	/*
	 * 图片网格
	 */
	public TextView titleLabel=null;
	public ImageView imageMain=null;
	public ImageView imageSecondary=null;
	public ImageView imageBadge=null;
	public ImageView imageIcon=null;
	public TextView priceLabel=null;
	
	public ImageView imageArrow=null;
	public ImageView imageShare=null;
	public ImageView imageFavorite=null;
	public ImageView imageCover=null;
}
