/*
 * ImageView that acts as its own click and long-click listener. Its three constructors mirror
 * ImageView's, so it can be built in code or inflated from XML with attributes and a style.
 */
package com.ixmerex.wotaotao.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class GalleryItem_ImageView extends ImageView implements View.OnClickListener,View.OnLongClickListener {

	public Bitmap bitmap;
	private Handler viewHandler;
	private Context context;
	private AnimationDrawable loadingAnimation;

	public GalleryItem_ImageView(Context context){
		super(context);
	}

	public GalleryItem_ImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GalleryItem_ImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onLongClick(View view) {
		// Returning false leaves the long press unconsumed, so View can still deliver a normal
		// click when the touch ends.
		return false;
	}

	@Override
	public void onClick(View view) {
	}

	class LoadImageThread extends Thread{
		@Override
		public void run(){
		}
	}
}
