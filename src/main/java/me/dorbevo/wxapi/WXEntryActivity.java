/*
 * Activity entry point that adds nothing to Activity's behaviour.
 */
package me.dorbevo.wxapi;

import android.app.Activity;

public class WXEntryActivity extends Activity {

}
