/*
 * Handles the No button of the trip delete confirmation. The click does no work, so the dialog
 * closes and the trip is kept.
 */
package com.zensazo.android.dailyexpensetracker;

import android.content.DialogInterface;

final class DeleteCancelClickListener implements DialogInterface.OnClickListener {
	private TripLogItemActionListener parent;
	DeleteCancelClickListener(TripLogItemActionListener parent) {
		this.parent = parent;
	}
	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		/* User clicked Cancel */
	}
}
