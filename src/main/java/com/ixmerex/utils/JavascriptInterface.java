/*
 * Keeps string key-value pairs in a map; set overwrites and returns an empty string, get returns
 * null when absent.
 */
package com.ixmerex.utils;

import java.util.HashMap;
import java.util.Map;

public class JavascriptInterface {

	private Map<String, String> valueMap = new HashMap<String, String>();

	public String set(String key, String value) {
		valueMap.put(key, value);
		return "";
	}
	
	public String get(String key){
		return valueMap.get(key);
	}
}
