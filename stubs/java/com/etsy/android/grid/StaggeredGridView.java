package com.etsy.android.grid;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A small working replacement for the etsy StaggeredGridView library, which no registry serves:
 * a ListView that shows its adapter's cells two to a row, below its header views. Positions
 * count the headers first and then the cells, as the library's do: with one header, cell i is
 * position i + 1 in item clicks and setSelection. Headers are not clickable. Each row is as tall
 * as its taller cell (the columns are not staggered).
 */
public class StaggeredGridView extends ListView {
	/**
	 * Fixed at two and unaffected by layout attributes or orientation, whereas the library reads
	 * its portrait and landscape column counts from layout attributes.
	 */
	private static final int COLUMNS = 2;

	public StaggeredGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void addHeaderView(View v) {
		super.addHeaderView(v, null, false);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter == null ? null : new RowAdapter(adapter));
	}

	/** Scrolls to the header or cell at position. */
	@Override
	public void setSelection(int position) {
		int headers = getHeaderViewsCount();
		super.setSelection(position < headers ? position : headers + (position - headers) / COLUMNS);
	}

	/** Puts COLUMNS cells of the given adapter side by side in each row, and follows its changes. */
	private final class RowAdapter extends BaseAdapter implements View.OnClickListener {
		final ListAdapter cells;

		RowAdapter(ListAdapter cells) {
			this.cells = cells;
			cells.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					notifyDataSetChanged();
				}

				@Override
				public void onInvalidated() {
					notifyDataSetInvalidated();
				}
			});
		}

		@Override
		public int getCount() {
			return (cells.getCount() + COLUMNS - 1) / COLUMNS;
		}

		@Override
		public Object getItem(int row) {
			return cells.getItem(row * COLUMNS);
		}

		@Override
		public long getItemId(int row) {
			return row;
		}

		/** Rows take no clicks; their cells do. */
		@Override
		public boolean isEnabled(int row) {
			return false;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public View getView(int row, View convertView, ViewGroup parent) {
			LinearLayout rowView = (LinearLayout) convertView;
			if (rowView == null) {
				rowView = new LinearLayout(getContext());
				rowView.setWeightSum(COLUMNS);
			}
			for (int column = 0; column < COLUMNS; column++) {
				int index = row * COLUMNS + column;
				View old = rowView.getChildAt(column);
				if (index >= cells.getCount()) {
					if (old != null) {
						old.setVisibility(View.GONE);
					}
					continue;
				}
				View cell = cells.getView(index, old, rowView);
				if (cell != old) {
					if (old != null) {
						rowView.removeViewAt(column);
					}
					rowView.addView(cell, column);
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cell.getLayoutParams();
					params.width = 0;
					params.weight = 1;
				}
				cell.setVisibility(View.VISIBLE);
				// A cell the adapter made clickable itself keeps its own listener.
				if (!cell.hasOnClickListeners()) {
					cell.setOnClickListener(this);
				}
			}
			return rowView;
		}

		/** A cell's click, reported as an item click at the cell's position. */
		@Override
		public void onClick(View cell) {
			int row = getPositionForView(cell) - getHeaderViewsCount();
			if (row >= 0) {
				int index = row * COLUMNS + ((ViewGroup) cell.getParent()).indexOfChild(cell);
				performItemClick(cell, index + getHeaderViewsCount(), cells.getItemId(index));
			}
		}
	}
}
