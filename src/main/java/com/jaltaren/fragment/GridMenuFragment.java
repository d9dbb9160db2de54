/*
 * Sizes a fixed grid of category images for the current screen width and turns a tap on any of
 * them into a launch of JinRiShangXinAty. onCreateView looks up 27 images and 10 row containers,
 * rescales images 1 to 7 and all rows from ApiClient.screenWidth, and registers this fragment as
 * the click listener of every image. onClick maps the tapped view id to an index 0 to 26, picks
 * the body-type table for 0 to 8 or the colour table for 9 to 26, and copies the whole table into
 * the Intent as numbered extras plus the tapped entry's title and position. ApiClient.screenWidth
 * is read during onCreateView, so it must already hold the width by then; a value of zero makes
 * every computed size zero.
 */
package com.jaltaren.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jaltaren.util.ApiClient;

import java.lang.reflect.Field;

import me.dorbevo.JinRiShangXinAty;
import me.dorbevo.R;

/**
 * Category grid screen. Twenty-seven category images are laid out at sizes scaled to
 * ApiClient.screenWidth, and a tap opens JinRiShangXinAty with a tab list built from one of two
 * fixed tables.
 */
public final class GridMenuFragment extends Fragment implements View.OnClickListener {
	
	/**
	 * Set in onCreateView and null before it runs. All 27 get this fragment as click listener, but
	 * only the first seven are resized.
	 */
	ImageView categoryImage1 = null,categoryImage2 = null,categoryImage3 = null,categoryImage4 = null
			,categoryImage5 = null,categoryImage6 = null,categoryImage7 = null,categoryImage8 = null,categoryImage9 = null
			,categoryImage10 = null,categoryImage11 = null,categoryImage12 = null,categoryImage13 = null,categoryImage14 = null
			,categoryImage15 = null,categoryImage16 = null,categoryImage17 = null,categoryImage18 = null,categoryImage19 = null
			,categoryImage20 = null,categoryImage21 = null,categoryImage22 = null,categoryImage23 = null,categoryImage24 = null
			,categoryImage25 = null,categoryImage26 = null,categoryImage27 = null;
	/**
	 * Row containers; each gets a height scaled from screenWidth and a top margin of about 1% of
	 * it.
	 */
	LinearLayout categoryLayout1 = null, categoryLayout2 = null,categoryLayout3 = null,categoryLayout4 = null,categoryLayout5 = null,categoryLayout6 = null,categoryLayout7 = null,categoryLayout8 = null,categoryLayout9 = null,categoryLayout10 = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout must contain image1 to image27 and category_layout1 to category_layout10:
		// findViewById returns null for a missing id, and the first later call on that field then
		// throws a NullPointerException.
		View rootView = inflater.inflate(R.layout.fragment_favoritechannel, container, false);
		categoryImage1 = (ImageView) rootView.findViewById(R.id.image1);
		categoryImage2 = (ImageView) rootView.findViewById(R.id.image2);
		categoryImage3 = (ImageView) rootView.findViewById(R.id.image3);
		categoryImage4 = (ImageView) rootView.findViewById(R.id.image4);
		categoryImage5 = (ImageView) rootView.findViewById(R.id.image5);
		categoryImage6 = (ImageView) rootView.findViewById(R.id.image6);
		categoryImage7 = (ImageView) rootView.findViewById(R.id.image7);
		categoryImage8 = (ImageView) rootView.findViewById(R.id.image8);
		categoryImage9 = (ImageView) rootView.findViewById(R.id.image9);
		categoryImage10 = (ImageView) rootView.findViewById(R.id.image10);
		categoryImage11 = (ImageView) rootView.findViewById(R.id.image11);
		categoryImage12 = (ImageView) rootView.findViewById(R.id.image12);
		categoryImage13 = (ImageView) rootView.findViewById(R.id.image13);
		categoryImage14 = (ImageView) rootView.findViewById(R.id.image14);
		categoryImage15 = (ImageView) rootView.findViewById(R.id.image15);
		
		// Images 24 to 27 are looked up before 16 to 23; each lookup is independent, so the order
		// has no effect.
		categoryImage24 = (ImageView) rootView.findViewById(R.id.image24);
		categoryImage25 = (ImageView) rootView.findViewById(R.id.image25);
		categoryImage26 = (ImageView) rootView.findViewById(R.id.image26);
		categoryImage27 = (ImageView) rootView.findViewById(R.id.image27);
		
