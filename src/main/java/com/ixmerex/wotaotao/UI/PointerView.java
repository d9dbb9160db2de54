/*
 * Holds a page count and a current page index for a custom view whose drawing adds nothing to the
 * base View. A redraw is requested only when the current page changes to a different, valid index.
 */
package com.ixmerex.wotaotao.UI;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class PointerView extends View
{
	private int mTotalPage = 0;
	private int mCurrentPage = -1;
	
	private String TAG = "PointerView";

	public PointerView(Context context)
	{
		 super(context);
	}
	
	public PointerView(Context context, AttributeSet attrs)
	{
		 super(context, attrs);
	}
	
	public PointerView(Context context, AttributeSet attrs, int defStyle)
	{
		 super(context, attrs, defStyle);
	}
	
	public void setTotalPage(int nPageNum)
	{
		mTotalPage = nPageNum;
		// Pulls the current page back inside a shrunken range, e.g. current 4 with a new total of
		// 3 becomes 2; a total of 0 turns any non-negative page into -1.
		if (mCurrentPage >= mTotalPage)
		{
			mCurrentPage = mTotalPage - 1;
		}
	}

	public int getCurrentPage()
	{
		return mCurrentPage;
	}
	
	public void setCurrentPage(int nPageIndex)
	{
		// Out-of-range or unchanged indexes are ignored silently, so they cause no redraw.
		if (nPageIndex >= 0 && nPageIndex < mTotalPage && mCurrentPage != nPageIndex)
		{
			mCurrentPage = nPageIndex;
			invalidate();
		}
	}
	
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
	}
}
