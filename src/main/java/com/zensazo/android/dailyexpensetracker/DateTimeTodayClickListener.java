/*
 * Resets the entry screen's selected date and time to now. It closes the drop-down popup, reads a
 * Calendar in the default time zone and stores year, month, day, hour and minute in
 * ExpenseTracker's static selection fields. It then writes them to the date and time views as
 * year-MM-dd and HH:mm text.
 */
package com.zensazo.android.dailyexpensetracker;

import android.view.View;

import com.zensazo.android.finance.liberary.util.FinanceUtils;

import java.util.Calendar;
import java.util.TimeZone;

final class DateTimeTodayClickListener implements View.OnClickListener
{
    /**
     * Gives access to the entry screen through holder.tracker, which owns the popup and the date
     * and time views.
     */
    private DropDownToggleListener	holder;

    DateTimeTodayClickListener(DropDownToggleListener holder)
    {
        this.holder = holder;
    }

    @Override
    public final void onClick(View View)
    {
        this.holder.tracker.popupWindow.dismiss();
        Calendar localCalendar = Calendar.getInstance(TimeZone.getDefault());
        // MONTH is zero-based, hence the +1.
        ExpenseTracker.selectedYear = localCalendar.get(Calendar.YEAR);
        ExpenseTracker.selectedMonth = 1 + localCalendar.get(Calendar.MONTH);
        // HOUR_OF_DAY runs 0-23.
        ExpenseTracker.selectedDay = localCalendar.get(Calendar.DAY_OF_MONTH);
        ExpenseTracker.selectedHour = localCalendar.get(Calendar.HOUR_OF_DAY);
        ExpenseTracker.selectedMinute = localCalendar.get(Calendar.MINUTE);
        // The static fields are set before this text is built, because both strings read them
        // back.
        this.holder.tracker.dateView.setText(new StringBuilder().append(ExpenseTracker.selectedYear).append("-").append(FinanceUtils.twoDigits(ExpenseTracker.selectedMonth)).append("-").append(FinanceUtils.twoDigits(ExpenseTracker.selectedDay)).toString());
        this.holder.tracker.timeView.setText(new StringBuilder().append(FinanceUtils.twoDigits(ExpenseTracker.selectedHour)).append(":").append(FinanceUtils.twoDigits(ExpenseTracker.selectedMinute)).toString());
    }
}
