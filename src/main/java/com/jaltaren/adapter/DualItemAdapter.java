/*
 * Builds list rows that each show two items side by side from one ItemPair, with four images and a
 * title per side. getView inflates a row once, sizes its images from ApiClient.screenWidth and
 * keeps the views in a GridHolder tag; recycled rows only get their images and titles rebound.
 * Each half receives its own click listener holding this adapter and the row position, which
 * FirstItemClickListener and SecondItemClickListener read to open DabanActivity.
 */
package com.jaltaren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.jaltaren.model.GridHolder;
import com.jaltaren.model.ItemPair;
import com.jaltaren.util.ApiClient;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import me.dorbevo.R;

public final class DualItemAdapter extends BaseAdapter {
	/**
	 * Used here to inflate rows, and by the click listeners to start the activity.
	 */
	Context context=null;
	/**
	 * One ItemPair per row, so getCount is the number of pairs. The pair's first item goes on the
	 * left and its second item on the right.
	 */
	public List<ItemPair> items = null;
	/**
	 * Not used for drawing. The click listeners read it and send mode + 1 as an extra.
	 */
	public int mode;
	
	/**
	 * The raw List is assigned to items unchecked, so an element that is not an ItemPair fails
	 * only when a row reads it.
	 */
	public DualItemAdapter(Context context, List list, int mode)
	{
		this.items = list;
		this.context = context;
		this.mode = mode;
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
		// Ids are just the row position, so an id follows the slot rather than the pair in it.
		return position;
	}

	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Image sizes are set only when a row is first inflated. Recycled rows keep them, so a
		// later change to screenWidth affects new rows only.
		if(convertView == null)
		{
			convertView
	            = LayoutInflater.from(context).inflate(R.layout.item_layout, parent, false);
			
			// The holder keeps the eight ImageViews and two titles, so recycled rows skip
			// findViewById.
			GridHolder mHolder = new GridHolder();
			
			ImageView imgMain = null;
			ImageView imgArrow = null;
			LinearLayout.LayoutParams mLayoutParams;
			imgMain = (ImageView)convertView.findViewById(R.id.image_main);
			imgArrow = (ImageView)convertView.findViewById(R.id.image_arrow);
			// The main image side is half of ApiClient.screenWidth minus 10; e.g. a screenWidth of 720
			// gives 350.
			int h = (int) (ApiClient.screenWidth / 2 - 10);
			// The casts assume the images sit in a LinearLayout. Under any other parent type, the
			// LinearLayout.LayoutParams cast throws.
			mLayoutParams = (LayoutParams) imgMain.getLayoutParams();
			mLayoutParams.width = h;
			mLayoutParams.height = h;
			imgMain.setLayoutParams(mLayoutParams);
			mLayoutParams = (LayoutParams) imgArrow.getLayoutParams();
			mLayoutParams.width = h;
			mLayoutParams.height = h;
			imgArrow.setLayoutParams(mLayoutParams);
			// The main pair shows firstImageUrl: the left view takes it from first and the right
			// view from second.
			ImageLoader.getInstance().displayImage(items.get(position).first.firstImageUrl, imgMain);
			ImageLoader.getInstance().displayImage(items.get(position).second.firstImageUrl, imgArrow);
			mHolder.leftImage = imgMain;
			mHolder.rightImage = imgArrow;

			
			ImageView imgSecondary1 = null;
			ImageView imgSecondary2 = null;
			imgSecondary1 = (ImageView)convertView.findViewById(R.id.image_secondary_1);
			imgSecondary2 = (ImageView)convertView.findViewById(R.id.image_secondary_2);
			// The smaller images are a third of the main side, using integer division. For
			// screenWidth 720 that gives 350 / 3 = 116.
			int height_s = (int) (ApiClient.screenWidth / 2 - 10) / 3;
			mLayoutParams = (LayoutParams) imgSecondary1.getLayoutParams();
			mLayoutParams.width = height_s;
			mLayoutParams.height = height_s;
			imgSecondary1.setLayoutParams(mLayoutParams);
			mLayoutParams = (LayoutParams) imgSecondary2.getLayoutParams();
			mLayoutParams.width = height_s;
			mLayoutParams.height = height_s;
			imgSecondary2.setLayoutParams(mLayoutParams);
			ImageLoader.getInstance().displayImage(items.get(position).first.secondImageUrl, imgSecondary1);
			ImageLoader.getInstance().displayImage(items.get(position).second.secondImageUrl, imgSecondary2);
			mHolder.leftImage2 = imgSecondary1;
			mHolder.rightImage2 = imgSecondary2;
			
			ImageView imgAux1 = null;
			ImageView imgAux2 = null;
			imgAux1 = (ImageView)convertView.findViewById(R.id.image_aux_1);
			imgAux2 = (ImageView)convertView.findViewById(R.id.image_aux_2);
			
			// The third pair reuses the small size computed for the second pair.
			mLayoutParams = (LayoutParams) imgAux1.getLayoutParams();
			mLayoutParams.width = height_s;
			mLayoutParams.height = height_s;
			imgAux1.setLayoutParams(mLayoutParams);
			mLayoutParams = (LayoutParams) imgAux2.getLayoutParams();
			mLayoutParams.width = height_s;
			mLayoutParams.height = height_s;
			imgAux2.setLayoutParams(mLayoutParams);
			ImageLoader.getInstance().displayImage(items.get(position).first.thirdImageUrl, imgAux1);
			ImageLoader.getInstance().displayImage(items.get(position).second.thirdImageUrl, imgAux2);
			mHolder.leftImage3 = imgAux1;
			mHolder.rightImage3 = imgAux2;
			
			
			ImageView imgIcon1 = null;
			ImageView imgIcon2 = null;
			imgIcon1 = (ImageView)convertView.findViewById(R.id.image_icon_1);
			imgIcon2 = (ImageView)convertView.findViewById(R.id.image_icon_2);
			
			// The fourth pair also uses the small size, so the three lower pairs match.
			mLayoutParams = (LayoutParams) imgIcon1.getLayoutParams();
			mLayoutParams.width = height_s;
			mLayoutParams.height = height_s;
			imgIcon1.setLayoutParams(mLayoutParams);
			mLayoutParams = (LayoutParams) imgIcon2.getLayoutParams();
			mLayoutParams.width = height_s;
			mLayoutParams.height = height_s;
			imgIcon2.setLayoutParams(mLayoutParams);
			ImageLoader.getInstance().displayImage(items.get(position).first.fourthImageUrl, imgIcon1);
			ImageLoader.getInstance().displayImage(items.get(position).second.fourthImageUrl, imgIcon2);
			mHolder.leftImage4 = imgIcon1;
			mHolder.rightImage4 = imgIcon2;
			
			TextView descLeft = (TextView)convertView.findViewById(R.id.grid_item_desc_left);
			TextView descRight =(TextView)convertView.findViewById(R.id.grid_item_desc_right);
			// Titles follow the same split: first on the left, second on the right.
			descLeft.setText(items.get(position).first.title);
			descRight.setText(items.get(position).second.title);
			mHolder.leftTitle = descLeft;
			mHolder.rightTitle = descRight;
			
			convertView.setTag(mHolder);
		}else
		{
			
			// A recycled row keeps the sizes set at inflation. Only the eight images and two
			// titles are rebound from this position's pair, in the same pair-to-view order used
			// above.
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(items.get(position).first.firstImageUrl,
					((GridHolder)convertView.getTag()).leftImage);
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(items.get(position).second.firstImageUrl,
					((GridHolder)convertView.getTag()).rightImage);
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(items.get(position).first.secondImageUrl,
					((GridHolder)convertView.getTag()).leftImage2);
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(items.get(position).second.secondImageUrl,
					((GridHolder)convertView.getTag()).rightImage2);
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(items.get(position).first.thirdImageUrl,
					((GridHolder)convertView.getTag()).leftImage3);
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(items.get(position).second.thirdImageUrl,
					((GridHolder)convertView.getTag()).rightImage3);
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(items.get(position).first.fourthImageUrl,
					((GridHolder)convertView.getTag()).leftImage4);
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(items.get(position).second.fourthImageUrl,
					((GridHolder)convertView.getTag()).rightImage4);
			((GridHolder)convertView.getTag()).leftTitle.setText(items.get(position).first.title);
			((GridHolder)convertView.getTag()).rightTitle.setText(items.get(position).second.title);
		}

		// Listeners are replaced on every call, including for recycled rows, so each half reports
		// the position it is currently showing.
		View item_left = convertView.findViewById(R.id.left_item_layout);
		View item_right = convertView.findViewById(R.id.right_item_layout);
		// The left half opens the first item and the right half the second; the listeners turn the
		// position into an even or odd type.
		item_left.setOnClickListener(new FirstItemClickListener(this, position));
		item_right.setOnClickListener(new SecondItemClickListener(this, position));
		return convertView;
	}
}
