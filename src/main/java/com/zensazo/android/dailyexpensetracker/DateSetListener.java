/*
 * Handles the date picked in a date picker: it stores year, month and day on the shared bills
 * screen, builds a year-month string from them and reloads the list.
 */
package com.zensazo.android.dailyexpensetracker;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.zensazo.android.finance.liberary.util.FinanceUtils;

final class DateSetListener 
implements DatePickerDialog.OnDateSetListener {
	
	private ExpenseTrackerGridBills bills;
	
	DateSetListener(ExpenseTrackerGridBills p) {
		bills = p;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, 
	                                   int monthOfYear, int dayOfMonth) {
		bills.year = year;
        // DatePicker months count from zero, so 0 becomes month 1.
        bills.month = monthOfYear + 1;
        bills.day = dayOfMonth;
        // Only year and month go into the string, joined by a hyphen, with the month formatted by
        // FinanceUtils.twoDigits; the day is left out.
        bills.dateString = new StringBuilder(String.valueOf(bills.year)).append("-").
        	append(FinanceUtils.twoDigits(bills.month)).toString(); 
        // Runs after all the fields are set, so the reload reads the new date.
        bills.refreshList();
	}

}
