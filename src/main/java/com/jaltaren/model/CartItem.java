package com.jaltaren.model;

import java.util.Comparator;

/**
 * One product as the loaders fill it; saved to the offline cart with its time of saving. As a
 * Comparator it sorts the newest first.
 */
public final class CartItem implements Comparator {
	public String itemId=null;
	public String title=null;
	public String name=null;
	public String imageUrl=null;
	public String price=null;
	public String originalPrice=null;
	public String discount=null;
	public String likeCount=null;
	public String wantCount=null;
	public int width=0;
	public int height=0;
	public long lastUsedTime=0;

	@Override
	public int compare(Object lhs, Object rhs) {
		return Long.compare(((CartItem)rhs).lastUsedTime, ((CartItem)lhs).lastUsedTime);
	}
}
