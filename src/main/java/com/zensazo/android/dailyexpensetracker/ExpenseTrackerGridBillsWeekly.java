/*
 * Lists the bills of one seven-day span with a running total, narrowed by the static filterType
 * and filter ids held in ExpenseTrackerViewDetailAccount. onCreate loads preferences, underlines
 * and wires the column headers, sets year, month and day to today, builds weekDates and calls
 * refreshList. refreshList queries ExpenseDatabase with weekDates and the current filter, swaps
 * the cursor into the adapter, then updates total and title. shiftWeek and the date listener only
 * move year, month and day, so buildWeekDates has to run before refreshList sees a new week. Menu
 * items and onActivityResult change the filter and then call refreshList.
 */
package com.zensazo.android.dailyexpensetracker;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.zensazo.android.finance.liberary.util.FinanceUtils;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Weekly view list of bills
 * 
 *
 */
public class ExpenseTrackerGridBillsWeekly extends ExpenseTrackerGridBills{
	/**
	 * Seven "yyyy-MM-dd" strings, newest first, filled by buildWeekDates. Every list query and
	 * total in this class is keyed on them, so they stay stale after year, month or day change
	 * until buildWeekDates runs again.
	 */
	private String[] weekDates;
	private DatePickerDialog.OnDateSetListener dateSetListener =  new GridBillsWeeklyDateSetListener(this);
	
	/**
	 * Build the date picker dialog.
	 * 
	 */
	@Override
	protected final void showDatePicker() {
        // The fields keep a 1-based month while DatePickerDialog takes Calendar's 0-based month,
        // so June (6) is passed as 5.
        new DatePickerDialog(this, dateSetListener, year, month - 1, day).show();
	}

	/**
	 * Shift the week dates.
	 * 
	 * @param isBackward the flag indicating if the direction is backward instead of forward
	 */
	public final void shiftWeek(boolean isBackward){
        // Moves the stored date seven days back or forward, rolling month and year by hand;
        // weekDates is not touched here.
        if(isBackward){
        	if(day < 8){
        		if(month == 1){
        			month = 12;
        			year--;
        		} else {
        			month--;
        		}
        		int daysInMonth = FinanceUtils.getDaysInMonth(month, year);
        		// Here day - 7 is zero or negative, so it counts back from the end of the previous
        		// month: 3 March 2023 gives 28 + (3 - 7) = 24, that is 24 February.
        		day = daysInMonth + (day - 7);
        	} else {
        		day = day - 7;
        	}
        }
        else {
        	// The length is taken from the month being left, before month changes below; it is
        	// what the overflow is measured against.
        	int numDaysInMonth = FinanceUtils.getDaysInMonth(month, year);
        	if((day + 7) > numDaysInMonth){
        		if(month == 12){
        			month = 1;
        			year++;
        		} else {
        			month++;
        		}
        		// Example: 28 January gives 35 - 31 = 4, so 4 February; a December date rolls into
        		// January of the next year.
        		day = (day + 7) - numDaysInMonth;
        	} else {
        		day = day + 7;
        	}	
        }
	}

	/**
	 * update the total sum of expense.
	 * 
	 */
	@Override
	protected final void updateTotal() {
        totalText = (TextView) findViewById(R.id.totalitem);
        // filterType picks which stored id narrows the total: 2 and 3 pass 0, 4 the account type,
        // 5 the category, 6 the payer or payee, 7 the account. Any other value asks for the sum
        // with filter 0 and id 0.
        switch (ExpenseTrackerViewDetailAccount.filterType) {
	        case 2:
	        case 3:
	        	totalText.setText(ExpenseDatabase.getSummaryTextForDates(weekDates, ExpenseTrackerViewDetailAccount.filterType, 0));
	        	break;
	        case 4:
	        	totalText.setText(ExpenseDatabase.getSummaryTextForDates(weekDates, ExpenseTrackerViewDetailAccount.filterType, ExpenseTrackerViewDetailAccount.accountType));
	        	break;
	        case 5:
	        	totalText.setText(ExpenseDatabase.getSummaryTextForDates(weekDates, ExpenseTrackerViewDetailAccount.filterType, ExpenseTrackerViewDetailAccount.categoryId));
	        	break;
	        case 6:
	        	totalText.setText(ExpenseDatabase.getSummaryTextForDates(weekDates, ExpenseTrackerViewDetailAccount.filterType, ExpenseTrackerViewDetailAccount.payerPayeeId));
	        	break;
	        case 7:
	        	totalText.setText(ExpenseDatabase.getSummaryTextForDates(weekDates, ExpenseTrackerViewDetailAccount.filterType, ExpenseTrackerViewDetailAccount.accountId));
	        	break;
	        default:
	        	totalText.setText(ExpenseDatabase.getSummaryTextForDates(weekDates, 0, 0));
        }
	}

