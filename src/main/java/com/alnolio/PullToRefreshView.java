package com.alnolio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Date;

/**
 * Vertical container around one list or grid (its single child in the layout). Pulling down while
 * the child is at its top, past the header's height, starts a refresh: PullDownListener.onPullDown().
 * Pulling up at the child's end past the footer's height starts a load: PullUpListener.onPullUp(). The
 * content stays pulled aside until onRefreshComplete or onLoadComplete puts it back.
 */
public class PullToRefreshView extends LinearLayout {
	private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;
	private static String lastUpdated = "";

	private final int size;
	private final int touchSlop;
	private final TextView header;
	private TextView footer = null;
	private PullDownListener pullDownListener = null;
	private PullUpListener pullUpListener = null;
	private int state = IDLE;
	private float downY = 0;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		this.size = (int) (60 * getResources().getDisplayMetrics().density);
		this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// The header sits just above the top edge, shown when the content is pulled down.
		this.header = addLabel(-this.size, 0);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The footer follows the inflated child, just below the bottom edge.
		this.footer = addLabel(0, -this.size);
		show(0);
	}

	private TextView addLabel(int topMargin, int bottomMargin) {
		TextView label = new TextView(getContext());
		label.setGravity(Gravity.CENTER);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, this.size);
		params.setMargins(0, topMargin, 0, bottomMargin);
		addView(label, params);
		return label;
	}

	public void setPullDownListener(PullDownListener pullDownListener) {
		this.pullDownListener = pullDownListener;
	}

	public void setPullUpListener(PullUpListener pullUpListener) {
		this.pullUpListener = pullUpListener;
	}

	/** Records now as the last update time the header shows. */
	public static void updateRefreshTime() {
		lastUpdated = "更新于:" + DateFormat.getDateTimeInstance().format(new Date());
	}

	/** Ends the load started by a pull up. */
	public void onLoadComplete() {
		settle();
	}

	/** Ends the refresh started by a pull down and records the update time. */
	public void onRefreshComplete() {
		updateRefreshTime();
		settle();
	}

	private void settle() {
		this.state = IDLE;
		show(0);
	}

	/** Whether a drag of dy (down positive) may pull: idle, and the child cannot scroll that way. */
	private boolean canPull(float dy) {
		View content = getChildAt(1);
		return this.state == IDLE && content != null
				&& ((dy > this.touchSlop && !content.canScrollVertically(-1))
						|| (dy < -this.touchSlop && !content.canScrollVertically(1)));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			this.downY = event.getY();
		}
		return event.getActionMasked() == MotionEvent.ACTION_MOVE && canPull(event.getY() - this.downY);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			this.downY = event.getY();
		} else if (this.state == IDLE) {
			float dy = event.getY() - this.downY;
			// Half the finger's travel, so the pull feels resisted.
			int offset = canPull(dy) ? (int) (dy / 2) : 0;
			if (action == MotionEvent.ACTION_UP) {
				release(offset);
			} else {
				show(action == MotionEvent.ACTION_CANCEL ? 0 : offset);
			}
		}
		return true;
	}

	private void release(int offset) {
		if (offset >= this.size && this.pullDownListener != null) {
			this.state = REFRESHING;
			show(this.size);
			this.pullDownListener.onPullDown();
		} else if (-offset >= this.size && this.pullUpListener != null) {
			this.state = LOADING;
			show(-this.size);
			this.pullUpListener.onPullUp();
		} else {
			show(0);
		}
	}

	/** Moves the content by offset (down positive) and updates the labels. */
	private void show(int offset) {
		scrollTo(0, -offset);
		this.header.setText((this.state == REFRESHING ? "正在刷新..." : offset >= this.size ? "松开刷新" : "下拉刷新")
				+ "\n" + lastUpdated);
		if (this.footer != null) {
			this.footer.setText(this.state == LOADING ? "正在加载..." : -offset >= this.size ? "松开加载更多" : "上拉加载更多");
		}
	}
}
