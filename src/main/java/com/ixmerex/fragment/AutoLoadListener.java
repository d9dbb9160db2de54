package com.ixmerex.fragment;

import android.util.Log;
import android.view.View;
import android.widget.AbsListView;

import com.ixmerex.bean.ImageList;

/**
 * 滚动监听：实现数据的自动装载
 */
class AutoLoadListener implements AbsListView.OnScrollListener
{
	private AutoLoadCallBack mCallback;
 
	private int getLastVisiblePosition = 0, lastVisiblePositionY = 0;
 
    public AutoLoadListener(AutoLoadCallBack callback)
	{
		mCallback = callback;
	}

	public interface AutoLoadCallBack
	{
		/**
		 * 执行数据装载
		 */
		void execute();

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount)
	{

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		Log.i("changed",  ImageList.Array_GoodsBean.size()+"|");
		switch (scrollState)
		{
		
			// 当不滚动时
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				// 判断滚动到底部
				if (view.getCount() > 0 && view.getLastVisiblePosition() == (view.getCount() - 1))
				{
					View v = view.getChildAt(view.getChildCount() - 1);
					int[] location = new int[2];
					v.getLocationOnScreen(location);// 获取在整个屏幕内的绝对坐标
					int y = location[1];
 
					// Fires when the last position or its on-screen y differs from the pair stored
					// at the last fire; an unchanged bottom falls through to the reset.
					if (view.getLastVisiblePosition() != getLastVisiblePosition || lastVisiblePositionY != y)// 第一次拖至底部
					{
						mCallback.execute();
						
						getLastVisiblePosition = view.getLastVisiblePosition();
						lastVisiblePositionY = y;
						return;
					} else if (view.getLastVisiblePosition() == getLastVisiblePosition)// 如果第二次拖至底部

					{
                    }
				}
                // Clearing the pair means the next idle stop at the bottom calls execute again.
                getLastVisiblePosition = 0;
                lastVisiblePositionY = 0;
 
			break;
		}
 
    }	

}
