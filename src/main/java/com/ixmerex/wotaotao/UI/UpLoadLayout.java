/*
 * Builds an upload screen in code as three stacked rows. The top row shows a progress bar that a
 * background thread fills with simulated progress, the middle row shows the picture and its title,
 * and the bottom row holds a description box with a button. Pressing Done on the keyboard copies
 * the description into the title, hides the box and shows a hidden "next" button; a long press on
 * the title reverses this. The owner supplies the picture with setUpload_pic, a click listener
 * with SetOnNextListener, and the outcome with setFinish, which swaps the progress bar for a
 * finished or failed message.
 */
package com.ixmerex.wotaotao.UI;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import java.util.Timer;
import java.util.TimerTask;

import me.dorbevo.R;

public class UpLoadLayout extends LinearLayout{

	private ImageView mImageView;
	private Bitmap Upload_pic;
	private ProgressBar mProgressBar;
	private String ProgressBar_Txt ="loading....";
	private TextView ProBar_Txt_View;
	private TextView ProBar_Text_finish;
	private TextView Title_txt;
	private EditText mEditView;
	/**
	 * Stays null until the user confirms a description with Done; the focus listener relies on
	 * that null to decide whether to clear the placeholder text.
	 */
	private String mTitle_txt;
	/**
	 * Written by the simulated-progress thread and read on the UI thread inside runOnUiThread.
	 */
	private int progress =0;
	private Button finish;
	private Button Btn_Next;
	private boolean isfinished = false;

	
	public UpLoadLayout(Context context) {
		super(context);
		Init(context);
	}

