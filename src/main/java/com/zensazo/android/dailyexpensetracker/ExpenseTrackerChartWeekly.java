/*
 * Weekly chart screen: it shows seven daily totals for the week around the selected day, with
 * Prev, Next and a day picker wired through listener classes that receive this activity.
 */
package com.zensazo.android.dailyexpensetracker;

import android.os.Bundle;
import android.widget.Button;

import com.zensazo.android.finance.liberary.util.FinanceUtils;

public class ExpenseTrackerChartWeekly extends ExpenseTrackerChart {
	
	/**
	 * Moves the selected day by seven, carrying across month and year ends with the counts from
	 * getDaysInMonth. Going back from day 3 when the previous month counts 31 gives 31 + 3 - 7 =
	 * 27 of that month; going forward from day 28 in a month counting 30 gives 28 + 7 - 30 = 5 of
	 * the next month.
	 */
	public final void shiftWeekWindow(boolean bPrevious){
		int daysInMonth = 0;
		if(bPrevious){
			//Past a week, daysInMonth
    		if(this.day < 8){
    			if(this.month == 1){
    				this.month = 12;
    				this.year--;
    			} else {
    				this.month-- ;
    			}
    			// Uses the previous month's count, because month was already stepped back above.
    			this.day = FinanceUtils.getDaysInMonth(this.month, this.year)+ this.day - 7;
    		} else {
    			this.day -= 7;
    		}
    	} else {
    		daysInMonth = FinanceUtils.getDaysInMonth(this.month, this.year);
    		
    		if(this.day + 7 > daysInMonth){
    			if(this.month == 12){
    				this.month = 1;
    				this.year++;
    			} else {
    				this.month++; 
    			}
    			
    			this.day = this.day + 7 - daysInMonth;
    		} else {
    			this.day += 7;
    		}	
    	}
	}
	
	@Override
	protected final void reloadCharts() {
		// Uses dayLabels, which must be refilled after the date moves.
		// loadCharts appends to the chart URLs, so they start again from the base URLs.
		configureChartSize();
		loadCharts(MODE_DAILY);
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
        selectButton.setText("Select Day");
        initViews();
        // Needs year, month and day from initViews.
        fillDayLabels();
        configureChartSize();
				
        selectButton.setOnClickListener(new ChartWeeklySelectDateClickListener(this));
		//Previous month OnClickListener.
		prevButton.setOnClickListener(new ChartWeeklyPrevClickListener(this));
		nextButton.setOnClickListener(new ChartWeeklyNextClickListener(this));
        reloadCharts();
        
        
	}

		

}
