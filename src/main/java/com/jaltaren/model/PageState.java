package com.jaltaren.model;

import java.util.List;

public final class PageState {
	/*
	 * 分页状态类
	 */
	public List items=null;
	/**
	 * Page numbering starts at 1, not 0.
	 */
	public int page=1;
}
