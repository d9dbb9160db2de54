package com.umeng.update;

/**
 * Stand-in for the update SDK's result listener (not served by any registry).
 */
public interface l {
	/** status 0: a new version is available; any other value: none */
	void a(int status);
}
