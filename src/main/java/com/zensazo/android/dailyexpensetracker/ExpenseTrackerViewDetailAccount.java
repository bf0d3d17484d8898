package com.zensazo.android.dailyexpensetracker;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.zensazo.android.finance.liberary.util.FinanceUtils;

/**
 * Expense Tracker View Account
 * Tab activity that shows the bills by year, month, week and day.
 * 
 */
public class ExpenseTrackerViewDetailAccount extends TabActivity {

	/**
	 * Static so the tab activities can read the grouping and drill-down selection; every onCreate
	 * puts them back to these values.
	 */
	public static int groupMode = 1;
	public static int selectedYear = 0;
	public static int selectedMonth = 0;
	public static int selectedWeek = 0;
	public static int selectedDay= 0;
	
	/**
	 * Maps groupMode 1 to 7 to its display label; any other value, including 0, falls back to
	 * "Total", the same as mode 1.
	 */
	public static String getGroupLabel(){
		String ret;
		switch(groupMode){
		case 1:
			ret = "Total";
			break;
		case 2:
			ret = "Expense Only";
			break;
		case 3:
			ret = "Income Only";
			break;
		case 4:
			ret="Type";
			break;
		case 5:
			ret = "Category";
			break;	
		case 6:
			ret = "Payer/Payee";
			break;
		case 7:
			ret = "Account";
			break;		
			default:
			ret= "Total" ;
			break;		
		}
		return ret;
	}
	
	/**
	 * Set true on every create and not cleared anywhere in this class.
	 */
	public static boolean loaded=false;
	
	@Override 
	protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	groupMode = 1;
    	selectedYear = 0;
    	selectedMonth = 0;
    	selectedWeek = 0;
    	selectedDay= 0;
    	loaded=true;
		TabHost tabHost = getTabHost();
		tabHost.addTab(tabHost.newTabSpec("Yearly")
  			      .setIndicator("Yearly", getResources().getDrawable(R.drawable.yearly))
				.setContent(new Intent(this, ExpenseTrackerGridBillsYearly.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
		
    	tabHost.addTab(tabHost.newTabSpec("Monthly")
    				.setIndicator("Monthly", getResources().getDrawable(R.drawable.monthly))
    			.setContent(new Intent(this, ExpenseTrackerGridBillsMonthly.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
    	
    	tabHost.addTab(tabHost.newTabSpec("Weekly")    		
    			.setIndicator("Weekly", getResources().getDrawable(R.drawable.weekly))
    			.setContent(new Intent(this, ExpenseTrackerGridBillsWeekly.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
    	
    	tabHost.addTab(tabHost.newTabSpec("Daily")
    			.setIndicator("Daily", getResources().getDrawable(R.drawable.daily))
    			.setContent(new Intent(this, ExpenseTrackerGridBillsDaily.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
    	// Index 1 is the second tab added, so the view opens on Monthly.
    	tabHost.setCurrentTab(1);
    	if(ExpenseTracker.showTips) FinanceUtils.showToastWithIcon(this, getString(R.string.log_viewer_tips_with_snapshot), R.drawable.icon);
	}
}
