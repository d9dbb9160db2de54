/*
 * Single callback: implementers supply onRefresh, which takes no arguments and returns nothing.
 */
package com.alnolio;

public interface Refreshable {

	void onRefresh();

}
