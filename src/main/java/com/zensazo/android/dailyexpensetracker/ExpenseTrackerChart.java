/*
 * Base activity for the weekly and monthly expense charts: it keeps the selected year, 1-based
 * month and day, builds seven date keys, asks ExpenseDatabase for one total per key according to
 * the static filter in ExpenseTrackerViewChart, and appends those totals to chart-service URLs
 * whose images are decoded into a bar and a line ImageView. Subclasses set their layout, call
 * initViews, fill the day or month labels, then call reloadCharts, which reruns configureChartSize
 * before loadCharts because loadCharts appends to the URL fields. Menu choices and activity
 * results change the filter statics and trigger reloadCharts, and each load ends with a
 * load-finished broadcast, sent even after a caught download error.
 */
package com.zensazo.android.dailyexpensetracker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zensazo.android.finance.liberary.util.FinanceUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.TimeZone;

public class ExpenseTrackerChart extends Activity{
	
	/**
	 * View-mode codes for loadCharts; mode 1 compares against it to pass true to the database
	 * queries and use the day labels, mode 2 uses the month labels.
	 */
	protected static int MODE_DAILY = 1;
	protected static int MODE_MONTHLY = 2;
	/**
	 * Date key handed to the database; loadCharts overwrites it with each label in turn, so after
	 * a load it holds label 0.
	 */
	protected String currentDateKey = "";
	/**
	 * Selected date; month is 1-based, set from the calendar in initViews and moved by the
	 * subclasses' shift methods.
	 */
	protected int year, month, day;
	/**
	 * Base chart URLs chosen by configureChartSize; loadCharts appends the data, labels, range and
	 * title parameters to them.
	 */
	private String barChartUrl, lineChartUrl;
	private ImageView barChartView, lineChartView;
	private URL barUrl, lineUrl;
	/**
	 * Currency code cut from the preference value before '(' and inserted into the marker
	 * parameter of both URLs.
	 */
	private String currency = "USD";
	/**
	 * Seven date keys with index 0 the newest; loadCharts reads them both as axis labels and as
	 * database keys.
	 */
	private String[] dayLabels;
	private String[] monthLabels;
	private Activity parentActivity;
	
	//common selects view
	protected Button selectButton = null;
	protected Button prevButton = null;
	protected Button nextButton = null;
	
	protected void showDatePicker(){
		// DatePickerDialog takes a 0-based month, hence month - 1.
		DatePickerDialog datePickerDailog = new DatePickerDialog(this, dateSetListener, this.year, this.month - 1, this.day);
    	datePickerDailog.show();
	}
	
