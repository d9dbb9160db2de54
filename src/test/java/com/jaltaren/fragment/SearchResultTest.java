/*
 * Drives the search-result screen end to end. Setup types a query into SearchInputAty, clicks
 * search, and builds ItemListActivity from the intent that screen started. It then waits for the
 * SearchResultFragment's adapter. Tests act only through views and touch events (sort and filter
 * buttons, synthetic drags on the pull view, the back-to-top button) and read back the fragment's
 * adapter items and list rows. Every action ends with settle(), so background page loads have
 * landed before the assertions read the shared adapter state.
 */
package com.jaltaren.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jaltaren.model.CartItem;

import java.util.List;

import me.dorbevo.AppTest;
import me.dorbevo.ItemDetailActivity;
import me.dorbevo.ItemListActivity;
import me.dorbevo.R;
import me.dorbevo.SearchInputAty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The search results: "连衣裙" has 75 hits on the server, 60 a page. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultTest extends AppTest {
	private ItemListActivity activity;
	private SearchResultFragment fragment;

	@Before
	public void searchDress() {
		// Storage is reported mounted before any screen is built, so any storage check made while
		// the activities are created sees it available.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		setOnline(true);
		SearchInputAty input = Robolectric.buildActivity(SearchInputAty.class).setup().get();
		((EditText) input.findViewById(R.id.searchEdit)).setText("连衣裙");
		input.findViewById(R.id.search_button).performClick();
		// Building the list screen from the intent the search screen started gives it the query
		// exactly as a real search would.
		activity = Robolectric.buildActivity(ItemListActivity.class, nextStarted(input)).setup().get();
		fragment = (SearchResultFragment) activity.getSupportFragmentManager().findFragmentById(R.id.item_list_model_view);
		// Waiting for the adapter and then settling gives the first page time to arrive and lay
		// out before any test reads rows.
		waitFor(() -> fragment.adapter != null);
		settle();
	}

	private List items() {
		return fragment.adapter.items;
	}

	private String firstPrice() {
		return ((CartItem) items().get(0)).price;
	}

	private void tap(int id) {
		activity.findViewById(id).performClick();
		settle();
	}

	/** A finger drag over the pull view, from fromY to toY. */
	private void drag(float fromY, float toY) {
		View pull = activity.findViewById(R.id.pull_to_refresh);
		long t = SystemClock.uptimeMillis();
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		// Ten moves 10 ms apart step linearly from fromY to toY. For drag(800, 200) they land at
		// 740, 680, … 200, an upward swipe. drag(200, 800) is a downward swipe.
		for (int i = 1; i <= 10; i++) {
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100,
					fromY + (toY - fromY) * i / 10, 0));
		}
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, toY, 0));
		settle();
	}

	/** Scrolls to the last row and pulls up. */
	private void pullUpAtEnd() {
		// Selecting the last row puts the list at its bottom, where an upward drag asks for the
		// next page.
		fragment.listView.setSelection(fragment.listView.getCount() - 1);
		settle();
		drag(800, 200);
	}

	@Test
	public void resultsTwoARowAndATapOpensTheItem() {
		assertEquals(List.of("连衣裙", "默认", "销量", "价格", "价格区间"),
				texts(activity.findViewById(android.R.id.content)).subList(0, 5));
		ListView list = fragment.listView;
		assertEquals(60, items().size());
		// Sixty items two to a row make 30 rows, plus one leading row, which is why the first pair
		// sits at index 1.
		assertEquals(1 + 30, list.getCount());
		assertEquals(List.of("碎花雪纺连衣裙 夏季新款", "￥89", "￥199", "大码显瘦连衣裙", "￥128", "￥268"),
				texts(list.getChildAt(1)));
		// product_zone3 opens the row's second item, 10002, not the first one.
		list.getChildAt(1).findViewById(R.id.product_zone3).performClick();
		Intent item = nextStarted(activity);
		assertEquals(ItemDetailActivity.class.getName(), item.getComponent().getClassName());
		assertTrue(item.getStringExtra("url").endsWith("id=10002"));
		assertEquals("大码显瘦连衣裙", item.getStringExtra("title"));
		activity.findViewById(R.id.ItemListBackButton).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void sortButtonsReloadFromTheFirstPageInTheirOrder() {
		pullUpAtEnd();
		// After the extra page 75 items are loaded; any sort button must drop back to the first
		// 60.
		assertEquals(75, items().size());
		tap(R.id.sort_sales);
		assertEquals(60, items().size());
		assertEquals("碎花雪纺连衣裙 夏季新款", ((CartItem) items().get(0)).title);
		tap(R.id.sort_price);
		assertEquals("价格 ↑", ((TextView) activity.findViewById(R.id.sort_price)).getText().toString());
		assertEquals("￥50", firstPrice());
		tap(R.id.sort_price);
		assertEquals("价格 ↓", ((TextView) activity.findViewById(R.id.sort_price)).getText().toString());
		assertEquals("￥165", firstPrice());
		tap(R.id.sort_default);
		assertEquals("￥89", firstPrice());
	}

	@Test
	public void filterRevealsPriceOptionsAndReloadsWithinTheBand() {
		pullUpAtEnd();
		View dim = activity.findViewById(R.id.two);
		tap(R.id.filter_toggle);
		assertEquals(View.VISIBLE, dim.getVisibility());
		((RadioGroup) activity.findViewById(R.id.sort_group)).check(R.id.sort_price_2);
		tap(R.id.filter_button);
		assertEquals(View.GONE, dim.getVisibility());
		assertFalse(items().isEmpty());
		for (Object item : items()) {
			// substring(1) strips the currency sign so the price parses, so "￥89" becomes 89.0.
			// The band 50 to 100 is inclusive at both ends.
			double price = Double.parseDouble(((CartItem) item).price.substring(1));
			assertTrue(price >= 50 && price <= 100);
		}
		// Opened again it shows the applied option; a tap on the dimmed layer hides it.
		tap(R.id.filter_toggle);
		assertEquals(R.id.sort_price_2, ((RadioGroup) activity.findViewById(R.id.sort_group)).getCheckedRadioButtonId());
		dim.performClick();
		settle();
		assertEquals(View.GONE, dim.getVisibility());
	}

	@Test
	public void pullUpAppendsPagesUntilNoMoreAndPullDownReloads() {
		pullUpAtEnd();
		assertEquals(75, items().size());
		// 75 items two per row round up to 38 rows, plus the leading row.
		assertEquals(1 + 38, fragment.listView.getCount());
		assertEquals(null, ShadowToast.getTextOfLatestToast());
		// A second pull at the end finds nothing new: the count stays 75 and the no-more toast
		// appears.
		pullUpAtEnd();
		assertEquals(75, items().size());
		assertEquals("没有更多数据了！", ShadowToast.getTextOfLatestToast());
		// The back-to-top button jumps to the first row.
		tap(R.id.back_to_top);
		assertEquals(0, fragment.listView.getFirstVisiblePosition());
		// A downward drag at the top reloads from the first page, dropping back to 60 items.
		drag(200, 800);
		assertEquals(60, items().size());
		// Offline a pull down only says why.
		pullUpAtEnd();
		setOnline(false);
		fragment.listView.setSelection(0);
		settle();
		// Offline, the pull down must leave the 75 loaded items in place rather than clearing or
		// reloading them.
		drag(200, 800);
		assertEquals("无网络连接，刷新功能不可用！", ShadowToast.getTextOfLatestToast());
		assertEquals(75, items().size());
	}
}
