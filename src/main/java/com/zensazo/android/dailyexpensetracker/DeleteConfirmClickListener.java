/*
 * Handles the Yes button of the trip delete confirmation. It deletes the trip whose id the item
 * action listener stored in the trip log's selectedId, then refreshes the trip list.
 */
package com.zensazo.android.dailyexpensetracker;

import android.content.DialogInterface;

final class DeleteConfirmClickListener implements DialogInterface.OnClickListener {
	private TripLogItemActionListener parentListener;
	DeleteConfirmClickListener(TripLogItemActionListener parent) {
		this.parentListener = parent;
	}
	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		ExpenseDatabase.deleteTrip(this.parentListener.triplog.selectedId);
		this.parentListener.triplog.refreshList();
	}
}
