/*
 * Lists the bills of one year in the shared grid layout, using fields and helpers inherited from
 * ExpenseTrackerGridBills. onCreate sets up the buttons, loads currency, tips, remarks and sort
 * preferences, sets the stored date to today with dateString holding the year alone, then builds
 * the adapter and calls refreshList for the first load. The select, previous and next buttons hand
 * this activity to listeners that change the shown year.
 */
package com.zensazo.android.dailyexpensetracker;

import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Yearly view list of bills
 * 
 *
 */
public class ExpenseTrackerGridBillsYearly extends ExpenseTrackerGridBills{
	private DatePickerDialog.OnDateSetListener dateSetListener =  new YearlyDateSetListener(this);
	
	/**
	 * Build the date picker dialog.
	 * 
	 */
	@Override
	protected final void showDatePicker() {
        // The fields keep a 1-based month while DatePickerDialog takes Calendar's 0-based month,
        // hence month - 1.
        new DatePickerDialog(this, dateSetListener, year, month - 1, day).show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
	   	super.onCreate(savedInstanceState);
        setContentView(R.layout.grid_bills);

        // setup the button links
        parentActivity = this.getParent();
        previousButton = (Button) findViewById(R.id.previousmonth);
        previousButton.setText("Prev");
        nextButton = (Button) findViewById(R.id.nextmonth);
        nextButton.setText("Next");
        selectButton = (Button) findViewById(R.id.selectmonth);
        selectButton.setText("Select Year");
        adjustButtonsForSmallScreen();
        
        isDaily = false;

        // preloading settings
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        ExpenseTracker.currency = prefs.getString("list_currency", "USD($)");
        ExpenseTracker.autoTips = prefs.getBoolean("checkbox_autotips", true);
        showRemarks = prefs.getBoolean("checkbox_showremarks", true);
        
        String sortOrderStr = prefs.getString("list_expense_log_sort_by", "0");
		// Only "0" to "4" are kept; any other stored sort value falls back to "0" before parsing.
		if(!sortOrderStr.equals("0")
				&& !sortOrderStr.equals("1")
				&& !sortOrderStr.equals("2")
				&& !sortOrderStr.equals("3")
				&& !sortOrderStr.equals("4")) {
			 sortOrderStr = "0";
		} 
        sortOrder = Integer.parseInt(sortOrderStr);

        setupHeaders();
        
        // acquire the database instance
        database = ExpenseDatabase.getInstance(getBaseContext());

        listView = (ListView) findViewById(R.id.listview);
        
        // setup the initial date and query bills for the year
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
	    year = calendar.get(Calendar.YEAR);
	    // Calendar.MONTH is 0-based, so 1 is added to match the 1-based field.
	    month = calendar.get(Calendar.MONTH) + 1;
	    day = calendar.get(Calendar.DATE);

	    // dateString carries only the year, for example "2024", unlike the full date the weekly
	    // view stores.
	    dateString = String.valueOf(year);
	    // load the data
        if(showRemarks){
            // columns and viewIds are paired by position; with remarks hidden the "desc" pair is
            // dropped and the fifth header is hidden.
            columns = new String[] {"rowid", "name", "fee", "sdate", "desc"};
            viewIds = new int[] {R.id.item1, R.id.item2, R.id.item3, R.id.item4, R.id.item5};
        } else{
            columns = new String[] {"rowid", "name", "fee", "sdate"};
            viewIds = new int[] {R.id.item1, R.id.item2, R.id.item3,  R.id.item4};
            TextView item5Text = (TextView) this.findViewById(R.id.item5);
            item5Text.setVisibility(View.GONE);
        }
        // The adapter is set on the list before refreshList loads the first cursor into it.
        adapter = new SimpleCursorAdapter(this,  R.layout.grid_items, cursor, columns, viewIds);
        listView.setAdapter(adapter);
        refreshList();
        
        // Button listeners are attached only after the first load has run.
        selectButton.setOnClickListener(new YearlySelectDateClickListener(this));
        previousButton.setOnClickListener(new YearlyPreviousClickListener(this));
        nextButton.setOnClickListener(new YearlyNextClickListener(this));
        
        // setup list view events
        listView.setOnItemLongClickListener(this);
        listView.setOnItemClickListener(this);
	}
}
