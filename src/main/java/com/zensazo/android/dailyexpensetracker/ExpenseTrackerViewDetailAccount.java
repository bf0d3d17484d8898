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
	 * Static so the tab activities can read the filter and the value it filters by; every onCreate
	 * puts them back to these values.
	 */
	public static int filterType = 1;
	public static int accountType = 0;
	public static int categoryId = 0;
	public static int payerPayeeId = 0;
	public static int accountId= 0;
	
	/**
	 * Maps filterType 1 to 7 to its display label; any other value, including 0, falls back to
	 * "Total", the same as mode 1.
	 */
	public static String getFilterLabel(){
		String ret;
		switch(filterType){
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
	public static boolean accountTypeDefaulted=false;
	
	@Override 
	protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	filterType = 1;
    	accountType = 0;
    	categoryId = 0;
    	payerPayeeId = 0;
    	accountId= 0;
    	accountTypeDefaulted=true;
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
