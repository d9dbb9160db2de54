/*
 * Opens ItemDetailActivity with the extras each caller uses and checks its web view through
 * ShadowWebView. Covered are the loaded address, in-page link handling, downloads, the back button
 * walking history, sharing, going home, and the push-notice entry. The extras decide the mode:
 * "url" with "title" gives a shareable item page, and a "type" of 1 hides sharing. "URL" alone is
 * the push-notice form, whose back key opens the splash.
 */
package me.dorbevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ItemDetailActivityTest extends AppTest {
	static final String PAGE = "http://item.shopsite.example/item.htm?id=10001";
	static final String LINK = "http://item.shopsite.example/item.htm?id=10022";

	private static ItemDetailActivity open(Intent intent) {
		// setClass fills in the component on the caller's intent, so tests only need to build the
		// extras.
		return Robolectric.buildActivity(ItemDetailActivity.class, intent.setClass(context(), ItemDetailActivity.class)).setup().get();
	}

	@Test
	public void pageLoadsWithLinksInsideAndBackGoesThroughHistory() {
		ItemDetailActivity detail = open(new Intent().putExtra("url", PAGE).putExtra("title", "法式方领连衣裙"));
		WebView web = detail.findViewById(R.id.detail_web_view);
		ShadowWebView shadow = shadowOf(web);
		assertTrue(web.getSettings().getJavaScriptEnabled());
		assertEquals(PAGE, shadow.getLastLoadedUrl());

		// Returning true means the view handled the link itself, loading it in place instead of
		// leaving the screen.
		assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, LINK));
		assertEquals(LINK, shadow.getLastLoadedUrl());
		assertFalse(detail.isFinishing());
		// Robolectric's web view keeps no history of its own: record the two pages a browser would.
		shadow.pushEntryToHistory(PAGE);
		shadow.pushEntryToHistory(LINK);

		// A download hands the address to an ACTION_VIEW intent rather than loading it in the web
		// view.
		shadow.getDownloadListener().onDownloadStart(LINK + "&file=1.apk", "", "", "application/octet-stream", 1);
		Intent download = nextStarted(detail);
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals(LINK + "&file=1.apk", download.getDataString());

		View back = detail.findViewById(R.id.web_view_back_button);
		// With two history entries the first press goes back one page. The second, with nothing
		// left to go back to, closes the screen.
		back.performClick();
		assertEquals(1, shadow.getGoBackInvocations());
		assertFalse(detail.isFinishing());
		back.performClick();
		assertTrue(detail.isFinishing());
	}

	@Test
	public void shareOffersTitleAndLinkAndHomeReturnsToMainScreen() {
		ItemDetailActivity detail = open(new Intent().putExtra("url", PAGE).putExtra("title", "法式方领连衣裙"));
		View share = detail.findViewById(R.id.web_view_share_button);
		assertEquals(View.VISIBLE, share.getVisibility());
		share.performClick();
		Intent chooser = nextStarted(detail);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The shared text is the title, one space, then the page address.
		assertEquals("法式方领连衣裙 " + PAGE, send.getStringExtra(Intent.EXTRA_TEXT));

		detail.findViewById(R.id.detailHome).performClick();
		assertEquals(MainActivity.class.getName(), nextStarted(detail).getComponent().getClassName());
		assertTrue(detail.isFinishing());

		// With a "type" of 1 the share button is hidden even though a url is given.
		ItemDetailActivity typed = open(new Intent().putExtra("url", PAGE).putExtra("type", 1));
		assertEquals(View.GONE, typed.findViewById(R.id.web_view_share_button).getVisibility());
	}

	@Test
	public void pushNoticeLoadsItsLinkAndBackOpensTheSplash() {
		// The upper-case "URL" key is the push-notice form: it still loads the address but offers
		// no sharing.
		ItemDetailActivity detail = open(new Intent().putExtra("URL", LINK));
		assertEquals(LINK, shadowOf((WebView) detail.findViewById(R.id.detail_web_view)).getLastLoadedUrl());
		assertEquals(View.GONE, detail.findViewById(R.id.web_view_share_button).getVisibility());
		// Back here starts WelcomeActivity and finishes, instead of only closing the screen.
		detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(WelcomeActivity.class.getName(), nextStarted(detail).getComponent().getClassName());
		assertTrue(detail.isFinishing());

		// a notice with no address opens the notice page
		detail = open(new Intent().putExtra("type", 1));
		assertEquals("http://api.shop.example/landing/notice.php", shadowOf((WebView) detail.findViewById(R.id.detail_web_view)).getLastLoadedUrl());
	}
}