		categoryImage16 = (ImageView) rootView.findViewById(R.id.image16);
		categoryImage17 = (ImageView) rootView.findViewById(R.id.image17);
		categoryImage18 = (ImageView) rootView.findViewById(R.id.image18);
		categoryImage19 = (ImageView) rootView.findViewById(R.id.image19);
		categoryImage20 = (ImageView) rootView.findViewById(R.id.image20);
		categoryImage21 = (ImageView) rootView.findViewById(R.id.image21);
		categoryImage22 = (ImageView) rootView.findViewById(R.id.image22);
		categoryImage23 = (ImageView) rootView.findViewById(R.id.image23);
		categoryLayout1=(LinearLayout) rootView.findViewById(R.id.category_layout1);
		categoryLayout2=(LinearLayout) rootView.findViewById(R.id.category_layout2);
		categoryLayout3=(LinearLayout) rootView.findViewById(R.id.category_layout3);
		categoryLayout4=(LinearLayout) rootView.findViewById(R.id.category_layout4);
		categoryLayout5=(LinearLayout) rootView.findViewById(R.id.category_layout5);
		categoryLayout6=(LinearLayout) rootView.findViewById(R.id.category_layout6);
		categoryLayout7=(LinearLayout) rootView.findViewById(R.id.category_layout7);
		categoryLayout8=(LinearLayout) rootView.findViewById(R.id.category_layout8);
		categoryLayout9=(LinearLayout) rootView.findViewById(R.id.category_layout9);
		categoryLayout10=(LinearLayout) rootView.findViewById(R.id.category_layout10);
		
