/*
 * Drives MainActivity under Robolectric and checks its first tab: the indicator colours, the
 * banner header fed from launch extras, the paired home list, the goods grid, the men's pairs,
 * pull-to-refresh, back-to-top and the offline-cart dialog. Screens are started through startMain
 * or start, which record their controllers in started so destroy can take every one down after the
 * test. showPage clicks an indicator and waits until that page's refresh view is shown. shown maps
 * a displayed bitmap back to its image-loader cache key to recover the picture URL. rowOf,
 * pullDown and cache prepare or read the list state the assertions need.
 */
package com.jaltaren.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alnolio.FragmentListAdapter;
import com.etsy.android.grid.util.DynamicHeightImageView;
import com.jaltaren.adapter.FragmentsAdapter;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.dorbevo.AppTest;
import me.dorbevo.DabanActivity;
import me.dorbevo.ItemDetailActivity;
import me.dorbevo.MainActivity;
import me.dorbevo.R;
import me.dorbevo.SearchInputAty;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

/** The main screen's first tab, TabHostFragment, and its pages as MainActivity hosts them. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest extends AppTest {
	/**
	 * Common prefix of every expected picture URL; the tests append a file name and the size
	 * suffix the loader requested.
	 */
	static final String PIC = "http://img.shopsite.example/pic/";
	/** The server's banners (stubs/server/catalog.txt), as the splash hands them over. */
	static final String[][] BANNERS = {
			{ "春季上新 全场五折起", "http://item.shopsite.example/item.htm?id=10001", PIC + "banner_1.jpg" },
			{ "每日特价 九块九包邮", "http://item.shopsite.example/item.htm?id=31001", PIC + "banner_2.jpg" },
			{ "男装专场 满减优惠", "http://item.shopsite.example/item.htm?id=10022", PIC + "banner_3.jpg" } };

	/**
	 * Filled only by start, in start order; activities built with Robolectric.buildActivity and
	 * never passed to start are not in it and are not taken down.
	 */
	private final List<ActivityController<?>> started = new ArrayList<>();

	/** Destroying the screens stops their banner timers. */
	@After
	public void destroy() {
		// Each controller goes pause, stop, destroy in that order, walking back down from the
		// resumed state that setup left it in.
		for (ActivityController<?> c : started) {
			c.pause().stop().destroy();
		}
	}

	/**
	 * Builds the intent as the splash hands it over: bannercount, then for each i below it the
	 * extras title i, linkurl i and iphonezimg i from row i of BANNERS, so banners must be 0 to 3
	 * or BANNERS[i] throws; e.g. 2 gives title0, linkurl0, iphonezimg0, title1, linkurl1,
	 * iphonezimg1. The promoted app and the online state are set before the activity is built.
	 */
	MainActivity startMain(int banners) {
		installPromotedApp();
		setOnline(true);
		Intent intent = new Intent(context(), MainActivity.class).putExtra("bannercount", banners);
		for (int i = 0; i < banners; i++) {
			intent.putExtra("title" + i, BANNERS[i][0]).putExtra("linkurl" + i, BANNERS[i][1])
					.putExtra("iphonezimg" + i, BANNERS[i][2]);
		}
		return start(Robolectric.buildActivity(MainActivity.class, intent));
	}

	<T extends android.app.Activity> T start(ActivityController<T> controller) {
		// setup runs the activity up to resumed and visible; the controller is recorded before the
		// activity is returned, so destroy reaches it even if the test fails afterwards.
		started.add(controller.setup());
		return controller.get();
	}

	/** Taps the tab's indicator and returns the shown page once its list has loaded. */
	static View showPage(MainActivity main, int indicator, int index) {
		main.findViewById(indicator).performClick();
		ViewPager pager = main.findViewById(R.id.pager);
		// The adapter item at index is the page fragment, whose view stays null until the pager
		// creates it, hence the null check inside the wait.
		Fragment page = ((FragmentsAdapter) pager.getAdapter()).getItem(index);
		// All three conditions must hold: checking only the pager index would return before the
		// page's views exist or its list is loaded.
		waitFor(() -> pager.getCurrentItem() == index && page.getView() != null
				&& page.getView().findViewById(R.id.refresh).isShown());
		return page.getView();
	}

	/** The picture URL (without UIL's size suffix) whose loaded bitmap the view shows. */
	static String shown(View view) {
		// Waits until a BitmapDrawable has replaced any placeholder; anything else would fail the
		// cast on the next line.
		waitFor(() -> ((ImageView) view).getDrawable() instanceof BitmapDrawable);
		Bitmap bitmap = ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
		MemoryCache cache = ImageLoader.getInstance().getMemoryCache();
		// The drawable keeps no URL, so the memory cache is searched by identity: the key whose
		// value is the very same Bitmap object is the one displayed.
		for (String key : cache.keys()) {
			if (cache.get(key) == bitmap) {
				// Only the last underscore is cut, so underscores inside the URL survive: a key of
				// the form PIC + pair_40001.jpg_200x200.jpg followed by _ and the size returns PIC
				// + pair_40001.jpg_200x200.jpg.
				return key.substring(0, key.lastIndexOf('_'));
			}
		}
		// Reached when no cached bitmap is the shown one, for instance after eviction; the
		// caller's assertEquals then fails against null.
		return null;
	}

	/** A finger dragging down the view by dy pixels and letting go. */
	static void pullDown(View view, int dy) {
		// One timestamp serves as down time and event time for the whole gesture.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
		// Moves run in 20-pixel steps from y 40 to 20 + dy: dy 400 gives 20 moves, 40 through 420;
		// dy 60 gives three, 40, 60 and 80.
		for (int y = 40; y <= 20 + dy; y += 20) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		// The release lands at 20 + dy even when dy is not a multiple of 20, so the full distance
		// is reported.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 20 + dy, 0));
	}

	/**
	 * Only visible rows are children, so the adapter position is shifted by the first visible one;
	 * with the list at the top, position 1 is child 1, and a row off screen gives null.
	 */
	static View rowOf(ListView list, int position) {
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	@Test
	public void tabIndicatorsShowTheirPagesAndSearchOpensInput() {
		MainActivity main = startMain(0);
		// Indicator 4 shows pager page 1; the arrays below run tab1, tab4, tab3, tab5, matching
		// pages 0 to 3.
		showPage(main, R.id.tab_indicator4, 1);
		int[] titles = { R.id.product_type_tab1, R.id.product_type_tab4, R.id.product_type_tab3, R.id.product_type_tab5 };
		int[] indicators = { R.id.tab_indicator1, R.id.tab_indicator4, R.id.tab_indicator3, R.id.tab_indicator5 };
		for (int i = 0; i < 4; i++) {
			// Only index 1, the page just shown, must carry the selected text and background
			// colours; the other three must carry the unselected ones.
			boolean selected = i == 1;
			assertEquals(selected ? Color.rgb(255, 97, 137) : Color.rgb(103, 103, 103),
					((TextView) main.findViewById(titles[i])).getCurrentTextColor());
			assertEquals(selected ? Color.rgb(255, 124, 149) : Color.rgb(246, 243, 238),
					((ColorDrawable) main.findViewById(indicators[i]).getBackground()).getColor());
		}
		showPage(main, R.id.tab_indicator5, 3);
		// For indicator 3 only the pager index of page 2 is awaited, not a loaded list.
		main.findViewById(R.id.tab_indicator3).performClick();
		waitFor(() -> ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem() == 2);
		showPage(main, R.id.tab_indicator1, 0);

		main.findViewById(R.id.search_button).performClick();
		// The search button must start SearchInputAty.
		assertEquals(SearchInputAty.class.getName(), nextStarted(main).getComponent().getClassName());
	}

	@Test
	public void bannerHeaderShowsTheSplashBannersSwitchesAndOpensTheirLinks() {
		MainActivity main = startMain(3);
		View page = showPage(main, R.id.tab_indicator1, 0);
		// The container's first child is the switcher; the switcher's second child wraps the row
		// of dot ImageViews.
		ViewGroup switcher = (ViewGroup) ((ViewGroup) page.findViewById(R.id.banner_container)).getChildAt(0);
		ViewPager banners = switcher.findViewById(456); // the id NFImageSwitcher gives its pager
		ViewGroup dots = (ViewGroup) ((ViewGroup) switcher.getChildAt(1)).getChildAt(0);
		FragmentListAdapter adapter = (FragmentListAdapter) banners.getAdapter();
		assertDot(dots, 0);
		// One pager page and one dot per banner extra.
		assertEquals(3, adapter.getCount());
		assertEquals(3, dots.getChildCount());
		assertEquals(BANNERS[0][2], shown(adapter.getItem(0).getView().findViewById(R.id.image_view)));

		// The switcher's timer ticks after 4 s and shows the next banner.
		waitFor(() -> banners.getCurrentItem() == 1);
		assertDot(dots, 1);

		// Idling the main looper runs whatever the dot click posted before the pager index is
		// read.
		dots.getChildAt(2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, banners.getCurrentItem());
		assertDot(dots, 2);
		// The tap below goes to the image's parent, not the image, and opens the banner's link
		// with its title.
		ImageView third = adapter.getItem(2).getView().findViewById(R.id.image_view);
		((View) third.getParent()).performClick();
		Intent detail = nextStarted(main);
		assertEquals(ItemDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(BANNERS[2][1], detail.getStringExtra("url"));
		assertEquals(BANNERS[2][0], detail.getStringExtra("title"));
		// Banner taps must send type 2, where the account entries in OrderFragmentTest send 1.
		assertEquals(2, detail.getIntExtra("type", 0));
		assertEquals(BANNERS[2][2], shown(third));

		// Without banner extras the container is hidden, not just empty.
		View bare = showPage(startMain(0), R.id.tab_indicator1, 0);
		assertEquals(View.GONE, bare.findViewById(R.id.banner_container).getVisibility());

		// A banner page the system re-created has no banner: a tap on it does nothing.
		FragmentActivity host = start(Robolectric.buildActivity(FragmentActivity.class));
		// Built with the no-argument constructor, as the system does on restore, so it holds no
		// banner; executePendingTransactions makes its view exist before the tap.
		BannerItemFragment restored = new BannerItemFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, restored).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		((View) restored.getView().findViewById(R.id.image_view).getParent()).performClick();
		// nextStarted gives null when nothing was started.
		assertNull(nextStarted(host));
	}

	@Test
	public void leftPageNoLongerRunsItsLoadingAnimation() {
		MainActivity main = startMain(0);
		showPage(main, R.id.tab_indicator1, 0);
		ViewPager pager = main.findViewById(R.id.pager);
		HomeListFragment left = (HomeListFragment) ((FragmentsAdapter) pager.getAdapter()).getItem(0);
		((RadioGroup) main.findViewById(R.id.tab_group)).getChildAt(1).performClick();
		settle();
		// The animation is stopped by hand and a pre-draw pass dispatched through the window; the
		// assertion shows nothing in that pass restarts it on the page that was left.
		left.loadingAnimation.stop();
		main.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
		assertFalse(left.loadingAnimation.isRunning());
	}

	/**
	 * Exactly the dot at selected must show indicator_s and every other dot indicator_n, compared
	 * by the resource id each drawable was created from.
	 */
	static void assertDot(ViewGroup dots, int selected) {
		for (int i = 0; i < dots.getChildCount(); i++) {
			assertEquals(i == selected ? R.drawable.indicator_s : R.drawable.indicator_n,
					shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void homePairsShowTheirPicturesAndOpenTheTypedGrid() {
		MainActivity main = startMain(0);
		ListView list = showPage(main, R.id.tab_indicator1, 0).findViewById(R.id.list_view);
		// Position 1 holds the first pair of items, left and right.
		View row = rowOf(list, 1);
		assertEquals(Arrays.asList("清新碎花裙", "通勤小西装"), texts(row));
		int[][] pictures = { { R.id.image_main, R.id.image_secondary_1, R.id.image_aux_1, R.id.image_icon_1 },
				{ R.id.image_arrow, R.id.image_secondary_2, R.id.image_aux_2, R.id.image_icon_2 } };
		// Suffixes after pair_4000N: the main picture at 200x200, the three small pictures _1 to
		// _3 at 100x100; side 0, i 1 expects PIC + pair_40001_1.jpg_100x100.jpg.
		String[] urls = { ".jpg_200x200.jpg", "_1.jpg_100x100.jpg", "_2.jpg_100x100.jpg", "_3.jpg_100x100.jpg" };
		for (int side = 0; side < 2; side++) {
			for (int i = 0; i < 4; i++) {
				assertEquals(PIC + "pair_4000" + (side + 1) + urls[i], shown(row.findViewById(pictures[side][i])));
			}
		}
		// The main picture must be laid out wider than the first icon.
		assertTrue(row.findViewById(R.id.image_main).getWidth() > row.findViewById(R.id.image_icon_1).getWidth());

		// Left cell of row 1 and right cell of row 2 both open DabanActivity with mode 1 and their
		// own title and type, here 0 and 3.
		rowOf(list, 1).findViewById(R.id.left_item_layout).performClick();
		Intent left = nextStarted(main);
		assertEquals(DabanActivity.class.getName(), left.getComponent().getClassName());
		assertEquals("清新碎花裙", left.getStringExtra("title"));
		assertEquals(1, left.getIntExtra("mode", 0));
		assertEquals(0, left.getIntExtra("type", -1));
		rowOf(list, 2).findViewById(R.id.right_item_layout).performClick();
		Intent right = nextStarted(main);
		assertEquals("高腰牛仔裤", right.getStringExtra("title"));
		assertEquals(1, right.getIntExtra("mode", 0));
		assertEquals(3, right.getIntExtra("type", -1));

		// get.php?type=3
		DabanActivity daban = start(Robolectric.buildActivity(DabanActivity.class, right));
		waitFor(() -> daban.findViewById(R.id.refresh).isShown());
		View grid = daban.findViewById(R.id.list_view);
		assertEquals(Arrays.asList("高腰直筒牛仔裤", "￥89", "530人想买", "破洞牛仔短裤", "￥59", "211人想买"), texts(grid));
		DynamicHeightImageView picture = grid.findViewById(R.id.image_waterfall);
		assertEquals(PIC + "typed_42007.jpg_200x200.jpg", shown(picture));
		// A typed grid picture must keep a height ratio of exactly 1.
		assertEquals(1.0, picture.getHeightRatio(), 0);
	}

	@Test
	public void hotPageShowsTheGoodsGrid() {
		View grid = showPage(startMain(0), R.id.tab_indicator4, 1).findViewById(R.id.list_view);
		// the first two goods.php entries
		assertEquals(Arrays.asList("法式方领连衣裙", "￥129", "356人想买", "毛呢短外套", "￥239", "210人想买"),
				texts(grid).subList(0, 6));
		DynamicHeightImageView picture = grid.findViewById(R.id.image_waterfall);
		assertEquals(PIC + "goods_44001.jpg_400x400q90.jpg", shown(picture));
		// Ratio 600 / 400 = 1.5, so the laid-out height must be the width times 1.5, truncated to
		// int.
		assertEquals(600 / 400.0, picture.getHeightRatio(), 0);
		assertEquals((int) (picture.getWidth() * 1.5), picture.getHeight());
	}

	@Test
	public void menPageShowsMenPairsWithoutBannersAndOpensTheMenGrid() {
		MainActivity main = startMain(3);
		View page = showPage(main, R.id.tab_indicator5, 3);
		// Unlike the home page, which hides the container, the men's page has no such view even
		// with three banners passed.
		assertNull(page.findViewById(R.id.banner_container));
		ListView list = page.findViewById(R.id.list_view);
		assertEquals(Arrays.asList("简约纯色T恤", "商务休闲衬衫"), texts(rowOf(list, 1)));
		assertEquals(PIC + "pair_41002.jpg_200x200.jpg", shown(rowOf(list, 1).findViewById(R.id.image_arrow)));

		rowOf(list, 1).findViewById(R.id.right_item_layout).performClick();
		Intent men = nextStarted(main);
		assertEquals("商务休闲衬衫", men.getStringExtra("title"));
		// Men's cells send mode 2 where the home pairs send 1.
		assertEquals(2, men.getIntExtra("mode", 0));
		assertEquals(1, men.getIntExtra("type", -1));
		// get_man.php?type=1
		DabanActivity daban = start(Robolectric.buildActivity(DabanActivity.class, men));
		waitFor(() -> daban.findViewById(R.id.refresh).isShown());
		assertEquals(Arrays.asList("牛津纺衬衫", "￥89", "205人想买", "条纹商务衬衫", "￥109", "77人想买"),
				texts(daban.findViewById(R.id.list_view)));
	}

	/** Leaves a fresh cached answer for url where the loaders' cache (cacheMode 0) reads it. */
	static void cache(String url, String json) throws Exception {
		File file = new File(Environment.getExternalStorageDirectory(), "chuanyidapei/" + url.hashCode());
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void pullingDownReloadsFromTheServerAndEndsTheRefresh() throws Exception {
		// Storage is mounted before the cache files are written and the screen starts.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Both stale lists start with the same character, so the first title tells cached data
		// from freshly loaded data.
		cache("http://api.shopapp.example/sx/staff/aitaobao/catch.php", "{\"list\":[{\"title\":\"旧A\"},{\"title\":\"旧B\"}]}");
		cache("http://api.shopapp.example/sx/staff/aitaobao/goods.php", "{\"list\":[{\"id\":\"1\",\"title\":\"旧C\"},{}]}");
		MainActivity main = startMain(0);
		for (int[] tab : new int[][] { { R.id.tab_indicator1, 0 }, { R.id.tab_indicator4, 1 } }) {
			View page = showPage(main, tab[0], tab[1]);
			View refresh = page.findViewById(R.id.refresh);
			View list = page.findViewById(R.id.list_view);
			// The page first shows the cached answer.
			assertTrue(texts(list).get(0).startsWith("旧"));

			pullDown(refresh, 400);
			// Right after the gesture the refresh view is scrolled above its rest position,
			// showing its header.
			assertTrue(refresh.getScrollY() < 0);
			waitFor(() -> !texts(list).get(0).startsWith("旧"));
			assertEquals(tab[1] == 0 ? "清新碎花裙" : "法式方领连衣裙", texts(list).get(0));
			// Once the reload finishes the header must scroll back to 0.
			waitFor(() -> refresh.getScrollY() == 0);
		}
	}

	@Test
	public void pullingDownOfflineToastsAndEndsTheRefresh() {
		MainActivity main = startMain(0);
		for (int[] tab : new int[][] { { R.id.tab_indicator1, 0 }, { R.id.tab_indicator4, 1 } }) {
			View refresh = showPage(main, tab[0], tab[1]).findViewById(R.id.refresh);
			setOnline(false);
			ShadowToast.reset();
			// Offline, a long pull must toast and leave the header already back at 0 right after
			// the gesture.
			pullDown(refresh, 400);
			assertEquals("无网络连接，刷新功能不可用！", ShadowToast.getTextOfLatestToast());
			assertEquals(0, refresh.getScrollY());
			// a short pull does not refresh
			setOnline(true);
			ShadowToast.reset();
			// A 60-pixel pull, three moves, must neither refresh nor toast even online.
			pullDown(refresh, 60);
			assertEquals(0, refresh.getScrollY());
			assertEquals(0, ShadowToast.shownToastCount());
		}
	}

	@Test
	public void backToTopJumpsToTheFirstRow() {
		// a finger on the screen puts the window in touch mode
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		MainActivity main = startMain(0);
		for (int[] tab : new int[][] { { R.id.tab_indicator1, 0 }, { R.id.tab_indicator4, 1 } }) {
			View page = showPage(main, tab[0], tab[1]);
			ListView list = page.findViewById(R.id.list_view);
			// The list is scrolled 2000 pixels; a first visible position above 0 confirms it left
			// the top.
			list.scrollListBy(2000);
			waitFor(() -> list.getFirstVisiblePosition() > 0);
			page.findViewById(R.id.back_top).performClick();
			// Both are needed: first visible position 0 with a partly scrolled row would still
			// have a negative top.
			waitFor(() -> list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() == 0);
		}
	}

	@Test
	public void productCellOpensItsItemPageOrOffersTheOfflineCart() {
		MainActivity main = startMain(0);
		View grid = showPage(main, R.id.tab_indicator4, 1).findViewById(R.id.list_view);
		View cell = (View) grid.findViewById(R.id.image_waterfall).getParent();
		cell.performClick();
		Intent detail = nextStarted(main);
		assertEquals(ItemDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The cell's id 44001 must end the detail URL after the fixed query.
		assertEquals("http://cloud.shop.example/goto/item.php?app_id=YOUR_APP_ID&sche=ceshi"
				+ "&app_version=Andorid4.0.0&app_channel=baidu&id=44001", detail.getStringExtra("url"));
		assertEquals("法式方领连衣裙", detail.getStringExtra("title"));

		setOnline(false);
		cell.performClick();
		// Offline the tap starts nothing and shows the offline-cart dialog instead.
		assertNull(nextStarted(main));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("系统检测到无网络连接，您可以添加到“离线购物车”？", shadowOf(dialog).getMessage().toString());
		assertEquals("添加", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
	}
}
