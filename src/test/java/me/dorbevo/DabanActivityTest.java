/*
 * Builds DabanActivity online from an intent carrying title, mode and type extras. The tests check
 * the title text, the back control closing the screen, and the empty view shown when the typed
 * list has no entries.
 */
package me.dorbevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** DabanActivity, the typed grid that a home pair opens. */
@RunWith(RobolectricTestRunner.class)
public class DabanActivityTest extends AppTest {

	/**
	 * setup() runs create, start and resume, so the screen has begun its load when the test gets
	 * it.
	 */
	static DabanActivity start(String title, int mode, int type) {
		setOnline(true);
		Intent intent = new Intent(context(), DabanActivity.class).putExtra("title", title)
				.putExtra("mode", mode).putExtra("type", type);
		return Robolectric.buildActivity(DabanActivity.class, intent).setup().get();
	}

	@Test
	public void showsItsTitleAndTheBackButtonClosesIt() {
		DabanActivity daban = start("清新碎花裙", 1, 0);
		assertEquals("清新碎花裙", ((TextView) daban.findViewById(R.id.daban_title_view)).getText().toString());
		assertFalse(daban.isFinishing());
		daban.findViewById(R.id.daban_back_layout).performClick();
		assertTrue(daban.isFinishing());
	}

	@Test
	public void anEmptyAnswerShowsTheEmptyView() {
		// get.php?type=99 is beyond the catalogue: the server answers an empty list
		DabanActivity daban = start("空", 1, 99);
		// Loading hidden is the sign the answer has arrived; only then do the empty and refresh
		// views have their final state.
		waitFor(() -> daban.findViewById(R.id.loading).getVisibility() != View.VISIBLE);
		assertEquals(View.VISIBLE, daban.findViewById(R.id.word).getVisibility());
		assertFalse(daban.findViewById(R.id.refresh).isShown());
	}
}
