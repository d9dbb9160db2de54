/*
 * Holds one page of items and an int flag, isEnd, that starts at 1.
 */
package com.jaltaren.model;

import java.util.List;

public final class PageState {
	/*
	 * 分页状态类
	 */
	public List items=null;
	public int isEnd=1;
}
