/*
 * Wraps a ListView in a LinearLayout that turns a downward drag, begun while the list is at its
 * top, into a pull-to-load gesture. On release it also compares the finger with the down point for
 * vertical swipes of more than 30 pixels. DOWN stores downPoint for every gesture and, when
 * enabled and not loading, also the touch point and whether the list is at its top. MOVE drags the
 * layout and arms or disarms at refreshThreshold with arrow rotations and status text. UP enters
 * the loading state or starts the scroller that computeScroll drives. When enabled is false, each
 * event still goes to the list.
 */
package com.alnolio;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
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
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

public class NFLoadMoreListView extends LinearLayout
{
    private Context context = null;
    private boolean enabled = false;
    private ListView listView = null;
    private ImageView progressBar = null;
    private LoadMoreListener loadMoreListener = null;
    /**
     * Set by releasing an armed pull; while it is true, down, move and up events return false
     * without reaching the list, though downPoint and the swipe tests still run.
     */
    private boolean loading = false;
    private boolean atTop = false;
    private boolean pulling = false;
    private Scroller scroller = null;
    private LinearLayout headerLayout = null;
    private Point touchDown = new Point();
    private boolean pushedUp = false;
    private boolean pullTriggered = false;
    private View topView = null;
    private RelativeLayout footerView = null;
    private LinearLayout footerLayout = null;
    private View bottomView = null;
    /**
     * True while the pull has reached refreshThreshold; a release in this state starts loading,
     * and computeScroll reads it to decide on the pull hint.
     */
    boolean refreshArmed = false;
    ImageView arrowUp = null;
    ImageView arrowDown = null;
    /**
     * Downward finger travel in pixels since the pull began, reset to 0 by a down event that finds
     * the list at its top.
     */
    private int pullDistance = 0;
    /**
     * Sum of the pull's zero or negative steps; forwarded events get pullDistance minus this added
     * to their y, so upward moves push later events further down.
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
    private AnimationDrawable frameAnimation = null;
    /**
     * Down position of the latest gesture; unlike touchDown, whose y follows each pull step, this
     * stays fixed for the swipe test on release.
     */
    private Point downPoint = new Point();

