/*
 * Passes the position of the period chosen in the export range spinner to
 * ExportDataDateRangeDialogCb.updatePeriodType. Clearing the selection changes nothing, so the
 * last period stays in effect.
 */
package com.zensazo.android.dailyexpensetracker;

import android.view.View;
import android.widget.AdapterView;

final class ExportDataRangeSelectListener implements AdapterView.OnItemSelectedListener {
	private ExportDataDateRangeDialogCb dialog;
	ExportDataRangeSelectListener(ExportDataDateRangeDialogCb dialog) {
		this.dialog = dialog;
	}
	@Override
	public final void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		ExportDataDateRangeDialogCb.updatePeriodType(this.dialog, position);
	}
	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
		// Do nothing.
	}
}
