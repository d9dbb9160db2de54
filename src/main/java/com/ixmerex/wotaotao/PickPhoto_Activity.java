/*
 * Lets the user pick a square picture from the gallery or the camera, crop it, and return it
 * Base64-encoded to the caller. onCreate reads the output size into static fields, then Init wires
 * the buttons and starts a thread that waits for layout before a handler shows the
 * source-selection popup. Camera and gallery choices launch other activities whose results come
 * back through onActivityResult. Request 1 leads to a crop started with request 3, and request 3
 * stores the cropped bitmap in icon for the finish button to encode.
 */
package com.ixmerex.wotaotao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import java.io.ByteArrayOutputStream;
import java.io.File;

import me.dorbevo.R;
import me.dorbevo.WelcomeActivity;

public class PickPhoto_Activity extends Activity{

	private static final int Display_Pop = 1;
	/**
	 * Static so the static intent builders below can read it; a size set by one launch stays in
	 * effect for later launches that pass no size extra.
	 */
	private static int photo_width = 180;
	private static int photo_height = 180;
	private Button local_photo,camera_photo,btn_from_cancel,btn_icon_finish;
	private PopupWindow Pop_Select_Window;
	private View main;
	/**
	 * Set by GetPhotoFromCamera and read by getCropImageIntent, so the crop works on the file from
	 * the most recent camera capture.
	 */
	private static Uri photoUri;
	private Bitmap icon;
	private mHandler mHandler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pickphoto_activity);
		Intent intent = getIntent();
		String temp_width = intent.getStringExtra("photo_width");
		String temp_height = intent.getStringExtra("photo_height");
		// A missing or empty extra keeps the current size; a non-numeric value makes parseInt
		// throw a NumberFormatException.
		if(temp_width != null && !temp_width.equals("")){
			photo_width = Integer.parseInt(temp_width);
		}
		if (temp_height != null && !temp_height.equals("")) {
			photo_height = Integer.parseInt(temp_height);
		}
		Init();
	}

	//初始化视图
	private void Init(){

		btn_icon_finish = (Button)findViewById(R.id.btn_icon_finish);
		btn_icon_finish.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				// icon is set only by a request-3 result, so this encodes the last cropped image; with
				// none picked yet the tap does nothing.
				if (icon == null) return;
				String base64_bmp = bitmaptoString(icon);
				Intent intent = new Intent();
				intent.setClass(PickPhoto_Activity.this, WelcomeActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("base64_str", base64_bmp);
				intent.putExtras(bundle);
				setResult(0, intent);
				finish();
			}
		});
		// Created on the UI thread here, so messages sent from the worker thread below are handled
		// on the UI thread.
		mHandler = new mHandler();
		main = findViewById(R.id.photo_main);
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
	    View pop_view = inflater.inflate(R.layout.photo_btn_layout, null);
	    // Alpha runs from 0 to 255, so 100 leaves the popup background partly see-through.
	    pop_view.getBackground().setAlpha(100);
	    local_photo = (Button)pop_view.findViewById(R.id.btn_from_local);
	    camera_photo = (Button)pop_view.findViewById(R.id.btn_from_camera);
	    btn_from_cancel = (Button)pop_view.findViewById(R.id.btn_from_cancel);
	    // The pressed look is applied on ACTION_DOWN and the action runs on ACTION_UP; returning
	    // false leaves the event to the button's own handling.
	    camera_photo.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					v.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_style_alert_dialog_button_pressed));
				}else if(event.getAction() == MotionEvent.ACTION_UP){
					v.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_style_alert_dialog_button_normal));
					GetPhotoFromCamera();
				}
				return false;
			}
		});
	    local_photo.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					v.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_style_alert_dialog_button_pressed));
				}else if(event.getAction() == MotionEvent.ACTION_UP){
					v.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_style_alert_dialog_button_normal));
					GetPhotoFromGallery();
				}
				return false;
			}
		});
	    // Full width and only as tall as its content; mHandler shows it later at the bottom of
	    // main.
	    Pop_Select_Window = new PopupWindow(pop_view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	    Pop_Select_Window.setAnimationStyle(R.style.PopupAnimation);
	    btn_from_cancel.setOnTouchListener(new OnTouchListener() {			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					v.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_style_alert_dialog_button_pressed));
				}else if(event.getAction() == MotionEvent.ACTION_UP){
					v.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_style_alert_dialog_cancel_normal));
					Intent intent = new Intent();
					intent.setClass(PickPhoto_Activity.this, WelcomeActivity.class);
					// Result 1 tells the caller no picture was chosen; the back key in onKeyDown
					// returns the same code.
					setResult(1, intent);
					finish();
				}
				return false;
			}
		});
	    // Wait until the layout has been measured before showing the popup
	    new Thread(new Runnable() {
			
			@Override
			public void run() {
			// Polls every 100 ms; an interrupt only skips that sleep and retries, so the loop ends
			// only once a nonzero width is seen.
			int width = main.getWidth();
			while(width==0) 
			          {
			           try 
			           { 
			        	   Thread.currentThread().sleep(100); 
			           } 
			           catch (InterruptedException e) 
			           { 
			        	   continue;
			           } 
			        	width = main.getWidth(); 
			           }
			// The popup is shown through mHandler because views must be touched from the UI
			// thread, not from this worker.
			Message m = new Message();
			m.what = Display_Pop;
			mHandler.sendMessage(m);
			}
		}).start();
	}
	
	private void GetPhotoFromCamera(){
		Log.i("photo", "camera");
		// Output goes to one fixed file, so each capture overwrites the previous dorbevo_icon.jpg;
		// the directory is created first if missing.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File dir = new File(Environment.getExternalStorageDirectory() +"/dorbevo/");
		if(!dir.exists()){
			dir.mkdirs();
		}
		photoUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/dorbevo/", "dorbevo_icon.jpg"));
		intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		intent.putExtra("return-data", true);
		// Request 1 is answered in onActivityResult by starting a crop of photoUri.
		startActivityForResult(intent, 1);
	}
	private void GetPhotoFromGallery(){
		Intent intent = getImageClipIntent();
		// Request 3 goes straight to the icon branch of onActivityResult, since this picker
		// already asks for a crop and inline return data.
		startActivityForResult(intent, 3);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("photo", requestCode+"");
		// Any result other than RESULT_OK, such as backing out of the camera, is ignored and
		// leaves the popup as it was.
		if(resultCode == Activity.RESULT_OK){
			if(Pop_Select_Window.isShowing()){
				Pop_Select_Window.dismiss();
			}
			if(requestCode == 1){
				Intent cropImage = getCropImageIntent(null);
				startActivityForResult(cropImage, 3);
			}else if (requestCode == 2) {   
			       Intent intent = getImageClipIntent(); 

			       startActivityForResult(intent, 3);   
			} else if (requestCode == 3) {
				      // The cropped bitmap comes back inline under "data" because the intents set
				      // return-data; keeping it in icon lets the finish button encode it.
				      icon = data.getParcelableExtra("data");
				      ImageView img = (ImageView)findViewById(R.id.mimage);
					  img.setImageBitmap(icon);
			} 
			
		}
	}
	public String bitmaptoString(Bitmap bitmap){
        //将Bitmap转换成字符串
        String string=null;
        ByteArrayOutputStream bStream=new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect; Base64.DEFAULT wraps the
        // encoded text with line breaks.
        bitmap.compress(Bitmap.CompressFormat.PNG,100,bStream);
        byte[]bytes=bStream.toByteArray();
        string=Base64.encodeToString(bytes,Base64.DEFAULT);
        return string;  
    }  
	public static Intent getImageClipIntent() {   
		   // With the default sizes this asks for a 1:1 crop scaled to 180 by 180 pixels; the size
		   // follows the static fields set in onCreate.
		   Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);  
		   intent.setType("image/*");
		   intent.putExtra("crop", "true");   
		   intent.putExtra("aspectX", 1);    // 裁剪框比例   
		   intent.putExtra("aspectY", 1);   
		   intent.putExtra("outputX", photo_width);      // 输出图片大小   
		   intent.putExtra("outputY", photo_height);  
		   intent.putExtra("return-data", true);
		   return intent;  
	  }  
	public static Intent getCropImageIntent(Bitmap data) { 
		Intent intent = new Intent("com.android.camera.action.CROP");   
		 intent.setType("image/*");   
		  // This call replaces the type set above and adds photoUri as the data, so the crop opens
		  // the file the camera just wrote.
		  intent.setDataAndType(photoUri, "image/*");   
		  intent.putExtra("crop", "true");   
		  intent.putExtra("aspectX", 1);    // 裁剪框比例   
		  intent.putExtra("aspectY", 1);   
		  intent.putExtra("outputX", photo_width);      // 输出图片大小   
		  intent.putExtra("outputY", photo_height);  
		  intent.putExtra("return-data", true);
		  return intent;
		}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sends the same result as the cancel button; the method returns false for every key,
		// back included.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Intent intent = new Intent();
			intent.setClass(PickPhoto_Activity.this, WelcomeActivity.class);
			setResult(1, intent);
			finish();
		} 
		return false;
	}

	class mHandler extends Handler{
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Display_Pop:
				// The check keeps a repeated Display_Pop message from showing the window a second
				// time.
				if(!Pop_Select_Window.isShowing()){
					Pop_Select_Window.showAtLocation(main, Gravity.BOTTOM, 0, 0);
				}
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	}
}
