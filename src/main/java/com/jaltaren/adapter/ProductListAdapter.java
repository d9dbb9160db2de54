/*
 * Binds CartItem objects to product_list_item rows. An ItemHolder tag caches the views, and image,
 * title, price and click target are rebound on every call.
 */
package com.jaltaren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltaren.model.CartItem;
import com.jaltaren.model.ItemClickListener;
import com.jaltaren.model.ItemHolder;

import java.util.List;

import me.dorbevo.R;

/**
 * One row per CartItem showing its image, title and price; tapping a row hands that item to
 * an ItemClickListener.
 */
public final class ProductListAdapter extends BaseAdapter {
	public Context context=null;
	/**
	 * Raw list from the constructor, read by position. Its size is the row count.
	 */
	public List<CartItem> items=null;
	public ProductListAdapter(Context context,List list)
	{
		items=list;
		this.context=context;
	}


	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, not anything taken from the CartItem.
		return position;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder mHolder = null;
		// First use of a row: its views are found once and stored in the tag that later calls read
		// back.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.product_list_item, parent, false);

			mHolder = new ItemHolder();
			mHolder.iconView = (ImageView) convertView.findViewById(R.id.staggeredgrid_item_image);
			mHolder.nameView = (TextView) convertView.findViewById(R.id.staggeredgrid_item_desc);
			mHolder.detailView = (TextView) convertView.findViewById(R.id.staggeredgrid_item_price);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ItemHolder) convertView.getTag();
		}
		// Binding runs for new and recycled rows alike, so a reused row is refilled with this
		// position's item.
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(
				items.get(position).imageUrl, mHolder.iconView);
		mHolder.nameView.setText(items.get(position).title);
		mHolder.detailView.setText(items.get(position).price);
		// A fresh ItemClickListener is attached on each call and carries the item at this
		// position.
		convertView.setOnClickListener(new ItemClickListener(context, items.get(position)));
		return convertView;

	}
}
