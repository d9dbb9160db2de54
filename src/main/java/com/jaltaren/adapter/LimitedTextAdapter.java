/*
 * Lists RankedEntry names in a simple text row layout, and can cap the list at the first eight
 * entries through displayMode. Each row shows only the entry's name, and getItem returns the raw
 * list element.
 */
package com.jaltaren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltaren.model.RankedEntry;

import java.util.List;

import me.dorbevo.R;

public final class LimitedTextAdapter extends BaseAdapter {
	
	private List items=null;
	private int displayMode=0; //1 shows at most 8 items, otherwise all items are shown
	private Context context=null;
	
	public LimitedTextAdapter(Context context,List items){
		this.items=items;
		this.context=context;
	}
	
	
	/**
	 * Only resets the mode; the attached list shows the full count once notifyDataSetChanged is
	 * called.
	 */
	public final void showAll(){
		this.displayMode=0;
	}


	@Override
	public int getCount() { 

		// With displayMode 1, 12 items give 8 rows and 5 items give 5; any other mode gives the
		// full size.
		return (this.displayMode==1) ? (this.items.size()>8 ? 8 : this.items.size()) : this.items.size();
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
		if(convertView==null){
			// Rows are inflated without a parent and reused afterwards, so only the text is
			// rebound each time.
			convertView=LayoutInflater.from(this.context).inflate(R.layout.inflater_category_keywords_item, null);
		}
		TextView textContent=(TextView) convertView.findViewById(R.id.child_text_view);
		// Every element must be a RankedEntry or this cast throws ClassCastException.
		textContent.setText(((RankedEntry)this.items.get(position)).name);
		
		return convertView;
	}

}
