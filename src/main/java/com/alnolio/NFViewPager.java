/*
 * Builds a tab strip above a ViewPager of fragments: a horizontally scrollable column that holds a
 * row of text tabs with a colored underline row beneath it, followed by the pager. The constructor
 * only creates and orients the views. setTabs must then be called to add one tab per title, size
 * the underline to the first tab's measured width, assemble the views and attach the adapter and
 * page change listener. selectPage moves the pager and recolors the tabs.
 */
package com.alnolio;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.v4.app.FragmentManager;
import java.util.ArrayList;
import java.util.List;

public class NFViewPager extends LinearLayout
{
  HorizontalScrollView tabScroll = null;
  private LinearLayout tabContainer = null;
  private LinearLayout tabRow = null;
  LinearLayout underlineRow = null;
  LinearLayout underline = null;
  List<TextView> tabs = null;
  List pages = null;
  private int selectedIndex = 0;
  ViewPager pager = null;
  int selectedColor = 0;
  int normalColor = 0;
  private Context context = null;

  public NFViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    this.tabs = new ArrayList();
    this.tabScroll = new HorizontalScrollView(context);
    this.tabScroll.setHorizontalScrollBarEnabled(false);
    this.tabContainer = new LinearLayout(context);
    this.tabContainer.setOrientation(VERTICAL);// 垂直布局
    this.pager = new ViewPager(context);
    this.tabRow = new LinearLayout(context);
    this.tabRow.setOrientation(HORIZONTAL);
    this.underlineRow = new LinearLayout(context);
    this.underlineRow.setOrientation(HORIZONTAL);
    this.underline = new LinearLayout(context);
    this.underline.setOrientation(HORIZONTAL);
  }

  public final ViewPager getPager(){
    return this.pager;
  }

  public final void selectPage(int position) {
    this.pager.setCurrentItem(position);
    int tabCount = this.tabs.size();
    // A position outside 0 to tabCount-1 matches no tab, so every tab gets the normal color; with
    // three tabs and position 1, only tab 1 gets the selected color.
    for (int i = 0; i < tabCount; ++i) {
      if (position == i) {
        ((TextView)this.tabs.get(i)).setTextColor(this.selectedColor);
      } else {
        ((TextView)this.tabs.get(i)).setTextColor(this.normalColor);
      }
    }
  }

/**
 * Each entry of tabs_ is cast to CharSequence, and the list must not be empty because the first
 * tab sizes the underline. pl, pt, pr and pb are the left, top, right and bottom padding applied
 * to every tab.
 */
public final void setTabs(int id,
                          List tabs_
                          ,List bodys
                          ,FragmentManager fragmentManager
                          ,int pl,int pr,int pt,int pb
                          ,int underlineRowColor
                          ,int underline_color,int normalCor
                          ,int selectedCor){
  this.pager.setId(id);
  this.selectedColor = selectedCor;
  this.normalColor = normalCor;

  this.pages = bodys;
  LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
  // Each title becomes a 16 sp TextView whose click listener carries its index; only tab 0 starts
  // in the selected color, matching the pager's start at item 0.
  for(int i = 0; ;i++)  {
    if(i<tabs_.size()){
      TextView tab = new TextView(this.context);
      tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F); //设置文本 大小
      tab.setText((CharSequence) tabs_.get(i)); //设置文本内容
      tab.setOnClickListener(new TabClickListener(this, i));
      tab.setPadding(pl,pt,pr,pb); //设置 文本 边距
      if (i == 0)  //颜色设置
        tab.setTextColor(selectedColor);
      else
        tab.setTextColor(normalColor);

      this.tabs.add(tab);  //加入标题列表
      this.tabRow.addView(tab,tabParams);  //添加标题按钮
    } else {
        break;
    }
  }
  LinearLayout.LayoutParams tabRowParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
  this.tabContainer.addView(this.tabRow, tabRowParams);
  this.underline.setBackgroundColor(underline_color);
  TextView firstTab = (TextView)this.tabs.get(0);
  ViewGroup.LayoutParams firstTabParams = firstTab.getLayoutParams();
  if (firstTabParams == null) {
      firstTabParams = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
  }
  // The first tab is measured here so that getMeasuredWidth has a value for the underline. With a
  // zero parent spec and WRAP_CONTENT width, getChildMeasureSpec returns an UNSPECIFIED spec, so
  // the text takes its natural width.
  int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, firstTabParams.width);
  int height = firstTabParams.height;
  if (height > 0) {
    // Heights of 0 or less fall back to unspecified.
    int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
    firstTab.measure(widthSpec, heightSpec);
  }else {
    int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    firstTab.measure(widthSpec, heightSpec);
  }
  // The underline is 2 pixels high and as wide as the first tab; for example, a 64-pixel tab gives
  // a 64 by 2 bar.
  LinearLayout.LayoutParams underlineParams = new LinearLayout.LayoutParams(((TextView)this.tabs.get(0)).getMeasuredWidth(), 2);//第一个标题的宽度，高度为2
  this.underlineRow.addView(this.underline, underlineParams);//这个是彩色的下划线部分
  this.underlineRow.setBackgroundColor(underlineRowColor);//这个是底线部分
  LinearLayout.LayoutParams underlineRowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
  this.tabContainer.addView(this.underlineRow, underlineRowParams);
  LinearLayout.LayoutParams tabContainerParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
  // Nesting: tabRow and underlineRow sit inside tabContainer, which goes into tabScroll, and
  // tabScroll is added to this layout above the pager.
  this.tabScroll.addView(this.tabContainer, tabContainerParams);
  LinearLayout.LayoutParams tabScrollParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
  addView(this.tabScroll, tabScrollParams);
  LinearLayout.LayoutParams pagerParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
  // The adapter and the current item are set before the listener is attached, so the initial
  // setCurrentItem(0) is not reported to TabPageChangeListener.
  this.pager.setAdapter(new FragmentListAdapter(fragmentManager, this.pages));
  this.pager.setCurrentItem(0);
  this.pager.setOnPageChangeListener(new TabPageChangeListener(this));
  addView(this.pager, pagerParams);
  }
}
