package com.jaltaren.model;

/**
 * All fields are plain strings and stay null until assigned.
 */
public final class ItemInfo {
	/*
	 * 商品信息
	 */
	public String title=null;
	public String secondImageUrl=null;
	public String firstImageUrl=null;
	public String thirdImageUrl=null;
	public String fourthImageUrl=null;
	public String itemId=null;
}
