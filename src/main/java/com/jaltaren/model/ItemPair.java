/*
 * Pairs two ItemInfo values, both null until assigned.
 */
package com.jaltaren.model;

public final class ItemPair {
 
	public ItemInfo first=null;
	public ItemInfo second=null;
}
