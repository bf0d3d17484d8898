/*
 * Hosts a tab screen with a Monthly and a Weekly chart activity. Public static fields hold the
 * chart type and filters, which getChartTitle turns into a label. onCreate resets them so that
 * each visit starts with the total chart and no filters.
 */
package com.zensazo.android.dailyexpensetracker;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.zensazo.android.finance.liberary.util.FinanceUtils;

public class ExpenseTrackerViewChart extends TabActivity {

  /**
   * Type codes 2 to 7 have their own titles; 1 and any unlisted value give "Total".
   */
  public static int chartType = 1; //Default is Total
  /**
   * The account type and the three filter ids start at 0, the value onCreate restores.
   */
  public static int accountType = 0;
  public static int categoryId = 0;
  public static int payerPayeeId = 0;
  public static int accountId = 0;
  public static boolean accountTypeDefaulted = false;
  public static String getChartTitle() {
    String title = "Total";
    switch (chartType) {
    case 2:
      title = "Expense Only";
      break;  
    case 3:
      title = "Income Only";
      break;  
    case 4:
      title = "Type";
      break;  
    case 5:
      title = "Category";
      break;  
    case 6:
      title = "Payer/Payee";
      break;  
    case 7:
      title =  "Account";
      break;  
    default:
      break;
    }
    return title;
  }
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Every time this screen is created it resets type and filters to defaults and sets
    // accountTypeDefaulted.
    chartType = 1;
    accountType = 0;
    categoryId = 0;
    payerPayeeId = 0;
    accountId = 0;
    accountTypeDefaulted = true;
    
    TabHost tabHost = getTabHost();
    // Monthly is added first, so it is tab 0 and selected below. FLAG_ACTIVITY_CLEAR_TOP is set on
    // both tab intents.
    tabHost.addTab(tabHost.newTabSpec("Monthly").setIndicator("Monthly", getResources().getDrawable(R.drawable.monthly))
        .setContent(new Intent(this,ExpenseTrackerChartMonthly.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
    tabHost.addTab(tabHost.newTabSpec("Weekly").setIndicator("Weekly", getResources().getDrawable(R.drawable.weekly))
        .setContent(new Intent(this,ExpenseTrackerChartWeekly.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
    
    tabHost.setCurrentTab(0);
    // The tip toast appears only while ExpenseTracker.showTips is true.
    if (ExpenseTracker.showTips) {
      FinanceUtils.showToastWithIcon(this, "Tips: Press the MENU button on the phone to select filters for changing the data types.", R.drawable.icon);
    }
  }
}
