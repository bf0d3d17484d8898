/*
 * Splits a bill with a tip. Keys typed into amountField go through appendInput, which calls
 * calculateTip to derive the tip and total and divide them among the chosen number of payers.
 * onCreate picks a layout by ListView.screenWidth, finds the views, and wires one shared key
 * listener to every button and one listener to both spinners.
 */
package com.zensazo.android.dailyexpensetracker;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.zensazo.android.finance.liberary.util.FinanceUtils;

public class TipCalculator extends Activity {
	EditText amountField;
	/**
	 * accumulator and pendingOperator are public state reset in onCreate; calculateTip does not
	 * read them.
	 */
	public double accumulator = 0.0;
	public String pendingOperator = "=";
	/**
	 * True means the next key replaces the amount text instead of appending to it. appendInput
	 * clears it after each key.
	 */
	public boolean replaceInput = true;
	private EditText totalField;
    private Spinner tipSpinner;
    private Spinner personSpinner;
    private EditText tipPerPayerField;
    private EditText totalPerPayerField;
    private EditText totalTipField;
	private Button[] digitButtons = new Button[10];
	private Button clearButton;
	private Button backspaceButton;
	private Button dotButton;
	private Button plusMinusButton;
	/**
	 * One listener object serves the digit, clear, backspace, dot and sign buttons. It is built
	 * with this before onCreate runs.
	 */
	private View.OnClickListener buttonListener = new TipCalculatorKeyListener(this);
	private AdapterView.OnItemSelectedListener spinnerListener = new TipCalculatorSpinnerListener(this);
    
    
	final void calculateTip(){
		String billTotalText  = amountField.getText().toString();
		// Empty text or exactly "0" blanks all four result fields. Text such as "0.0" still goes
		// through the math.
		if(billTotalText.length()==0||billTotalText.equals("0")){
			tipPerPayerField.setText("");
			totalPerPayerField.setText("");
			totalTipField.setText("");
			totalField.setText("");
		}
		else{
			double billTotalValue = Double.parseDouble(billTotalText);
			int spinnerIndex = tipSpinner.getSelectedItemPosition();
			double tipPercentage;
			
			// Positions 0 to 6 map to 10, 12, 15, 17, 20, 25 and 30 percent. Any other position,
			// including -1 for no selection, falls back to 15.
			switch(spinnerIndex){
			case 0:
				tipPercentage = 0.1;
				break;
			case 1:
				tipPercentage = 0.12;
				break;
			case 2:
				tipPercentage = 0.15;
				break;
			case 3:
				tipPercentage = 0.17;
				break;
			case 4:
				tipPercentage = 0.20;
				break;
			case 5:
				tipPercentage = 0.25;
				break;
			case 6:
				tipPercentage = 0.30;
				break;
			default:
				tipPercentage = 0.15;
				break;
			}			
	        // Spinner positions are zero-based, so position 0 means one payer.
	        int totalPerson = personSpinner.getSelectedItemPosition() + 1;
	        // Example: a bill of 80 at position 2 (15%) with person position 1 gives totalTip 12
	        // and total 92, which is 6 and 46 per payer, each rounded to two decimals for display.
	        double totalTip = billTotalValue * tipPercentage;
	        double total = billTotalValue * (1 + tipPercentage); 
	        tipPerPayerField.setText(""+FinanceUtils.roundToTwoDecimals(totalTip/totalPerson));
	        totalPerPayerField.setText(""+FinanceUtils.roundToTwoDecimals(total/totalPerson));
	        totalTipField.setText(""+FinanceUtils.roundToTwoDecimals(totalTip));
	        totalField.setText(""+FinanceUtils.roundToTwoDecimals(total));
			
		}
		
	}

	// Replaces or extends the entered amount with the typed key, then recalculates
	static void appendInput(TipCalculator calculator, String text){
		if(calculator.replaceInput)
			calculator.amountField.setText(text);
		else
			calculator.amountField.append(text);
		// The recalculation runs before the flag is cleared, so typing 1 then 2 shows "1", then
		// "12".
		calculator.calculateTip();
		calculator.replaceInput = false;
	}