	protected final void loadCharts(int viewMode){
		// Only the call matters here; the returned instance is not kept.
		ExpenseDatabase.getInstance(this.getBaseContext());
		String xAxisLabels[]; 
		
		//Show a week data
		if(MODE_DAILY == viewMode){
			currentDateKey = year + "-"+ FinanceUtils.twoDigits(month) + "-" + FinanceUtils.twoDigits(day);
			xAxisLabels = dayLabels;
		}
		else if(MODE_MONTHLY == viewMode)//Show past 7 months' data
		{
			currentDateKey = year + "-" + FinanceUtils.twoDigits(month);
			xAxisLabels = monthLabels;
		} else {
			//invalid mode.
			xAxisLabels= new String[7];
			
		}
		
		String monthLabelX = "chxl=0:";//X axis labels
		String barChartData ="chd=t:"; //Bar data
		double dataMin = 0;
		double dataMax = 0;
		int seriesNumber = 6;
		String barLabelX = "chxl=0:";
		// Walks labels from index 6 (oldest) to 0 (newest), so the data series runs oldest to
		// newest; a comma goes before every value but the first.
		for(int i = seriesNumber; i >= 0; i--){
			currentDateKey = xAxisLabels[i];
			if(i < 6)
				barChartData += ",";
			String oldData = null;
			// Picks the query from the static chart type: 2 expenses, 3 income, 4 to 7 a filtered
			// total when that filter's value is set, and anything else, including a filter type
			// whose value is unset, the overall total.
			if(ExpenseTrackerViewChart.chartType == 2){
				oldData =  ExpenseDatabase.getExpenseTotal(currentDateKey, MODE_DAILY == viewMode);
			} else if (ExpenseTrackerViewChart.chartType == 3) {   
				oldData = ExpenseDatabase.getIncomeTotal(currentDateKey, MODE_DAILY == viewMode);
			} else if (ExpenseTrackerViewChart.chartType == 4 
					   && ExpenseTrackerViewChart.accountType != -1) {
				oldData =  ExpenseDatabase.getExpenseTotalByFilter(currentDateKey, MODE_DAILY == viewMode, ExpenseTrackerViewChart.chartType, ExpenseTrackerViewChart.accountType);
			} else if (ExpenseTrackerViewChart.chartType == 5
					   && ExpenseTrackerViewChart.categoryId != 0){
				oldData =  ExpenseDatabase.getExpenseTotalByFilter(currentDateKey, MODE_DAILY == viewMode, ExpenseTrackerViewChart.chartType, ExpenseTrackerViewChart.categoryId);
			} else if (ExpenseTrackerViewChart.chartType == 6
					   && ExpenseTrackerViewChart.payerPayeeId != 0){
				oldData =  ExpenseDatabase.getExpenseTotalByFilter(currentDateKey, MODE_DAILY == viewMode, ExpenseTrackerViewChart.chartType, ExpenseTrackerViewChart.payerPayeeId);
			} else if (ExpenseTrackerViewChart.chartType == 7
					   && ExpenseTrackerViewChart.accountId >= 0){
				oldData =  ExpenseDatabase.getExpenseTotalByFilter(currentDateKey, MODE_DAILY == viewMode, ExpenseTrackerViewChart.chartType, ExpenseTrackerViewChart.accountId);
			}else {
				oldData = ExpenseDatabase.getTotal(currentDateKey,MODE_DAILY == viewMode);
			}
			// Totals arrive as decimal strings; the parsed value only feeds the range, while the
			// string itself goes into the data.
			double oldDataD = Double.parseDouble(oldData);
			
			// The first value seeds the range and later ones widen it with floor and ceil; e.g.
			// totals 3.2 and 7.5 give chds=3.0,8.0.
			if(i == 6){
				dataMin = Math.floor(oldDataD);
				dataMax = Math.ceil(oldDataD);
			} else {
			   dataMin = Math.min(dataMin, Math.floor(oldDataD));
			   dataMax = Math.max(dataMax, Math.ceil(oldDataD));
			}
			barChartData = barChartData + oldData;
			monthLabelX = monthLabelX + "|" +currentDateKey; 
		}
		
		// Bar labels are added from index 0 upward, the reverse of the data order, while
		// monthLabelX above follows the data order.
		for(int i = 0; i < seriesNumber + 1; i++){
			barLabelX += "|" + xAxisLabels[i];
		}
				
		String labelTitle = "chtt=Detail+Account";
		// The title runs from the oldest label to the newest, joined by '+~+'.
		String labelX = labelTitle + "+" + xAxisLabels[seriesNumber] + "+~+" + xAxisLabels[0];
		String dataRange = "chds="+dataMin +"," + dataMax;
		// Appends to the fields, so configureChartSize must reset them before every call.
		barChartUrl = barChartUrl + "&" + barChartData + "&" + barLabelX + "&" + dataRange + "&" + labelX;
		lineChartUrl = lineChartUrl + "&" + barChartData + "&" + monthLabelX + "&" + dataRange + "&" + labelX;
		
		// Both images are fetched and decoded in turn on this thread; an error on the bar image
		// jumps to the catch and skips the line image.
		try {
			barUrl = new URL(barChartUrl);
			lineUrl = new URL(lineChartUrl);
			try (InputStream in = barUrl.openStream()) {
				barChartView.setImageBitmap(BitmapFactory.decodeStream(in));
			}
			try (InputStream in = lineUrl.openStream()) {
				lineChartView.setImageBitmap(BitmapFactory.decodeStream(in));
			}
			
		} catch (MalformedURLException e){
			FinanceUtils.showMessage(this, "Failed to load charts due to malformed URL.");
	     } catch (UnknownHostException e) {    
	    	FinanceUtils.showMessage(this, "Failed to load charts due to no internet connection.");
	     } catch (IOException e)
	     {
	    	 FinanceUtils.showMessage(this, "Failed to load charts due to network issue.");
	     }
		 ExpenseTrackerChart.this.sendBroadcast(new Intent("com.zensazo.android.dailyexpensetracker.ACTION_LOADFINISH"));
				
	}
	
