/*
 * Binds CartItem objects to cells of a staggered grid. Each cell's DynamicHeightImageView gets a
 * height ratio from the item's size and then an image load, and three text views show the like
 * count, the want count and the title. Views are looked up once per inflated cell and kept in a
 * WaterfallHolder tag.
 */
package com.jaltaren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.etsy.android.grid.util.DynamicHeightImageView;
import com.jaltaren.model.CartItem;
import com.jaltaren.model.WaterfallHolder;

import java.util.List;

import me.dorbevo.R;

public final class StaggeredGridAdapter extends BaseAdapter{
	public Context context=null;
	public List<CartItem> items=null;
	public StaggeredGridAdapter(Context context,List list)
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
		return position;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WaterfallHolder mHolder = null;

		// A new cell has its four views found and tagged; a recycled cell reads them back from the
		// tag.
		if (convertView == null) {

			convertView = LayoutInflater.from(context).inflate(R.layout.staggeredgrid_item, parent, false);

			mHolder = new WaterfallHolder();
			mHolder.image = (DynamicHeightImageView) convertView.findViewById(R.id.grid_img);
			mHolder.titleText = (TextView) convertView.findViewById(R.id.content_view);
			mHolder.wantersText = (TextView) convertView.findViewById(R.id.wantcount_view);
			mHolder.nameText = (TextView) convertView.findViewById(R.id.brand_view);
			convertView.setTag(mHolder);

		} else {

			mHolder = (WaterfallHolder) convertView.getTag();

		}

		// The ratio is set before the image loads, so the cell has its height before the bitmap
		// arrives.
		double picScale = 1;
		
        // An item height of 0 falls back to a square ratio of 1. Otherwise the ratio is height /
        // width in floating point; for example, 300 / 200 gives 1.5.
        if(items.get(position).height==0){
            picScale=1;
            mHolder.image.setHeightRatio(picScale);
        }
        
		else {
			picScale = ((items.get(position).height*1.0)/(items.get(position).width*1.0));
			mHolder.image.setHeightRatio(picScale);
			
		}
		
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(
				items.get(position).imageUrl, mHolder.image);

		// By the code, titleText shows likeCount and wantersText shows wantCount, each followed by
		// a fixed Chinese suffix, while nameText shows the title.
		mHolder.titleText.setText(items.get(position).likeCount+"人喜欢");
		mHolder.wantersText.setText(items.get(position).wantCount+"件搭配");
		mHolder.nameText.setText(items.get(position).title);
		return convertView;

	}
	
    
}
