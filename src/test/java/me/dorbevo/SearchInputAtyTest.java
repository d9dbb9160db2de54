/*
 * Drives the search screen under Robolectric the way a user would: set the query field's text,
 * click the search button or a list row, then check the screen's visible texts and the intent it
 * starts. The helpers open, type and search each call settle() before returning, so the next
 * assertion reads the screen after it has reacted. Search history is kept in chuanyidapei/his.txt
 * under external storage. Tests therefore destroy an activity and open a new one to check what
 * survived, and the last test writes that file by hand to check a broken one.
 */
package me.dorbevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

/** The search screen: history, suggestions, search. */
@RunWith(RobolectricTestRunner.class)
public class SearchInputAtyTest extends AppTest {
	@Before
	public void phone() {
		// A phone with its storage mounted, where his.txt is kept.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		setOnline(true);
	}

	/**
	 * Builds, creates, starts and resumes a new SearchInputAty on every call, so a reopened screen
	 * can only learn the history from the file.
	 */
	private static ActivityController<SearchInputAty> open() {
		ActivityController<SearchInputAty> c = Robolectric.buildActivity(SearchInputAty.class).setup();
		settle();
		return c;
	}

	private static ListView list(SearchInputAty a) {
		return a.findViewById(R.id.historyListView);
	}

	/**
	 * Replaces the field's whole text rather than appending to it, so type(a, "") empties the
	 * field and brings back the history view.
	 */
	private static void type(SearchInputAty a, String text) {
		((EditText) a.findViewById(R.id.searchEdit)).setText(text);
		settle();
	}

	/** Runs a search as a user does and returns the screen it starts. */
	static Intent search(SearchInputAty a, String word) {
		type(a, word);
		a.findViewById(R.id.search_button).performClick();
		return nextStarted(a);
	}

	/**
	 * Every way of searching must end here: ItemListActivity in mode 6, with the searched word as
	 * both its keywords and its title.
	 */
	private static void assertSearch(Intent intent, String word) {
		assertEquals(ItemListActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(6, intent.getIntExtra("mode", 0));
		assertEquals(word, intent.getStringExtra("keywords"));
		assertEquals(word, intent.getStringExtra("title"));
	}

	@Test
	public void homeSearchButtonOpensSearchWithEmptyHistory() {
		installPromotedApp();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The home screen's search button may not exist right after setup, so the click waits
		// until it does.
		waitFor(() -> main.findViewById(R.id.search_button) != null);
		main.findViewById(R.id.search_button).performClick();
		Intent next = nextStarted(main);
		assertEquals(SearchInputAty.class.getName(), next.getComponent().getClassName());
		SearchInputAty a = Robolectric.buildActivity(SearchInputAty.class, next).setup().get();
		assertTrue(texts(a.findViewById(android.R.id.content)).contains("暂无搜索记录"));
	}

	@Test
	public void typingListsSuggestionsAndTappingOneSearchesIt() {
		SearchInputAty a = open().get();
		type(a, "连");
		// The four rows are the four suggestions for 连. The screen's texts then read the typed
		// word, two labels and the suggestions in list order.
		waitFor(() -> list(a).getChildCount() == 4);
		assertEquals(Arrays.asList("连", "搜索历史", "清空", "连衣裙", "连衣裙 夏", "连衣裙 长款", "连帽卫衣"),
				texts(a.findViewById(android.R.id.content)));
		// Position 2 is the third suggestion, 连衣裙 长款, so suggestion rows start at position 0.
		list(a).performItemClick(list(a).getChildAt(2), 2, 2);
		assertSearch(nextStarted(a), "连衣裙 长款");
		// A space goes into the suggestion address too.
		type(a, "连衣裙 夏");
		waitFor(() -> list(a).getCount() == 1);
		assertEquals("连衣裙 夏", texts(list(a)).get(0));
		// Emptying the field shows the history again, and it is still empty: tapping a suggestion
		// above did not record it.
		type(a, "");
		assertEquals(View.VISIBLE, a.findViewById(R.id.emptyHistoryView).getVisibility());
		assertEquals(Arrays.asList(), texts(list(a)));
	}

	@Test
	public void searchButtonAddsHistoryNewestFirstKeptAcrossReopening() {
		ActivityController<SearchInputAty> c = open();
		assertSearch(search(c.get(), "半身裙"), "半身裙");
		assertSearch(search(c.get(), "连衣裙"), "连衣裙");
		type(c.get(), "");
		assertEquals(Arrays.asList("连衣裙", "半身裙", "清空历史记录"), texts(list(c.get())));
		// Destroying the screen and opening a new one shows the same list, so the searches reached
		// his.txt rather than living only in the activity.
		c.pause().stop().destroy();

		SearchInputAty a = open().get();
		assertEquals(Arrays.asList("连衣裙", "半身裙", "清空历史记录"), texts(list(a)));
		assertEquals(View.GONE, a.findViewById(R.id.emptyHistoryView).getVisibility());
		// Position 1 is the second history row, 半身裙, and tapping it searches that word just as the
		// button does.
		list(a).performItemClick(list(a).getChildAt(1), 1, 1);
		assertSearch(nextStarted(a), "半身裙");
		// Searched again, a word moves to the top.
		search(a, "半身裙");
		type(a, "");
		assertEquals(Arrays.asList("半身裙", "连衣裙", "清空历史记录"), texts(list(a)));
	}

	@Test
	public void clearButtonEmptiesHistoryAndBackCloses() throws IOException {
		ActivityController<SearchInputAty> c = open();
		search(c.get(), "牛仔裤");
		c.pause().stop().destroy();
		c = open();
		SearchInputAty a = c.get();
		a.findViewById(R.id.history_clear_button).performClick();
		settle();
		assertEquals(View.VISIBLE, a.findViewById(R.id.emptyHistoryView).getVisibility());
		assertEquals(Arrays.asList(), texts(list(a)));
		c.pause().stop().destroy();
		c = open();
		a = c.get();
		assertEquals(View.VISIBLE, a.findViewById(R.id.emptyHistoryView).getVisibility());
		assertEquals(Arrays.asList(), texts(list(a)));
		c.pause().stop().destroy();
		// a history file that is not JSON opens as no history
		Files.write(new File(Environment.getExternalStorageDirectory(), "chuanyidapei/his.txt").toPath(), "[{".getBytes());
		a = open().get();
		assertEquals(View.VISIBLE, a.findViewById(R.id.emptyHistoryView).getVisibility());
		a.findViewById(R.id.search_back_button).performClick();
		assertTrue(a.isFinishing());
	}
}
