/*
 * Exercises the main screen's product, category and picture-menu tabs against the test ShopServer.
 * Each tap that starts an activity is followed by building that activity from the captured intent.
 * Static helpers reach views the app does not expose by id: pages of a FragmentPagerAdapter, the
 * label strip inside an NFViewPager, and frames drawn so that pager scrolls advance. Each test
 * gets a new MainActivity through mainAt, so the shared state is the server and the network
 * setting. Tests that stop the server restart it in finally, so later steps still get answers.
 */
package com.jaltaren.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alnolio.NFViewPager;
import com.alnolio.PullToRefreshView;
import com.jaltaren.model.CartItem;
import com.jaltaren.util.ApiClient;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import me.dorbevo.AppTest;
import me.dorbevo.DapeiListActivity;
import me.dorbevo.JinRiShangXinAty;
import me.dorbevo.MainActivity;
import me.dorbevo.R;
import me.dorbevo.SearchInputAty;
import shopserver.ShopServer;

/**
 * The second, third and fifth tabs of the main screen and the screens they open: the product tabs,
 * the category and style buttons, the picture menu, the galleries of looks and a look's pieces.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryTabsTest extends AppTest {
	/**
	 * The colour of the selected product tab's title and bar.
	 */
	static final int PINK = Color.rgb(255, 97, 137);

	/** The main screen, past the VIP gate, with the given bottom tab tapped. */
	public static MainActivity mainAt(int tab) {
		installPromotedApp();
		setOnline(true);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(tab).performClick();
		// Idling the main looper runs the fragment swap from the tab tap, so the tab's views exist
		// when the method returns.
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/** Builds the activity that the given one started, with its intent. */
	public static Activity follow(Activity from) {
		return open(nextStarted(from));
	}

	public static Activity open(Intent intent) {
		try {
			// The class named in the intent's component is loaded by name, so any started activity
			// can be built; a name that is not on the classpath fails the test.
			return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class), intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The view of the pager's page at index. */
	public static View page(ViewPager pager, int index) {
		// Relies on the app's adapter returning the same fragment each time. getView is null until
		// that page has been created, which the loaded checks allow for.
		return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
	}

	/** The tab labels of an NFViewPager's strip. */
	public static ViewGroup strip(NFViewPager tabs) {
		// Three nested first children lead from the NFViewPager to the row of labels, following
		// its view layout; a change in that layout breaks this helper.
		return (ViewGroup) ((ViewGroup) ((ViewGroup) tabs.getChildAt(0)).getChildAt(0)).getChildAt(0);
	}

	/** Waits while the screen draws frames as a device does (pager scrolls advance when drawn). */
	public static void drawUntil(Activity activity, BooleanSupplier condition) {
		View root = activity.getWindow().getDecorView();
		// One bitmap the size of the decor view is reused for every frame. The view must already
		// be laid out, since a zero width or height makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		waitFor(() -> {
			// Drawing on each poll runs the scroll steps that a device's frames would.
			root.draw(new Canvas(bitmap));
			return condition.getAsBoolean();
		});
	}

	/** A finger drag of dy pixels (down positive) from the top of the view, as the screen delivers it. */
	public static void drag(View view, int dy) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		View root = view.getRootView();
		long t = SystemClock.uptimeMillis();
		// The touch starts 10 px below the view's top, centred horizontally.
		int x = at[0] + view.getWidth() / 2, y = at[1] + 10;
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Four moves of a quarter dy each, 20 ms apart, then the up at the full dy after 100 ms.
		// For dy 300 the finger passes y + 75, + 150, + 225, then lifts at + 300.
		for (int i = 1; i <= 4; i++) {
			root.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 4, 0));
		}
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y + dy, 0));
	}

	static float sp(float size) {
		// Converts sp to pixels at the test display's scale, so the size checks hold at any
		// density.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, context().getResources().getDisplayMetrics());
	}

	static boolean loaded(View page) {
		// A list page counts as loaded once its refreshView is visible; after an empty answer it
		// stays INVISIBLE.
		return page != null && page.findViewById(R.id.refreshView).getVisibility() == View.VISIBLE;
	}

	@Test
	public void secondTabShowsTwoProductListsAndSwitchesTabs() {
		MainActivity main = mainAt(R.id.tab_category);
		ViewPager pager = (ViewPager) main.findViewById(R.id.tabs_view_pager);
		waitFor(() -> loaded(page(pager, 0)) && loaded(page(pager, 1)));
		// Sort 1 is list_api.php, sort 0 tmzk19_9_api.php; two products a row.
		View first = page(pager, 0), second = page(pager, 1);
		// Entry 0 of the texts is skipped. Entries 1 to 6 are the first row: a title and two
		// prices for the left product, then the same for the right one.
		assertEquals(List.of("韩版宽松卫衣 女", "￥69", "￥169", "高腰阔腿裤 垂感", "￥79", "￥189"),
				texts(first).subList(1, 7));
		assertEquals("纯棉短袜 五双装", texts(second).get(1));
		TextView original = (TextView) first.findViewById(R.id.price_left);
		// The price_left text is drawn struck through.
		assertTrue((original.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
		// Product pictures load after the texts, hence the separate wait.
		waitFor(() -> ((ImageView) first.findViewById(R.id.image_right)).getDrawable() != null);

		TextView one = (TextView) main.findViewById(R.id.tab_one_title);
		TextView two = (TextView) main.findViewById(R.id.tab_two_title);
		View oneBar = main.findViewById(R.id.tab_one_indicator), twoBar = main.findViewById(R.id.tab_two_indicator);
		// Tapping a bar switches the page and restyles both titles. The selected title is 18 sp in
		// PINK over a PINK bar; the other is 15 sp grey over a white bar.
		twoBar.performClick();
		assertEquals(1, pager.getCurrentItem());
		assertEquals(sp(18), two.getTextSize(), 0.01);
		assertEquals(PINK, two.getCurrentTextColor());
		assertEquals(PINK, ((ColorDrawable) twoBar.getBackground()).getColor());
		assertEquals(sp(15), one.getTextSize(), 0.01);
		assertEquals(Color.rgb(0x67, 0x67, 0x67), one.getCurrentTextColor());
		assertEquals(Color.WHITE, ((ColorDrawable) oneBar.getBackground()).getColor());
		oneBar.performClick();
		assertEquals(0, pager.getCurrentItem());
		assertEquals(PINK, one.getCurrentTextColor());
		assertEquals(sp(15), two.getTextSize(), 0.01);

		// A tap on the right product of the first row opens its page.
		first.findViewById(R.id.product_zone3).performClick();
		Intent item = nextStarted(main);
		assertEquals("高腰阔腿裤 垂感", item.getStringExtra("title"));
		// The product page's web view loads an address that ends with the product's id.
		WebView web = (WebView) open(item).findViewById(R.id.detail_web_view);
		assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("id=30002"));
	}

	@Test
	public void leavingTheProductTabBeforeItsListsArriveDoesNotCrash() {
		// A slow network: the loads wait until the user has gone on to the next tab.
		List<Runnable> held = new ArrayList<>();
		// Every AsyncTask is queued in held instead of run, so no list can arrive while the first
		// tab is still showing.
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		MainActivity main = mainAt(R.id.tab_category);
		ViewPager pager = (ViewPager) main.findViewById(R.id.tabs_view_pager);
		ProductListFragment list = (ProductListFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
		main.findViewById(R.id.tab_fenlei).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Switching bottom tabs detaches the product list, so its activity is null when the held
		// loads finally run.
		assertNull(list.getActivity());
		// A copy is iterated so that tasks queued while running do not disturb the loop.
		new ArrayList<>(held).forEach(Runnable::run);
		// The detached list still receives its adapter and first item, and the main screen stays
		// open.
		waitFor(() -> list.adapter != null);
		assertEquals("韩版宽松卫衣 女", ((CartItem) list.adapter.items.get(0)).title);
		assertFalse(main.isFinishing());
	}

	@Test
	public void productListShowsEmptyViewPullsRefreshAndGoesBackToTop() {
		// With the server down the answer is empty: the list shows its empty view.
		ShopServer.start().stop();
		try {
			ViewPager empty = (ViewPager) mainAt(R.id.tab_category).findViewById(R.id.tabs_view_pager);
			waitFor(() -> page(empty, 0) != null
					&& page(empty, 0).findViewById(R.id.loadingimage).getVisibility() == View.VISIBLE);
			// The loading image is visible while refreshView stays INVISIBLE, which loaded()
			// treats as not loaded.
			assertEquals(View.INVISIBLE, page(empty, 0).findViewById(R.id.refreshView).getVisibility());
		} finally {
			// Restarted in finally so the rest of this test, and later tests, still have the
			// server.
			ShopServer.start();
		}

		MainActivity main = mainAt(R.id.tab_category);
		ViewPager pager = (ViewPager) main.findViewById(R.id.tabs_view_pager);
		waitFor(() -> loaded(page(pager, 0)));
		ProductListFragment list = (ProductListFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
		PullToRefreshView refresh = list.refreshView;
		// Pull down past the header: reloads into the same adapter, then the header closes.
		List before = list.items;
		drag(refresh, 300);
		// A negative scrollY shows the header pulled into view.
		assertTrue(refresh.getScrollY() < 0);
		// A reload assigns a new items list, so the test waits both for that and for the header to
		// scroll back to 0.
		waitFor(() -> list.items != before && refresh.getScrollY() == 0);
		// The existing adapter is given the new list rather than being replaced.
		assertEquals(list.items, list.adapter.items);
		assertEquals("韩版宽松卫衣 女", texts(list.listView).get(0));
		// Offline: a toast, and the pull closes at once.
		setOnline(false);
		drag(refresh, 300);
		assertEquals("无网络连接，刷新功能不可用！", ShadowToast.getTextOfLatestToast());
		// Offline, the header is already closed by the time the drag ends.
		assertEquals(0, refresh.getScrollY());
		// Back to top.
		list.listView.setSelection(3);
		// The wait makes sure the list has left its top before the back-to-top button is tapped.
		waitFor(() -> list.listView.getFirstVisiblePosition() > 0);
		list.getView().findViewById(R.id.backtotopbt).performClick();
		waitFor(() -> list.listView.getFirstVisiblePosition() == 0);
	}

	@Test
	public void categoryButtonsOpenSubcategoryTabsAndStyleButtonsOpenStyleGallery() {
		MainActivity main = mainAt(R.id.tab_fenlei);
		int[] buttons = {R.id.category_1, R.id.category_2, R.id.category_3, R.id.category_4,
				R.id.category_5, R.id.category_6, R.id.category_7, R.id.category_8};
		// Each category button opens a tab list titled with the button's text, with one strip
		// label per tab from the count extra. Every tab is a ProductListFragment in mode 3,
		// querying its own typecode extra.
		for (int button : buttons) {
			main.findViewById(button).performClick();
			Intent intent = nextStarted(main);
			Activity screen = open(intent);
			assertEquals(((TextView) main.findViewById(button)).getText(),
					((TextView) screen.findViewById(R.id.tab_list_title)).getText());
			NFViewPager tabs = (NFViewPager) screen.findViewById(R.id.tab_list_pager);
			int count = intent.getIntExtra("count", 0);
			assertEquals(count, strip(tabs).getChildCount());
			for (int i = 0; i < count; i++) {
				assertEquals(intent.getStringExtra("title" + i), ((TextView) strip(tabs).getChildAt(i)).getText());
				ProductListFragment list = (ProductListFragment) ((FragmentPagerAdapter) tabs.getPager().getAdapter()).getItem(i);
				assertEquals(3, list.mode);
				assertEquals(intent.getStringExtra("typecode" + i), list.query);
			}
		}
		// The first category: its first tab lists tmzk_api.php?cid=50025145.
		main.findViewById(R.id.category_1).performClick();
		Activity screen = follow(main);
		NFViewPager tabs = (NFViewPager) screen.findViewById(R.id.tab_list_pager);
		waitFor(() -> loaded(page(tabs.getPager(), 0)));
		assertEquals("碎花雪纺连衣裙 夏季新款", texts(page(tabs.getPager(), 0)).get(1));
		// A tab tap shows its page; the strip colours it and moves the underline under it.
		TextView fourth = (TextView) strip(tabs).getChildAt(3);
		fourth.performClick();
		View underlineRow = ((ViewGroup) strip(tabs).getParent()).getChildAt(1);
		// The selected colour changes as the strip scrolls, and that scroll only advances while
		// frames are drawn.
		drawUntil(screen, () -> fourth.getCurrentTextColor() == Color.rgb(255, 94, 135));
		assertEquals(3, tabs.getPager().getCurrentItem());
		// Unselected tabs return to near-black.
		assertEquals(Color.rgb(5, 5, 5), ((TextView) strip(tabs).getChildAt(0)).getCurrentTextColor());
		// The underline row scrolls by minus the tab's left edge, which places its marker under
		// the fourth tab.
		assertEquals(-fourth.getLeft(), underlineRow.getScrollX());
		waitFor(() -> loaded(page(tabs.getPager(), 3)));
		assertEquals("宽松针织衫 开衫", texts(page(tabs.getPager(), 3)).get(1));
		screen.findViewById(R.id.tab_list_back_button).performClick();
		assertTrue(screen.isFinishing());

		// The search bar opens SearchInputAty.
		main.findViewById(R.id.search_layout).performClick();
		assertEquals(SearchInputAty.class.getName(), nextStarted(main).getComponent().getClassName());

		// Every style button opens the gallery of all 21 styles at itself.
		for (int i = 1; i <= 21; i++) {
			// Style button ids are looked up by name, category_item_1 to category_item_21, in the
			// app package.
			TextView style = (TextView) main.findViewById(main.getResources().getIdentifier("category_item_" + i, "id", "me.dorbevo"));
			style.performClick();
			Intent intent = nextStarted(main);
			assertEquals(JinRiShangXinAty.class.getName(), intent.getComponent().getClassName());
			assertEquals(21, intent.getIntExtra("itemcount", 0));
			assertEquals(5, intent.getIntExtra("mode", 0));
			assertEquals(style.getText(), intent.getStringExtra("title"));
			// Every style passes all 21 labels as toubu0 to toubu20 and its own index i - 1 as
			// currentindex, so button 8 opens at index 7.
			assertEquals(style.getText(), intent.getStringExtra("toubu" + (i - 1)));
			assertEquals(i - 1, intent.getIntExtra("currentindex", -1));
		}
		main.findViewById(R.id.category_item_8).performClick();
		Activity gallery = follow(main);
		NFViewPager styles = (NFViewPager) gallery.findViewById(R.id.gallery);
		assertEquals("中性", ((TextView) gallery.findViewById(R.id.title)).getText());
		assertEquals(21, strip(styles).getChildCount());
		// Button 8 opens the gallery on page 7, with its text as the title.
		assertEquals(7, styles.getPager().getCurrentItem());
		waitFor(() -> gridLoaded(page(styles.getPager(), 7)));
		assertEquals(List.of("中性 西装外套搭配", "266人喜欢", "23件搭配"), texts(page(styles.getPager(), 7)).subList(1, 4));
	}

	static boolean gridLoaded(View page) {
		// A grid page counts as loaded once its main_pull_refresh_view is visible.
		return page != null && page.findViewById(R.id.main_pull_refresh_view).getVisibility() == View.VISIBLE;
	}

	static View image(View root, int n) {
		// Looks up picture view image<n> by resource name, so one loop covers all 27 pictures.
		return root.findViewById(root.getResources().getIdentifier("image" + n, "id", "me.dorbevo"));
	}

	@Test
	public void gridMenuSizesItsPicturesAndOpensBodyAndColourGalleries() {
		MainActivity main = mainAt(R.id.tab_menu);
		View menu = main.findViewById(R.id.model_view);
		int w = ApiClient.screenWidth;
		// The sizes are computed from ApiClient.screenWidth, which must equal the display width.
		assertEquals(main.getResources().getDisplayMetrics().widthPixels, w);
		// Pictures 1 to 7 by their design sizes on a 720 wide screen, 8 to 27 fill rows of 185 or 178.
		double[][] design = {{302, 298}, {418, 235}, {302, 185}, {222, 248}, {196, 422}, {262, 175}, {262, 175}};
		for (int n = 1; n <= 27; n++) {
			View picture = image(menu, n);
			if (n <= 7) {
				// Width scales the design width by w / 720 and is truncated; height keeps the
				// design ratio from that width. For picture 1 on a 1080 wide screen, width
				// (int)(302 * 1.5) = 453 and height (int)(453 * 298 / 302) = 447.
				int width = (int) (design[n - 1][0] * w / 720.0);
				assertEquals(width, picture.getWidth());
				assertEquals((int) (width * design[n - 1][1] / design[n - 1][0]), picture.getHeight());
			} else {
				// Only heights are checked for 8 to 27. Pictures 8 and 9 use 185 and the rest 178,
				// so on a 1080 wide screen they are 277 and 267.
				assertEquals((int) ((n <= 9 ? 185.0 : 178.0) * w / 720.0), picture.getHeight());
			}
		}
		// Pictures 1 to 9 open the body types (mode 3), 10 to 27 the colours (mode 4), each at itself.
		for (int n = 1; n <= 27; n++) {
			View picture = image(menu, n);
			picture.performClick();
			Intent intent = nextStarted(main);
			// The label is the sibling right after the picture in its parent.
			CharSequence label = ((TextView) ((ViewGroup) picture.getParent()).getChildAt(
					((ViewGroup) picture.getParent()).indexOfChild(picture) + 1)).getText();
			assertEquals(JinRiShangXinAty.class.getName(), intent.getComponent().getClassName());
			// Pictures 1 to 9 give mode 3, 9 items and index n - 1. Pictures 10 to 27 give mode 4,
			// 18 items and index n - 10, so picture 10 opens colour 0.
			assertEquals(n <= 9 ? 3 : 4, intent.getIntExtra("mode", 0));
			assertEquals(n <= 9 ? 9 : 18, intent.getIntExtra("itemcount", 0));
			assertEquals(label, intent.getStringExtra("title"));
			int index = n <= 9 ? n - 1 : n - 10;
			assertEquals(index, intent.getIntExtra("currentindex", -1));
			assertEquals(label, intent.getStringExtra("toubu" + index));
		}
		image(menu, 5).performClick();
		Activity body = follow(main);
		NFViewPager types = (NFViewPager) body.findViewById(R.id.gallery);
		assertEquals("显腿长", ((TextView) body.findViewById(R.id.title)).getText());
		assertEquals(9, strip(types).getChildCount());
		// Picture 5 opens the body-type gallery on page 4, its own index.
		assertEquals(4, types.getPager().getCurrentItem());
		waitFor(() -> gridLoaded(page(types.getPager(), 4)));
		assertEquals("显腿长 高腰阔腿裤搭配", texts(page(types.getPager(), 4)).get(1));

		// The home tab's third page is the same menu.
		MainActivity home = mainAt(R.id.tab_home);
		home.findViewById(R.id.tab_indicator3).performClick();
		ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
		waitFor(() -> page(pager, 2) != null);
		// Picture 27 on the home pager's third page opens with its label as the title, just as on
		// the fifth tab.
		image(page(pager, 2), 27).performClick();
		assertEquals("玫红", nextStarted(home).getStringExtra("title"));
	}

	/** The colour gallery, opened from the fifth tab's tenth picture (芭比粉). */
	static Activity colourGallery() {
		MainActivity main = mainAt(R.id.tab_menu);
		image(main.findViewById(R.id.model_view), 10).performClick();
		return follow(main);
	}

	@Test
	public void galleryShowsOneGridPerTypeAndOpensTheLook() {
		Activity gallery = colourGallery();
		assertEquals("芭比粉", ((TextView) gallery.findViewById(R.id.title)).getText());
		NFViewPager tabs = (NFViewPager) gallery.findViewById(R.id.gallery);
		Intent intent = gallery.getIntent();
		assertEquals(18, strip(tabs).getChildCount());
		// Each of the 18 tabs is a CategoryGridFragment in mode 4, with categoryId taken from the
		// matching type extra.
		for (int i = 0; i < 18; i++) {
			assertEquals(intent.getStringExtra("toubu" + i), ((TextView) strip(tabs).getChildAt(i)).getText());
			CategoryGridFragment grid = (CategoryGridFragment) ((FragmentPagerAdapter) tabs.getPager().getAdapter()).getItem(i);
			assertEquals(4, grid.mode);
			assertEquals(intent.getIntExtra("type" + i, 0), grid.categoryId);
		}
		// color_catch.php?type=1: the look's picture at its 300x450 ratio, likes, outfits, description.
		CategoryGridFragment grid = (CategoryGridFragment) ((FragmentPagerAdapter) tabs.getPager().getAdapter()).getItem(0);
		waitFor(() -> gridLoaded(grid.getView()));
		// The cell checked is the first child of the grid's second child.
		ViewGroup cell = (ViewGroup) ((ViewGroup) grid.gridView.getChildAt(1)).getChildAt(0);
		assertEquals(List.of("芭比粉 甜美粉色系搭配", "610人喜欢", "40件搭配"), texts(cell));
		View picture = cell.findViewById(R.id.grid_img);
		// The height is the width times 3 / 2 in int arithmetic, matching the picture's 300 by 450
		// shape.
		assertEquals(picture.getWidth() * 3 / 2, picture.getHeight());
		waitFor(() -> ((ImageView) picture).getDrawable() != null);

		// Pull down: the grid reloads into its adapter and the header closes.
		List before = grid.items;
		drag(grid.pullToRefresh, 300);
		assertTrue(grid.pullToRefresh.getScrollY() < 0);
		// As on the product list, a reload swaps in a new items list and the header scrolls back
		// to 0.
		waitFor(() -> grid.items != before && grid.pullToRefresh.getScrollY() == 0);
		assertEquals(grid.items, grid.adapter.items);

		// A tap on the look opens its pieces.
		cell.performClick();
		Intent look = nextStarted(gallery);
		assertEquals(DapeiListActivity.class.getName(), look.getComponent().getClassName());
		// The look's id travels as the string typecode, together with the gallery's mode 4.
		assertEquals("7101", look.getStringExtra("typecode"));
		assertEquals(4, look.getIntExtra("mode", 0));

		gallery.findViewById(R.id.close).performClick();
		assertTrue(gallery.isFinishing());
	}

	@Test
	public void lookScreenShowsHeaderAndPiecesAndOpensThem() {
		Activity gallery = colourGallery();
		NFViewPager tabs = (NFViewPager) gallery.findViewById(R.id.gallery);
		CategoryGridFragment grid = (CategoryGridFragment) ((FragmentPagerAdapter) tabs.getPager().getAdapter()).getItem(0);
		waitFor(() -> gridLoaded(grid.getView()));
		((ViewGroup) grid.gridView.getChildAt(1)).getChildAt(0).performClick();
		Activity look = follow(gallery);
		ListView list = (ListView) look.findViewById(R.id.category_grid_view);
		waitFor(() -> list.getVisibility() == View.VISIBLE);
		// Three rows: the header picture, then two pieces.
		assertEquals(3, list.getCount());
		// The look's picture across the screen at its 300x450 ratio, then c_goods_catch.php?i_id=7101.
		View header = list.getChildAt(0);
		int w = look.getResources().getDisplayMetrics().widthPixels;
		// The header width is the screen width minus 5, while its height is computed from the
		// width minus 10. On a 1080 wide screen that gives 1075 and (int)(1.5 * 1070) = 1605.
		assertEquals(w - 5, header.getWidth());
		assertEquals((int) (450 / 300.0 * (w - 10)), header.getHeight());
		waitFor(() -> ((ImageView) header).getDrawable() != null);
		list.setSelection(2);
		// Scrolling to the last row and waiting until it is visible, with the list off its top,
		// brings the piece rows into the texts read next.
		waitFor(() -> list.getLastVisiblePosition() == 2 && list.canScrollVertically(-1));
		assertEquals(List.of("高腰阔腿裤", "￥99", "短款针织衫", "￥79"), texts(list));
		// The piece row tapped is the second child from the bottom of the visible children.
		View row = list.getChildAt(list.getChildCount() - 2);
		waitFor(() -> ((ImageView) row.findViewById(R.id.staggeredgrid_item_image)).getDrawable() != null);
		// A row tap opens the piece.
		row.performClick();
		assertTrue(nextStarted(look).getStringExtra("url").endsWith("id=8004"));
		// Back to top, and back.
		look.findViewById(R.id.scroll_top).performClick();
		// The scroll_top button brings the list back until it can no longer scroll up.
		waitFor(() -> !list.canScrollVertically(-1));
		look.findViewById(R.id.daban_back_layout).performClick();
		assertTrue(look.isFinishing());
	}

	static Activity look(String id, int mode) {
		// Opens the look screen directly from an id and a mode, without going through a gallery.
		return open(new Intent(context(), DapeiListActivity.class).putExtra("typecode", id).putExtra("mode", mode));
	}

	@Test
	public void lookScreenLoadsPiecesByModeAndRetriesFromItsEmptyView() {
		setOnline(true);
		// Modes 3, 4 and 5 ask b_goods_catch, c_goods_catch and s_goods_catch.
		String[] first = {"V领收腰连衣裙", "高腰阔腿裤", "小方包"};
		int[] rows = {3, 2, 3};
		// Each mode gives a different first piece and row count, which shows the mode picks the
		// endpoint. The list count adds one for the header.
		for (int mode = 3; mode <= 5; mode++) {
			ListView list = (ListView) look("7001", mode).findViewById(R.id.category_grid_view);
			waitFor(() -> list.getVisibility() == View.VISIBLE);
			assertEquals(rows[mode - 3] + 1, list.getCount());
			assertEquals(first[mode - 3], ((CartItem) list.getItemAtPosition(1)).title);
		}
		// An empty answer shows the empty view; a tap loads again, offline only a toast.
		Activity screen;
		// With the server stopped the answer is empty, and the empty view shows.
		ShopServer.start().stop();
		try {
			screen = look("7001", 4);
			waitFor(() -> screen.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
		} finally {
			ShopServer.start();
		}
		ListView list = (ListView) screen.findViewById(R.id.category_grid_view);
		// The list stays INVISIBLE while the empty view is shown.
		assertEquals(View.INVISIBLE, list.getVisibility());
		setOnline(false);
		// Offline, a tap on the empty view only shows a toast.
		screen.findViewById(R.id.empty_view).performClick();
		assertEquals("暂无网络连接!", ShadowToast.getTextOfLatestToast());
		setOnline(true);
		// Online, the tap reloads: the list returns with the header and two pieces, and the empty
		// view is hidden again.
		screen.findViewById(R.id.empty_view).performClick();
		waitFor(() -> list.getVisibility() == View.VISIBLE);
		assertEquals(3, list.getCount());
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.empty_view).getVisibility());
	}
}
