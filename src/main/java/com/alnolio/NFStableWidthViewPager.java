/*
 * Creates, in its constructor, the pieces of a tab strip and a ViewPager: a HorizontalScrollView
 * with its scroll bar hidden, a vertical container, a horizontal tab row, a horizontal underline
 * row with an underline inside it, an empty tab list and the pager.
 */
package com.alnolio;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class NFStableWidthViewPager extends LinearLayout
{
  private Context context = null;
  List pages;
  private HorizontalScrollView tabScroll = null;
  private LinearLayout tabContainer = null;
  private LinearLayout tabRow = null;
  private LinearLayout underlineRow = null;
  private LinearLayout underline = null;
  private List tabs = null;
  private int selectedIndex = 0;
  private ViewPager pager = null;
  private int selectedColor = 0;
  private int normalColor = 0;

  public NFStableWidthViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    this.tabs = new ArrayList();
    this.tabScroll = new HorizontalScrollView(context);
    this.tabScroll.setHorizontalScrollBarEnabled(false);
    this.tabContainer = new LinearLayout(context);
    // The tab row stacks above the underline row.
    this.tabContainer.setOrientation(VERTICAL);
    this.pager = new ViewPager(context);
    this.tabRow = new LinearLayout(context);
    this.tabRow.setOrientation(HORIZONTAL);
    this.underlineRow = new LinearLayout(context);
    this.underlineRow.setOrientation(HORIZONTAL);
    this.underline = new LinearLayout(context);
    this.underline.setOrientation(HORIZONTAL);
  }
}
