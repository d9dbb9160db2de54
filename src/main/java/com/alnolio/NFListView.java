/*
 * Wraps a ListView in a LinearLayout that turns a downward drag, begun while the list is at its
 * top, into a pull-to-refresh gesture. dispatchTouchEvent tracks each gesture. DOWN records the
 * touch point and whether the list is at its top. MOVE scrolls the whole layout with the finger
 * and arms or disarms at refreshThreshold, with arrow rotations and status text. UP either enters
 * the refreshing state or starts the scroller, which computeScroll then drives. All of this runs
 * only while pullEnabled is true; otherwise each event goes straight to the list.
 */
package com.alnolio;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

public class NFListView extends LinearLayout
{
  private Context context = null;
  private boolean pullEnabled = false;
  private ListView listView = null;
  private ProgressBar progressBar = null;
  private RefreshListener refreshListener = null;
  /**
   * Set by releasing an armed pull; while it is true, down, move and up events return false
   * without reaching the list.
   */
  private boolean refreshing = false;
  private boolean atTop = false;
  private boolean pulling = false;
  private Scroller scroller = null;
  private LinearLayout headerLayout = null;
  private Point touchDown = new Point();
  /**
   * Set when a gesture begun at the top first moves upward; it blocks the pull for the rest of
   * that gesture and is cleared on release.
   */
  private boolean pushedUp = false;
  private boolean pullTriggered = false;
  private View topView = null;
  private LinearLayout footerLayout = null;
  private View bottomView = null;
  private RelativeLayout contentLayout = null;
  boolean refreshArmed = false;
  ImageView arrowDown = null;
  ImageView arrowUp = null;
  /**
   * Total downward finger travel in pixels since the pull began, reset to 0 by a down event that
   * finds the list at its top.
   */
  private int pullDistance = 0;
  /**
   * Sum of the pull's zero or negative steps (finger moving up or holding still); forwarded events
   * get pullDistance minus this added to their y.
   */
  private int scrollOffsetY = 0;
  private int refreshThreshold = 0;
  private boolean tipShown = false;
  private TextView statusText = null;
  private boolean hintShown = false;
  private boolean stateChanged = false;
  private MotionEvent lastEvent = null;
  private boolean enabledFlag = true;
  private boolean moved = false;

