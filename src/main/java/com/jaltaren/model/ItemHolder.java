/*
 * Caches an icon view, a name view and a detail view for one list row.
 */
package com.jaltaren.model;

import android.widget.ImageView;
import android.widget.TextView;

public final class ItemHolder {
	public ImageView iconView = null;
	public TextView nameView = null;
	public TextView detailView = null;
}
