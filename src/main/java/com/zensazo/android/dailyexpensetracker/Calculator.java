package com.zensazo.android.dailyexpensetracker;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

/**
 * A simple calculator: digit entry and + - * / = on a running total, with a memory.
 */
public class Calculator extends Activity {
	EditText display;
	EditText memoryDisplay;
	public double accumulator = 0.0;
	public String pendingOperator = "=";
	/**
	 * When true, the next digit starts a new entry instead of extending the displayed one.
	 */
	public boolean startNewEntry = true;
	private View.OnClickListener buttonListener = new CalculatorKeyListener(this);

	// Starts a new entry with the digit or extends the current one
	static void appendDigit(Calculator calculator, String digit) {
		if (calculator.startNewEntry || calculator.display.getText().toString().equals("0"))
			calculator.display.setText(digit);
		else
			calculator.display.append(digit);
		calculator.startNewEntry = false;
	}

	// Applies the pending operator to the running total and shows the result
	static void applyOperator(Calculator calculator, String operator) {
		double value;
		try {
			value = Double.parseDouble(calculator.display.getText().toString());
		} catch (NumberFormatException e) {
			calculator.display.setText("Number Format ERROR!");
			calculator.startNewEntry = true;
			return;
		}
		if (calculator.pendingOperator.equals("+"))
			calculator.accumulator += value;
		else if (calculator.pendingOperator.equals("-"))
			calculator.accumulator -= value;
		else if (calculator.pendingOperator.equals("*"))
			calculator.accumulator *= value;
		else if (calculator.pendingOperator.equals("/"))
			calculator.accumulator /= value;
		else
			calculator.accumulator = value;
		calculator.display.setText(String.valueOf(calculator.accumulator));
		calculator.pendingOperator = operator;
		calculator.startNewEntry = true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calculator);
		display = (EditText) findViewById(R.id.et_led);
		memoryDisplay = (EditText) findViewById(R.id.et_memory);
		display.setText("0");
		memoryDisplay.setText("0");
		listenToButtons((ViewGroup) findViewById(R.id.layout));
	}

	private void listenToButtons(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View v = group.getChildAt(i);
			if (v instanceof Button)
				v.setOnClickListener(buttonListener);
			else if (v instanceof ViewGroup)
				listenToButtons((ViewGroup) v);
		}
	}
}
