/*
 * Shows a three-layer panel inflated from a layout and animates it in and out. show must run
 * first: it stores the callback, inflates the layout, keeps references to the layers and the
 * container, sets the container's width to 70% of the given width and scrolls the third layer to
 * minus that width. reveal makes the second layer visible, fades it in and keeps the end state,
 * then has the third layer smoothScroll by 70% of the width. hide fades the second layer out with
 * a HideAnimationListener attached and has the third layer smoothScroll by the same amount in the
 * opposite direction.
 */
package com.alnolio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import me.dorbevo.R;

public class LayerFrame2 extends FrameLayout {
  private Context context = null;
  LayerCallback callback = null;
  LayerTwo layerTwo = null;
  private LayerOne layerOne = null;
  private LayerThree layerThree = null;
  private LinearLayout container = null;
  private View contentView = null;
  /**
   * Share of the show width used both for the container's width and for the scroll distance; show
   * replaces the 0.5 default with 0.7 before either is used.
   */
  private float widthRatio = 0.5F;
  private int animationDuration = 150;
  private int scrollOffset = 0;

  public LayerFrame2(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
  }

  public final void hide() {
    AnimationSet animationSet = new AnimationSet(true);
    AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
    alphaAnimation.setDuration(this.animationDuration);
    animationSet.addAnimation(alphaAnimation);
    animationSet.setAnimationListener(new HideAnimationListener(this));
    this.layerTwo.startAnimation(animationSet);
    // With show(1000, ...) scrollOffset is -1000, so reveal passes start -1000 and distance 700,
    // while here startX is -300 (that is, -1000 + 700) and distanceX is -700.
    int startX = (int)(this.scrollOffset * (1.0F - this.widthRatio));
    int distanceX = (int)(this.scrollOffset * this.widthRatio);
    this.layerThree.smoothScroll(startX, distanceX, this.animationDuration);
  }

  public final void show(int width, LayerCallback callback) {
    this.callback = callback;
    this.scrollOffset = (-width);
    this. widthRatio = 0.7F;
    this.animationDuration = 150;
    this.contentView = LayoutInflater.from(this.context).inflate(R.layout.layer_frame, null);
    this.layerOne = ((LayerOne)this.contentView.findViewById(R.id.one));
    this.layerTwo = ((LayerTwo)this.contentView.findViewById(R.id.two));
    this.layerThree = ((LayerThree)this.contentView.findViewById(R.id.three));
    this.container = ((LinearLayout)this.contentView.findViewById(R.id.four));
    this.layerTwo.setOnClickListener(new ButtonClickListener(this));
    this.container.setOnClickListener(new ContainerClickListener(this));
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)this.container.getLayoutParams();
    layoutParams.width = ((int)(-this.scrollOffset * this.widthRatio));
    this.container.setLayoutParams(layoutParams);
    addView(this.contentView);
    this.layerThree.scrollTo(this.scrollOffset, 0);
  }


  public final void reveal() {
    // The view must be visible before the fade-in starts.
    this.layerTwo.setVisibility(View.VISIBLE);
    AnimationSet animationSet = new AnimationSet(true);
    AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
    alphaAnimation.setDuration(this.animationDuration);
    animationSet.addAnimation(alphaAnimation);
    animationSet.setFillAfter(true);
    this.layerTwo.startAnimation(animationSet);
    int startX = this.scrollOffset;
    int distanceX = -(int)(this.scrollOffset * this.widthRatio);
    this.layerThree.smoothScroll(startX, distanceX, this.animationDuration);
  }
}
