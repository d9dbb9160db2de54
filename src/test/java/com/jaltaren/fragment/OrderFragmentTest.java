/*
 * Drives MainActivity under Robolectric on its other tabs, mainly index 3 with its account
 * entries, offline cart, cache clearing, update check, feedback and notification switch. mainOnTab
 * sets up an online MainActivity and clicks a button of the tab RadioGroup. tapTarget and find
 * locate a visible text and climb to the view holding a click listener, as a user's tap would
 * land. The offline-cart test spans tabs 0, 1 and 3 and checks that items saved from two lists end
 * up in one cart, newest first. Activities here are built directly and are not destroyed by the
 * tests.
 */
package com.jaltaren.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import me.dorbevo.AppTest;
import me.dorbevo.ItemDetailActivity;
import me.dorbevo.ItemListActivity;
import me.dorbevo.MainActivity;
import me.dorbevo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * The tests share no fields; the cart and cache tests mount external storage first because they
 * read or write the chuanyidapei folder.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderFragmentTest extends AppTest {

	/** The main screen past the gate, showing the tab of the given index. */
	private static MainActivity mainOnTab(int tab) {
		// The promoted app and the online state are set before setup.
		installPromotedApp();
		setOnline(true);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((RadioGroup) main.findViewById(R.id.tab_group)).getChildAt(tab).performClick();
		// settle runs before returning so the clicked tab's page is in place.
		settle();
		return main;
	}

	/** The view a user taps to reach the shown text: the nearest one with a click listener. */
	private static View tapTarget(View root, String text) {
		View found = find(root, text);
		// Climbs parents until one has a click listener; gives null when the text is not shown
		// anywhere.
		while (found != null && !found.hasOnClickListeners()) {
			found = (View) found.getParent();
		}
		return found;
	}

	/**
	 * Depth first, in child order, returns the first TextView whose whole text equals text; a
	 * hidden view cuts off its subtree, as isShown is false under any hidden ancestor.
	 */
	private static View find(View view, String text) {
		if (!view.isShown()) {
			return null;
		}
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Holds the offline cart file and the test's his.txt, and is where HomeTabTest.cache puts the
	 * loaders' cached answers.
	 */
	private static File cartFolder() {
		return new File(Environment.getExternalStorageDirectory(), "chuanyidapei");
	}

	@Test
	public void webEntriesOpenTheItemScreenWithTheirPages() {
		MainActivity main = mainOnTab(3);
		// Entries and the titles their intents must carry, index for index.
		int[] ids = {R.id.menu_order, R.id.menu_cart, R.id.menu_logistics};
		String[] titles = {"我的订单", "我的购物车", "我的物流"};
		for (int i = 0; i < 3; i++) {
			main.findViewById(ids[i]).performClick();
			Intent next = nextStarted(main);
			assertEquals(ItemDetailActivity.class.getName(), next.getComponent().getClassName());
			assertEquals(1, next.getIntExtra("type", 0));
			assertEquals(titles[i], next.getStringExtra("title"));
			// Each intent is replayed into an ItemDetailActivity to check that its web view loaded
			// exactly the url extra and that the share button is hidden.
			ItemDetailActivity page = Robolectric.buildActivity(ItemDetailActivity.class, next).setup().get();
			ShadowWebView web = shadowOf((android.webkit.WebView) page.findViewById(R.id.detail_web_view));
			assertEquals(next.getStringExtra("url"), web.getLastLoadedUrl());
			// Guards against the url extra and the loaded URL both being null, which the equality
			// would accept.
			assertNotNull(web.getLastLoadedUrl());
			assertEquals(View.GONE, page.findViewById(R.id.web_view_share_button).getVisibility());
		}
	}

	@Test
	public void offlineTapsInEveryListFillOneCartListedNewestFirst() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainActivity main = mainOnTab(0);
		// Waits online until the product is shown, then goes offline so the tap offers the cart
		// instead of opening the item.
		waitFor(() -> tapTarget(main.findViewById(R.id.model_view), "法式方领连衣裙") != null);
		setOnline(false);
		tapTarget(main.findViewById(R.id.model_view), "法式方领连衣裙").performClick();
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("放弃", offer.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		settle();
		// Declining must write nothing: wantproducts.txt is not created.
		assertFalse(new File(cartFolder(), "wantproducts.txt").exists());
		tapTarget(main.findViewById(R.id.model_view), "法式方领连衣裙").performClick();
		offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("添加", offer.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

		setOnline(true);
		((RadioGroup) main.findViewById(R.id.tab_group)).getChildAt(1).performClick();
		waitFor(() -> tapTarget(main.findViewById(R.id.model_view), "韩版宽松卫衣 女") != null);
		setOnline(false);
		tapTarget(main.findViewById(R.id.model_view), "韩版宽松卫衣 女").performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();

		((RadioGroup) main.findViewById(R.id.tab_group)).getChildAt(3).performClick();
		settle();
		main.findViewById(R.id.menuoffline_cart).performClick();
		Intent next = nextStarted(main);
		assertEquals(ItemListActivity.class.getName(), next.getComponent().getClassName());
		// The cart entry must open ItemListActivity with mode 8 and clickmode 1.
		assertEquals(8, next.getIntExtra("mode", 0));
		assertEquals(1, next.getIntExtra("clickmode", 0));
		ItemListActivity cart = Robolectric.buildActivity(ItemListActivity.class, next).setup().get();
		View list = cart.findViewById(R.id.lastestproductlist);
		waitFor(() -> find(list, "法式方领连衣裙") != null);
		List<String> shown = texts(list);
		// The item added last is listed first.
		assertEquals("韩版宽松卫衣 女", shown.get(0));
		assertTrue(shown.containsAll(List.of("￥69", "￥169", "法式方领连衣裙", "￥129")));
		ImageView picture = cart.findViewById(R.id.image_left);
		waitFor(() -> picture.getDrawable() != null);

		// Offline, a tap on a cart item only toasts: the latest dialog is still the same object,
		// so no new dialog opened.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		tapTarget(list, "法式方领连衣裙").performClick();
		assertEquals("暂无网络连接，请您打开网络连接之后再试...", ShadowToast.getTextOfLatestToast());
		assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void clearCacheAsksThenDeletesTheFolder() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainActivity main = mainOnTab(3);
		File saved = new File(cartFolder(), "his.txt");
		saved.getParentFile().mkdirs();
		assertTrue(saved.createNewFile());

		main.findViewById(R.id.btn_clearcache).performClick();
		// Cancel must keep the file.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		settle();
		assertTrue(saved.exists());

		main.findViewById(R.id.btn_clearcache).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		// Confirm must delete the folder itself, not only its files.
		assertFalse(cartFolder().exists());
		assertEquals("缓存已清除！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void updateCheckShowsTheServiceAnswer() {
		MainActivity main = mainOnTab(3);
		TextView label = main.findViewById(R.id.btn_update_text);
		main.findViewById(R.id.btn_update).performClick();
		// The label changes at once on the click and holds the answer only after settle.
		assertEquals("正在检测...", label.getText().toString());
		settle();
		assertEquals("已是最新版本！", label.getText().toString());
		// The flag is static, so the finally resets it even when the assertion fails, keeping it
		// from reaching later tests.
		com.umeng.update.c.offerUpdate(true);
		try {
			main.findViewById(R.id.btn_update).performClick();
			settle();
			assertEquals("发现新版本！", label.getText().toString());
		} finally {
			com.umeng.update.c.offerUpdate(false);
		}
	}

	@Test
	public void feedbackOpensTheFeedbackService() {
		MainActivity main = mainOnTab(3);
		// The static counter must rise by exactly one per click.
		int before = com.umeng.fb.a_2.opened;
		main.findViewById(R.id.btn_idea).performClick();
		assertEquals(before + 1, com.umeng.fb.a_2.opened);
	}

	@Test
	public void notificationSwitchFlipsStatePictureAndPush() {
		MainActivity main = mainOnTab(3);
		com.umeng.message.k push = com.umeng.message.k.a(main);
		// At start push is enabled while the switch shows setting_off.
		assertTrue(push.enabled);
		ImageView toggle = main.findViewById(R.id.btn_notify);
		assertEquals(R.drawable.setting_off, shadowOf(toggle.getDrawable()).getCreatedFromResId());
		tap(toggle);
		// getInt defaults to 1 here, so reading 0 proves the value was stored; the next check
		// defaults to 0 for the same reason.
		assertEquals(0, main.getSharedPreferences("config", 0).getInt("notifystate", 1));
		assertEquals(R.drawable.setting_on, shadowOf(toggle.getDrawable()).getCreatedFromResId());
		assertFalse(push.enabled);
		tap(toggle);
		assertEquals(1, main.getSharedPreferences("config", 0).getInt("notifystate", 0));
		assertEquals(R.drawable.setting_off, shadowOf(toggle.getDrawable()).getCreatedFromResId());
		assertTrue(push.enabled);

		// With the switch left off, push is forced back on and a new MainActivity is set up; its
		// setup must turn the same push object off again, so the stored state wins at start.
		tap(toggle);
		push.enabled = true;
		Robolectric.buildActivity(MainActivity.class).setup();
		assertFalse(push.enabled);
	}

	/**
	 * Dispatches a down and, 50 ms later, an up at (1, 1) straight to the view as one touch.
	 */
	private static void tap(View view) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
	}
}