	   @Override
	   public void onCreate(Bundle savedInstanceState) {
	       super.onCreate(savedInstanceState);
	    // Screens 320 and 240 wide get their own layouts; 480 and every other width use the
	    // default.
	    if(ListView.screenWidth!=480){
			if(ListView.screenWidth==320)
				setContentView(R.layout.tipcalculator_320);
			else if(ListView.screenWidth==240)
				setContentView(R.layout.tipcalculator_240);
			else
	    	   setContentView(R.layout.tipcalculator);
	    }
	       else
	    	   setContentView(R.layout.tipcalculator);
	       
	       // Find the text editor view inside the layout
	       amountField = (EditText)findViewById(R.id.et_led);
	       
	       // The amount starts at "0" with replaceInput true, so the first key replaces it rather
	       // than giving "05".
	       amountField.setText("0");
	       replaceInput = true;

	       accumulator = 0.0;
	       pendingOperator = "=";

	       digitButtons[0] = (Button)findViewById(R.id.btn_0);
	       digitButtons[1] = (Button)findViewById(R.id.btn_1);
	       digitButtons[2] = (Button)findViewById(R.id.btn_2);
	       digitButtons[3] = (Button)findViewById(R.id.btn_3);
	       digitButtons[4] = (Button)findViewById(R.id.btn_4);
	       digitButtons[5] = (Button)findViewById(R.id.btn_5);
	       digitButtons[6] = (Button)findViewById(R.id.btn_6);
	       digitButtons[7] = (Button)findViewById(R.id.btn_7);
	       digitButtons[8] = (Button)findViewById(R.id.btn_8);
	       digitButtons[9] = (Button)findViewById(R.id.btn_9);
	       backspaceButton = (Button)findViewById(R.id.btn_bksp);
	       clearButton = (Button)findViewById(R.id.btn_ce);
	       dotButton = (Button)findViewById(R.id.btn_dot);
	       plusMinusButton = (Button)findViewById(R.id.btn_pm);
	       tipPerPayerField = (EditText)findViewById(R.id.et_tip_per_payer);
	       totalPerPayerField = (EditText)findViewById(R.id.et_total_per_payer);
	       totalTipField = (EditText)findViewById(R.id.et_total_tip);
	       totalField = (EditText)findViewById(R.id.et_total);
	       // Add click listeners to each button
	       for(int i=0;i<10;i++){
	           digitButtons[i].setOnClickListener(buttonListener);
	       }
	       backspaceButton.setOnClickListener(buttonListener);
	       clearButton.setOnClickListener(buttonListener);
	       dotButton.setOnClickListener(buttonListener);
	       plusMinusButton.setOnClickListener(buttonListener);
	       
	       tipSpinner = (Spinner)findViewById(R.id.tip_percentage);
	       personSpinner = (Spinner)findViewById(R.id.total_person);
           ArrayAdapter<CharSequence> tipPercentageAdapter = ArrayAdapter.createFromResource(
                   this, R.array.tippercentage, android.R.layout.simple_spinner_item);
           tipPercentageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
           tipSpinner.setAdapter(tipPercentageAdapter);
           // Position 2 is the 15 percent entry in calculateTip's table, which matches its
           // fallback.
           tipSpinner.setSelection(2);
           tipSpinner.setOnItemSelectedListener(spinnerListener);
           ArrayAdapter<CharSequence> totalPersonAdapter = ArrayAdapter.createFromResource(
           this, R.array.totalperson, android.R.layout.simple_spinner_item);
           
           totalPersonAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
           // With no setSelection call, the person spinner starts on its first entry, one payer.
           personSpinner.setAdapter(totalPersonAdapter);
           personSpinner.setOnItemSelectedListener(spinnerListener);
	   }
	
}