	/**
	 * Build the weekly date list.
	 */
	public final void buildWeekDates(){
        int selectedDay = day;
        int selectedMonth = month;
        int selectedYear = year;
        weekDates = new String[7];
        Calendar weekCal = FinanceUtils.getWeekEnd(TrackerConstants.firstDayOfWeek, selectedYear, selectedMonth, selectedDay);
        // weekDates[0] is the date getWeekEnd returns for the stored date and firstDayOfWeek; each
        // later slot is one day earlier, so the array runs from week end back to week start.
        for(int i = 0; i < 7; i++){
	    	int tempYear = weekCal.get(Calendar.YEAR);
	    	// Calendar.MONTH is 0-based. Adding 1 and padding to two digits gives the same
	    	// "yyyy-MM-dd" form as dateString.
	    	int tempMonth = weekCal.get(Calendar.MONTH) + 1;
	    	int tempDay = weekCal.get(Calendar.DATE);
	   	    weekDates[i] = String.valueOf(tempYear) + "-" + FinanceUtils.twoDigits(tempMonth) + "-" + FinanceUtils.twoDigits(tempDay);
	    	// Calendar.add carries across month and year ends, so 1 March steps back to 28 or 29
	    	// February.
	    	weekCal.add(Calendar.DATE, -1);
        }
	}
	
