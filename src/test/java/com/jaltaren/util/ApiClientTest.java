/*
 * Calls the static ApiClient loaders directly, with no screen involved, against the ShopServer
 * that AppTest starts. Each test checks the parsed model objects: CartItem rows, ItemPair
 * captions, Category look details with their children, RankedEntry suggestions and Banner entries.
 * The second argument of most loaders is the cacheMode, so a test's 0 or 1 mirrors a screen's
 * call. Every test runs online except the last, which shows that a cacheMode 0 answer saved while
 * online is what gets served once the network is off.
 */
package com.jaltaren.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;

import com.jaltaren.model.Banner;
import com.jaltaren.model.CartItem;
import com.jaltaren.model.Category;
import com.jaltaren.model.ItemPair;
import com.jaltaren.model.PageState;
import com.jaltaren.model.RankedEntry;

import java.util.ArrayList;
import java.util.List;

import me.dorbevo.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Each loader family of ApiClient, called as the screens call it (their page number 0 or 1 as
 * the cacheMode), against the stubs/ server: the values are those stubs/server/catalog.txt gives.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest extends AppTest {
	private static final String PIC = "http://img.shopsite.example/pic/";

	@Before
	public void online() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		setOnline(true);
		// ApiClient holds its own static ConnectivityManager. Pointing it at the application's
		// manager lets setOnline switch what the loaders see.
		ApiClient.connectivityManager = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	/**
	 * Collects itemIds in list order. An element that is not a CartItem fails with
	 * ClassCastException, so this also checks the element type.
	 */
	private static List<String> ids(List<?> items) {
		List<String> out = new ArrayList<>();
		for (Object o : items) out.add(((CartItem) o).itemId);
		return out;
	}

	/**
	 * Arguments follow the order id, title, image, price, original price, discount, so a failure
	 * names the exact field that differs.
	 */
	private static void assertProduct(CartItem p, String id, String title, String image, String price, String orig, String discount) {
		assertEquals(id, p.itemId);
		assertEquals(title, p.title);
		assertEquals(image, p.imageUrl);
		assertEquals(price, p.price);
		assertEquals(orig, p.originalPrice);
		assertEquals(discount, p.discount);
	}

	@Test
	public void searchFiltersSortsAndPages() {
		PageState first = ApiClient.searchProducts("印花连衣裙", 0, "p", 0, "0", "10000");
		assertEquals(60, first.items.size());
		assertEquals(0, first.isEnd);
		// The expected discount is price over original price times ten, to one decimal: 50 / 140 =
		// 0.357, shown as 3.6折.
		assertProduct((CartItem) first.items.get(0), "20013", "印花连衣裙 款13", PIC + "item_20013.jpg", "￥50", "￥140", "3.6折");
		assertEquals("20006", ((CartItem) first.items.get(59)).itemId);

		// The fourth argument is the page. Page 0 gives 60 rows with isEnd 0 and page 1 the
		// remaining 10 with isEnd 1, so this query has 70 hits in all.
		PageState last = ApiClient.searchProducts("印花连衣裙", 1, "p", 1, "0", "10000");
		assertEquals(10, last.items.size());
		assertEquals(1, last.isEnd);
		assertEquals("20068", ((CartItem) last.items.get(9)).itemId);

		// past the last page: no rows, and is_end stays 1
		PageState past = ApiClient.searchProducts("印花连衣裙", 0, "p", 2, "0", "10000");
		assertEquals(0, past.items.size());
		assertEquals(1, past.isEnd);

		assertEquals(List.of("10067", "10005", "10021"), ids(ApiClient.searchProducts("T恤", 0, "d", 0, "0", "100000").items));
		// An empty keyword is still a valid search: with these arguments it returns exactly 10011
		// and 10060.
		assertEquals(List.of("10011", "10060"), ids(ApiClient.searchProducts("", 1, "s", 0, "0", "20").items));
	}

	@Test
	public void productListsByCategory() {
		List<?> byCategory = ApiClient.loadProductsByCategory("0", 0);
		assertEquals(List.of("30001", "30002", "30003", "30004", "30005", "30006", "30007", "30008"), ids(byCategory));
		// Category rows take their picture name with _200x200.jpg appended. Here 69 / 169 ≈ 0.41
		// gives 4.1折.
		assertProduct((CartItem) byCategory.get(0), "30001", "韩版宽松卫衣 女", PIC + "deal_30001.jpg_200x200.jpg", "￥69", "￥169", "4.1折");

		List<?> discount = ApiClient.loadDiscountProducts("2", 1);
		assertEquals(1, discount.size());
		assertProduct((CartItem) discount.get(0), "31009", "宠物玩具 逗猫棒", PIC + "deal_31009.jpg_200x200.jpg", "￥9.9", "￥19.9", "5.0折");

		// The category id is passed as a string. Its 60 rows span more than one id range, with
		// 10001 first and 20001 third.
		List<?> tmall = ApiClient.loadCategoryProducts("50025145", 0);
		assertEquals(60, tmall.size());
		assertProduct((CartItem) tmall.get(0), "10001", "碎花雪纺连衣裙 夏季新款", PIC + "item_10001.jpg_200x200.jpg", "￥89", "￥199", "4.5折");
		assertEquals("20001", ((CartItem) tmall.get(2)).itemId);
	}

	@Test
	public void itemPairsKeepCaptionAndPictures() {
		// Each ItemPair holds two captioned entries. itemId here carries the full item page
		// address. The first picture is the 200x200 size and the other three are 100x100.
		List<?> women = ApiClient.loadCachedItemPairs(0);
		assertEquals(4, women.size());
		ItemPair pair = (ItemPair) women.get(0);
		assertEquals("清新碎花裙", pair.first.title);
		assertEquals("http://item.shopsite.example/item.htm?id=40001", pair.first.itemId);
		assertEquals(PIC + "pair_40001.jpg_200x200.jpg", pair.first.firstImageUrl);
		assertEquals(PIC + "pair_40001_1.jpg_100x100.jpg", pair.first.secondImageUrl);
		assertEquals(PIC + "pair_40001_2.jpg_100x100.jpg", pair.first.thirdImageUrl);
		assertEquals(PIC + "pair_40001_3.jpg_100x100.jpg", pair.first.fourthImageUrl);
		assertEquals("通勤小西装", pair.second.title);

		List<?> men = ApiClient.loadMenItemPairs(1);
		assertEquals(3, men.size());
		assertEquals("真皮双肩包", ((ItemPair) men.get(2)).second.title);
		assertEquals(PIC + "pair_41006.jpg_200x200.jpg", ((ItemPair) men.get(2)).second.firstImageUrl);
	}

	@Test
	public void typedProductsAndGoods() {
		List<?> women = ApiClient.loadProductsByType("3", 0);
		assertEquals(List.of("42007", "42008"), ids(women));
		CartItem jeans = (CartItem) women.get(0);
		// With no original price the row carries an empty original price and "~折" instead of a
		// computed discount. likeCount is kept as a string.
		assertProduct(jeans, "42007", "高腰直筒牛仔裤", PIC + "typed_42007.jpg_200x200.jpg", "￥89", "", "~折");
		assertEquals("530", jeans.likeCount);

		assertEquals(List.of("43011", "43012"), ids(ApiClient.loadMenProducts("5", 1)));

		// goods.php: every entry, in catalogue order
		List<?> goods = ApiClient.loadGoods(0);
		assertEquals(List.of("44001", "44002", "44003", "44004", "44005", "44006", "44007", "44008", "44009", "44010",
				"44011", "44012"), ids(goods));
		CartItem dress = (CartItem) goods.get(0);
		assertProduct(dress, "44001", "法式方领连衣裙", PIC + "goods_44001.jpg_400x400q90.jpg", "￥129", "￥299", "4.3折");
		assertEquals("356", dress.likeCount);
		// Goods rows carry their picture size as ints, 400 by 600 here, separate from the
		// 400x400q90 suffix in the image address.
		assertEquals(400, dress.width);
		assertEquals(600, dress.height);
	}

	@Test
	public void looksByBodyColourAndStyle() {
		List<?> body = ApiClient.loadBodyProducts("2", 0);
		assertEquals(1, body.size());
		CartItem look = (CartItem) body.get(0);
		// Looks use the plain picture address with no size suffix and carry a wantCount besides
		// likeCount.
		assertProduct(look, "7002", "显腿长 高腰阔腿裤搭配", PIC + "look_7002.jpg", "￥119", "", "~折");
		assertEquals("31", look.wantCount);
		assertEquals("402", look.likeCount);
		assertEquals(300, look.width);
		assertEquals(420, look.height);

		assertEquals(List.of("7118"), ids(ApiClient.loadColorProducts("18", 1)));
		assertEquals(List.of("7221"), ids(ApiClient.loadStyleProducts("21", 0)));
	}

	@Test
	public void lookDetailsListTheirPieces() {
		// The three detail loaders take the same look id and return a Category whose image fields
		// describe the look and whose children are its pieces. The buyer, similar and seller calls
		// differ only in those children.
		Category buyer = ApiClient.loadBuyerGoodsDetail("7001", 0);
		assertEquals(300, buyer.imageWidth);
		assertEquals(450, buyer.imageHeight);
		assertEquals(PIC + "look_7001.jpg", buyer.imageUrl);
		assertEquals(List.of("8001", "8002", "8003"), ids(buyer.children));
		CartItem piece = (CartItem) buyer.children.get(0);
		assertProduct(piece, "8001", "V领收腰连衣裙", PIC + "piece_8001.jpg", "￥129", "", "~折");
		assertEquals("12", piece.wantCount);
		assertEquals("210", piece.likeCount);

		assertEquals(List.of("8004", "8005"), ids(ApiClient.loadSimilarGoodsDetail("7001", 1).children));
		assertEquals(List.of("8006", "8007", "8008"), ids(ApiClient.loadSellerGoodsDetail("7001", 0).children));
	}

	@Test
	public void suggestionsAndBanners() {
		List<String> words = new ArrayList<>();
		for (Object o : ApiClient.loadSearchSuggestions("连衣")) words.add(((RankedEntry) o).name);
		assertEquals(List.of("连衣裙", "连衣裙 夏", "连衣裙 长款"), words);
		assertEquals("连衣裙 长款", ((RankedEntry) ApiClient.loadSearchSuggestions("连衣裙 长").get(0)).name);

		// The result is read from the static ApiClient.banners list that this call fills, not from
		// a return value.
		ApiClient.loadBanners("http://cloud.example/yunying/zhuanti.php?app_id=APP_ID&app_oid=");
		assertEquals(3, ApiClient.banners.size());
		Banner banner = (Banner) ApiClient.banners.get(1);
		assertEquals(PIC + "banner_2.jpg", banner.imageUrl);
		assertEquals("每日特价 九块九包邮", banner.title);
		assertEquals("http://item.shopsite.example/item.htm?id=31001", banner.linkUrl);
		assertEquals("web", banner.target);
	}

	@Test
	public void emptyAnswersGiveEmptyLists() {
		assertEquals(0, ApiClient.loadProductsByType("99", 1).size());
		// An id with no look still returns a Category, not null, with an empty children list and a
		// null imageUrl.
		Category unknown = ApiClient.loadBuyerGoodsDetail("0", 0);
		assertEquals(0, unknown.children.size());
		assertEquals(null, unknown.imageUrl);
		assertEquals(0, ApiClient.loadSearchSuggestions("zzz").size());
	}

	@Test
	public void cachedCopyServedOffline() {
		// This online call must run first: it both checks the live answer and saves the copy that
		// the offline call below reads.
		assertEquals(2, ApiClient.loadMenProducts("3", 0).size());
		setOnline(false);
		// cacheMode 0 reads the copy the online load saved; with no copy there is no answer
		assertEquals(List.of("43007", "43008"), ids(ApiClient.loadMenProducts("3", 0)));
		assertEquals(0, ApiClient.loadMenProducts("4", 0).size());
	}
}
