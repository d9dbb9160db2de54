/*
 * Builds a paged banner: a ViewPager of fragments with a row of dot indicators laid over it, plus
 * a timer for switching pages automatically. setup must be called with the page list first; it
 * creates the pager and its adapter, swaps a SlowScroller into the pager, adds one indicator per
 * page and places the row by the given RelativeLayout rules. It also creates the handler.
 * startAutoPlay and stopAutoPlay manage a shared Timer and TimerTask pair, and sendSwitchMessage
 * queues message code 1 on the handler.
 */
package com.alnolio;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import android.support.v4.app.FragmentManager;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.dorbevo.R;

public class NFImageSwitcher extends FrameLayout
{
  private Context context = null;
  List items = null;
  ViewPager pager = null;
  LinearLayout indicatorLayout = null;
  int normalIndicatorRes = 0;
  int selectedIndicatorRes = 0;
  private Handler handler = null;
  boolean autoPlay = true;
  int step = 1;
  private Timer timer = null;
  private TimerTask timerTask = null;
  List indicators = null;
  private SlowScroller scroller = null;
  int currentIndex = 0;
  int intervalMillis = 300;

  public NFImageSwitcher(Context context) {
    super(context);
    this.context = context;
  }

  public NFImageSwitcher(Context context, AttributeSet attrs) {
    super(context,attrs);
    this.context = context;
  }

  public final NFImageSwitcher setup(FragmentManager fragmentManager, List pages, int[] rules, int leftMargin, int bottomMargin)
  {
    // A null list leaves the view empty and the handler unset, so sendSwitchMessage does nothing
    // until setup is called with pages.
    if (pages == null) {
      return this;
    }
    this.items = pages;
    this.selectedIndicatorRes = R.drawable.indicator_s;
    this.normalIndicatorRes = R.drawable.indicator_n;
    this.pager = new ViewPager(this.context);
    this.pager.setId(456);
    FrameLayout.LayoutParams fillParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    this.pager.setAdapter(new FragmentListAdapter(fragmentManager, this.items));
    try
    {
      // replace the pager's internal scroller through reflection
      Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
      scrollerField.setAccessible(true);
      this.scroller = new SlowScroller(this,this.pager.getContext(), new AccelerateInterpolator());
      scrollerField.set(this.pager, this.scroller);
    }
    catch (Exception exception)
    {
      // If the field lookup or the assignment fails, the exception is only printed and the pager
      // keeps its default scroller, so paging still works at the stock speed.
      exception.printStackTrace();
    }
    this.pager.setOnPageChangeListener(new PageChangeListener(this));
    LinearLayout pagerLayout = new LinearLayout(this.context);
    LinearLayout.LayoutParams pagerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    pagerLayout.addView(this.pager, pagerParams);
    addView(pagerLayout, fillParams);
    this.indicatorLayout = new LinearLayout(this.context);
    this.indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
    this.indicatorLayout.setGravity(Gravity.CENTER);
    this.indicators = new ArrayList();
    // Indicator i gets a click listener carrying i; with three pages the row holds three images,
    // index 0 drawn selected and 1 and 2 drawn normal.
    for (int i = 0; i < this.items.size(); i++) {
      LinearLayout.LayoutParams indicatorParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      indicatorParams.leftMargin = leftMargin;
      ImageView indicator = new ImageView(this.context);
      if (i == 0)
        indicator.setImageResource(this.selectedIndicatorRes);
      else
        indicator.setImageResource(this.normalIndicatorRes);
      indicator.setOnClickListener(new IndicatorClickListener(this ,i));
      this.indicators.add(indicator);
      this.indicatorLayout.addView(indicator, indicatorParams);
    }
    RelativeLayout.LayoutParams indicatorLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    indicatorLayoutParams.setMargins(0, 0, 0, bottomMargin);
    // Adds each entry of rules (for example RelativeLayout.ALIGN_PARENT_BOTTOM) to the row's
    // params. When j reaches rules.length, the row is wrapped, added on top of the pager and the
    // loop exits, so an empty array builds the row with no rules.
    for (int j = 0; ;j++) {
      if (j < rules.length) {
        indicatorLayoutParams.addRule(rules[j]);
        continue;
      }
      RelativeLayout indicatorContainer = new RelativeLayout(this.context);
      indicatorContainer.addView(this.indicatorLayout, indicatorLayoutParams);
      addView(indicatorContainer, fillParams);
      // Created last, so a switch message can be sent only once the pager and indicators exist.
      this.handler = new SwitchHandler(this);

      break;
    }

    return this;
  }

  public final void startAutoPlay()
  {
    // Timer and task are created lazily, so a stop followed by a start gets fresh objects; a
    // cancelled Timer or TimerTask cannot be scheduled again.
    if (this.timer == null)
      this.timer = new Timer();
    if (this.timerTask == null)
      this.timerTask = new AutoSwitchTask(this);
    // The first run comes 4 seconds after the call and then every 4 seconds, on the Timer's
    // background thread.
    if ((this.timer != null) && (this.timerTask != null))
      this.timer.schedule(this.timerTask, 4000L, 4000L);
  }

  public final void stopAutoPlay()
  {
    if (this.timer != null) {
      this.timer.cancel();
      this.timer = null;
    }
    if (this.timerTask != null) {
      this.timerTask.cancel();
      this.timerTask = null;
    }
  }

  public final void sendSwitchMessage() {
    if (this.handler != null) {
      // Handler.sendMessage queues code 1 for the handler's looper thread, so this may be called
      // from the timer thread.
      Message message = Message.obtain(this.handler, 1);
      this.handler.sendMessage(message);
    }
  }
}