	/**
	 * Refresh the list to the current date.
	 */
	protected final void refreshList(){
		// Uses the same filterType-to-filter mapping as updateTotal, so the two switches must stay
		// in step.
		switch (ExpenseTrackerViewDetailAccount.filterType) {
        case 2:
        case 3:
        	// For 2 and 3 only the mode itself is passed, with filter id 0.
        	cursor = ExpenseDatabase.getBillsByDatesAndFilter(weekDates, ExpenseTrackerViewDetailAccount.filterType, 0, sortOrder);
			break;
	    case 4:
	    	cursor = ExpenseDatabase.getBillsByDatesAndFilter(weekDates, ExpenseTrackerViewDetailAccount.filterType, ExpenseTrackerViewDetailAccount.accountType, sortOrder);
			break;
	    case 5:
	    	cursor = ExpenseDatabase.getBillsByDatesAndFilter(weekDates, ExpenseTrackerViewDetailAccount.filterType, ExpenseTrackerViewDetailAccount.categoryId, sortOrder);
			break;
	    case 6:
	    	cursor = ExpenseDatabase.getBillsByDatesAndFilter(weekDates, ExpenseTrackerViewDetailAccount.filterType, ExpenseTrackerViewDetailAccount.payerPayeeId, sortOrder);
			break;
	    case 7:
	    	cursor = ExpenseDatabase.getBillsByDatesAndFilter(weekDates, ExpenseTrackerViewDetailAccount.filterType, ExpenseTrackerViewDetailAccount.accountId, sortOrder);
			break;
	    default:
	    	// Any other filterType, including 1 set by the menu default, lists every bill of the
	    	// week in sortOrder.
	    	cursor = ExpenseDatabase.getBillsByDates(weekDates, sortOrder);
        }
        // changeCursor swaps in the new cursor and closes the previous one; total and title are
        // updated after it so they describe the same week and filter.
        adapter.changeCursor(cursor);
        adapter.notifyDataSetChanged();
        updateTotal();
        updateTitle();
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent){
  
      // Request codes 0, 100 and 101 match the activities started from menu items 5, 6 and 7. They
      // switch filterType to 5, 6 and 7 and use the returned id as the filter.
      if (requestCode == 3){
    	  // reload the list and clear the pending edit state
          refreshList();
          // The edit state lives in static fields of ExpenseTracker shared with other screens; it
          // is reset only after the list has been reloaded.
          ExpenseTracker.editMode = false;
          ExpenseTracker.editRowId = -1;
    	  
      } else if (requestCode == 0) {
     		if (resultCode != RESULT_OK) {
    		} else if (resultCode == RESULT_OK) {
    			// The picked id comes back as a CharSequence extra and is parsed as an int; a
    			// non-numeric value makes Integer.parseInt throw NumberFormatException after
    			// filterType has already been set.
    			String id = (String) intent.getCharSequenceExtra("id");
    			ExpenseTrackerViewDetailAccount.filterType = 5;
    			ExpenseTrackerViewDetailAccount.categoryId = Integer.parseInt(id);
    			refreshList();
    		}
      } else if (requestCode == 100) {
    		if (resultCode != RESULT_OK) {
      		} else if (resultCode == RESULT_OK) {
    			String id = (String) intent.getCharSequenceExtra("id");
    			ExpenseTrackerViewDetailAccount.filterType = 6;
    			ExpenseTrackerViewDetailAccount.payerPayeeId = Integer.parseInt(id);
    			refreshList();
    		}
      } else if (requestCode == 101) {
    		if (resultCode != RESULT_OK) {
      		} else if (resultCode == RESULT_OK) {
    			String id = (String) intent.getCharSequenceExtra("id");
    			ExpenseTrackerViewDetailAccount.filterType = 7;
    			ExpenseTrackerViewDetailAccount.accountId = Integer.parseInt(id);
    			refreshList();
    		}
      }
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
	   	super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, which return null otherwise.
        setContentView(R.layout.grid_bills);

        // setup button hyper links
        parentActivity = this.getParent();
        previousButton = (Button) findViewById(R.id.previousmonth);
        previousButton.setText("Prev");
        nextButton = (Button) findViewById(R.id.nextmonth);
        nextButton.setText("Next");
        adjustButtonsForSmallScreen();
        
        // preloading settings
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        ExpenseTracker.currency = prefs.getString("list_currency", "USD($)");
        ExpenseTracker.autoTips = prefs.getBoolean("checkbox_autotips", true);
        showRemarks = prefs.getBoolean("checkbox_showremarks", true);
        
        String sortOrderStr = prefs.getString("list_expense_log_sort_by", "0");
		// Only "0" to "4" are kept; any other stored value falls back to "0", so parseInt below
		// always sees a single digit.
		if(!sortOrderStr.equals("0")
				&& !sortOrderStr.equals("1")
				&& !sortOrderStr.equals("2")
				&& !sortOrderStr.equals("3")
				&& !sortOrderStr.equals("4")) {
			 sortOrderStr = "0";
		} 
		// firstDayOfWeek must be set before buildWeekDates passes it to getWeekEnd; a non-numeric
		// stored value makes parseInt throw.
		TrackerConstants.firstDayOfWeek = Integer.parseInt(prefs.getString("list_firstdayofweek","1"));
		
        sortOrder = Integer.parseInt(sortOrderStr);

        // setup the labels
        rowIdHeader = (TextView) findViewById(R.id.item1);
        SpannableString ss1 = new SpannableString(rowIdHeader.getText());
	    ss1.setSpan(new UnderlineSpan(), 0, ss1.length(), 0);
	    rowIdHeader.setText(ss1);
        nameHeader = (TextView) findViewById(R.id.item2);
        SpannableString ss2 = new SpannableString(nameHeader.getText());
	    ss2.setSpan(new UnderlineSpan(), 0, ss2.length(), 0);
	    nameHeader.setText(ss2);
	    feeHeader = (TextView) findViewById(R.id.item3);
	    // Currency is loaded first, so the header reads for example "Value USD($)" before the
	    // underline span is applied.
	    feeHeader.setText("Value " + ExpenseTracker.currency);
	    SpannableString ss3 = new SpannableString(feeHeader.getText());
	    ss3.setSpan(new UnderlineSpan(), 0, ss3.length(), 0);
	    feeHeader.setText(ss3);
	    dateHeader = (TextView) findViewById(R.id.item4);
	    SpannableString ss4 = new SpannableString(dateHeader.getText());
	    ss4.setSpan(new UnderlineSpan(), 0, ss4.length(), 0);
	    dateHeader.setText(ss4);
	    descHeader = (TextView) findViewById(R.id.item5);
	    SpannableString ss5 = new SpannableString(descHeader.getText());
	    ss5.setSpan(new UnderlineSpan(), 0, ss5.length(), 0);
	    descHeader.setText(ss5);
	    
        // Tapping a header sorts the list by that column; each listener gets this activity to act
        // on.
        rowIdHeader.setOnClickListener(new GridBillsWeeklySortByNumberListener(this));
        nameHeader.setOnClickListener(new GridBillsWeeklySortByNameListener(this));
        feeHeader.setOnClickListener(new GridBillsWeeklySortByValueListener(this));
        dateHeader.setOnClickListener(new GridBillsWeeklySortByDateListener(this));
        descHeader.setOnClickListener(new GridBillsWeeklySortByRemarksListener(this));
        
        // acquire the database instance
        database = ExpenseDatabase.getInstance(getBaseContext());

        listView = (ListView) findViewById(R.id.listview);
        
        // setup the initial date and query bills for the week
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
	    year = calendar.get(Calendar.YEAR);
	    // Calendar.MONTH is 0-based while the fields are 1-based: June gives 5 + 1 = 6.
	    month = calendar.get(Calendar.MONTH) + 1;
	    day = calendar.get(Calendar.DATE);
	    
	    dateString = String.valueOf(year) + "-" + FinanceUtils.twoDigits(month) + "-" + FinanceUtils.twoDigits(day);
	    // Needs year, month, day and firstDayOfWeek already set. refreshList below reads the
	    // result.
	    buildWeekDates();
	    // load the data
        if(showRemarks){
            // columns and viewIds are paired by position, column i being drawn into view i of each
            // row. With remarks hidden both arrays drop the "desc" pair and the fifth header is
            // hidden.
            columns = new String[] {"rowid", "name", "fee", "sdate", "desc"};
            viewIds = new int[] {R.id.item1, R.id.item2, R.id.item3, R.id.item4, R.id.item5};
        } else{
            columns = new String[] {"rowid", "name", "fee", "sdate"};
            viewIds = new int[] {R.id.item1, R.id.item2, R.id.item3,  R.id.item4};
            TextView descHeader = (TextView) this.findViewById(R.id.item5);
            descHeader.setVisibility(View.GONE);
        }
        // The adapter has to exist before refreshList, which calls changeCursor on it.
        adapter = new SimpleCursorAdapter(this,  R.layout.grid_items, cursor, columns, viewIds);
        listView.setAdapter(adapter);
        refreshList();
        
        // month button events
        selectButton = (Button) findViewById(R.id.selectmonth);
        selectButton.setText("Select Last Day");
        selectButton.setOnClickListener(new GridBillsWeeklySelectDateListener(this));
        previousButton.setOnClickListener(new GridBillsWeeklyPreviousRangeListener(this));
        nextButton.setOnClickListener(new GridBillsWeeklyNextRangeListener(this));
        
        // setup list view events
        listView.setOnItemLongClickListener(this);
        listView.setOnItemClickListener(this);
	}
	
	
    /* Handles item selections */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        
        // Id 20 shows tips; 21 closes the open cursor and finishes the activity.
        case 20:
        	showTips();
			break;
			
