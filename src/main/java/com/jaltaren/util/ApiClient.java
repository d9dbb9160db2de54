/*
 * Downloads JSON from several shopping endpoints and turns each reply into model objects: CartItem
 * lists, ItemPair lists, Category details with child products, the shared Banner list and
 * RankedEntry suggestions. It also converts products and keywords to and from the JSON kept in
 * local files. Every loader gets its text from fetchWithCache, which either downloads it or reads
 * a copy saved under the chuanyidapei directory on external storage, named by url.hashCode().
 * Network, file and parse failures are printed and swallowed, so loaders return empty or partly
 * filled results instead of throwing. connectivityManager and banners are static state shared by
 * every caller.
 */
package com.jaltaren.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.DisplayMetrics;

import com.jaltaren.model.Banner;
import com.jaltaren.model.CartItem;
import com.jaltaren.model.Category;
import com.jaltaren.model.ItemInfo;
import com.jaltaren.model.ItemPair;
import com.jaltaren.model.PageState;
import com.jaltaren.model.RankedEntry;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ApiClient {

	public static int requestCount = 0;
	/**
	 * Holds the Banner objects from loadBanners, which clears and refills this same list in place,
	 * so anyone holding the reference sees the new contents. It is cleared only after a non-empty
	 * reply has arrived.
	 */
	public static List banners = new ArrayList();
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	public static SharedPreferences prefs = null;
	/**
	 * fetchWithCache reads this to decide whether cacheMode 0 may download. While it is null,
	 * every cacheMode 0 call counts as offline and can only serve an existing cached copy.
	 */
	public static ConnectivityManager connectivityManager = null;
	public static int dpToPx(Context context, float dp) {
		DisplayMetrics displayMetrics = context.getResources()
				.getDisplayMetrics();
		// Adding 0.5 before the int cast truncates rounds to the nearest pixel for non-negative
		// dp. With density 1.5, 10 dp gives 15.5, which becomes 15 px, and 3 dp gives 5.0, which
		// becomes 5 px.
		return (int) (displayMetrics.density * dp + 0.5f);
	}
	/**
	 * Returns one page of keyword search results in a PageState with the server's is_end flag.
	 * page is zero-based at 60 items per page, so page 2 sends start=120. minPrice and maxPrice
	 * travel as one comma-joined price parameter, and sort is sent unencoded.
	 */
	public static PageState searchProducts(String key, int cacheMode, String sort, int page, String minPrice, String maxPrice) {
		PageState state = new PageState();
		String encodedKey = null;
		String data = "";
		List items = new ArrayList();
		try {
			// UTF-8 percent-encoding keeps spaces and non-ASCII characters in the keyword from
			// breaking the query string.
			encodedKey = URLEncoder.encode(key, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		try {
			data = fetchWithCache(
					"http://deals.partnersite.example/jkjby/view/tmzk_api.php?keyword="+encodedKey+"&start="+page*60+"&sort="+sort+"&price="+minPrice+","+maxPrice, cacheMode);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// An empty string means neither a download nor a cached copy produced text. The returned
		// state then keeps PageState's default isEnd and an empty item list.
		if(!data.equals("")) {
		try {
			JSONObject obj = new JSONObject(data);
			// getInt throws when is_end is missing or not numeric, and the catch below then skips
			// the whole list.
			state.isEnd = obj.getInt("is_end");
			
		String listString = null;
			// getString returns the text of a nested array as well as a plain string, so the list
			// parses whether the server nests the array or sends it as encoded text.
			listString = obj.getString("list"); 
		
		JSONArray list = new JSONArray(listString);
		int itemCount = list.length();

		// Each array element becomes one CartItem. A key absent from the element leaves that field
		// at CartItem's default.
		for (int i = 0; i < itemCount; i++) {
			CartItem product = new CartItem();
			JSONObject e = list.getJSONObject(i);
			
			if (e.has("item_id")) {
				product.itemId = e.optString("item_id");
				
			}
			
			if (e.has("title")) {
				product.title = e.optString("title");
				
			}
			
			if (e.has("pic_path")) {
				product.imageUrl = e.optString("pic_path");
				
			}
			
			if (e.has("price_with_rate")) {
				product.price = '\uffe5' + e.optString("price_with_rate");
				
			}
			
			if (e.has("discount")) {
				product.discount = e.optString("discount") + '\u6298';
				
			}
			
			if (e.has("price")) {
				product.originalPrice = '\uffe5' + e.optString("price");
				
			}
		
			items.add(product);
			
			
		}}catch (JSONException e) {
		e.printStackTrace();
	}
		}
		state.items = items;
		return state;
	}

		
	/**
	 * Writes the product under the keys that parseProductsJson reads back: ID, nowPrice, orgPrice,
	 * picURL and title, with lastUsedTime stored as lastestUseTime. A string from here can
	 * therefore be passed to appendWantProduct and later read by parseProductsJson.
	 */
	public static String productToJson(CartItem product) {
		JSONObject object = new JSONObject();
		try {
			object.put("discount", product.discount);
			object.put("ID", product.itemId);
			object.put("nowPrice", product.price);
			object.put("orgPrice", product.originalPrice);
			object.put("picURL", product.imageUrl);
			object.put("title", product.title);
			object.put("lastestUseTime", product.lastUsedTime);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object.toString();
	}

	/**
	 * Serializes RankedEntry objects as {"data":[...]}. name goes to keywords, priority to
	 * searchCount and score to lastestUseTime, the same mapping parseSearchKeywords reverses.
	 * Every element must be a RankedEntry or the cast throws ClassCastException.
	 */
	public static String keywordsToJson(List list)
			throws JSONException {
		
		JSONObject obj = new JSONObject();
		JSONArray data = new JSONArray();
		int count = list.size();
		for (int i = 0; i < count; i++) {
			JSONObject item = new JSONObject();

			item.put("keywords", ((RankedEntry) list.get(i)).name);
			item.put("searchCount",((RankedEntry) list.get(i)).priority);
			item.put("lastestUseTime", ((RankedEntry) list.get(i)).score);
			data.put(item);
		}

		obj.put("data", data);
		
		return obj.toString();

	}
	/**
	 * Builds ItemPair rows from a flat list, taking two consecutive elements per row for a
	 * two-column display.
	 */
	public static List loadCachedItemPairs(int cacheMode) {
		String url = "http://api.shopapp.example/sx/staff/aitaobao/catch.php";
		String jsonString = "";
		List items = new ArrayList();
		try {
			jsonString = fetchWithCache(url, cacheMode);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if(!jsonString.equals("")) {
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			String listString = jsonObj.optString("list");
			JSONArray list = new JSONArray(listString);
			
			// Integer division drops an odd last element. Seven elements give three pairs, and
			// element 6 is never read.
			int itemCount = list.length() / 2;
			
			JSONObject itemNode = null;
			JSONObject itemNode2 = null;
			for (int i = 0; i < itemCount; i++) {
				ItemPair pair=new ItemPair();
				ItemInfo item1 = new ItemInfo();
				ItemInfo item2 = new ItemInfo();
				// Pair i uses elements 2i and 2i+1, so pair 1 is made from elements 2 and 3.
				itemNode = list.getJSONObject(i*2);
				itemNode2 = list.getJSONObject(i*2+1);
				if(itemNode.has("title"))
					item1.title = itemNode.optString("title");
				
				// The href value is stored as the item id without any change.
				if(itemNode.has("href"))
					item1.itemId = itemNode.optString("href");
				
				// The main image gets a _200x200.jpg suffix and the three thumbnails get
				// _100x100.jpg. The suffix is added to whatever pic_url holds.
				if(itemNode.has("pic_url"))
					item1.firstImageUrl = itemNode.optString("pic_url")+"_200x200.jpg";
				
				if(itemNode.has("img1"))
					item1.secondImageUrl = itemNode.optString("img1")+"_100x100.jpg";
				
				if(itemNode.has("img2"))
					item1.thirdImageUrl = itemNode.optString("img2")+"_100x100.jpg";
				
				if(itemNode.has("img3"))
					item1.fourthImageUrl = itemNode.optString("img3")+"_100x100.jpg";
				
				if(itemNode2.has("title"))
					item2.title = itemNode2.optString("title");
				
				if(itemNode2.has("href"))
					item2.itemId = itemNode2.optString("href");
				
				if(itemNode2.has("pic_url"))
					item2.firstImageUrl = itemNode2.optString("pic_url")+"_200x200.jpg";
					
				if(itemNode2.has("img1"))
					item2.secondImageUrl = itemNode2.optString("img1")+"_100x100.jpg";
				
				if(itemNode2.has("img2"))
					item2.thirdImageUrl = itemNode2.optString("img2")+"_100x100.jpg";
				
				if(itemNode2.has("img3"))
					item2.fourthImageUrl = itemNode2.optString("img3")+"_100x100.jpg";
				
			    pair.first=item1;
				pair.second=item2;
				items.add(pair);
				
			}
			} catch (JSONException e) {
			e.printStackTrace();
		  }
		}
		return items;
		
	}
	/**
	 * Parses a category listing in which the items use num_iid, now_price and origin_price. Price
	 * and discount are decorated the same way as in searchProducts, and images get the
	 * _200x200.jpg suffix.
	 */
	public static List loadProductsByCategory(String category, int cacheMode) {
		String url = "http://deals.shopsite.example/jkjby/view/list_api.php?cid="
				+ category;
		String jsonString = "";
		List items = new ArrayList();
		try {
			jsonString = fetchWithCache(url, cacheMode);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if(!jsonString.equals("")) {
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			String listString = jsonObj.getString("list");
		
		JSONArray list = new JSONArray(listString);
		
		int itemCount = list.length();
		
			for (int i = 0; i < itemCount; i++) {
				CartItem product = new CartItem();
				JSONObject e = list.getJSONObject(i);
				
				if (e.has("num_iid")) {
					product.itemId = e.optString("num_iid");
					
				}
				
				if (e.has("title")) {
					product.title = e.optString("title");
					
				}
				
				if (e.has("pic_url")) {
					product.imageUrl = e.optString("pic_url")+"_200x200.jpg";
					
				}
				
				if (e.has("now_price")) {
					product.price = '\uffe5' + e.optString("now_price");
					
				}
				
				if (e.has("discount")) {
					product.discount = e.optString("discount") + '\u6298';
					
				}
				
				if (e.has("origin_price")) {
					product.originalPrice = '\uffe5' + e.optString("origin_price");
					
				}
			
				items.add(product);
				
				
			}
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		}
		return items;
		
	}

	/**
	 * Deletes depth-first, children before their directory, because File.delete removes only empty
	 * directories. A path that is neither a file nor a directory, such as a missing one, is left
	 * alone. Failed deletes are not reported.
	 */
	public static void deleteRecursive(File fileOrDirectory) {
		if (fileOrDirectory.isFile())
			fileOrDirectory.delete();
		else if (fileOrDirectory.isDirectory()) {
			File[] listFiles = fileOrDirectory.listFiles();
			// listFiles returns null on an I/O error. In that case, and for an empty directory,
			// only the directory itself is deleted.
			if (listFiles != null && listFiles.length != 0) {
				for (File child : listFiles)
					deleteRecursive(child);
				fileOrDirectory.delete();
			} else {
				fileOrDirectory.delete();
			}
		}

	}

	/**
	 * Refreshes the shared banners list from url. Mode 1 is always used, so every call downloads,
	 * and the reply is also written to the cache file.
	 */
	public static void loadBanners(String url) {
		String jsonString = "";
		try {
			jsonString = fetchWithCache(url, 1);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
					if(!jsonString.equals("")) {
		try {
			// Clearing happens only after a non-empty reply, so a failed download keeps the
			// previous banners. A parse error after this point leaves the list empty or partly
			// filled.
			banners.clear();

			JSONObject obj = new JSONObject(jsonString);

			String listString = obj.getString("data");

			JSONArray list = new JSONArray(listString);
			int listSize = list.length();

			for (int i = 0; i < listSize; i++) {
				Banner banner = new Banner();
				JSONObject e = list.getJSONObject(i);
				// Each banner field is copied only when its key is present. The image comes from
				// the iphonezimg key.
				if (e.has("iphonezimg")) {
					banner.imageUrl = e.optString("iphonezimg");
				}
				if (e.has("title")) {
					banner.title = e.optString("title");
				}
				if (e.has("link")) {
					banner.linkUrl = e.optString("link");
				}
				if (e.has("target")) {
					banner.target = e.optString("target");
				}
				banners.add(banner);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		}
	}

	/**
	 * Overwrites (append false) the file named tag under the chuanyidapei directory. It returns
	 * false without writing when external storage is not mounted, and it throws IOException if the
	 * write fails.
	 */
	public static boolean saveToSdCard(String tag, String content)
			throws IOException {
		boolean res=false;
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			File file = new File(Environment.getExternalStorageDirectory()
					.toString() + File.separator + "chuanyidapei" + File.separator + tag );
			// Creates the chuanyidapei directory on first use so that FileOutputStream can create
			// the file.
			if(!file.getParentFile().exists())
				file.getParentFile().mkdirs();
			FileOutputStream stream = new FileOutputStream(file, false);
			// getBytes uses the platform default charset, the same one readFromSdCard decodes
			// with, so text keeps its form between the two calls.
			stream.write(content.getBytes());
			stream.close();
			res=true;
		}
		return res;
		}

	/**
	 * Returns null when external storage is not mounted, "" when the file does not exist, and
	 * otherwise the file's contents. fetchWithCache calls this only after it has checked both
	 * conditions.
	 */
	public static String readFromSdCard(String tag) throws IOException {
		String res = null;
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			File file = new File(Environment.getExternalStorageDirectory()
					.toString() + File.separator + "chuanyidapei" + File.separator + tag );
			if(!file.exists()) {
				res="";
			} else {
			FileInputStream stream = new FileInputStream(file);
			// The buffer is sized from available() and filled with a single read call.
			byte[] bytes = new byte[stream.available()];
			stream.read(bytes);
			res=new String(bytes);
			stream.close();
		}
		}
		return res;
	}

	/**
	 * Uses the same pairing and image-suffix rules as loadCachedItemPairs, against a different
	 * endpoint.
	 */
	public static List loadMenItemPairs(int cacheMode) {
		String url = "http://api.shopapp.example/sx/staff/aitaobao/type_man.php";
		String jsonString = "";
		List items = new ArrayList();
		try {
			jsonString = fetchWithCache(url, cacheMode);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if(!jsonString.equals("")) {
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			
			String listString = jsonObj.optString("list");
			JSONArray list = new JSONArray(listString);
			int itemCount = list.length() / 2;
			JSONObject itemNode = null;
			JSONObject itemNode2 = null;
			for (int i = 0; i < itemCount; i++) {
				ItemPair pair=new ItemPair();
				ItemInfo item1 = new ItemInfo();
				ItemInfo item2 = new ItemInfo();
				itemNode = list.getJSONObject(i*2);
				itemNode2 = list.getJSONObject(i*2+1);
				if(itemNode.has("title"))
					item1.title = itemNode.optString("title");
				
				if(itemNode.has("href"))
					item1.itemId = itemNode.optString("href");
				
				if(itemNode.has("pic_url"))
					item1.firstImageUrl = itemNode.optString("pic_url")+"_200x200.jpg";
				
				if(itemNode.has("img1"))
					item1.secondImageUrl = itemNode.optString("img1")+"_100x100.jpg";
				
				if(itemNode.has("img2"))
					item1.thirdImageUrl = itemNode.optString("img2")+"_100x100.jpg";
				
				if(itemNode.has("img3"))
					item1.fourthImageUrl = itemNode.optString("img3")+"_100x100.jpg";
				
				if(itemNode2.has("title"))
					item2.title = itemNode2.optString("title");
				
				if(itemNode2.has("href"))
					item2.itemId = itemNode2.optString("href");
				
				if(itemNode2.has("pic_url"))
					item2.firstImageUrl = itemNode2.optString("pic_url")+"_200x200.jpg";
					
				if(itemNode2.has("img1"))
					item2.secondImageUrl = itemNode2.optString("img1")+"_100x100.jpg";
				
				if(itemNode2.has("img2"))
					item2.thirdImageUrl = itemNode2.optString("img2")+"_100x100.jpg";
				
				if(itemNode2.has("img3"))
					item2.fourthImageUrl = itemNode2.optString("img3")+"_100x100.jpg";
				
			    pair.first=item1;
				pair.second=item2;
				items.add(pair);
				
			}
			} catch (JSONException e) {
			e.printStackTrace();
		  }
		}
		return items;
		
	}

	/**
	 * Fetches keyword suggestions with mode 1, so it always goes to the network. Uri.encode
	 * escapes the keyword because it becomes a path segment, not a query value.
	 */
	public static List loadSearchSuggestions(String key) {
		String url = "http://m.shopsite.example/search/search_suggest_api/keyword/"
				+ android.net.Uri.encode(key);
		String jsonString = "";
		List suggest = new ArrayList();
		try {
			jsonString = fetchWithCache(url, 1);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if(!jsonString.equals("")) {
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			String listString = jsonObj.getString("result");

			JSONArray list = new JSONArray(listString);
			int itemCount = list.length();
			
			for (int i = 0; i < itemCount; i++) {
				RankedEntry item = new RankedEntry();
				// The result array holds plain strings, so only name is set. priority and score
				// keep RankedEntry's defaults.
				item.name = list.getString(i);
				suggest.add(item);
				System.out.println("*******************************key:"+item.name);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		}
		return suggest;

	}

	/**
	 * Parses items that carry id, like_numb, title, pic_url and price but no discount or original
	 * price.
	 */
	public static List loadProductsByType(String type, int cacheMode) {
		String url = "http://api.shopapp.example/sx/staff/aitaobao/get.php?type="
				+ type;
		String jsonString = "";
		List items = new ArrayList();
		try {
			jsonString = fetchWithCache(url, cacheMode);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if(!jsonString.equals("")) {
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			String listString = jsonObj.getString("list");

			JSONArray list = new JSONArray(listString);

			int itemCount = list.length();

			for (int i = 0; i < itemCount; i++) {
				CartItem product = new CartItem();
				JSONObject e = list.getJSONObject(i);
			
				if(e.has("id"))
					product.itemId = e.optString("id");
				
				if(e.has("like_numb"))
					product.likeCount = e.optString("like_numb");
				
				if(e.has("title"))
					product.title = e.optString("title");
				
				if(e.has("pic_url"))
					product.imageUrl = e.optString("pic_url")+"_200x200.jpg";
				
				if(e.has("price"))
					product.price ='\uffe5'+e.optString("price");
				
				product.discount = ""+'~'+'\u6298';
				// An empty original price; the expression evaluates to "".
				product.originalPrice = ""+"";
				
				items.add(product);
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		}

		return items;

	}

	/**
	 * Unlike the other list loaders, this one asks for the larger _400x400q90.jpg image and keeps
	 * discount exactly as sent, with no suffix.
	 */
	public static List loadGoods(int cacheMode) {
		String url = "http://api.shopapp.example/sx/staff/aitaobao/goods.php";
		String jsonString = "";
		List items = new ArrayList();
		try {
			jsonString = fetchWithCache(url, cacheMode);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if(!jsonString.equals("")) {
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			String listString = jsonObj.getString("list");
			JSONArray list = new JSONArray(listString);
			int itemCount = list.length();
			JSONObject itemNode = null;
			for (int i = 0; i < itemCount; i++) {
				CartItem product = new CartItem();
				itemNode = list.getJSONObject(i);

				if(itemNode.has("id"))
					product.itemId = itemNode.optString("id");
				
				if(itemNode.has("title"))
					product.title = itemNode.optString("title");
				
				if(itemNode.has("pic_url"))
					product.imageUrl = itemNode.optString("pic_url")+"_400x400q90.jpg";
				
				if(itemNode.has("now_price"))
					product.price = '\uffe5'+itemNode.optString("now_price");
				if(itemNode.has("discount"))
				    product.discount = itemNode.optString("discount");
				if(itemNode.has("ori_price"))
					product.originalPrice = '\uffe5'+itemNode.optString("ori_price");
				
				if(itemNode.has("like_count"))
					product.likeCount = itemNode.optString("like_count");
				
				// optInt yields 0 when pic_width cannot be read as a number, so width and height
				// may be 0.
				if(itemNode.has("pic_width"))
					product.width = itemNode.optInt("pic_width");
				
				if(itemNode.has("pic_height"))
					product.height = itemNode.optInt("pic_height");
				
				items.add(product);
				
			}
			} catch (JSONException e) {
			e.printStackTrace();
		  }
		}
		return items;

	}

	/**
	 * Parses in the same way as loadProductsByType, with the same placeholder discount and empty
	 * original price, against the get_man endpoint.
	 */
	public static List loadMenProducts(String type, int cacheMode) {
		String url = "http://api.shopapp.example/sx/staff/aitaobao/get_man.php?type="
				+ type;
		String jsonString = "";
		List items = new ArrayList();
		try {
			jsonString = fetchWithCache(url, cacheMode);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if(!jsonString.equals("")) {
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			String listString = jsonObj.getString("list");

			JSONArray list = new JSONArray(listString);

			int itemCount = list.length();

			for (int i = 0; i < itemCount; i++) {
				CartItem product = new CartItem();
				JSONObject e = list.getJSONObject(i);
			
				if(e.has("id"))
					product.itemId = e.optString("id");
				
				if(e.has("like_numb"))
					product.likeCount = e.optString("like_numb");
				
				if(e.has("title"))
					product.title = e.optString("title");
				
				if(e.has("pic_url"))
					product.imageUrl = e.optString("pic_url")+"_200x200.jpg";
				
				if(e.has("price"))
					product.price = '\uffe5'+e.optString("price");
				
				product.discount = ""+'~'+'\u6298';
				product.originalPrice = ""+"";
				
				items.add(product);
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		}

		return items;

	}

	/**
	 * Loads a detail view whose list member is an object, not an array. Its optional img object
	 * fills the Category's image size and url, and its optional item array becomes
	 * Category.children.
	 */
	public static Category loadSellerGoodsDetail(String itemId,
			int cacheMode) {
		String url = "http://api.shopapp.example/sx/staff/dapei_tb/s_goods_catch.php?i_id="
				+ itemId;
		String jsonString = "";
		Category category = new Category();
		try {
			jsonString = fetchWithCache(url, cacheMode);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		System.out.println("*****************************************data:"+jsonString);
		if(!jsonString.equals("")) {
		try {
			JSONObject jsonObj = new JSONObject(jsonString);

			// getJSONObject throws when list is missing or is not an object. The Category is then
			// returned with its defaults and no children.
			JSONObject list = jsonObj.getJSONObject("list");

			JSONObject imgNode = new JSONObject();
			
			if (list.has("img")) {
				imgNode = list.optJSONObject("img");

				if (imgNode.has("width")) {
					category.imageWidth = imgNode.optInt("width");

				}
				if (imgNode.has("height")) {
					category.imageHeight = imgNode.optInt("height");

				}
				if (imgNode.has("show_pic")) {
					category.imageUrl = imgNode.optString("show_pic");
				}

			}

			// Starting with an empty array means the loop runs zero times when there is no item
			// key.
			JSONArray itemList = new JSONArray();
			if (list.has("item")) {
				itemList = list.getJSONArray("item");
				
			}

			int itemCount = itemList.length();

			for (int i = 0; i < itemCount; i++) {
				CartItem product = new CartItem();
				JSONObject e = itemList.getJSONObject(i);
				
				if(e.has("id"))
					product.itemId = e.optString("id");
				
				// da_num is copied into wantCount.
				if(e.has("da_num"))
					product.wantCount = e.optString("da_num");
				
				if(e.has("title"))
					product.title = e.optString("title");
				
				if(e.has("like_numb"))
					product.likeCount = e.optString("like_numb");
				
				// Detail images are used as sent; no size suffix is appended here.
				if(e.has("pic_url"))
					product.imageUrl = e.optString("pic_url");
				
				if(e.has("price"))
				    product.price ='\uffe5'+e.optString("price");
				
				product.discount = ""+'~'+'\u6298';
				product.originalPrice = ""+"";
				
				category.children.add(product);
				
			}
		
		} catch (JSONException e) {
			e.printStackTrace();
		}
		}
		return category;

	}

	/**
	 * Reverses keywordsToJson. Unlike the loaders, it passes JSONException to the caller when
	 * data, keywords, lastestUseTime or searchCount is missing or has the wrong type.
	 */
	public static List parseSearchKeywords(String jsonString)
			throws JSONException {
		JSONObject obj = new JSONObject(jsonString);

		JSONArray data = obj.getJSONArray("data");

		List keywords = new ArrayList();
		RankedEntry item = null;
		int count = data.length();
		for (int i = 0; i < count; i++) {
			item = new RankedEntry();
			item.name = data.getJSONObject(i).getString("keywords");
			item.score = data.getJSONObject(i).getLong("lastestUseTime");
			item.priority = data.getJSONObject(i).getInt("searchCount");
			keywords.add(item);

		}
		return keywords;
	}

	/**
	 * Parses in the same way as loadSellerGoodsDetail, against the b_goods_catch endpoint.
	 */
	public static Category loadBuyerGoodsDetail(String itemId,
			int cacheMode) {
		String url = "http://api.shopapp.example/sx/staff/dapei_tb/b_goods_catch.php?i_id="
				+ itemId;
		String jsonString = "";
		Category category = new Category();
		try {
			jsonString = fetchWithCache(url, cacheMode);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if(!jsonString.equals("")) {
		try {
			JSONObject jsonObj = new JSONObject(jsonString);

			JSONObject list = jsonObj.getJSONObject("list");

			JSONObject imgNode = new JSONObject();
			
			if (list.has("img")) {
				// The width, height and show_pic values of img are each copied only when present.
				imgNode = list.optJSONObject("img");

				if (imgNode.has("width")) {
					category.imageWidth = imgNode.optInt("width");
				}
				if (imgNode.has("height")) {
					category.imageHeight = imgNode.optInt("height");

				}
				if (imgNode.has("show_pic")) {
					category.imageUrl = imgNode.optString("show_pic");
				}

			}

			JSONArray itemList = new JSONArray();
			if (list.has("item")) {
				// Without an item key, Category.children stays empty.
				itemList = list.getJSONArray("item");
			}

			int itemNodeCount = itemList.length();

			for (int i = 0; i < itemNodeCount; i++) {
				CartItem product = new CartItem();

				JSONObject e = itemList.getJSONObject(i);
				
				if(e.has("id"))
					product.itemId = e.optString("id");
				
				if(e.has("da_num"))
					product.wantCount = e.optString("da_num");
				
				if(e.has("title"))
					product.title = e.optString("title");
				
				if(e.has("like_numb"))
					product.likeCount = e.optString("like_numb");
				
				if(e.has("pic_url"))
					product.imageUrl = e.optString("pic_url");
				
				if(e.has("price"))
				    product.price ='\uffe5'+e.optString("price");
				
				product.discount = ""+'~'+'\u6298';
				product.originalPrice = ""+"";
				
				category.children.add(product);

			}
		
		} catch (JSONException e) {
			e.printStackTrace();
		}
		}
		return category;
	}

	/**
	 * Keeps wantproducts.txt as one JSON document of the form {"data":[e1,e2,...]} by splicing
	 * each new entry in before the closing "]}". wantProduct should be a JSON object such as
	 * productToJson produces, so parseProductsJson can read the file back. It returns false when
	 * storage is not mounted.
	 */
	public static boolean appendWantProduct(String wantProduct)
			throws IOException {
		boolean res=false;
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			File file = new File(Environment.getExternalStorageDirectory()
					.toString() + File.separator + "chuanyidapei" + File.separator + "wantproducts.txt");
			if(!file.getParentFile().exists())
				file.getParentFile().mkdirs();
			// Seeds a missing file with the 11-byte skeleton {"data":[]}, giving the seek below a
			// closing "]}" to land on.
			if(!file.exists()) {
			    RandomAccessFile defStream = new RandomAccessFile(file, "rw");
			    defStream.write("{\"data\":[]}".getBytes());
			    defStream.close();
			}
		    RandomAccessFile appendStream = new RandomAccessFile(file, "rw");
			// overwrite the closing "]}" and append the new entry before closing it again
			appendStream.seek(appendStream.length()-2);
			// A length of exactly 11 means the array is still empty, so no comma is written. The
			// first append turns {"data":[]} into {"data":[E]}, and a later append sees a length
			// above 11 and writes ",E2".
			if(appendStream.length()>11)
				appendStream.write(",".getBytes());
			// This only works while the file ends exactly in "]}". Any trailing byte would make
			// the seek land in the wrong place.
			appendStream.write(wantProduct.getBytes());
			appendStream.write("]}".getBytes());
			appendStream.close();
			
			res=true;
		}
		return res;
		
	}

	/**
	 * Parses in the same way as the seller and buyer detail loaders, against the c_goods_catch
	 * endpoint.
	 */
	public static Category loadSimilarGoodsDetail(String itemId,
			int cacheMode) {
		String url = "http://api.shopapp.example/sx/staff/dapei_tb/c_goods_catch.php?i_id="
				+ itemId;
		String jsonString = "";
		Category category = new Category();
		try {
			jsonString = fetchWithCache(url, cacheMode);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if(!jsonString.equals("")) {
		try {
			JSONObject jsonObj = new JSONObject(jsonString);

			JSONObject list = jsonObj.getJSONObject("list");

			JSONObject imgNode = new JSONObject();
			
			if (list.has("img")) {
				imgNode = list.optJSONObject("img");

				if (imgNode.has("width")) {
					category.imageWidth = imgNode.optInt("width");
				}
				if (imgNode.has("height")) {
					category.imageHeight = imgNode.optInt("height");

				}
				if (imgNode.has("show_pic")) {
					category.imageUrl = imgNode.optString("show_pic");
				}

			}

			JSONArray itemList = new JSONArray();
			if (list.has("item")) {
				itemList = list.getJSONArray("item");
			}

			int itemNodeCount = itemList.length();

			for (int i = 0; i < itemNodeCount; i++) {
				CartItem product = new CartItem();

				JSONObject e = itemList.getJSONObject(i);
				
				if(e.has("id"))
					product.itemId = e.optString("id");
				
				if(e.has("da_num"))
					product.wantCount = e.optString("da_num");
				
				if(e.has("title"))
					product.title = e.optString("title");
				
				if(e.has("like_numb"))
					product.likeCount = e.optString("like_numb");
				
				if(e.has("pic_url"))
					product.imageUrl = e.optString("pic_url");
				
				if(e.has("price"))
				    product.price ='\uffe5'+e.optString("price");
				
				product.discount = ""+'~'+'\u6298';
				product.originalPrice = ""+"";
				
				category.children.add(product);

			}
		
		} catch (JSONException e) {
			e.printStackTrace();
		}
		}
		return category;
	}

	/**
	 * Reads back the {"data":[...]} form that productToJson entries make up, for example the
	 * wantproducts.txt file. Every key is fetched with getString or getLong, so one incomplete
	 * entry throws and the caller gets no list at all.
	 */
	public static List parseProductsJson(String jsonString) throws JSONException {
		List items = new ArrayList();
		JSONObject obj = new JSONObject(jsonString);

		JSONArray data = obj.getJSONArray("data");
		int count = data.length();
		for (int i = 0; i < count; i++) {
			CartItem product = new CartItem();
			product.discount = data.getJSONObject(i).getString("discount");
			product.itemId = data.getJSONObject(i).getString("ID");
			product.price = data.getJSONObject(i).getString("nowPrice");
			product.originalPrice = data.getJSONObject(i).getString("orgPrice");
			product.imageUrl = data.getJSONObject(i).getString("picURL");
			product.title = data.getJSONObject(i).getString("title");
			// getLong needs lastestUseTime to be numeric.
			product.lastUsedTime = data.getJSONObject(i).getLong("lastestUseTime");
			items.add(product);

		}
		return items;
	}

	/**
	 * Body-type items use their own keys: id_url becomes the id, des the title and pic the image,
	 * and pixel width and height come along. The same placeholder discount is used as in the other
	 * type loaders.
	 */
	public static List loadBodyProducts(String body,
			int cacheMode) {
		String url = "http://api.shopapp.example/sx/staff/dapei_tb/body_catch.php?type="
				+ body;
		String jsonString = "";
		List items = new ArrayList();
		try {
			jsonString = fetchWithCache(url, cacheMode);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if(!jsonString.equals("")) {
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			String listString = jsonObj.getString("list");
			JSONArray list = new JSONArray(listString);
			int itemCount = list.length();
			
			JSONObject itemNode = null;
			for (int i = 0; i < itemCount; i++) {
				CartItem product = new CartItem();
				itemNode = list.getJSONObject(i);
				
				if(itemNode.has("id_url"))
					product.itemId = itemNode.optString("id_url");
				
				if(itemNode.has("da_num"))
					product.wantCount = itemNode.optString("da_num");
				
				if(itemNode.has("des"))
					product.title = itemNode.optString("des");
				
				if(itemNode.has("like_numb"))
					product.likeCount = itemNode.optString("like_numb");
				
				if(itemNode.has("width"))
					product.width = itemNode.optInt("width");
					
				if(itemNode.has("height"))
					product.height = itemNode.optInt("height");
				
				if(itemNode.has("pic"))
					product.imageUrl = itemNode.optString("pic");
				
				if(itemNode.has("price"))
				    product.price ='\uffe5'+itemNode.optString("price");
				
				product.discount = ""+'~'+'\u6298';
				product.originalPrice = ""+"";
				
				items.add(product);
				
			}
			} catch (JSONException e) {
			e.printStackTrace();
		  }
		}
		return items;
		
	}

	/**
	 * Uses the same keys and placeholders as loadBodyProducts, against the color endpoint.
	 */
	public static List loadColorProducts(String color,
			int cacheMode) {
		String url = "http://api.shopapp.example/sx/staff/dapei_tb/color_catch.php?type="
				+ color;
		String jsonString = "";
		List items = new ArrayList();
		try {
			jsonString = fetchWithCache(url, cacheMode);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if(!jsonString.equals("")) {
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			String listString = jsonObj.getString("list");
			JSONArray list = new JSONArray(listString);
			int itemCount = list.length();
			
			JSONObject itemNode = null;
			for (int i = 0; i < itemCount; i++) {
				CartItem product = new CartItem();
				itemNode = list.getJSONObject(i);
				
				if(itemNode.has("id_url"))
					product.itemId = itemNode.optString("id_url");
				
				if(itemNode.has("da_num"))
					product.wantCount = itemNode.optString("da_num");
				
				if(itemNode.has("des"))
					product.title = itemNode.optString("des");
				
				if(itemNode.has("like_numb"))
					product.likeCount = itemNode.optString("like_numb");
				
				if(itemNode.has("width"))
					product.width = itemNode.optInt("width");
					
				if(itemNode.has("height"))
					product.height = itemNode.optInt("height");
				
				if(itemNode.has("pic"))
					product.imageUrl = itemNode.optString("pic");
				
				if(itemNode.has("price"))
				    product.price ='\uffe5'+itemNode.optString("price");
				
				product.discount = ""+'~'+'\u6298';
				product.originalPrice = ""+"";
				
				items.add(product);
				
			}
			} catch (JSONException e) {
			e.printStackTrace();
		  }
		}
		return items;
		
	}

	/**
	 * Uses the same keys and placeholders as loadBodyProducts, against the style endpoint.
	 */
	public static List loadStyleProducts(String style, int cacheMode) {
		String url = "http://api.shopapp.example/sx/staff/dapei_tb/style_catch.php?type="
				+ style;
		String jsonString = "";
		List items = new ArrayList();
		try {
			jsonString = fetchWithCache(url, cacheMode);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if(!jsonString.equals("")) {
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			String listString = jsonObj.getString("list");
			JSONArray list = new JSONArray(listString);
			int itemCount = list.length();
			
			JSONObject itemNode = null;
			for (int i = 0; i < itemCount; i++) {
				CartItem product = new CartItem();
				itemNode = list.getJSONObject(i);
				
				if(itemNode.has("id_url"))
					product.itemId = itemNode.optString("id_url");
				
				if(itemNode.has("da_num")) {
					product.wantCount = itemNode.optString("da_num");
					System.out.println("****************************************wantcount:"+product.wantCount);
				}
				
				if(itemNode.has("des"))
					product.title = itemNode.optString("des");
				
				if(itemNode.has("like_numb"))
					product.likeCount = itemNode.optString("like_numb");
				
				if(itemNode.has("width")&&itemNode.optString("width")!=null)
					product.width = itemNode.optInt("width");
					
				if(itemNode.has("height")&&itemNode.optString("width")!=null)
					product.height = itemNode.optInt("height");
				
				if(itemNode.has("pic"))
					product.imageUrl = itemNode.optString("pic");
				
				if(itemNode.has("price"))
				    product.price ='\uffe5'+itemNode.optString("price");
				
				product.discount = ""+'~'+'\u6298';
				product.originalPrice = ""+"";
				
				items.add(product);
				
			}
			} catch (JSONException e) {
			e.printStackTrace();
		  }
		}
		return items;
		
	}
	/**
	 * Parses in the same way as loadProductsByCategory, against the tmzk19_9 endpoint.
	 */
	public static List loadDiscountProducts(String category, int cacheMode) {
		String url = "http://deals.shopsite.example/jkjby/view/tmzk19_9_api.php?cid="
				+ category;
		String jsonString = "";
		List items = new ArrayList();
		try {
			jsonString = fetchWithCache(url, cacheMode);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if(!jsonString.equals("")) {
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			String listString = jsonObj.getString("list");
		
		JSONArray list = new JSONArray(listString);
		
		int itemCount = list.length();
		
			for (int i = 0; i < itemCount; i++) {
				CartItem product = new CartItem();
				JSONObject e = list.getJSONObject(i);
				
				if (e.has("num_iid")) {
					product.itemId = e.optString("num_iid");
					
				}
				
				if (e.has("title")) {
					product.title = e.optString("title");
					
				}
				
				if (e.has("pic_url")) {
					product.imageUrl = e.optString("pic_url")+"_200x200.jpg";
					
				}
				
				if (e.has("now_price")) {
					product.price = '\uffe5' + e.optString("now_price");
					
				}
				
				if (e.has("discount")) {
					product.discount = e.optString("discount") + '\u6298';
					
				}
				
				if (e.has("origin_price")) {
					product.originalPrice = '\uffe5' + e.optString("origin_price");
					
				}
			
				items.add(product);
				
				
			}
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		}
		return items;
		
	}

	/**
	 * Uses the item keys of searchProducts (item_id, pic_path, price_with_rate, price), but unlike
	 * searchProducts it appends _200x200.jpg to the image url.
	 */
	public static List loadCategoryProducts(String category, int cacheMode) {
		String url = "http://deals.partnersite.example/jkjby/view/tmzk_api.php?cid="+category;
		String jsonString = "";
		List items = new ArrayList();
		try {
			jsonString = fetchWithCache(url, cacheMode);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if(!jsonString.equals("")) {
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			String listString = jsonObj.getString("list");
		
		JSONArray list = new JSONArray(listString);
		
		int itemCount = list.length();
		
			for (int i = 0; i < itemCount; i++) {
				CartItem product = new CartItem();
				JSONObject e = list.getJSONObject(i);
				
				if (e.has("item_id")) {
					product.itemId = e.optString("item_id");
					
				}
				
				if (e.has("title")) {
					product.title = e.optString("title");
					
				}
				
				if (e.has("pic_path")) {
					product.imageUrl = e.optString("pic_path")+"_200x200.jpg";
					
				}
				
				if (e.has("price_with_rate")) {
					product.price = '\uffe5' + e.optString("price_with_rate");
					
				}
				
				if (e.has("discount")) {
					product.discount = e.optString("discount") + '\u6298';
					
				}
				
				if (e.has("price")) {
					product.originalPrice = '\uffe5' + e.optString("price");
					
				}
			
				items.add(product);
				
				
			}
		
		
		} catch (JSONException e) {
			e.printStackTrace();
		}
		}
		return items;
		
	}

	// cacheMode 0 serves a copy on the SD card for ten minutes (or longer while offline),
	// cacheMode 1 always downloads and refreshes that copy
	private static String fetchWithCache(String url, int cacheMode)
			throws ClientProtocolException, IOException {

		// Starts empty, so any path that neither downloads nor reads a cache returns "", which
		// every caller treats as failure.
		String result = "";
		HttpGet connectGet;
		HttpClient connectClient;
		String status = "";
		if (cacheMode == 0) {
			status = Environment.getExternalStorageState();
			if (status.equals(Environment.MEDIA_MOUNTED)) {
				// The cache file is named by url.hashCode(), the same tag saveToSdCard and
				// readFromSdCard receive below. A negative hash simply gives a name starting with
				// '-'.
				String cachePath = Environment.getExternalStorageDirectory()
						.toString() + File.separator + "chuanyidapei" + File.separator + url.hashCode();
				File cacheFile=new File(cachePath);
				boolean isConnected = false;
				// With no ConnectivityManager or no active network, isConnected stays false and
				// only the cache can answer.
				if (connectivityManager != null) {
					NetworkInfo networkInfo = connectivityManager
							.getActiveNetworkInfo();
					if (networkInfo != null) {
						isConnected = networkInfo.isAvailable();
					}
				}
				// Downloads only when online and the copy is missing or older than 10*60*1000 =
				// 600000 ms. A copy written 11 minutes ago (660000 ms) is refreshed, while one
				// written 9 minutes ago is read from disk. Offline with no copy, nothing happens
				// and "" is returned.
				if ((!cacheFile.exists()||System.currentTimeMillis() - cacheFile.lastModified() > 10 * 60 * 1000) && isConnected) {
						connectClient = new DefaultHttpClient();
						connectGet = new HttpGet(url);
						result=EntityUtils.toString(connectClient.execute(connectGet).getEntity());
						// An empty body is not saved, so a blank reply never replaces an existing
						// copy.
						if(result.length()>0) {
							try {
							// A failed save is only printed; the downloaded text is still
							// returned.
							saveToSdCard(url.hashCode()+"" , result);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

				} else if (cacheFile.exists()) {
					try {
						result = readFromSdCard(url.hashCode()+"");
					} catch (Exception e) {
						e.printStackTrace();
						// A read error falls back to "", so callers see a failure instead of an
						// exception.
						result = "";
					}
				}
				
			} else {
				// Without mounted storage there is nowhere to cache, so the text is downloaded
				// every time. Network exceptions propagate to the caller here.
				connectClient = new DefaultHttpClient();
				connectGet = new HttpGet(url);
				result=EntityUtils.toString(connectClient.execute(connectGet).getEntity());
			}
		} else if(cacheMode == 1){
			// Mode 1 skips the connectivity and age checks entirely. Exceptions from execute reach
			// the caller.
			connectClient = new DefaultHttpClient();
			connectGet = new HttpGet(url);
			result=EntityUtils.toString(connectClient.execute(connectGet).getEntity());
			if(result.length()>0) {
				try {
				saveToSdCard(url.hashCode()+"" , result);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
				} else {
			// Any cacheMode other than 0 or 1 does no work and yields "".
			result ="";
		}
		return result;

	}
}
