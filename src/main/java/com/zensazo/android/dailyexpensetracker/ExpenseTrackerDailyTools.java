/*
 * Tab screen with Calculator and Tip Calculator tabs; each TabSpec gets a title, an icon and an
 * Intent, so that tab hosts the named activity.
 */
package com.zensazo.android.dailyexpensetracker;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;

public class ExpenseTrackerDailyTools extends TabActivity {
   
	protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       
       TabHost tabHost = getTabHost();
    
       // Tab for Calculator;
       TabSpec tspecCalculator = tabHost.newTabSpec("Calculator");
       
       tspecCalculator.setIndicator("Calculator", getResources().getDrawable(R.drawable.calculator));
       Intent calculatorIntent = new Intent(this, Calculator.class);
       
       tspecCalculator.setContent(calculatorIntent);
       
       // Tab view for tip calculator
       TabSpec tspecTip = tabHost.newTabSpec("Tip Calculator");
       tspecTip.setIndicator("Tip Calculator", getResources().getDrawable(R.drawable.tip));
       Intent tipIntent = new Intent(this, TipCalculator.class);
       tspecTip.setContent(tipIntent);
       
       // Adding all TabSpec to TabHost
       tabHost.addTab(tspecCalculator); // Adding calculator tab
       tabHost.addTab(tspecTip); // Adding tip calculator tab
       
       // Index 0 is the Calculator tab, the first one added.
       tabHost.setCurrentTab(0);
       
    }
}
