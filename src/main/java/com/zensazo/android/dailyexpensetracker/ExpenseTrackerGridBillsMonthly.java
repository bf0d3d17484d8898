/*
 * Shows one month's records with the same setup as the daily screen, but sets isDaily to false and
 * builds a date string of year and month only. onCreate reads preferences before setupHeaders,
 * sets parentActivity and the adapter before refreshList, then wires the select, previous and next
 * buttons to monthly listeners. The navigation buttons keep their layout labels except on a 320 by
 * 480 screen.
 */
package com.zensazo.android.dailyexpensetracker;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import java.util.Calendar;
import java.util.TimeZone;

public class ExpenseTrackerGridBillsMonthly extends ExpenseTrackerGridBills {

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.grid_bills);
        parentActivity = getParent();
        // This may assign previousButton and nextButton itself on a small screen; the lookups
        // further down assign them again either way.
        adjustButtonsForSmallScreen();
        // Static and shared with the daily screen, so it is reset here to make queries match a
        // whole month.
        isDaily = false;
        SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        ExpenseTracker.currency = sharedpreferences.getString("list_currency", "USD($)");
        ExpenseTracker.autoTips = sharedpreferences.getBoolean("checkbox_autotips", true);
        showRemarks = sharedpreferences.getBoolean("checkbox_showremarks", true);
        String sortBy = sharedpreferences.getString("list_expense_log_sort_by", "0");
        if (!sortBy.equals("0") && !sortBy.equals("1") && !sortBy.equals("2") && !sortBy.equals("3") && !sortBy.equals("4"))
            sortBy = "0";
        sortOrder = Integer.parseInt(sortBy);
        setupHeaders();
        database = ExpenseDatabase.getInstance(getBaseContext());
        listView = (android.widget.ListView) findViewById(R.id.listview);
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        year = calendar.get(Calendar.YEAR);
        month = 1 + calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // Year and month only, matching isDaily false; the day field is read but not part of this
        // key.
        dateString = (new StringBuilder(String.valueOf(year))).append("-").append(com.zensazo.android.finance.liberary.util.FinanceUtils.twoDigits(month)).toString();
        if (showRemarks) {
            columns = (new String[] {
                    "rowid", "name", "fee", "sdate", "desc"
            });
            viewIds = (new int[] {
                    R.id.item1, R.id.item2, R.id.item3, R.id.item4, R.id.item5
            });
        } else {
            columns = (new String[] {
                    "rowid", "name", "fee", "sdate"
            });
            viewIds = (new int[] {
                    R.id.item1, R.id.item2, R.id.item3, R.id.item4
            });
            ((TextView) findViewById(R.id.item5)).setVisibility(View.GONE);
        }
        // Created with a null cursor; refreshList supplies the first real cursor right after.
        adapter = new SimpleCursorAdapter(this, R.layout.grid_items, cursor, columns, viewIds);
        listView.setAdapter(adapter);
        refreshList();
        selectButton = (Button) findViewById(R.id.selectmonth);
        selectButton.setOnClickListener(new GridBillsMonthlySelectDateListener(this));
        // Fetched here, after setup, so the listeners attach on every screen size.
        previousButton = (Button) findViewById(R.id.previousmonth);
        previousButton.setOnClickListener(new GridBillsMonthlyPreviousListener(this));
        nextButton = (Button) findViewById(R.id.nextmonth);
        nextButton.setOnClickListener(new GridBillsMonthlyNextListener(this));
        listView.setOnItemLongClickListener(this);
        listView.setOnItemClickListener(this);
    }
}