        case 21:
        	if(cursor != null){
        		cursor.close();
        	}
        	finish();
            break;
        // Ids 2 and 3 double as filterType values. The list is requeried only when the mode
        // actually changes.
        case 2:
        	if(ExpenseTrackerViewDetailAccount.filterType != 2){
        		ExpenseTrackerViewDetailAccount.filterType = 2;
        		refreshList();
        	}
			break;
        case 3:
        	if(ExpenseTrackerViewDetailAccount.filterType != 3){
        		ExpenseTrackerViewDetailAccount.filterType = 3;
        		refreshList();
        	}
			break;
        case 4:
    		// The choice list is indexed by accountType - 1, so an unset type 0 would give -1 and
    		// check no item. It is set to 1 and flagged as defaulted, which preselects the first
    		// item.
    		if(ExpenseTrackerViewDetailAccount.accountType == 0){
    			ExpenseTrackerViewDetailAccount.accountType = 1;
    			ExpenseTrackerViewDetailAccount.accountTypeDefaulted = true;
    		}
    		new AlertDialog.Builder(this)
			.setIcon(R.drawable.icon)
			.setTitle("Please select the account type")
			.setSingleChoiceItems(R.array.account_type_items, (ExpenseTrackerViewDetailAccount.accountType - 1),
					new GridBillsWeeklyAccountTypeSelectListener(this))
			.setPositiveButton("OK", new GridBillsWeeklyAccountTypeConfirmListener(this))
			.setNegativeButton("Cancel", new GridBillsWeeklyAccountTypeCancelListener(this))
			.show();
			break;
        case 5:
            // Items 5, 6 and 7 start pickers with request codes 0, 100 and 101, whose results
            // onActivityResult matches.
            Intent intent1 = new Intent();
            intent1.setClass(this, ExpenseTrackerEditAcctItem.class);
            startActivityForResult(intent1, 0);
			break;
        case 6:
            Intent intent2 = new Intent();
            intent2.setClass(this, ExpenseTrackerEditPayerpayeeItem.class);
            startActivityForResult(intent2, 100);
			break;
        case 7:
            Intent intent3 = new Intent();
            intent3.setClass(this, ExpenseTrackerEditAccountItem.class);
            startActivityForResult(intent3, 101);
			break;
        default:
        	// Any other id returns to filterType 1, which both switches treat as unfiltered; the
        	// list is requeried only if the mode changes.
        	if(ExpenseTrackerViewDetailAccount.filterType != 1){
        		ExpenseTrackerViewDetailAccount.filterType = 1;
        		refreshList();
        	}
			break;
        }
        // Returns false for every item, whether handled or not.
        return false;
    }
}
