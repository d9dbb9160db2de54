/*
 * Mounts UpLoadLayout as an activity's content and checks its behaviour in one pass. The panel
 * must show the given picture, and its progress bar must advance on its own. Its title editor must
 * clear a placeholder on focus and hand the typed text to the panel on Done. setFinish must switch
 * the outcome text between finished and failed.
 */
package com.ixmerex.wotaotao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ixmerex.wotaotao.UI.UpLoadLayout;

import java.util.List;

import me.dorbevo.AppTest;
import me.dorbevo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The upload panel, shown as an activity's content. */
@RunWith(RobolectricTestRunner.class)
public class UpLoadLayoutTest extends AppTest {

	@SuppressWarnings("unchecked")
	private static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) return (T) view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) return found;
			}
		}
		return null;
	}

	@Test
	public void panelShowsPictureProgressTitleAndOutcome() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		UpLoadLayout panel = new UpLoadLayout(activity);
		activity.setContentView(panel);
		Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		panel.setUpload_pic(picture);
		assertSame(picture, ((BitmapDrawable) find(panel, ImageView.class).getDrawable()).getBitmap());

		ProgressBar progress = find(panel, ProgressBar.class);
		// Two waits show the bar keeps moving on its own after a first value, rather than jumping
		// once.
		waitFor(() -> progress.getProgress() > 0);
		int reached = progress.getProgress();
		waitFor(() -> progress.getProgress() > reached);

		EditText edit = find(panel, EditText.class);
		// Before focus, the field holds the image_description placeholder; focusing empties it.
		assertEquals(activity.getString(R.string.image_description), edit.getText().toString());
		edit.requestFocus();
		assertEquals("", edit.getText().toString());
		edit.setText("春天的裙子");
		// Done stores the text as the panel's title, hides the editor and shows the same text
		// elsewhere in the panel.
		edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals("春天的裙子", panel.getmTitle_txt());
		assertFalse(edit.isShown());
		assertTrue(texts(panel).contains("春天的裙子"));

		// true hides the bar and shows uploadfinish. A later false replaces that with
		// uploadfailed.
		panel.setFinish(true);
		assertFalse(progress.isShown());
		assertTrue(texts(panel).contains(activity.getString(R.string.uploadfinish)));
		panel.setFinish(false);
		List<String> shown = texts(panel);
		assertTrue(shown.contains(activity.getString(R.string.uploadfailed)));
		assertFalse(shown.contains(activity.getString(R.string.uploadfinish)));
	}
}