	/**
	 * Empty hook; the weekly and monthly subclasses override it to reset the URLs, load and
	 * retitle.
	 */
	protected void reloadCharts(){};
	private DatePickerDialog.OnDateSetListener dateSetListener = new ChartDateSetListener(this);

	
	protected final void initViews(){
		barChartView= (ImageView) findViewById(R.id.barchart);
		lineChartView = (ImageView) findViewById(R.id.linechart);
		
		// updateTitle sets the title on this parent, so it must be assigned before that call.
		parentActivity = this.getParent();
		updateTitle();
		
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		ExpenseTracker.currency = sp.getString("list_currency", "USD($)");
		// Keeps the text before '(', e.g. 'USD($)' gives 'USD'; a stored value without '(' makes
		// indexOf return -1 and substring throw.
		currency = ExpenseTracker.currency.substring(0, ExpenseTracker.currency.indexOf("("));
		// Stored as a string preference and parsed to int; fillDayLabels passes it to getWeekEnd.
		TrackerConstants.firstDayOfWeek = Integer.parseInt(sp.getString("list_firstdayofweek", "1"));
		Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
		year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is 0-based; +1 keeps this.month 1-based like the labels.
		month = calendar.get(Calendar.MONTH) + 1;
		day = calendar.get(Calendar.DATE);
		
	}
	
	public final void configureChartSize(){
		LinearLayout layout;
		
		// Three exact screen sizes also set the layout's minimum height; any other size leaves the
		// layout as is and takes the last URLs.
		if(ListView.screenWidth == 320 && ListView.screenHeight == 480 ){
			layout = (LinearLayout) this.findViewById(R.id.layout);
			layout.setMinimumHeight(240);
			barChartUrl = "http://chart.apis.google.com/chart?chs=310x220&cht=bhs&chxt=y&chm=N*c" 
				+ currency + "2*,000000,0,-1,10";
			lineChartUrl = "http://chart.apis.google.com/chart?chs=310x200&cht=ls&chxt=x&chm=N*c"
				+ currency + "2*,000000,0,-1,10&chxs=0,0000DD,9";
		}
		else if(ListView.screenWidth == 480 && ListView.screenHeight == 800 ){
			layout = (LinearLayout) this.findViewById(R.id.layout);
			layout.setMinimumHeight(430);
			barChartUrl = "http://chart.apis.google.com/chart?chs=480x270&cht=bhs&chxt=y&chm=N*c" + currency + "2*,000000,0,-1,11";
			lineChartUrl = "http://chart.apis.google.com/chart?chs=480x270&cht=ls&chxt=x&chm=N*c" + currency + "2*,000000,0,-1,11";
		}
		else if(ListView.screenWidth == 240 && ListView.screenHeight == 320 )
		{
			layout = (LinearLayout) this.findViewById(R.id.layout);
			layout.setMinimumHeight(160);
			barChartUrl = "http://chart.apis.google.com/chart?chs=230x170&cht=bhs&chxt=y&chm=N*c" 
				+ currency + "2*,000000,0,-1,10";
			lineChartUrl = "http://chart.apis.google.com/chart?chs=230x170&cht=ls&chxt=x&chm=N*c"
				+ currency + "2*,000000,0,-1,10&chxs=0,0000DD,9";
		}
		else{
			barChartUrl = "http://chart.apis.google.com/chart?chs=480x280&cht=bhs&chxt=y&chm=N*c" + currency + "2*,000000,0,-1,11";
			lineChartUrl = "http://chart.apis.google.com/chart?chs=480x310&cht=ls&chxt=x&chm=N*c" + currency + "2*,000000,0,-1,11";
		}
	}
	
