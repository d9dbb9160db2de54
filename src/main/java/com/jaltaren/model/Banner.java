package com.jaltaren.model;

/**
 * One promo banner: its picture, title, the page it links to and the link's target.
 */
public final class Banner {
	public String imageUrl=null;
	public String title=null;
	public String linkUrl=null;
	public String target=null;
}
