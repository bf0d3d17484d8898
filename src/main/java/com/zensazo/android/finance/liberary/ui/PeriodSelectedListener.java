/*
 * Reacts to the period spinner by recording the position in ExportDataDateRangeDialog.periodType
 * and showing only the date rows that position needs: position 1 shows the start and end rows,
 * position 2 the specific-date row, and 0 and 3 to 6 hide all three. Positions outside 0 to 6
 * change periodType but leave the rows as they were.
 */
package com.zensazo.android.finance.liberary.ui;

import android.view.View;
import android.widget.AdapterView;

final class PeriodSelectedListener implements AdapterView.OnItemSelectedListener {

	private ExportDataDateRangeDialog owner;

	PeriodSelectedListener(ExportDataDateRangeDialog owner) {
		this.owner = owner;
	}

	public final void onItemSelected(AdapterView parent, View view, int pos,
			long id) {
		ExportDataDateRangeDialog.periodType = pos;
		switch (pos) {
		case 0:
		case 3:
		case 4:
		case 5:
		case 6:
			this.owner.startDateLayout.setVisibility(View.GONE);
			this.owner.endDateLayout.setVisibility(View.GONE);
			this.owner.specificDateLayout.setVisibility(View.GONE);
			break;
		case 1:
			this.owner.startDateLayout.setVisibility(View.VISIBLE);
			this.owner.endDateLayout.setVisibility(View.VISIBLE);
			this.owner.specificDateLayout.setVisibility(View.GONE);
			break;
		case 2:
			this.owner.startDateLayout.setVisibility(View.GONE);
			this.owner.endDateLayout.setVisibility(View.GONE);
			this.owner.specificDateLayout.setVisibility(View.VISIBLE);
			break;
		}
	}

	public void onNothingSelected(AdapterView parent) {
		// Do nothing.
	}

}
