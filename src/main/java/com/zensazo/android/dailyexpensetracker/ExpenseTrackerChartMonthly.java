/*
 * Monthly chart screen: it shows seven month totals ending at the selected month, with Prev, Next
 * and a month-picking date dialog wired through listener classes that get this activity. onCreate
 * sets the layout before the button lookups and initViews, and fills the month labels after
 * initViews has set the date.
 */
package com.zensazo.android.dailyexpensetracker;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.widget.Button;

public class ExpenseTrackerChartMonthly extends ExpenseTrackerChart {

	
	private DatePickerDialog.OnDateSetListener monthlyDateSetListener = new com.zensazo.android.dailyexpensetracker.ChartMonthlyDateSetListener(this);
	
	protected final void showDatePicker(){
		DatePickerDialog datePickerDailog = new DatePickerDialog(this, monthlyDateSetListener, this.year, this.month - 1, this.day);
    	datePickerDailog.show();
	}
	
	/**
	 * Moves the selected month by seven and carries the year; e.g. going back from month 3 gives 3
	 * + 12 - 7 = 8 of the year before, going forward from 10 gives 10 + 7 - 12 = 5 of the next
	 * year. The day is left as is.
	 */
	public final void shiftMonthWindow(boolean bPrevious){
		if(bPrevious){
    		if(this.month < 8){
    			this.month = this.month + 12 - 7;
    			this.year--;
    		} else {
    			this.month -= 7;
    		}
    	} else {
    		if(this.month + 7 > 12){
    			this.month = this.month + 7 - 12;
    			this.year++;
    		} else {
    			this.month += 7;
    		}
    	}
	}
	
	@Override
	protected final void reloadCharts() {
		// loadCharts appends to the chart URLs, so they start again from the base URLs.
		configureChartSize();
		loadCharts(MODE_MONTHLY);
		updateTitle();
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chart);        
        prevButton =  (Button) this.findViewById(R.id.previousmonth);
        prevButton.setText("Prev");
        nextButton =  (Button) this.findViewById(R.id.nextmonth);
        nextButton.setText("Next");
        selectButton =  (Button) this.findViewById(R.id.selectmonth);
        selectButton.setText("Select Last Month");
        initViews();
        // Needs year and month from initViews.
        fillMonthLabels();
        configureChartSize();
        selectButton.setOnClickListener(new MonthlyChartSelectDateClickListener(this));
				
		//Previous month OnClickListener.
		prevButton.setOnClickListener(new MonthlyChartPreviousClickListener(this));			
		nextButton.setOnClickListener(new MonthlyChartNextClickListener(this));
		
		reloadCharts();
	}

		
	
}