    public NFLoadMoreListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        this.scroller = new Scroller(context, new AccelerateInterpolator());
        this.headerLayout = new LinearLayout(context);
        this.footerLayout = new LinearLayout(context);
        this.statusText = new TextView(context);//提示文本
        this.statusText.setTextColor(Color.rgb(109, 109, 109));
        this.listView = new ListView(context);
        addView(this.listView);
    }

    @Override
    public void computeScroll()
    {
        if (this.scroller.computeScrollOffset())
        {
            // The condition holds while the scroller's y is above minus the threshold: with
            // refreshThreshold 60, y -50 qualifies and -70 does not, and tipShown limits it to
            // once per gesture.
            if ((-this.scroller.getCurrY() < this.refreshThreshold) && (!this.tipShown) && (this.refreshArmed))
            {
                this.tipShown = true;
                this.statusText.setText("下拉刷新");
                AnimationSet animationSet = new AnimationSet(true);
                RotateAnimation rotateAnimation = new RotateAnimation(0.0F, 180.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                rotateAnimation.setDuration(200L);
                animationSet.addAnimation(rotateAnimation);
                animationSet.setAnimationListener(new LoadMorePullDownAnimationListener(this));
                this.arrowDown.startAnimation(animationSet);
            }
            scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
            invalidate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        // CANCEL ends the gesture as UP does. Other actions, such as a second finger, go on to the
        // list.
        switch (event.getAction())
        {
            case MotionEvent.ACTION_MOVE: // 触摸移动
            this.lastEvent = event;
            if (!this.enabled)
            {
                return super.dispatchTouchEvent(event);
            }
            if (!this.loading)
            {  //判断不是在加载状态
                if (!this.pullTriggered)
                {
                    // A downward move of more than 5 pixels from a start at the top begins the
                    // pull, unless an upward move came first in the same gesture.
                    if ((this.atTop) && (event.getY() - this.touchDown.y > 5.0F))
                    {
                        if (!this.pushedUp)
                            this.pullTriggered = true;
                    }
                    else if ((this.atTop) && (event.getY() - this.touchDown.y < 0.0F))
                    {
                        this.pushedUp = true;
                    }
                    super.dispatchTouchEvent(event);
                    break;
                }
                // With threshold 60, a pullDistance of 70 or more stops the layout from moving;
                // only touchDown.y and scrollOffsetY change, and downward steps are forwarded to
                // the list.
                if (this.pullDistance >= 10 + this.refreshThreshold)
                {  //超出下拉阀值的情况
                    int dy = (int)(event.getY() - this.touchDown.y);
                    this.touchDown.y = ((int)event.getY()); //获取触摸坐标y
                    if (dy > 0)
                    {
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
                // The layout scrolls against the finger's travel, so a 15-pixel downward step
                // scrolls by -15 and moves the content down by 15.
                scrollBy(0, -(int)(event.getY() - this.touchDown.y));

                // Crossing the threshold downward arms the pull, rotates arrowUp and shows the
                // release prompt; crossing back below disarms it, rotates arrowDown and restores
                // the pull prompt.
                if ((!this.refreshArmed) && (this.pullDistance >= this.refreshThreshold))
                {
                    this.refreshArmed = true;
                    AnimationSet animationSet = new AnimationSet(true);
                    RotateAnimation rotateAnimation = new RotateAnimation(0.0F, 180.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                    rotateAnimation.setDuration(200L);
                    animationSet.addAnimation(rotateAnimation);
                    animationSet.setAnimationListener(new LoadMoreAnimEndRestoreListener(this));
                    this.arrowUp.startAnimation(animationSet);
                    this.statusText.setText("松开后刷新");
                }
                if ((this.refreshArmed) && (this.pullDistance < this.refreshThreshold))
                {
                    AnimationSet animationSet = new AnimationSet(true);
                    RotateAnimation rotateAnimation = new RotateAnimation(0.0F, 180.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                    rotateAnimation.setDuration(200L);
                    animationSet.addAnimation(rotateAnimation);
                    animationSet.setAnimationListener(new LoadMoreAnimEndSwapListener(this));
                    this.arrowDown.startAnimation(animationSet);
                    this.refreshArmed = false;
                    this.statusText.setText("下拉刷新");
                }
                // touchDown.y is unchanged since the earlier difference, so dy repeats that step;
                // storing the new y makes the next move measure from here.
                int dy = (int)(event.getY() - this.touchDown.y);
                this.touchDown.y = ((int)event.getY());
                if (dy > 0)
                {
                    // Example: y 200, pullDistance 50 and scrollOffsetY -5 give the list a y of
                    // 255.
                    event.setLocation(event.getX(), event.getY()
                            + this.pullDistance - this.scrollOffsetY);
                    super.dispatchTouchEvent(event);
                    break;
                }
                this.scrollOffsetY = (dy + this.scrollOffsetY);
                break;
            }//判断不是在加载状态
            return false;
            case MotionEvent.ACTION_CANCEL:  //触摸取消
            case MotionEvent.ACTION_UP:  //触摸结束

            // These tests run before the enabled check, so they apply to every release. With a
            // down at y 500, a release at 460 takes the first branch and a release at 540 the
            // second; anything within 30 pixels takes neither.
            if(downPoint.y - event.getY()>30)
            {
                LoadMoreListener listener = this.loadMoreListener;
            }
            else if(event.getY()-downPoint.y>30)
            {
                LoadMoreListener listener = this.loadMoreListener;
            }

            if (!this.enabled)
            {
                return super.dispatchTouchEvent(event);
            }
            if (!this.loading)
            {
                this.atTop = false;
                this.pushedUp = false;
                this.pullTriggered = false;
                if (this.refreshArmed)
                {
                    this.loading = true;
                    this.footerLayout.setVisibility(View.GONE);
                    this.progressBar.setVisibility(View.VISIBLE);
                    this.statusText.setText("正在更新...");
                    LoadMoreListener listener = this.loadMoreListener;
                }
                else {
                    if (this.pulling) {
                        this.pulling = false;
                        // Animates y from refreshThreshold - pullDistance up to refreshThreshold
                        // over 300 ms; with threshold 50 and a 30-pixel pull, it runs from 20 to
                        // 50.
                        this.scroller.startScroll(0, -this.pullDistance + this.refreshThreshold, 0, this.pullDistance, 300);
                        invalidate(); //更新显示布局
                    }
                }

                if (!this.stateChanged)
                { //是否有滚动操作
                    super.dispatchTouchEvent(event);
                    break;
                }
                super.dispatchTouchEvent(event);
                this.stateChanged = false;
                break;
            }
            return false;
            case MotionEvent.ACTION_DOWN: // 触摸按下
            {
                downPoint.x =(int) event.getX();
                downPoint.y =(int) event.getY();

            }
            if (!this.enabled)
            {
                return super.dispatchTouchEvent(event);
            }
            if (!this.loading)
            { // 判断不在加载更新状态
                this.tipShown = false;
                this.refreshArmed = false;
                this.touchDown.x = ((int)event.getX());   //获取点下时候的坐标
                this.touchDown.y = ((int)event.getY());
                // When footerView is set, it replaces topView in the at-top test; either view
                // counts as fully shown when its bottom equals its height, that is, when its top
                // sits at y 0.
                if (this.footerView == null)
                {
                    boolean top=this.listView.getFirstVisiblePosition() == 0;
                    boolean head=this.topView.getBottom() == this.topView.getHeight();
                    if ((top) && (head)) { //当前是否滚动到顶部
                        this.atTop = true;
                        this.pullDistance = 0;
                    }
                }
                else
                {
                    boolean top=listView.getFirstVisiblePosition() == 0;
                    boolean head=footerView.getBottom() == footerView.getHeight();
                    if ((top) && (head))
                    { //当前是否滚动到顶部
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
