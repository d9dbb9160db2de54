package com.jaltaren.model;

/**
 * All fields are plain strings, prices included, and stay null until assigned.
 */
public final class ItemInfo {
	/*
	 * 商品信息
	 */
	public String imageUrl=null;
	public String title=null;
	public String brand=null;
	public String originalPrice=null;
	public String price=null;
	public String itemId=null;
}