		// Sizes are scaled from a 720px-wide design
		android.widget.RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams)categoryImage1.getLayoutParams();
		// Width is 302/720 of screenWidth. For example, screenWidth 1080 gives 302*1080/720 = 453 px.
		int swidth = (int)(302.0 * ApiClient.screenWidth / 720.0);
		params.width = swidth;
		// Height keeps the design's 302:298 ratio to the already-truncated width: 453 * 298 / 302
		// = 447 px for screenWidth 1080.
		params.height =(int)(swidth * 298.0/302);
		categoryImage1.setLayoutParams(params);
		
		// Each cast to RelativeLayout.LayoutParams requires the view's parent in the layout to be
		// a RelativeLayout; any other parent type makes the cast throw ClassCastException.
		android.widget.RelativeLayout.LayoutParams params2 = (android.widget.RelativeLayout.LayoutParams)categoryImage2.getLayoutParams();
		// For screenWidth 1080 the width is 627 and the height is 627*235/418 = 352.5, which becomes
		// 352.
		int swidth2 = (int)(418.0 * ApiClient.screenWidth / 720.0);
		params2.width = swidth2;
		params2.height =(int)(swidth2 * 235.0/418);
		categoryImage2.setLayoutParams(params2);
		
		android.widget.RelativeLayout.LayoutParams params3 = (android.widget.RelativeLayout.LayoutParams)categoryImage3.getLayoutParams();
		// Same width as image1 but a 302:185 shape; for screenWidth 1080 the height is 453 * 185 /
		// 302 = 277.5, truncated to 277.
		int swidth3 = (int)(302.0 * ApiClient.screenWidth / 720.0);
		params3.width = swidth3;
		params3.height =(int)(swidth3 * 185.0/302);
		categoryImage3.setLayoutParams(params3);
		
		android.widget.RelativeLayout.LayoutParams params4 = (android.widget.RelativeLayout.LayoutParams)categoryImage4.getLayoutParams();
		// 222:248 shape; screenWidth 1080 gives width 333 and height 333 * 248 / 222 = 372.
		int swidth4 = (int)(222.0 * ApiClient.screenWidth / 720.0);
		params4.width = swidth4;
		params4.height =(int)(swidth4 * 248.0/222);
		categoryImage4.setLayoutParams(params4);
		
		android.widget.RelativeLayout.LayoutParams params5 = (android.widget.RelativeLayout.LayoutParams)categoryImage5.getLayoutParams();
		// Tall 196:422 shape; screenWidth 1080 gives width 294 and height 294 * 422 / 196 = 633.
		int swidth5 = (int)(196.0 * ApiClient.screenWidth / 720.0);
		params5.width = swidth5;
		params5.height =(int)(swidth5 * 422.0/196);
		categoryImage5.setLayoutParams(params5);
		
		android.widget.RelativeLayout.LayoutParams params6 = (android.widget.RelativeLayout.LayoutParams)categoryImage6.getLayoutParams();
		// 262:175 shape; screenWidth 1080 gives width 393 and height 262 (262.5 truncated). The
		// height is kept in sheight6 so image7 can reuse it.
		int swidth6 = (int)(262.0 * ApiClient.screenWidth / 720.0);
		params6.width = swidth6;
		int sheight6 =(int)(swidth6 * 175.0/262);
		params6.height =sheight6;
		categoryImage6.setLayoutParams(params6);
		
		android.widget.RelativeLayout.LayoutParams params7 = (android.widget.RelativeLayout.LayoutParams)categoryImage7.getLayoutParams();
		int swidth7 = (int)(262.0 * ApiClient.screenWidth / 720.0);
		params7.width = swidth7;
		// Image7 takes image6's height instead of computing its own. Both widths use the same
		// formula, so the pair match; changing image7's width alone would leave this height
		// unchanged.
		params7.height =sheight6;
		categoryImage7.setLayoutParams(params7);
		
		// Images 8 to 27 are not resized here and keep the sizes given in the layout. The row
		// containers follow, with the same RelativeLayout parent requirement for the cast.
		android.widget.RelativeLayout.LayoutParams params8 = (android.widget.RelativeLayout.LayoutParams)categoryLayout1.getLayoutParams();

		// Row 1 is 185/720 of screenWidth (277 px at 1080); rows 2 to 10 use 178/720 (267 px at
		// 1080).
		params8.height = (int)(185.0 * ApiClient.screenWidth / 720.0);
		// Integer division gives about 1% of screenWidth, for example 1080 / 100 = 10 px. Any
		// screenWidth below 100 gives a zero margin.
		params8.topMargin = ApiClient.screenWidth / 100;
		categoryLayout1.setLayoutParams(params8);
		
		android.widget.RelativeLayout.LayoutParams params9 = (android.widget.RelativeLayout.LayoutParams)categoryLayout2.getLayoutParams();

		params9.height = (int)(178.0 * ApiClient.screenWidth / 720.0);
		params9.topMargin = ApiClient.screenWidth / 100;
		categoryLayout2.setLayoutParams(params9);
		android.widget.RelativeLayout.LayoutParams params10 = (android.widget.RelativeLayout.LayoutParams)categoryLayout3.getLayoutParams();

		params10.height = (int)(178.0 * ApiClient.screenWidth / 720.0);
		params10.topMargin = ApiClient.screenWidth / 100;
		categoryLayout3.setLayoutParams(params10);
		android.widget.RelativeLayout.LayoutParams params11 = (android.widget.RelativeLayout.LayoutParams)categoryLayout4.getLayoutParams();

		params11.height = (int)(178.0 * ApiClient.screenWidth / 720.0);
		params11.topMargin = ApiClient.screenWidth / 100;
		categoryLayout4.setLayoutParams(params11);
		android.widget.RelativeLayout.LayoutParams params12 = (android.widget.RelativeLayout.LayoutParams)categoryLayout5.getLayoutParams();

		params12.height = (int)(178.0 * ApiClient.screenWidth / 720.0);
		params12.topMargin = ApiClient.screenWidth / 100;
		categoryLayout5.setLayoutParams(params12);
		android.widget.RelativeLayout.LayoutParams params13 = (android.widget.RelativeLayout.LayoutParams)categoryLayout6.getLayoutParams();

		params13.height = (int)(178.0 * ApiClient.screenWidth / 720.0);
		params13.topMargin = ApiClient.screenWidth / 100;
		categoryLayout6.setLayoutParams(params13);
		android.widget.RelativeLayout.LayoutParams params14 = (android.widget.RelativeLayout.LayoutParams)categoryLayout7.getLayoutParams();

		params14.height = (int)(178.0 * ApiClient.screenWidth / 720.0);
		params14.topMargin = ApiClient.screenWidth / 100;
		categoryLayout7.setLayoutParams(params14);
		android.widget.RelativeLayout.LayoutParams params15 = (android.widget.RelativeLayout.LayoutParams)categoryLayout8.getLayoutParams();

		params15.height = (int)(178.0 * ApiClient.screenWidth / 720.0);
		params15.topMargin = ApiClient.screenWidth / 100;
		categoryLayout8.setLayoutParams(params15);
		android.widget.RelativeLayout.LayoutParams params16 = (android.widget.RelativeLayout.LayoutParams)categoryLayout9.getLayoutParams();

		params16.height = (int)(178.0 * ApiClient.screenWidth / 720.0);
		params16.topMargin = ApiClient.screenWidth / 100;
		categoryLayout9.setLayoutParams(params16);
		android.widget.RelativeLayout.LayoutParams params17 = (android.widget.RelativeLayout.LayoutParams)categoryLayout10.getLayoutParams();

		params17.height = (int)(178.0 * ApiClient.screenWidth / 720.0);
		params17.topMargin = ApiClient.screenWidth / 100;
		categoryLayout10.setLayoutParams(params17);
		
		// Every image, resized or not, routes taps to onClick below, which tells them apart by
		// view id.
		categoryImage1.setOnClickListener(this);
		categoryImage2.setOnClickListener(this);
		categoryImage3.setOnClickListener(this);
		categoryImage4.setOnClickListener(this);
		categoryImage5.setOnClickListener(this);
		categoryImage6.setOnClickListener(this);
		categoryImage7.setOnClickListener(this);
		categoryImage8.setOnClickListener(this);
		categoryImage9.setOnClickListener(this);
		categoryImage10.setOnClickListener(this);
		categoryImage11.setOnClickListener(this);
		categoryImage12.setOnClickListener(this);
		categoryImage13.setOnClickListener(this);
		categoryImage14.setOnClickListener(this);
		categoryImage15.setOnClickListener(this);
		
		categoryImage16.setOnClickListener(this);
		categoryImage17.setOnClickListener(this);
		categoryImage18.setOnClickListener(this);
		categoryImage19.setOnClickListener(this);
		categoryImage20.setOnClickListener(this);
		categoryImage21.setOnClickListener(this);
		categoryImage22.setOnClickListener(this);
		categoryImage23.setOnClickListener(this);
		
		categoryImage24.setOnClickListener(this);
		categoryImage25.setOnClickListener(this);
		categoryImage26.setOnClickListener(this);
		categoryImage27.setOnClickListener(this);
		return rootView;
	}
	/**
	 * Only defers to the superclass; no extra setup happens once the activity exists.
	 */
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
	    super.onActivityCreated(savedInstanceState);
    }
	
	private String[] styleNames = { "甜美","小清新","淑女","森系","学院","田园","日系","街头", "运动休闲","朋克","嘻哈","中性","欧美","通勤","名媛","简约","优雅","英伦","文艺","韩版","复古","名族"};
	
	@Override
	public void onClick(View v)
	{
		// A view id not matched by any case leaves index at 0 and behaves like a tap on image1.
		int index = 0;
		// Each case maps imageN to index N - 1, so the index follows the image number, not the
		// lookup order in onCreateView.
		switch(v.getId())
		{
		case R.id.image1:
			  index = 0;
			break;
		case R.id.image2:
			index = 1;
			break;
		case R.id.image3:
			index = 2;
			break;
		case R.id.image4:
			index = 3;
			break;
		case R.id.image5:
			index = 4;
			break;
		case R.id.image6:
			index = 5;
			break;
		case R.id.image7:
			index = 6;
			break;
		case R.id.image8:
			index = 7;
			break;
		case R.id.image9:
			index = 8;
			break;
		case R.id.image10:
			index = 9;
			break;
		case R.id.image11:
			index = 10;
			break;
		case R.id.image12:
			index = 11;
			break;
		case R.id.image13:
			index = 12;
			break;
		case R.id.image14:
			index = 13;
			break;
		case R.id.image15:
			index = 14;
			break;
		case R.id.image16:
			index = 15;
			break;
		case R.id.image17:
			index = 16;
			break;
		case R.id.image18:
			index = 17;
			break;
		case R.id.image19:
			index = 18;
			break;
		case R.id.image20:
			index = 19;
			break;
		case R.id.image21:
			index = 20;
			break;
		
		case R.id.image22:
			index = 21;
			break;
		case R.id.image23:
			index = 22;
			break;
		case R.id.image24:
			index = 23;
			break;
		case R.id.image25:
			index = 24;
			break;
		case R.id.image26:
			index = 25;
			break;
		case R.id.image27:
			index = 26;
			break;
		}
		// Entry i is paired with bodyTypeNames[i], so both arrays must keep the same length (9) and
		// order. The extra sent is the id plus one, so i = 0 sends 7.
		int[] bodyTypeIds = {6,3,0,7,1,8,2,5,4};
		// Entry i is paired with colorNames[i] (18 each). The value sent is colorIds[i] + 1, so i =
		// 5 sends 3.
		int[] colorIds = {0,1,3,4,5,2,6,7,8,9,10,11,12,13,14,15,16,17};
		// Eighteen colour labels, one per colorIds entry at the same position; the tapped colour
		// image takes its title from here.
		String[] colorNames = 
			{
			"芭比粉",
			"经典黑",
			"裸色",
			"蓝色",
			"大红",
			"天使白",
			"柠檬黄",
			"米色",
			"优雅紫",
			"高级灰",
			"橙黄",
			"棕色",
			"驼色",
			"藏青",
			"绿色",
			"枣红",
			"宝蓝",
			"玫红"};
		// Nine labels in the same order as bodyTypeIds.
		String[] bodyTypeNames = {"遮肚腩","遮粗臂","显胸","大码","显腿长","小个子","遮粗腿","显腰","遮pp"};
		Intent intent = null;
		
		// Indices 0..8 (image1..image9) use the 9-entry body-type table in mode 3. Indices 9..26
		// (image10..image27) use the 18-entry colour table in mode 4.
		if(index > 8)
		{
			// Both branches start the same activity and differ only in the table and the mode
			// value sent.
			intent = new Intent(getActivity(), JinRiShangXinAty.class);
			
			// itemcount equals the number of numbered pairs the loop writes, toubu0/type0 up to
			// toubu17/type17.
			intent.putExtra("itemcount",colorIds.length);
			intent.putExtra("mode", 4);
			for(int i = 0;i < colorIds.length;i++)
			{
				intent.putExtra("toubu" + i,colorNames[i]);
				// Keys are built by string concatenation, so i = 2 writes "toubu2" with
				// colorNames[2] and "type2" with colorIds[2] + 1 = 4.
				intent.putExtra("type" + i, colorIds[i] + 1);
			}
			
			// Shifts index 9..26 down to 0..17, which is exactly the range of colorNames. Adding a
			// 28th image would go past the end of the array.
			intent.putExtra("title", colorNames[index - 9]);
			// currentindex matches the title's position in the table, so a tap on image10 sends
			// title colorNames[0] and currentindex 0.
			intent.putExtra("currentindex", index - 9);
		}
		else
		{
			intent = new Intent(getActivity(), JinRiShangXinAty.class);
			
			// itemcount is 9 here, one per body-type pair written below.
			intent.putExtra("itemcount",bodyTypeIds.length);
			intent.putExtra("mode", 3);
			for(int i = 0;i < bodyTypeIds.length;i++)
			{
				intent.putExtra("toubu" + i,bodyTypeNames[i]);
				intent.putExtra("type" + i, bodyTypeIds[i] + 1);
			}
			
			// Index is 0..8 here, which matches the 9 entries of bodyTypeNames.
			intent.putExtra("title", bodyTypeNames[index]);
			// A tap on image3 sends title bodyTypeNames[2] and currentindex 2.
			intent.putExtra("currentindex", index);
		}
		// getActivity() is used both to build the Intent and to start it, so this needs the
		// fragment to be attached.
		getActivity().startActivity(intent);
		
	}
	
	/**
	 * After the superclass step, the Fragment field named "mChildFragmentManager" is set to null by reflection. If the
	 * field is missing or inaccessible, a RuntimeException is thrown, so the name must match the
	 * Fragment class the app is linked with.
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		try {
			// getDeclaredField is called on Fragment.class, not getClass(), because it only finds
			// fields declared by that exact class, and the field is declared in Fragment rather
			// than in this subclass.
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			// The field is not public, so access must be opened before set, or set throws
			// IllegalAccessException.
			childFragmentManager.setAccessible(true);
			// Writes null on this instance only; other fragment instances keep their own value.
			childFragmentManager.set(this, null);

		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}


}
