package com.ixmerex.wotaotao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import me.dorbevo.AppTest;
import me.dorbevo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The photo picker, started for a result as a caller would start it. */
@RunWith(RobolectricTestRunner.class)
public class PickPhotoActivityTest extends AppTest {

	/** Starts the picker for a result with a 120 x 90 crop and waits for its popup. */
	private static PickPhoto_Activity start() {
		Activity caller = Robolectric.setupActivity(Activity.class);
		caller.startActivityForResult(new Intent(caller, PickPhoto_Activity.class)
				.putExtra("photo_width", "120").putExtra("photo_height", "90"), 7);
		Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
		PopupWindow earlier = app().getLatestPopupWindow();
		PickPhoto_Activity picker = Robolectric.buildActivity(PickPhoto_Activity.class, started).setup().get();
		waitFor(() -> app().getLatestPopupWindow() != earlier && app().getLatestPopupWindow().isShowing());
		return picker;
	}

	private static void tap(int buttonId) {
		View button = app().getLatestPopupWindow().getContentView().findViewById(buttonId);
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	private static void assertCrop(Intent crop) {
		assertEquals("true", crop.getStringExtra("crop"));
		assertEquals(120, crop.getIntExtra("outputX", 0));
		assertEquals(90, crop.getIntExtra("outputY", 0));
		assertTrue(crop.getBooleanExtra("return-data", false));
	}

	@Test
	public void cameraShotIsCroppedShownAndReturnedAsBase64() {
		PickPhoto_Activity picker = start();
		ShadowActivity shadow = shadowOf(picker);
		tap(R.id.btn_from_camera);
		ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		assertEquals(1, camera.requestCode);
		Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertTrue(photo.getPath(), photo.getPath().endsWith("/dorbevo/dorbevo_icon.jpg"));

		shadow.receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
		ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(photo, crop.intent.getData());
		assertEquals(3, crop.requestCode);
		assertCrop(crop.intent);
		assertFalse(app().getLatestPopupWindow().isShowing());

		Bitmap cropped = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
		cropped.eraseColor(Color.RED);
		shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		assertSame(cropped, ((BitmapDrawable) ((ImageView) picker.findViewById(R.id.mimage)).getDrawable()).getBitmap());

		picker.findViewById(R.id.btn_icon_finish).performClick();
		assertTrue(picker.isFinishing());
		assertEquals(0, shadow.getResultCode());
		byte[] png = Base64.decode(shadow.getResultIntent().getStringExtra("base64_str"), Base64.DEFAULT);
		assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, java.util.Arrays.copyOf(png, 4));
		Bitmap back = BitmapFactory.decodeByteArray(png, 0, png.length);
		assertEquals(120, back.getWidth());
		assertEquals(90, back.getHeight());
	}

	@Test
	public void localAsksForCroppedImage() {
		PickPhoto_Activity picker = start();
		tap(R.id.btn_from_local);
		ShadowActivity.IntentForResult local = shadowOf(picker).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, local.intent.getAction());
		assertEquals("image/*", local.intent.getType());
		assertEquals(3, local.requestCode);
		assertCrop(local.intent);
	}

	@Test
	public void cancelAndBackReturnOne() {
		PickPhoto_Activity picker = start();
		tap(R.id.btn_from_cancel);
		assertTrue(picker.isFinishing());
		assertEquals(1, shadowOf(picker).getResultCode());

		picker = start();
		picker.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(picker.isFinishing());
		assertEquals(1, shadowOf(picker).getResultCode());
	}
}
