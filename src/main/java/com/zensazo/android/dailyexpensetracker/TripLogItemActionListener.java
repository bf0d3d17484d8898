/*
 * Acts on the option chosen from a trip log row's item dialog, using the row id the listener was
 * built with. Option 0 edits the trip, 1 asks for delete confirmation, and 2 and 3 duplicate it
 * with false or true. Any other position does nothing.
 */
package com.zensazo.android.dailyexpensetracker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

final class TripLogItemActionListener implements DialogInterface.OnClickListener {
	final ExpenseTrackerGridTriplog triplog;
	private final Context context;
	private final long rowId;
	TripLogItemActionListener(ExpenseTrackerGridTriplog triplog, long rowId, Context context) {
		this.triplog = triplog;
		this.rowId = rowId;
		this.context = context;
	}
	@Override
	public final void onClick(DialogInterface dialog, int item) {
		switch (item) {
			case 0:
				this.triplog.editTripLog(this.rowId);
				break;
			case 1:
				// The id is stored on the trip log because DeleteConfirmClickListener reads
				// selectedId after Yes, not this listener's row id. It is narrowed to int when
				// stored.
				this.triplog.selectedId = (int) this.rowId;
				new AlertDialog.Builder(this.context)
				.setTitle("Alert")
				.setMessage("Do you really want to delete this item from database?")
				.setIcon(R.drawable.icon)
				.setPositiveButton("Yes", new DeleteConfirmClickListener(this))
				.setNegativeButton("No", new DeleteCancelClickListener(this))
				.show();
				break;
			case 2:
				this.triplog.duplicateTrip(this.rowId, false);
				break;
			case 3:
				this.triplog.duplicateTrip(this.rowId, true);
				break;
		}
	}
}