	/**
	 * Index 0 is the date from getWeekEnd, and each next label is one day earlier.
	 * Calendar.add handles month and year rollover.
	 */
	protected final void fillDayLabels(){
		// Copies leave the selected date fields unchanged while the labels are built.
		int	yearLocal = this.year;
		int monthLocal = this.month;
		int dayLocal = this.day;
		int dayOfMonth = 0;
		int index = 0;
		
		dayLabels = new String[7];
		Calendar c = FinanceUtils.getWeekEnd(TrackerConstants.firstDayOfWeek, yearLocal, monthLocal, dayLocal);
		while(index < 7){
			yearLocal = c.get(Calendar.YEAR);
			monthLocal = c.get(Calendar.MONTH) + 1;
			dayOfMonth = c.get(Calendar.DATE);
			dayLabels[index] = yearLocal + "-" + FinanceUtils.twoDigits(monthLocal) + "-" + FinanceUtils.twoDigits(dayOfMonth);
			c.add(Calendar.DATE, -1);
			index++;
		}
	}
	
	protected final void fillMonthLabels(){
		// Walks back one month at a time from the selected month, wrapping January to December of
		// the year before; e.g. month 2 of year Y gives Y-02, Y-01, (Y-1)-12 and so on down to
		// (Y-1)-08.
		int yearLocal = this.year;
		int monthLocal = this.month;
		int monthIndex = 0;
		monthLabels = new String[7];
		//Past 7 months
		
		while(monthIndex < 7){
			monthLabels[monthIndex] = yearLocal+"-"+FinanceUtils.twoDigits(monthLocal);
    		if(monthLocal == 1){
    			monthLocal = 12;
    			yearLocal--;
    		} else {
    			monthLocal-- ;
    		}    		
    		monthIndex++;
    	}
	}

	public final void updateTitle(){
		// Needs parentActivity from initViews; the suffix comes from the current chart filter.
		parentActivity.setTitle("Detail Account Charts -"+ExpenseTrackerViewChart.getChartTitle());
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// Request codes match the pickers started in onOptionsItemSelected: 0 sets the category
		// filter (type 5), 100 payer/payee (type 6) and 101 account (type 7). Only RESULT_OK
		// switches the filter, and the picked id arrives as a decimal string under 'id'.
		if (requestCode == 0) {
			if (resultCode != RESULT_CANCELED) {  			       			
				if (resultCode == RESULT_OK) {  
					ExpenseTrackerViewChart.chartType = 5;
					ExpenseTrackerViewChart.categoryId = Integer.parseInt((String)data.getCharSequenceExtra("id"));
					reloadCharts();
				}  			
			}	
		} else if(requestCode == 100){
			if (resultCode != RESULT_CANCELED) {  			       			
				if (resultCode == RESULT_OK) {  
					ExpenseTrackerViewChart.chartType = 6;
					ExpenseTrackerViewChart.payerPayeeId = Integer.parseInt((String)data.getCharSequenceExtra("id"));
					reloadCharts();
				}  			
			}
		} else if(requestCode == 101){
			if (resultCode != RESULT_CANCELED) {  			       			
				if (resultCode == RESULT_OK) {  
					ExpenseTrackerViewChart.chartType = 7;
					ExpenseTrackerViewChart.accountId = Integer.parseInt((String)data.getCharSequenceExtra("id"));
					reloadCharts();
				}  			
			}
		}
		
	}

