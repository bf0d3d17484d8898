/*
 * Maps each calculator button press, found by its label text, to a change of the shared Calculator
 * state: display text, startNewEntry, accumulator, pendingOperator and memoryDisplay. Editing and
 * memory keys are handled here directly, while digit keys go to Calculator.appendDigit and
 * operator keys to Calculator.applyOperator. Every reset of the display to "0" also sets
 * startNewEntry.
 */
package com.zensazo.android.dailyexpensetracker;

import android.view.View;
import android.widget.Button;

final class CalculatorKeyListener implements View.OnClickListener
{
	private Calculator	calculator;

	CalculatorKeyListener(Calculator calculator)
	{
		this.calculator = calculator;
	}

	@Override
	public final void onClick(View v)
	{
		String button = ((Button) v).getText().toString();
		String display_text = calculator.display.getText().toString();

		// Backspace drops the last character; a single remaining character becomes "0".
		if (button.compareTo("BKSP") == 0)
		{
			if (display_text.length() > 1)
			{
				calculator.display.setText(display_text.substring(0, display_text
						.length() - 1));
			} else if (display_text.length() == 1)
			{
				calculator.display.setText("0");
				calculator.startNewEntry = true;
			}
			// Backspacing "-7" leaves "-", which is not a number, so it is reset to "0" as well.
			if (calculator.display.getText().toString().compareTo("-") == 0)
			{
				calculator.display.setText("0");
				calculator.startNewEntry = true;
			}
		} else if (button.compareTo("CE") == 0)
		{
			calculator.display.setText("0");
			calculator.startNewEntry = true;
		} else if (button.compareTo("C") == 0)
		{
			// C also clears the accumulator and pending operator, while CE only clears the current
			// entry.
			calculator.display.setText("0");
			calculator.startNewEntry = true;
			calculator.accumulator = 0;
			calculator.pendingOperator = "=";
		} else if (button.compareTo("M+") == 0)
		{
			calculator.memoryDisplay.setText(display_text);
		} else if (button.compareTo("MR") == 0)
		{
			// Recall does nothing while memory holds "0".
			if (calculator.memoryDisplay.getText().toString().compareTo("0") != 0)
			{
				calculator.display.setText(calculator.memoryDisplay.getText());
				calculator.startNewEntry = false;
			}
		} else if (button.compareTo("MC") == 0)
		{
			calculator.memoryDisplay.setText("0");
		} else if (button.compareTo(".") == 0)
		{
			// Allows at most one decimal point per entry; a point that starts an entry shows "0.".
			boolean noDecimal = (display_text.indexOf('.') == -1);
			if (calculator.startNewEntry)
			{
				calculator.display.setText("0.");
				calculator.startNewEntry = false;
			} else if (noDecimal)
			{
				calculator.display.append(".");
			}
		} else if (button.compareTo("+/-") == 0)
		{
			try
			{
				// The result goes through String.valueOf(double), so "5" becomes "-5.0".
				double t = Double.parseDouble(display_text);
				t *= -1;
				calculator.display.setText(String.valueOf(t));
			} catch (NumberFormatException e)
			{
				calculator.display.setText("Number Format ERROR!");
			}
		} else if ("0123456789".indexOf(button) != -1)
		{
			Calculator.appendDigit(calculator, button);
		} else if ("+-*/=".indexOf(button) != -1)
		{
			Calculator.applyOperator(calculator, button);
		}
	}
}
