/*
 * Recomputes the tip whenever the spinner selection changes, whatever position is picked. Clearing
 * the selection leaves the last result in place.
 */
package com.zensazo.android.dailyexpensetracker;

import android.view.View;
import android.widget.AdapterView;

final class TipCalculatorSpinnerListener implements AdapterView.OnItemSelectedListener {
	private TipCalculator calculator;
	TipCalculatorSpinnerListener(TipCalculator calculator) {
		this.calculator = calculator;
	}
	@Override
	public final void onItemSelected(AdapterView<?> parent,
			View view, int position, long id) {
		this.calculator.calculateTip();
	}
	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
		// Do nothing.
	}
}