	public UpLoadLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		Init(context);
	}
	
	public String getmTitle_txt()
	{
		return mTitle_txt;
	}
	
	/**
	 * The listener goes to the finish button beside the description box, not to Btn_Next.
	 */
	public void SetOnNextListener(OnClickListener OnNextListener)
	{
		 finish.setOnClickListener(OnNextListener);
	}

	public Bitmap getUpload_pic() {
		return Upload_pic;
	}

	/**
	 * The view exists only after the constructor has run, so this must be called on a constructed
	 * layout; the bitmap is shown at once.
	 */
	public void setUpload_pic(Bitmap upload_pic) {
		Upload_pic = upload_pic;
		mImageView.setImageBitmap(Upload_pic);
	}

	private void Init(Context context)
	 {
		 // Children are added top to bottom, so the order of the three addView calls below sets
		 // the row order.
		 setOrientation(LinearLayout.VERTICAL);

		 RelativeLayout top_spc = new RelativeLayout(context);//顶部空间
		 RelativeLayout middle_spc = new RelativeLayout(context);//中部空间
		 RelativeLayout bottom_spc = new RelativeLayout(context);//底部空间
		 
		 // All three rows wrap their content, so only leftover vertical space is split among them
		 // by weight, in the ratio 1:5:2 (top, middle, bottom).
		 top_spc.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT,1));
		 middle_spc.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT,5));
		 bottom_spc.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT,2));
		 bottom_spc.setBackgroundResource(R.drawable.menu_bg);

		 addView(top_spc);
		 addView(middle_spc);
		 addView(bottom_spc);
		 
		 ProBar_Text_finish = new TextView(context);
		 ProBar_Text_finish.setText(R.string.uploadfinish);
		 ProBar_Text_finish.setTextSize(15);
		 RelativeLayout.LayoutParams finish_params = new RelativeLayout.LayoutParams(
				 LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		 finish_params.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
		 finish_params.setMargins(0, 60, 0, 0);
		 ProBar_Text_finish.setLayoutParams(finish_params);
		 // INVISIBLE rather than GONE keeps its place in the layout until setFinish reveals it.
		 ProBar_Text_finish.setVisibility(View.INVISIBLE);
		 top_spc.addView(ProBar_Text_finish);

		 
		 // The horizontal style is the one that shows a determinate value, which is what
		 // setProgress below drives.
		 mProgressBar = new ProgressBar(context,null,android.R.attr.progressBarStyleHorizontal);
		 RelativeLayout.LayoutParams pro_params = new RelativeLayout.LayoutParams(
				 250,10);
		 pro_params.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
		 pro_params.setMargins(0, 60, 0, 0);
		 mProgressBar.setLayoutParams(pro_params);
		 top_spc.addView(mProgressBar);
		 
		 // Fakes progress: every 500 ms it adds a random 0 to 19 until the total reaches 90 or
		 // more, e.g. 85 plus 12 gives 97 and the loop ends, so the value can end anywhere from 90
		 // to 108. The view's context must be an Activity, because it is cast to one to reach the
		 // UI thread.
		 new Thread(new Runnable()
	        {
			    @Override
				public void run()
				{
					while (progress < 90)
					{
						progress += (int) (Math.random() * 20);
						((Activity) mProgressBar.getContext())
								.runOnUiThread(new Runnable()
								{
									public void run()
									{
										// Reads progress when the posted task runs, which may
										// already be later than the value at posting time.
										mProgressBar.setProgress(progress);
									}
								});
						try
						{
							Thread.currentThread().sleep(500);
						} catch (InterruptedException e)
						{
							e.printStackTrace();
						}
					}
				}
			}).start(); 
		 
		 
		 ProBar_Txt_View = new TextView(context);
		 ProBar_Txt_View.setText(ProgressBar_Txt);
		 ProBar_Txt_View.setTextColor(Color.GRAY);
		 ProBar_Txt_View.setTextSize(7);
		 RelativeLayout.LayoutParams Txt_params = new RelativeLayout.LayoutParams(
				 LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		 Txt_params.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
		 Txt_params.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
		 Txt_params.setMargins(0, 30, 0, 0);
		 ProBar_Txt_View.setLayoutParams(Txt_params);
		 top_spc.addView(ProBar_Txt_View);
		 
		 mImageView = new ImageView(context);
		 // The title's BELOW rule refers to this id of 1, so the two must stay equal.
		 mImageView.setId(1);
		 mImageView.setBackgroundResource(R.drawable.background);
		 mImageView.setPadding(60, 60, 60, 60);
		 RelativeLayout.LayoutParams Image_params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		 Image_params.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
		 Image_params.setMargins(0, 20, 0, 0);
		 mImageView.setLayoutParams(Image_params);
		 middle_spc.addView(mImageView);
		 
		 Title_txt = new TextView(context);
		 Title_txt.setTextSize(15);
		 Title_txt.setGravity(Gravity.CENTER);
		 RelativeLayout.LayoutParams title_params = new RelativeLayout.LayoutParams(
				 LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		 title_params.addRule(RelativeLayout.BELOW,1);//这里是跟图片1的ID一致
		 title_params.setMargins(0, 1, 0, 0);
		 title_params.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
		 Title_txt.setLayoutParams(title_params);
		 middle_spc.addView(Title_txt);
		 
		 LinearLayout descbar = new LinearLayout(context);//描述编辑条
		 RelativeLayout.LayoutParams edit_params = new RelativeLayout.LayoutParams(
				 LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		 // The same params object is reused for Btn_Next, so the hidden next button sits in the
		 // same centered spot of the bottom row.
		 edit_params.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
		 descbar.setLayoutParams(edit_params);
		 descbar.setOrientation(LinearLayout.HORIZONTAL);
		 descbar.setGravity(Gravity.CENTER_HORIZONTAL);
		 
		 finish = new Button(context);
		 finish.setText(R.string.finish);
		 finish.setGravity(Gravity.CENTER);
		 finish.setBackgroundResource(R.drawable.btn_style_alert_dialog_button_pressed);
		 finish.setLayoutParams(new LinearLayout.LayoutParams(100, LayoutParams.WRAP_CONTENT));
		 
		 mEditView = new EditText(context);
		 mEditView.setSingleLine();
		 // The placeholder is real text rather than a hint, which is why the focus listener clears
		 // it.
		 mEditView.setText(R.string.image_description);
		 mEditView.setTextColor(Color.GRAY);
		 mEditView.setTextSize(13);
		 mEditView.setBackgroundDrawable(getResources().getDrawable(R.drawable.edittext_round));
		 // Starts at a width of 250 px, and its weight of 3 gives it all leftover width in the
		 // bar, since the finish button has no weight.
		 mEditView.setLayoutParams(new LinearLayout.LayoutParams(250, LayoutParams.WRAP_CONTENT,3));
		 mEditView.setImeOptions(EditorInfo.IME_ACTION_DONE);
		 mEditView.setFocusableInTouchMode(true);
		 descbar.addView(mEditView);
		 descbar.addView(finish);
		 bottom_spc.addView(descbar);
		 
		 Btn_Next = new Button(context);
		 Btn_Next.setLayoutParams(edit_params);
		 Btn_Next.setVisibility(View.INVISIBLE);
		 Btn_Next.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_style_alert_dialog_button_pressed));
		 Btn_Next.setText(context.getResources().getString(R.string.next_step));
		 bottom_spc.addView(Btn_Next);
		 
		 // Runs once on the Timer's own thread 998 ms after construction to raise the keyboard for
		 // the description box, then cancels the timer so that thread ends.
		 Timer timer = new Timer();
	     timer.schedule(new TimerTask() 
	        {
				@Override
				public void run() 
				{
					  InputMethodManager inputManager=(InputMethodManager) mEditView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				      inputManager.showSoftInput(mEditView, 0);
				      timer.cancel();
				}
		    }, 998);
		 
		 mEditView.setOnFocusChangeListener(new OnFocusChangeListener()
			{
				
				@Override
				public void onFocusChange(View v, boolean hasFocus)
				{
					// Clears the placeholder only while no description has been confirmed; once
					// Done has stored one, refocusing keeps the text for editing.
					if (hasFocus && mTitle_txt == null)
					{
						mEditView.setText("");
					}
				}
			});
		 
		mEditView.setOnEditorActionListener(new OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				if (actionId == EditorInfo.IME_ACTION_DONE)
				{
					InputMethodManager inputManager=(InputMethodManager)mEditView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				    inputManager.hideSoftInputFromWindow(v.getWindowToken(),0);
					
					// Stores the text for getmTitle_txt and shows it as the title under the
					// picture; the finish button stays visible.
					mTitle_txt = v.getText().toString();
					Title_txt.setText(v.getText());
					v.setVisibility(View.INVISIBLE);
					Btn_Next.setVisibility(View.VISIBLE);
				}
				// Returning false lets the editor's default handling of the action continue.
				return false;
			}
		});
		
		Title_txt.setOnLongClickListener(new OnLongClickListener()
		{
			@Override
			public boolean onLongClick(View v)
			{
				Btn_Next.setVisibility(View.INVISIBLE);
				mEditView.setVisibility(View.VISIBLE);
				finish.setVisibility(View.VISIBLE);
				// Requests focus so the box can take the keyboard; mTitle_txt is already set, so
				// the earlier text is not cleared.
				mEditView.requestFocus();
				
				InputMethodManager inputManager=(InputMethodManager)mEditView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			    inputManager.showSoftInput(mEditView, 0);
				return false;
			}
		});
	 }
		
		/**
		 * true sets the bar to 100, hides it and the loading label, and shows the finished text;
		 * false hides the same views and replaces the finished text with the failed one. The
		 * parameter shadows the field of the same name, and the field is not updated.
		 */
		public void setFinish( boolean isfinished)
		{
			if (isfinished)
			{
				mProgressBar.setProgress(100);
				mProgressBar.setVisibility(View.GONE);
				ProBar_Txt_View.setVisibility(View.GONE);
				ProBar_Text_finish.setVisibility(View.VISIBLE);
			}else
			{
				mProgressBar.setVisibility(View.GONE);
				ProBar_Txt_View.setVisibility(View.GONE);
				ProBar_Text_finish.setVisibility(View.VISIBLE);
				ProBar_Text_finish.setText(R.string.uploadfailed);
			}
		}
	 

}
