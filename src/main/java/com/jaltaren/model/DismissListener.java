/*
 * Negative-button handler for the offline dialog; it does nothing, and the dialog still closes
 * because AlertDialog buttons dismiss it.
 */
package com.jaltaren.model;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
	final ItemClickListener parent;
	DismissListener(ItemClickListener clickListener){
		this.parent=clickListener;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		 
	}
}
