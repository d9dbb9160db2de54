/*
 * Hosts the theme-selection fragment and, on back, returns the chosen theme ids to the caller
 * inside a request address. onCreate adds the fragment only when none exists under TAG, and
 * onKeyDown reads the lists shared through ImageList and HomeFragment.
 */
package com.ixmerex.wotaotao;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.ixmerex.bean.ImageList;
import com.ixmerex.fragment.HomeFragment;
import com.ixmerex.fragment.SelectThemesFragment;

public class Select_Themes_Activity extends FragmentActivity{

	private static final String TAG = "SelectThemesFragment";
	

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Fragment select = getSupportFragmentManager().findFragmentByTag(TAG);
		// After recreation the fragment manager restores the tagged fragment, so a new one is
		// added only on a fresh start.
		if(select == null){
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.add(android.R.id.content, new SelectThemesFragment(getApplicationContext()), TAG);
			transaction.commit();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With no themes loaded the key is neither handled here nor passed to super.onKeyDown.
		if(ImageList.Array_Themes.size() == 0){
			return false;
		}
		if( (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)){
			String str = "";
			// Joins ids with commas, so [3, 7] gives "3,7"; an empty list leaves the ids parameter
			// empty.
			for (int i = 0; i < HomeFragment.Array_Selected.size(); i++) {
				if (i == 0) {
					str = str + HomeFragment.Array_Selected.get(i);
				} else {
					str = str + "," + HomeFragment.Array_Selected.get(i);
				}
			}
			Intent intent = new Intent();
			intent.putExtra("homeadd",
					"http://shop.example/wotaotao/web/homeadd_api.php?" + WoTaoTaoActivity.cookieStr + "&ids=" + str);
			setResult(RESULT_OK, intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	
}