  public NFListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    this.scroller = new Scroller(context, new AccelerateInterpolator());
    this.headerLayout = new LinearLayout (context);
    this.footerLayout = new LinearLayout (context);
    this.statusText = new TextView (context);
    this.listView = new ListView (context);
    addView(this.listView);
  }

  @Override
  public void computeScroll()
  {
    if (this.scroller.computeScrollOffset()) {
      // Runs once per gesture, because tipShown is cleared only on a down event. With
      // refreshThreshold 60, a scroller y of -50 passes (50 < 60) but -70 does not.
      if ((-this.scroller.getCurrY() < this.refreshThreshold) && (!this.tipShown) && (this.refreshArmed)) {
        this.tipShown = true;
        this.statusText.setText("下拉刷新");
        AnimationSet animationSet = new AnimationSet(true);
        RotateAnimation rotateAnimation = new RotateAnimation(0.0F, 180.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotateAnimation.setDuration(200L);
        animationSet.addAnimation(rotateAnimation);
        animationSet.setAnimationListener(new PullDownAnimationListener(this));
        this.arrowUp.startAnimation(animationSet);
      }
      scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
      invalidate();
    }
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    // CANCEL ends the gesture as UP does. Any other action, such as a second finger, goes on to
    // the list.
    switch (event.getAction()) {
    case MotionEvent.ACTION_MOVE: // 触摸移动
      this.lastEvent = event;
      if (!this.pullEnabled) {
        return super.dispatchTouchEvent(event);
      }
      if (!this.refreshing) {  //判断不是在加载状态
        if (!this.pullTriggered) { //是否下拉状态
          // 5-pixel slop: a downward step of 5 pixels or less neither starts the pull nor marks
          // the gesture as pushed up.
          if ((this.atTop) && (event.getY() - this.touchDown.y > 5.0F)) {
            if (!this.pushedUp)
              this.pullTriggered = true;
          } else if ((this.atTop) && (event.getY() - this.touchDown.y < 0.0F)) {
            this.pushedUp = true;
          }
          super.dispatchTouchEvent(event);
          break;
        } else {
          // Past the threshold plus 10 pixels, the layout stops following the finger: only
          // touchDown.y and scrollOffsetY change, and a downward step is forwarded to the list
          // with its y shifted.
          if (this.pullDistance >= 10 + this.refreshThreshold) {  //超出下拉阀值的情况
            int dy = (int)(event.getY() - this.touchDown.y);
            this.touchDown.y = ((int)event.getY()); //获取触摸坐标y
            if (dy > 0) {
              event.setLocation(event.getX(), event.getY() + this.pullDistance - this.scrollOffsetY);
              super.dispatchTouchEvent(event);
              return false;
            }
            this.scrollOffsetY = (dy + this.scrollOffsetY);
            return false;
          }
          this.pulling = true;
          this.stateChanged = true;
          this.pullDistance += (int)(event.getY() - this.touchDown.y);
          // A negative scroll moves the content down, so a 20-pixel finger step adds 20 to
          // pullDistance and scrolls by -20.
          scrollBy(0, -(int)(event.getY() - this.touchDown.y));

          if ((!this.refreshArmed) && (this.pullDistance >= this.refreshThreshold)) {
            this.refreshArmed = true;
            AnimationSet animationSet = new AnimationSet(true);
            RotateAnimation rotateAnimation = new RotateAnimation(0.0F, 180.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            rotateAnimation.setDuration(200L);
            animationSet.addAnimation(rotateAnimation);
            animationSet.setAnimationListener(new ReleaseAnimationListener(this));
            this.arrowDown.startAnimation(animationSet);
            this.statusText.setText("松开后刷新");
          }
          if ((this.refreshArmed) && (this.pullDistance < this.refreshThreshold)) {
            AnimationSet animationSet = new AnimationSet(true);
            RotateAnimation rotateAnimation = new RotateAnimation(0.0F, 180.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            rotateAnimation.setDuration(200L);
            animationSet.addAnimation(rotateAnimation);
            animationSet.setAnimationListener(new PullBackAnimationListener(this));
            this.arrowUp.startAnimation(animationSet);
            this.refreshArmed = false;
            this.statusText.setText("下拉刷新");
          }
          // touchDown.y has not changed since the earlier difference, so dy equals that same step;
          // updating touchDown.y here makes the next move measure from this event.
          int dy = (int)(event.getY() - this.touchDown.y);
          this.touchDown.y = ((int)event.getY());
          if (dy > 0) {
            // Example: y 300, pullDistance 80 and scrollOffsetY -10 give a forwarded y of 390.
            event.setLocation(event.getX(), event.getY() + this.pullDistance - this.scrollOffsetY);
            super.dispatchTouchEvent(event);
            break;
          }
          this.scrollOffsetY = (dy + this.scrollOffsetY);
          break;
        }
      }//判断不是在加载状态
      return false;
    case MotionEvent.ACTION_CANCEL:  //触摸取消
    case MotionEvent.ACTION_UP:  //触摸结束
      if (!this.pullEnabled) {
        return super.dispatchTouchEvent(event);
      }
      if (!this.refreshing) {
        this.atTop = false;
        this.pushedUp = false;
        this.pullTriggered = false;
        if(this.refreshArmed){
          this.refreshing = true;
          this.footerLayout.setVisibility(View.GONE);
          this.progressBar.setVisibility(View.VISIBLE);
          this.statusText.setText("正在更新...");
          RefreshListener listener = this.refreshListener;
        } else {
            if (this.pulling) {
              this.pulling = false;
              // Animates y from refreshThreshold - pullDistance to refreshThreshold over 300 ms;
              // with threshold 60 and a 40-pixel pull, computeScroll moves it from 20 to 60.
              this.scroller.startScroll(0, -this.pullDistance + this.refreshThreshold, 0, this.pullDistance, 300);
              invalidate(); //更新显示布局
            }
        }

        if (!this.stateChanged) { //是否有滚动操作
          super.dispatchTouchEvent(event);
          break;
        }
        super.dispatchTouchEvent(event);
        this.stateChanged = false;
        break;
      }
      return false;
    case MotionEvent.ACTION_DOWN: // 触摸按下
      if (!this.pullEnabled) {
        return super.dispatchTouchEvent(event);
      }
      if (!this.refreshing) { // 判断不在加载更新状态
        this.tipShown = false;
        this.refreshArmed = false;
        this.touchDown.x = ((int)event.getX());   //获取点下时候的坐标
        this.touchDown.y = ((int)event.getY());
        // The header counts as fully shown when its bottom equals its height, that is, when its
        // top sits at y 0; when contentLayout is set, it is checked in place of topView.
        if (this.contentLayout == null){
          boolean top=this.listView.getFirstVisiblePosition() == 0;
          boolean head=this.topView.getBottom() == this.topView.getHeight();
          if ((top) && (head)) { //当前是否滚动到顶部
            this.atTop = true;
            this.pullDistance = 0;
          }
        }
        else{
          boolean top=listView.getFirstVisiblePosition() == 0;
          boolean head=contentLayout.getBottom() == contentLayout.getHeight();
          if ((top) && (head)) { //当前是否滚动到顶部
            this.atTop = true;
            this.pullDistance = 0;
          }
        }
        super.dispatchTouchEvent(event);
        break;
      }
      return false;
    default:
      return super.dispatchTouchEvent(event);
    }
    return true;
  }
}
