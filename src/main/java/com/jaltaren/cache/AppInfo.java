package com.jaltaren.cache;

/**
 * The partner app that the ad service promotes: its name, package and download link.
 */
public final class AppInfo {
	private String name;
	public String packageName;
	public String downloadUrl;

	public AppInfo(String name, String packageName, String downloadUrl) {
		this.name = name;
		this.packageName = packageName;
		this.downloadUrl = downloadUrl;
	}

	public String getName() {
		return name;
	}
}
