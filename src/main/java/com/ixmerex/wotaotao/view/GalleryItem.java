/*
 * Full-size white RelativeLayout that sets up a two-column, centered GridView for goods items.
 */
package com.ixmerex.wotaotao.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixmerex.wotaotao.Date.mGoods;

import java.util.List;

import me.dorbevo.R;

public class GalleryItem extends RelativeLayout{

	private List<mGoods> GoodsList ;
	private Resources r;
	private GridView gridview;
	private String Json_url;



	/**
	 * Covers the deprecated getColor(int) call below.
	 */
	@SuppressWarnings("deprecation")
	public GalleryItem(Context context) {
		super(context);

		r = context.getResources();

		// Uses LinearLayout params that fill the parent in both directions.
		setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
		setBackgroundColor(getResources().getColor(R.color.white));

		gridview = new GridView(context);

		gridview.setNumColumns(2);
		gridview.setGravity(Gravity.CENTER);
		// setColumnWidth takes pixels, so each column is 100 px wide.
		gridview.setColumnWidth(100);
	}

}
