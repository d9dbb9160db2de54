/*
 * Binds CartItem products to a staggered grid, one product per cell, and sizes each image cell
 * from that product's own height-to-width ratio. Each cell is inflated once, its views are cached
 * in a WaterfallHolder tag, and the cell is rebound on every getView. Tapping a cell opens the
 * product through ItemClickListener.
 */
package com.jaltaren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.etsy.android.grid.util.DynamicHeightImageView;
import com.jaltaren.model.CartItem;
import com.jaltaren.model.ItemClickListener;
import com.jaltaren.model.WaterfallHolder;

import java.util.List;

import me.dorbevo.R;

/*
 * 瀑布流布局
 */
public final class WaterfallAdapter extends BaseAdapter {
	public Context context=null;
	public List items=null;
	public WaterfallAdapter(Context context,List items){
		this.items=items;
		this.context=context;
	}

	@Override
	public int getCount() { 
		return items.size();
	}

	@Override
	public Object getItem(int position) { 
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) { 
		return position;
	}
 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WaterfallHolder holder=null;
		// Views are looked up only when a cell is first inflated; recycled cells reuse the holder
		// kept in their tag.
		if(convertView==null){
			convertView=LayoutInflater.from(this.context).inflate(R.layout.inflater_product_water_fall, parent,false);
			holder=new WaterfallHolder();
			
			/**Setting images*/
			holder.image=(DynamicHeightImageView) convertView.findViewById(R.id.image_waterfall);
			
			/**Setting titles*/
			holder.nameText=(TextView) convertView.findViewById(R.id.title_waterfall);
			
			/**Number of person who wants to buy it*/
			holder.wantersText=(TextView) convertView.findViewById(R.id.text_wanters_water_fall);

			/**Setting price*/
			holder.titleText=(TextView) convertView.findViewById(R.id.text_price_waterfall);
			convertView.setTag(holder);
		}else{
			holder=(WaterfallHolder) convertView.getTag();
		}

		// The height ratio is height/width, so 600 high by 400 wide gives 1.5. A zero
		// height falls back to a square cell.
		if(((CartItem) this.items.get(position)).height==0){
			holder.image.setHeightRatio(1.0);
		}else{
			// Multiplying by 1.0 makes the division floating point; integer division would turn
			// 600/400 into 1 instead of 1.5.
			holder.image.setHeightRatio(((CartItem) this.items.get(position)).height*1.0/((CartItem) this.items.get(position)).width);
		}
		
		ImageLoader.getInstance().displayImage(((CartItem) this.items.get(position)).imageUrl, holder.image);
		holder.nameText.setText(((CartItem) this.items.get(position)).title);
		// The like count is shown with a fixed suffix appended.
		holder.wantersText.setText(((CartItem) this.items.get(position)).likeCount+"人想买");
		// titleText holds the price view, so it receives the price rather than the title.
		holder.titleText.setText(((CartItem) this.items.get(position)).price);
		
		// No source code is set, so it stays 0, and a tap while offline shows the offline-cart
		// dialog rather than a toast.
		convertView.setOnClickListener(new ItemClickListener(this.context,(CartItem) this.items.get(position)));	
		
		return convertView;
	}

}
