/*
 * Handles the tip calculator's on-screen keypad by reading the tapped button's label and editing
 * the amount field. Backspace and Clear change the field and recompute the tip at once, a decimal
 * point is appended at most once, and digits go through TipCalculator.appendInput. Labels that
 * match none of these cases are ignored.
 */
package com.zensazo.android.dailyexpensetracker;

import android.view.View;
import android.widget.Button;

final class TipCalculatorKeyListener implements View.OnClickListener {
	private TipCalculator calculator;
	TipCalculatorKeyListener(TipCalculator calculator) {
		this.calculator = calculator;
	}
	@Override
	public final void onClick(View v) {
		String buttonLabel = 
			((Button)v).getText().toString();
		String include = (String)
			this.calculator.amountField.getText().toString();
		// Both the short BKSP label and the full Backspace label are accepted.
		if (
			(buttonLabel.compareTo("BKSP") 
				== 0) ||
			(buttonLabel.compareTo("Backspace") 
				== 0)) {
			if ((include.length()) > 1)
				this.calculator.amountField.setText(
					include.substring(0, include.length() - 1));
			else if ((include.length()) == 1) {
				this.calculator.amountField.setText("0");
				this.calculator.replaceInput = true;
			}
			// If backspace leaves a lone minus sign, as when -5 is shortened, the field,
			// accumulator and pending operator are reset just as Clear resets them.
			if (
				this.calculator.amountField.getText().toString().compareTo("-") == 0) {
				this.calculator.amountField.setText("0");
				this.calculator.replaceInput = true;
				this.calculator.accumulator = 0;
				this.calculator.pendingOperator = "=";
			}
			this.calculator.calculateTip();
		}
		else if (buttonLabel.compareTo("Clear") == 0) {
			this.calculator.amountField.setText("0");
			this.calculator.replaceInput = true;
			this.calculator.accumulator = 0;
			this.calculator.pendingOperator = "=";
			this.calculator.calculateTip();
		}
		else if (buttonLabel.compareTo(".") == 0) {
			// A second decimal point is ignored, so 1.5 cannot become 1.5. with an extra point.
			if (include.indexOf('.') == -1) {
				if (this.calculator.replaceInput) {
					this.calculator.replaceInput = false;
				}
				this.calculator.amountField.append(".");
			}
		}
		else if ("0123456789" .
				indexOf(buttonLabel) != -1) {
			TipCalculator.appendInput(this.calculator, buttonLabel);
		}
	}
}
