/*
 * Drives PickPhoto_Activity under Robolectric the way a real caller would. start() launches it for
 * a result with size extras, then the tests tap buttons in the popup it shows. The camera test
 * follows the whole chain: camera request 1, crop request 3, the cropped bitmap shown, and finish
 * returning it as Base64 PNG. The other tests check the local gallery request, finishing before a
 * pick, and the cancel and back results. MediaStoreStandIn is registered under the media store
 * authority and records each file scan, so the camera's output address and file path can be
 * checked.
 */
package com.ixmerex.wotaotao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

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
		// A plain activity acts as the caller. Its shadow captures the intent
		// startActivityForResult would send, and the picker is built from that intent, so it sees
		// the width and height extras exactly as a caller set them (as strings).
		Activity caller = Robolectric.setupActivity(Activity.class);
		caller.startActivityForResult(new Intent(caller, PickPhoto_Activity.class)
				.putExtra("photo_width", "120").putExtra("photo_height", "90"), 7);
		Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
		// The popup present before the picker is built is remembered, so the wait ends only on a
		// new popup and not on one left over from an earlier start in the same test.
		PopupWindow earlier = app().getLatestPopupWindow();
		PickPhoto_Activity picker = Robolectric.buildActivity(PickPhoto_Activity.class, started).setup().get();
		// The wait is needed because the popup can appear after setup returns; it polls until the
		// newest popup differs from the earlier one and is showing.
		waitFor(() -> app().getLatestPopupWindow() != earlier && app().getLatestPopupWindow().isShowing());
		return picker;
	}

	/**
	 * Delivers a raw down and up touch pair at the button's own origin, so a button that reacts to
	 * touch events, not only to performClick, is exercised.
	 */
	private static void tap(int buttonId) {
		View button = app().getLatestPopupWindow().getContentView().findViewById(buttonId);
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	/**
	 * Every crop request must carry crop as the string true, the 120 x 90 size from start() as int
	 * extras, and return-data true, so that the cropped picture comes back in the result intent.
	 */
	private static void assertCrop(Intent crop) {
		assertEquals("true", crop.getStringExtra("crop"));
		assertEquals(120, crop.getIntExtra("outputX", 0));
		assertEquals(90, crop.getIntExtra("outputY", 0));
		assertTrue(crop.getBooleanExtra("return-data", false));
	}

	/**
	 * Stand-in for the phone's media store: below target 30 the system hands a camera a file's
	 * content: address, which it has the media store scan the file for.
	 */
	public static final class MediaStoreStandIn extends ContentProvider {
		/**
		 * File paths passed to call, in order. The n-th scan answers with media id n, so the first
		 * scan yields id 1.
		 */
		final List<String> scanned = new ArrayList<>();

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			// arg is the path of the file to scan. The EXTRA_STREAM in the returned bundle is the
			// content address the test later expects as the camera's output.
			scanned.add(arg);
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, scanned.size()));
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void cameraShotIsCroppedShownAndReturnedAsBase64() {
		// Registering under MediaStore.AUTHORITY routes the picker's media store calls to this
		// provider, whose scanned list the test reads afterwards.
		MediaStoreStandIn media = Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
		PickPhoto_Activity picker = start();
		ShadowActivity shadow = shadowOf(picker);
		tap(R.id.btn_from_camera);
		ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// Request code 1 marks the camera step. The output address must be the one answered for
		// the first scan, id 1.
		assertEquals(1, camera.requestCode);
		assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1),
				camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		// The scanned path is rebuilt as a file address; the crop step must later be handed this
		// same file.
		Uri photo = Uri.fromFile(new File(media.scanned.get(0)));
		assertTrue(photo.getPath(), photo.getPath().endsWith("/dorbevo/dorbevo_icon.jpg"));

		// The camera result carries no data of its own, so the picker goes on from the file it
		// named as output.
		shadow.receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
		ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(photo, crop.intent.getData());
		// Request code 3 marks the crop step, which the local gallery request also uses.
		assertEquals(3, crop.requestCode);
		assertCrop(crop.intent);
		// The popup is gone once the crop is requested.
		assertFalse(app().getLatestPopupWindow().isShowing());

		// A solid red 120 x 90 bitmap comes back as the crop result's data extra, and the picker
		// must show that very instance.
		Bitmap cropped = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
		cropped.eraseColor(Color.RED);
		shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		assertSame(cropped, ((BitmapDrawable) ((ImageView) picker.findViewById(R.id.mimage)).getDrawable()).getBitmap());

		picker.findViewById(R.id.btn_icon_finish).performClick();
		assertTrue(picker.isFinishing());
		// A finished pick returns result code 0, with the bitmap encoded as PNG and then as Base64
		// under base64_str.
		assertEquals(0, shadow.getResultCode());
		byte[] png = Base64.decode(shadow.getResultIntent().getStringExtra("base64_str"), Base64.DEFAULT);
		// The leading bytes must be the PNG header, and decoding the bytes back must give the 120
		// x 90 size.
		assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, java.util.Arrays.copyOf(png, 4));
		Bitmap back = BitmapFactory.decodeByteArray(png, 0, png.length);
		assertEquals(120, back.getWidth());
		assertEquals(90, back.getHeight());
	}

	@Test
	public void localAsksForCroppedImage() {
		PickPhoto_Activity picker = start();
		// finish before any photo is picked: nothing to return yet
		picker.findViewById(R.id.btn_icon_finish).performClick();
		// The picker stays open because there is no picture to return yet.
		assertFalse(picker.isFinishing());
		// The local choice asks for any image through ACTION_GET_CONTENT with the crop extras
		// already set, so it goes straight to request code 3 with no separate crop step.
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
		// Cancel finishes with result code 1, distinct from the 0 a completed pick returns.
		tap(R.id.btn_from_cancel);
		assertTrue(picker.isFinishing());
		assertEquals(1, shadowOf(picker).getResultCode());

		// A second start gives a fresh caller and picker, so the back key is tested on an
		// untouched popup.
		picker = start();
		picker.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(picker.isFinishing());
		assertEquals(1, shadowOf(picker).getResultCode());
	}
}
