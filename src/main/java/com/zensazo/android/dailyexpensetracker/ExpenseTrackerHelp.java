/*
 * Builds a scrolling help page entirely in code, with no XML layout. It stacks an image, a long
 * block of appended feature descriptions and a second text view with tappable HTML links in a
 * vertical layout inside a ScrollView. The only value not written as a literal is the version,
 * read from ListView.appVersion.
 */
package com.zensazo.android.dailyexpensetracker;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Activity to display help information.
 * 
 */
public class ExpenseTrackerHelp extends Activity 
{
  /**
   * Creates every view before setting the content view; the order of the addView calls fixes the
   * top-to-bottom order on screen.
   */
  @Override
  protected void onCreate(Bundle icicle) 
  {
    super.onCreate(icicle);

    // create the help view
    ImageView imve = new ImageView(this);
    // A single TextView holds all the feature text, built up by successive append calls.
    TextView tv = new TextView(this);
    ScrollView scrv=new ScrollView(this);
    imve.setImageDrawable(this.getResources().getDrawable(R.drawable.cashbook));
    LinearLayout helpview = new LinearLayout(this); //helpview is a vertical linear layout
    helpview.setOrientation(LinearLayout.VERTICAL);
    helpview.addView(imve);
    helpview.addView(tv);
    // A ScrollView accepts only one direct child, so the linear layout groups the image and both
    // text views.
    scrv.addView(helpview);
    // The background is set on the scroll view so it sits behind all the content.
    scrv.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.background));
    tv.setTextColor(Color.BLACK);
    // setTextSize with one argument uses scaled pixels, so 18 follows the user's font-size
    // setting.
    tv.setTextSize(18);
    tv.append("Cashbook is a famous mobile phone app which helps you tracking your daily expenses anywhere and anytime. \n\n");
    tv.append("If you go out for a business trip and need a quick and handy way to write down all your expenses in order to get reimbursement later on or tax deductions, Cashbook in Android is right tool for you. \n\n");
    tv.append("If you'd like to keep track your income and expenses on a daily, weekly, monthly or yearly basis, you can easily get them done anywhere and anytime with Cashbook on Android phone.");
    tv.append("\n \n");
    // Double.toString always prints a decimal point, so a version of 2 appears as 2.0.
    tv.append("Version: "+Double.toString(ListView.appVersion));
    tv.append("\n \n");
    tv.append("Password Protection: User can set password to prevent unauthorized user to open Cashbook.");
    tv.append("\n \n");
    tv.append("Currency: User can select one from 26 most used currencies.");
    tv.append("\n \n");
    tv.append("Income and Expense Category: User add, delete, rename income and expense categories. User defined categories will be saved in database for future use.");
    tv.append("\n \n");
    tv.append("Multiple Accounts: User can create as many accounts as needed for multiple businesses or companies. User can select an account when entering a new or editing an existing income/expense/mileage record. If no account is selected for a record, \"Default Account\" will be used");
    tv.append("\n \n");
    tv.append("Configurable first day of the week: The default first day of week is Sunday. User has option to change it.");
    tv.append("\n \n");
    tv.append("Database backup and restore: User can backup database to SD card. Also, user can restore database from the saved backup in SD card.");
    tv.append("\n \n");
    tv.append("Export database in CSV or QIF format: User can export database to SD card in CSV or QIF format which can be open in Microsoft Excel or any other text file editor.");
    tv.append("\n \n");
    tv.append("Email database: User can send database in CSV or QIF file by email attachment.");
    tv.append("\n \n");
    tv.append("Auto Check Upgrade: User can turn on or off the feature of automatically checking whether there is a newer version of software available in Android Market.");
    tv.append("\n \n");
    tv.append("User Assistance: User can turn on or off the automatic tips on how to use Cashbook.");
    tv.append("\n \n");
    tv.append("Mileage Log: Perfect solution for tracking vehicle mileage for IRS/expense purpose.");
    tv.append("\n \n");
    tv.append("Duplicate mileage record: By long tap on the selected item in Mileage Log viewer, user can have menu to duplicate the selected mileage record. The duplicate record uses current time as trip starting and ending time.");
    tv.append("\n \n");
    tv.append("Sort by: In detail account viewer or mileage log viewer, User can tap on the column header to sort income and expense entries. User also can select default sort order by Main Menu -> Options -> Detail Account Sort By.");
    tv.append("\n \n");
    tv.append("Receipt snapshot: User can long tap on item in Detail Account to take, view, email or delete receipt snapshot.");
    tv.append("\n \n");
    tv.append("Cashbook Tools: Math calculator and tip calculator.");
    tv.append("\n \n");
    tv.append("Install and run from SD card: For Android 2.2 and above, user can switch Balance Book - Profit Tracker storage location between phone and SD card by Settings-> Applications -> Manage applications -> Balance Book - Profit Tracker -> Move to SD card or Move to Phone. The feature is created to optimize memory usage.");
    tv.append("\n \n");
    tv.append("The system requirement for this application is: \n");
    tv.append("   ---OS: Android v1.6 or above\n");
    tv.append("   ---Physical Resolution: 320x480(HVGA), 480x800(WVGA800), 480x854(WVGA854) and higher resolutions\n");
    tv.append("Cashbook is provided by Sample Mobile Studio.\n");
    TextView tv2 = new TextView(this);
    tv2.setTextColor(Color.BLACK);
    tv2.setTextSize(18);
    // Html.fromHtml turns the bold tags and anchors into styled spans with clickable URL spans.
    tv2.setText(Html.fromHtml("<b>Website:</b><a href=\"http://www.example-apps.example/\">http://www.example-apps.example/</a>" +
    		" .<br><b>Email:</b><a href=\"mailto:support@example-apps.example\">support@example-apps.example</a> .<br><br>"));
    // Without LinkMovementMethod the links are drawn, but tapping them does nothing.
    tv2.setMovementMethod(LinkMovementMethod.getInstance());
    // Added after the first text view, so the links appear at the bottom of the page.
    helpview.addView(tv2);
    // The scroll view becomes the root content in place of a layout resource.
    this.setContentView(scrv);
  }
}