		/**
		 * Subclasses call this first, then set their layout and call initViews again.
		 */
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			initViews();

		}
		
	    public boolean onCreateOptionsMenu(Menu menu) {
			// Item ids 1 to 7 equal the chartType codes used by onOptionsItemSelected and
			// loadCharts; 20 shows tips and 21 closes the screen.
			menu.add(0, 1, 0, "Total Data").setIcon(R.drawable.icon);
			menu.add(0, 2, 0, "Expense Only").setIcon(R.drawable.costs);
			menu.add(0, 3, 0, "Income Only").setIcon(R.drawable.sales);
			menu.add(0, 4, 0, "Type").setIcon(R.drawable.accounttype);
			menu.add(0, 5, 0, "Categories").setIcon(R.drawable.category);
			menu.add(0, 6, 0, "Payer/Payee").setIcon(R.drawable.payerpayee);
			menu.add(0, 7, 0, "Account").setIcon(R.drawable.account);
			menu.add(0, 20, 0, "Tips").setIcon(R.drawable.tips);
			menu.add(0, 21, 0, "Main Menu").setIcon(R.drawable.home);
			return super.onCreateOptionsMenu(menu);
	    }
	    
	    public boolean onOptionsItemSelected(MenuItem item) {
	    	
	    	AlertDialog.Builder dialogBuilder;
			Intent intent;		
	    	// The default branch handles item 1 and any unlisted id by switching to total data.
	    	// Type switches reload only when the type changes, while 5 to 7 open a picker whose
	    	// answer arrives in onActivityResult. The method always returns false.
	    	switch (item.getItemId()) {
			default: {
					if(1 != ExpenseTrackerViewChart.chartType){
						ExpenseTrackerViewChart.chartType = 1;
						reloadCharts();
					}
			}
			break;
			case 2:
				if(2 != ExpenseTrackerViewChart.chartType){
					ExpenseTrackerViewChart.chartType = 2;
					reloadCharts();					
				}
			break;
			case 3:{
				if(3 != ExpenseTrackerViewChart.chartType){
					ExpenseTrackerViewChart.chartType = 3;
					reloadCharts();
				}
			}
			break;
			case 5:
			{
				intent = new Intent();
				intent.setClass(this, ExpenseTrackerEditAcctItem.class);
				startActivityForResult(intent, 0);
			}
			break;
			case 6:
			{
				intent = new Intent();
				intent.setClass(this, ExpenseTrackerEditPayerpayeeItem.class);
				startActivityForResult(intent, 100);
			}
			break;
			case 7:
			{
				intent = new Intent();
				intent.setClass(this, ExpenseTrackerEditAccountItem.class);
				startActivityForResult(intent, 101);
			}
			break;
			case 4:
			{
			
				// The preselected index is accountType - 1, so 0 is raised to 1 to avoid -1.
				if(ExpenseTrackerViewChart.accountType == 0){
					ExpenseTrackerViewChart.accountType = 1;//Default
					ExpenseTrackerViewChart.accountTypeDefaulted = true;
				}
				dialogBuilder = new AlertDialog.Builder(this);
				dialogBuilder.setIcon(R.drawable.icon)
				.setTitle("Please select the account type")
				.setSingleChoiceItems(R.array.account_type_items,  ExpenseTrackerViewChart.accountType - 1, new ChartAccountTypeSelectListener(this))
				.setPositiveButton("OK", new ChartAccountTypeConfirmListener(this))
				.setNegativeButton("Cancel", new ChartAccountTypeCancelListener(this))
				.show();						
			}
			break;
			case 20:
			{
				FinanceUtils.showToastWithIcon(this, "Tips: Press the MENU button on the phone to select filters for changing the data types.", R.drawable.icon);
			}
			break;
			case 21:
			{

				ExpenseTrackerChart.this.finish();
			}
			break;				
			}
	    	return false;
	    }
}
