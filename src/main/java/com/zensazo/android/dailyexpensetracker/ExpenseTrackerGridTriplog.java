/*
 * Shows one month of mileage-log trips in a list sorted by a tappable column header, and lets the
 * user open, duplicate or act on a trip and export trips to a CSV file. onCreate reads
 * preferences, queries the selected month through ExpenseDatabase and binds that cursor to a
 * SimpleCursorAdapter. reloadCursor issues a fresh query, while refreshList requeries the existing
 * cursor, and both then update the adapter. Editing is handed to ExpenseTrackerTripLog through its
 * static fields and request code 0. Export results come back under request code 50, where
 * buildMileageCsv produces the text. The last successful export date is kept both in
 * lastExportDate and in shared preferences for the next export that starts after a date.
 */
package com.zensazo.android.dailyexpensetracker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.zensazo.android.finance.liberary.util.FinanceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Handles taps and long presses on list rows itself; the header, month and export buttons use
 * separate listener classes that are constructed with this activity.
 */
public class ExpenseTrackerGridTriplog extends Activity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener 
{
	private TextView totalLabel;
	protected int year;
	/**
	 * Calendar month, 1-based (January is 1), unlike the 0-based Calendar.MONTH.
	 */
	protected int month;
	protected int day;
	/**
	 * Month shown in the list, written as the year, a dash and the two-digit month; passed to
	 * getTripsByMonth and getMileageSummary.
	 */
	protected String selectedMonth;
	protected SimpleCursorAdapter adapter;
	protected Cursor cursor;
	private ExpenseDatabase database;
	protected Activity parentActivity;
	protected int selectedId;
	private int defaultSpacing=10;
	private int defaultPadding=10;
	private GridView gridView=null;
    private Button previousMonthButton=null;
    private Button nextMonthButton=null;
    private Button emailButton=null;  
	private Button shareButton=null;
    private TextView item1View;
    private TextView item2View;
    private TextView item3View;
    private TextView item4View;
    private TextView item5View;  
    /**
     * Static, so every instance shares the show-note choice; onCreate reads it again from
     * preferences each time.
     */
    private static boolean showNote=true;
    private DatePickerDialog.OnDateSetListener dateSetListener =new TriplogDateSetListener(this);
    
    private android.widget.ListView listView;
    private String[] projection;
    private int[] viewIds;
    /**
     * Start bound for export method 3; loaded from preferences in onCreate and replaced after each
     * successful export.
     */
    private String lastExportDate="0000-00-00";
    
    /**
     * Returns the CSV text of the trips that method selects, or null when no trip matches. Methods
     * 1 to 6 pick a date range as traced below, and any other value exports every trip. Each row
     * adds the vehicle, type, payer and account found by id, and amounts stored as integers scaled
     * by 100 are turned back into decimals.
     */
    public static String buildMileageCsv(int method, String startDate, String endDate, String specificDate, String afterWhichDate)
    {
		  String reportContent=null;
		  Calendar calendar=Calendar.getInstance(TimeZone.getDefault());
		  // Today as year, two-digit month and two-digit day joined by dashes; this is the upper
		  // bound for methods 4 to 6.
		  String currentDate=calendar.get(Calendar.YEAR)+"-"+FinanceUtils.twoDigits(calendar.get(Calendar.MONTH)+1)+"-"+FinanceUtils.twoDigits(calendar.get(Calendar.DATE));		  
		  // Lower bound for method 5: getPreviousDate given the first day of the current month.
		  String lastDayPrevMonth=FinanceUtils.getPreviousDate(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH)+1,1);
		  // Lower bound for method 6: the last day of December of the previous year.
		  String lastDayPrevYear=(calendar.get(Calendar.YEAR)-1)+"-"+"12-31";
		  // Lower bound for method 4: getPreviousDate given today's date.
		  String lastDayPrevDay=FinanceUtils.getPreviousDate(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH)+1,calendar.get(Calendar.DATE));
		  Cursor tripsCursor=null;
		  // Method 1 uses an explicit start and end; 2 and 3 run from a single date to a fixed
		  // far-future bound; 4 to 6 end today; any other value takes every trip.
		  switch(method)
		  {
		  case 1:
			  tripsCursor=ExpenseDatabase.getTripsBetween(startDate,endDate);
			  break;
		  case 2:
			  tripsCursor=ExpenseDatabase.getTripsBetween(specificDate,"2099-01-01");
			  break;
		  case 3:
			  tripsCursor=ExpenseDatabase.getTripsBetween(afterWhichDate,"2099-01-01");
			  break;
		  case 4:
			  tripsCursor=ExpenseDatabase.getTripsBetween(lastDayPrevDay,currentDate);
			  break;
		  case 5:
			  tripsCursor=ExpenseDatabase.getTripsBetween(lastDayPrevMonth,currentDate);
			  break;
		  case 6:
			  tripsCursor=ExpenseDatabase.getTripsBetween(lastDayPrevYear,currentDate);
			  break;
			  default:
				  tripsCursor=ExpenseDatabase.getAllTrips();					  
		  }
		  // reportContent stays null when the cursor is null or empty, and the caller treats null
		  // as an empty log.
		  if(tripsCursor!=null && tripsCursor.getCount()>0)
		  {
			 if(tripsCursor.moveToFirst())
			 {
				 // The header has 17 columns in the same order as the row built below, so a change
				 // to one needs the same change to the other.
				 reportContent="Trip ID, Vehicle, Trip Start Odometer, Trip Stop Odometer, Mileage, Reimbursement Rate, Fuel Toll and other Fees, Reimbursement Value, Trip Type, Account, Trip Start Date, Trip Start Time, Trip Stop Date, Trip Stop Time, Payer, Itinerary, Note\n";
				 do
				 {
					 int vehicleId;
					 String vehicleName="";	
					 int tripId=tripsCursor.getInt(0);	
									
					 vehicleId=tripsCursor.getInt(1);					 
					 // The vehicle name comes from column 2 of the vehicle row; a missing vehicle
					 // leaves the field empty.
					 Cursor vehicleCursor=ExpenseDatabase.getVehicle(vehicleId);
					 if(vehicleCursor!=null && vehicleCursor.getCount()>0)
					 {
						vehicleCursor.moveToFirst();
						vehicleName=vehicleCursor.getString(2);
						vehicleName=FinanceUtils.csvField(vehicleName);
					 } 
					 if(vehicleCursor!=null) vehicleCursor.close();
					 
					 // Odometer readings are stored in hundredths, so 1234567 becomes 12345.67; a
					 // zero reading is written as an empty field.
					 double odometerBegin=tripsCursor.getInt(2)/100.0;
					 double odometerEnd=tripsCursor.getInt(3)/100.0;
					 String odometerBeginS= odometerBegin==0?"":odometerBegin+"";
					 String odometerEndS= odometerEnd==0?"":odometerEnd+"";
					 
					 int typeId=tripsCursor.getInt(7);
					 String typeName="";
					 // The trip type is looked up with getUser, and its name is read from column
					 // 1.
					 Cursor typeCursor=ExpenseDatabase.getUser(typeId);
						if(typeCursor!=null && typeCursor.getCount()>0)
						{
							if(typeCursor.moveToFirst())
							{
								typeName=FinanceUtils.csvField(typeCursor.getString(1));
							}
						}
						if(typeCursor!=null) typeCursor.close();
					 String tripStartDate=tripsCursor.getString(8);
					 String tripStartTime=tripsCursor.getString(9);
					 String tripEndDate=tripsCursor.getString(10);
					 String tripEndTime=tripsCursor.getString(11);					 
					 String itinerary=tripsCursor.getString(12);
					 String note=tripsCursor.getString(13);
					 // csvField is applied to every free-text field before the fields are joined
					 // with commas.
					 itinerary=FinanceUtils.csvField(itinerary);
					 note=FinanceUtils.csvField(note);
					 int mls=tripsCursor.getInt(4);					 
					 int mlr=tripsCursor.getInt(5);
					 int mrv=tripsCursor.getInt(6);
					 int fuelToll=tripsCursor.getInt(15);	
					
					 // Reimbursement value, mileage and fees are also hundredths: a mileage of
					 // 5000 becomes 50.0, and zeros become empty fields.
					 double mrvd=(double)mrv/100;
					 double mlsd=(double)mls/100;
					 double fueld=(double)fuelToll/100;
					 String mlsds=mlsd==0?"":mlsd+"";
					 String mrvds=mrvd==0?"":mrvd+"";
					 String fuelds=fueld==0?"":fueld+"";
					 
					 // the rate may be stored in thousandths or hundredths; pick the one matching the reimbursement value
					 double mlrd=((double)mlr/1000);
					 // Example: mileage 5000, value 2825 and fees 0 give 2825/5000 = 0.565 per
					 // unit. A stored rate of 565 reads as 0.565, a relative gap of 0, so it is
					 // kept. A stored rate of 57 reads as 0.057, a gap of about 8.9 times, which
					 // is above 0.5, so it is reread as 0.57.
					 if((mlrd !=0.0) && (Math.abs(mlrd-(double)(mrv-fuelToll)/mls)/mlrd>0.5)) mlrd=(double)mlr/100;					 
					 String mlrds=mlrd==0?"":mlrd+"";
                     int payerId=tripsCursor.getInt(14);
                     String payerName="";
                     // The payer name comes from column 2; a missing payer leaves the field empty.
                     Cursor payerCursor=ExpenseDatabase.getPayerPayee(payerId);
                     if(payerCursor!=null && payerCursor.getCount()>0)
                     {
                    	 payerCursor.moveToFirst();
                    	 payerName=payerCursor.getString(2);
                    	 payerName=FinanceUtils.csvField(payerName);
                     }
                     if(payerCursor!=null) payerCursor.close();
				     int accountId=tripsCursor.getInt(16);
				     String accountName=null;
				     // Account ids of 1 or less are written as the default account; a higher id
				     // with no matching row is written as unknown or deleted.
				     if(accountId>1)
				     {
				    	 Cursor accountCursor=ExpenseDatabase.getAccount(accountId);
				    	 if(accountCursor!=null && accountCursor.getCount()>0)
				    	 {
				    		 accountCursor.moveToFirst();
				    		 accountName=accountCursor.getString(1);
				    	 }
				    	 else
				    	 {
							 accountName="Unknown or Deleted Account";
				    	 }
				    	 if(accountCursor!=null) accountCursor.close();
				     }
					 else
					 {
						 accountName="Default Account";
					 }
					 accountName=FinanceUtils.csvField(accountName);
					 // Field order here must match the header line.
					 reportContent+=tripId+","+vehicleName+","+odometerBeginS+","+odometerEndS+","+mlsds+","+mlrds+","+fuelds+","+mrvds+","+typeName+","+accountName+","+tripStartDate+","+tripStartTime+","+tripEndDate+","+tripEndTime+","+payerName+","+itinerary+","+note+"\n";

				 }while(tripsCursor.moveToNext());
			 }
		 }
		 // Closed on every path, including an empty result.
		 if(tripsCursor!=null) tripsCursor.close();
		return reportContent;
    }
    /**
     * This method tells the adapter to reload the cursor (which contains the trips of the selected month).    
     */
    public final void reloadCursor()
    {
	 // Issues a new query, so changes to selectedMonth or sortOrder take effect; set both before
	 // calling.
	 cursor=ExpenseDatabase.getTripsByMonth(selectedMonth,sortOrder);
	 adapter.changeCursor(cursor);
	 adapter.notifyDataSetChanged();
    }
    /**
     * This method opens ExpenseTrackerTripLog activity and preload the selected trip.
     * @param id id of the trip to edit
     */
    public final void editTripLog(long id)
    {
		// The static flags are set before the activity starts so they are in place when
		// ExpenseTrackerTripLog opens; onActivityResult with request code 0 clears them.
		ExpenseTrackerTripLog.isEditing=true;
		ExpenseTrackerTripLog.editTripId=(int)id;		
		startActivityForResult(new Intent(this,ExpenseTrackerTripLog.class),0);

    }

    /**
     * Inserts a copy of trip id dated now and advances the vehicle odometer. With goEditScreenF
     * true it then opens the new trip for editing; otherwise it shows a confirmation dialog. An id
     * with no row shows a failure message and changes nothing.
     */
    public final void duplicateTrip(long id, boolean goEditScreenF)
    {
    	//query missing fields of the trip
    	final Cursor lastTrip = ExpenseDatabase.getTrip((int)id);
			if(lastTrip!=null && lastTrip.getCount()>0)
			{
			lastTrip.moveToFirst();
			final int vehicleId=lastTrip.getInt(1);
			int odometerBeginCents=lastTrip.getInt(2);
			int odometerEndCents=lastTrip.getInt(3);   
			final int mileageCents=lastTrip.getInt(4);
			// A trip with a mileage but both odometer readings zero was entered by distance only,
			// so the copy also gets zero readings.
			boolean manualMileage=(odometerBeginCents==0 && odometerEndCents==0 && mileageCents!=0);
			int odometerBeginCentsN, odometerEndCentsN;
			if(manualMileage)
			{//if the trip has a mileage but no odometer readings
				odometerBeginCentsN=0;
				odometerEndCentsN=0;
				ExpenseDatabase.addVehicleOdometer(mileageCents, vehicleId); //Add estimated mileage into odometer
			}
			else
			{
				// Example: vehicle odometer 1200000 (12000.00) and mileage 2550 give new readings
				// of 1200000 and 1202550, and the vehicle odometer becomes 1202550.
				odometerBeginCentsN=ExpenseDatabase.getVehicleOdometer(vehicleId);
				odometerEndCentsN=odometerBeginCentsN+mileageCents;
				// The odometer is not written back when a reading is zero or the mileage is zero,
				// because the end is then not above the start.
				if(odometerEndCentsN>0 && odometerBeginCentsN>0 && odometerEndCentsN>odometerBeginCentsN)
				{
					ExpenseDatabase.updateVehicleOdometer(odometerEndCentsN, vehicleId); //Update odometer to last trip's end reading
				}
			}			
			final int personaUsageId=lastTrip.getInt(7);
			final String itinerary=lastTrip.getString(12);
			final String note=lastTrip.getString(13);
			final int payerId=lastTrip.getInt(14);
			final int reimbursementRateCents=lastTrip.getInt(5);
			final int effectiveReimbursementCents=lastTrip.getInt(6);
			final int fuelTollCents=lastTrip.getInt(15);
			final int accountId=lastTrip.getInt(16);
			// The source cursor is closed once every needed column has been copied into locals.
			lastTrip.close();	
				Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
				// Start and end are both the current date and minute, so the copy lasts zero time
				// until it is edited.
				String startDate=calendar.get(Calendar.YEAR)+"-"+FinanceUtils.twoDigits(calendar.get(Calendar.MONTH)+1)+"-"+FinanceUtils.twoDigits(calendar.get(Calendar.DATE));
				String startTime=FinanceUtils.twoDigits(calendar.get(Calendar.HOUR_OF_DAY))+":"+FinanceUtils.twoDigits(calendar.get(Calendar.MINUTE));
				String endTime=startTime;
				String endDate=startDate;
				// Copies rate, reimbursement, fees, type, itinerary, note, payer and account
				// unchanged; only the dates, times and odometer readings differ from the source.
				if(ExpenseDatabase.insertTrip(vehicleId,odometerBeginCentsN,  odometerEndCentsN,  mileageCents, reimbursementRateCents,  effectiveReimbursementCents, personaUsageId,  startDate, startTime, endDate,  endTime, itinerary, note, payerId,fuelTollCents,accountId))
				{
					// The list is requeried before either follow-up, so the new trip is already
					// visible.
					refreshList();
					if(!goEditScreenF)
					{
						FinanceUtils.showMessageDialog(this, "Duplicate trip created.","A duplicate trip is created based on the selected trip. Vehicle odometer reading is updated on the background. Trip starting and ending time are set to current. Please edit the record if needed.");
					}
					else
					{
						// lastTripId is read right after the insert to reach the new row.
						editTripLog(ExpenseDatabase.lastTripId());
					}
					
				}
				else
				{
					FinanceUtils.showMessage(this, "Fail to duplicate trip, please check the data or contact developer by email.");
				}
			}
			else
			{
				FinanceUtils.showMessage(this, "Fail to duplicate trip, please check the data or contact developer by email.");
			}		

    }
    /**
     * Looks up the total view on each call and fills it from getMileageSummary for selectedMonth,
     * so it must run after setContentView.
     */
    protected final void updateTotalLabel()
    {
	 totalLabel=(TextView)findViewById(R.id.totalitem);
	 totalLabel.setText(ExpenseDatabase.getMileageSummary(selectedMonth));
    }
    /**
     * This method is used for refreshing the trip list after user created or edited a trip.    
     */
    public final void refreshList()
    {
	 // requery reruns the cursor's existing query, so it keeps the month and sort it was created
	 // with; call reloadCursor after either changes.
	 cursor.requery();
	 adapter.changeCursor(cursor);
	 adapter.notifyDataSetChanged();
	 updateTotalLabel();
    }
    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data)
    {	  

	  // Code 0 is the return from trip editing: reload whatever the result code is, then clear the
	  // static edit state set in editTripLog.
	  if(requestCode==0)
	  {
		  cursor=ExpenseDatabase.getTripsByMonth(selectedMonth,sortOrder);
		  adapter.changeCursor(cursor);		 
		  adapter.notifyDataSetChanged();
		  updateTotalLabel();
		  ExpenseTrackerTripLog.isEditing=false;
		  ExpenseTrackerTripLog.editTripId=-1;		
	  }
	  else if(requestCode==50)
	  {
		  // Code 50 carries the export dialog's result; only RESULT_OK goes on, and any other code
		  // does nothing.
		  if (resultCode != RESULT_CANCELED)
		  {
		    if (resultCode == RESULT_OK)
		    {
		      // The chosen range is read from static fields of ExportDataDateRangeDialogCb.
		      // emailExport true sends the file by email; false leaves it on the SD card.
		      boolean emailExport=ExportDataDateRangeDialogCb.emailExport;
		      int methodN=ExportDataDateRangeDialogCb.periodType;
		      String startDateS=ExportDataDateRangeDialogCb.startDate;
		      String endDateS=ExportDataDateRangeDialogCb.endDate;
		      String specificDateS=ExportDataDateRangeDialogCb.specificDate;
		      boolean success=false;
			  // lastExportDate only takes effect when the method is 3.
			  String reportContent=buildMileageCsv(methodN,startDateS,endDateS,specificDateS, lastExportDate);
			  String message="";
			  String fileName=null;
			  if(reportContent!=null)
			  {
				  reportContent+="\nReport is created by Cashbook - Expense Tracker from Sample Mobile Studio. Please visit us at http://www.example-apps.example.\n";
				  java.util.Calendar all_cal = java.util.Calendar.getInstance(java.util.TimeZone.getDefault());
				  // The name parts are not zero-padded and stop at the minute, so two exports in
				  // the same minute use the same path and the later one replaces the file's
				  // contents.
				  fileName = Environment.getExternalStorageDirectory()+"/com.zensazo.android.dailyexpensetracker/"+"Mileage_DB_"+all_cal.get(Calendar.YEAR)+"_"+(all_cal.get(Calendar.MONTH)+1)+"_"+all_cal.get(Calendar.DATE)+"_"+all_cal.get(Calendar.HOUR_OF_DAY)+"_"+all_cal.get(Calendar.MINUTE)+".csv";
				  try{
					  	File dir= new File(Environment.getExternalStorageDirectory()+"/com.zensazo.android.dailyexpensetracker/");
					  	// mkdir creates only the last directory level and its result is not
					  	// checked; a failure shows up as an IOException from the stream below.
					  	dir.mkdir();
					    File f = new File(fileName);    					    
					    f.createNewFile();
						// The writer is closed by try-with-resources and uses the platform's
						// default charset.
						try(OutputStreamWriter fw = new OutputStreamWriter(new FileOutputStream(fileName)))
						{
							fw.write(reportContent);
						}
					  // Reached only after the write and close finish without an IOException.
					  success=true;
				  }
				  catch(IOException ie2)
				  {
					  ie2.printStackTrace();
		    		if(emailExport)
		    		{
		    			message+="Failed to send mileage log database in CSV file as attachment by email.\n";
		    		}
		    		else
		    		{
		    			message+="Failed to export mileage log database to SD Card. Target file in SD card can not be created.\n";
		    		}
				  }
			  }
			  else
			  {
		    	if(emailExport)
		    	{
		    		message+="Mileage log is empty and is not sent by email.\n";
		    	}
		    	else
		    	{
		    		message+="Mileage log is empty and is not exported to SD Card.\n";
		    	}    	
			  }			  
		      if(success)
		      {
		    	  if(emailExport)
		    	  {		    		  
				            // The written file is attached as a file URI and sent through a
				            // chooser, so the user picks the app that sends it.
				            Intent i = new Intent(Intent.ACTION_SEND);
				            i.setType("text/csv");
				            i.putExtra(Intent.EXTRA_EMAIL, "");				            
				            i.putExtra(Intent.EXTRA_SUBJECT, "Cashbook database file");
				            i.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://"+fileName)); 
				            startActivity(Intent.createChooser(i, "Send Mileage Log CSV File"));
		    	  }
		    	  else
		    	  {//sent to SD card
		    		  message+="Database is exported to SD Card as "+fileName+".";
		    	  }
		      }
        	   // Messages build up across the branches above; a successful email export adds none,
        	   // so no toast appears in that case.
        	   if(0!=message.length())FinanceUtils.showToastWithIcon(getBaseContext(), message, R.drawable.icon);	 
        	   // This runs only when the file was written, so an empty log or a failed write keeps
        	   // the stored date. It becomes the start of the next "after date" export, method 3.
        	   if(success)
        	   {
        	   	SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        	   	SharedPreferences.Editor editor = settings.edit();
        	   	java.util.Calendar now = java.util.Calendar.getInstance(java.util.TimeZone.getDefault());
        	   	String newLastExportDate=now.get(Calendar.YEAR)+"-"+FinanceUtils.twoDigits(now.get(Calendar.MONTH)+1)+"-"+FinanceUtils.twoDigits(now.get(Calendar.DATE)); //set default as current date
        	   	// For an explicit range, the stored date is its end date rather than today.
        	   	if(1==methodN) newLastExportDate=endDateS; //set the date as the end date of export range
        	   	editor.putString("last_mileage_export_date", newLastExportDate);
        	   	lastExportDate=newLastExportDate;
        	   	// commit writes synchronously; the field was updated first, so this activity
        	   	// already uses the new date.
        	   	editor.commit();
        	   }
		    }
		  }	  
	  }
    }
    /**
     * Reads preferences, builds the sortable header, binds the current month's trips and wires up
     * every button; the cursor and adapter created here are needed by every reload method.
     */
    @Override     
    public void onCreate(Bundle icicle)
    {      
	 super.onCreate(icicle);	 
	 setContentView(R.layout.grid_triplog);
	 // getParent is non-null only when this activity is embedded in another; the title below is
	 // set on that parent, so the code relies on being embedded.
	 parentActivity=getParent();	 
	 // On a 320 by 480 screen the month buttons get shorter labels; they are looked up again below
	 // in every case.
	 if(ListView.screenWidth==320 && ListView.screenHeight==480)
	 {
		 previousMonthButton=(Button)findViewById(R.id.previousmonth);
		 previousMonthButton.setText("Previous");
		 nextMonthButton=(Button)findViewById(R.id.nextmonth);
		 nextMonthButton.setText("Next");
	 }
	 //Get currency setting
     SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
     //Get Currency symbol
     ExpenseTracker.currency=settings.getString("list_currency", "USD($)");
 	 //Get auto show tips setting
	 ExpenseTracker.autoTips=settings.getBoolean("checkbox_autotips", true);
	 //Check if show note in this page
	 showNote=settings.getBoolean("checkbox_shownote",true);
     //Get last mileage export date
     lastExportDate=settings.getString("last_mileage_export_date", "0000-00-00");
     // The sort preference is kept as text in ExpenseTrackerTripLog.defaultAmount; any value other
     // than 0 to 4, such as 7, is reset to 0, so parseInt below always gets valid text.
     ExpenseTrackerTripLog.defaultAmount=settings.getString("list_mileage_log_sort_by", "0");
     if((!ExpenseTrackerTripLog.defaultAmount.equals("0")) && 
    		 (!ExpenseTrackerTripLog.defaultAmount.equals("1")) && 
    		 (!ExpenseTrackerTripLog.defaultAmount.equals("2")) && 
    		 (!ExpenseTrackerTripLog.defaultAmount.equals("3")) &&
    		 (!ExpenseTrackerTripLog.defaultAmount.equals("4")))
     {
    	 ExpenseTrackerTripLog.defaultAmount="0";
     }
     sortOrder=Integer.parseInt(ExpenseTrackerTripLog.defaultAmount);
	 item1View=(TextView) findViewById(R.id.item1);
	 // Each header's existing text gets an underline span over its full length to mark it as
	 // tappable.
	 SpannableString mainMenuString = new SpannableString(item1View.getText());
	 mainMenuString.setSpan(new UnderlineSpan(),0,mainMenuString.length(), 0);	
	 item1View.setText(mainMenuString);
	 item2View=(TextView) findViewById(R.id.item2);
	 mainMenuString = new SpannableString(item2View.getText());
	 mainMenuString.setSpan(new UnderlineSpan(),0,mainMenuString.length(), 0);	
	 item2View.setText(mainMenuString);  
	 item3View=(TextView) findViewById(R.id.item3);
	 mainMenuString = new SpannableString(item3View.getText());
	 mainMenuString.setSpan(new UnderlineSpan(),0,mainMenuString.length(), 0);	
	 item3View.setText(mainMenuString); 
	 item4View=(TextView) findViewById(R.id.item4);
	 mainMenuString = new SpannableString(item4View.getText());
	 mainMenuString.setSpan(new UnderlineSpan(),0,mainMenuString.length(), 0);	
	 item4View.setText(mainMenuString);
	 item5View=(TextView) findViewById(R.id.item5);
	 mainMenuString = new SpannableString(item5View.getText());
	 mainMenuString.setSpan(new UnderlineSpan(),0,mainMenuString.length(), 0);	
	 item5View.setText(mainMenuString);
	 // Each header tap sorts by one column through its own listener class.
	 item1View.setOnClickListener(new TriplogSortByNumberListener(this));
	 item2View.setOnClickListener(new TriplogSortByVehicleListener(this)); 
	 item3View.setOnClickListener(new TriplogSortByDistanceListener(this)); 
	 item4View.setOnClickListener(new TriplogSortByDateListener(this)); 
	 item5View.setOnClickListener(new TriplogSortByItineraryListener(this)); 
	 
	 database= ExpenseDatabase.getInstance(getBaseContext());														
	 listView=(android.widget.ListView)findViewById(R.id.listview);
	 Calendar all_cal = Calendar.getInstance(TimeZone.getDefault());
	 year = all_cal.get(Calendar.YEAR);
	 month = all_cal.get(Calendar.MONTH)+1;
	 day = all_cal.get(Calendar.DATE);
	 // The list starts on the current month.
	 selectedMonth=year+"-"+FinanceUtils.twoDigits(month);
	 this.parentActivity.setTitle("Cashbook - Mileage Log("+selectedMonth+")");
	 // Queried with the sort order checked above.
	 cursor=ExpenseDatabase.getTripsByMonth(selectedMonth,sortOrder);
	 // With notes shown, five cursor columns map to five views; otherwise the itinerary column and
	 // its header are dropped. projection and viewIds must always have the same length.
	 if(showNote)
	 {		
		//we need 5 items
	    projection=new String[] { "rowid", "name", "mileage", "sdate", "itinerary" };
        // and the mapping to views
        viewIds=new int[] { R.id.item1, R.id.item2, R.id.item3, R.id.item4, R.id.item5 };	 
	 }	
	 else
	 {
		 projection=new String[] { "rowid", "name", "mileage", "sdate" };
		 TextView tv5=(TextView)findViewById(R.id.item5);
		 tv5.setVisibility(View.GONE); 
		 viewIds=new int[] { R.id.item1, R.id.item2, R.id.item3, R.id.item4 };	
	 }	 
     adapter=new SimpleCursorAdapter(this,R.layout.grid_triplogitems, cursor, projection,viewIds);
     listView.setAdapter(adapter);
     updateTotalLabel();
     emailButton=(Button)findViewById(R.id.email);     
     emailButton.setOnClickListener(new ExportDataClickListener(this));
     previousMonthButton=(Button)findViewById(R.id.previousmonth);
     previousMonthButton.setOnClickListener(new TriplogPrevMonthListener(this));
     nextMonthButton=(Button)findViewById(R.id.nextmonth);
     nextMonthButton.setOnClickListener(new TriplogNextMonthListener(this));
     // Select month: the picked date's month is listed.
     findViewById(R.id.selectmonth).setOnClickListener(new View.OnClickListener() {
    	 public void onClick(View v) {
    		 // month is 1-based but DatePickerDialog expects a 0-based month, hence month - 1.
    		 new DatePickerDialog(ExpenseTrackerGridTriplog.this, dateSetListener, year, month - 1, day).show();
    	 }
     });
     // Both row listeners are this activity.
     listView.setOnItemLongClickListener(this);
     listView.setOnItemClickListener(this);
     if(ExpenseTracker.autoTips)
     {//show usage tips for the mileage log viewer
    	FinanceUtils.showToastWithIcon(ExpenseTrackerGridTriplog.this, getString(R.string.mileage_log_viewer_tips_no_menu),R.drawable.trip); 
     }
    }
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {		
    	// id is the row id the adapter reports for the tapped item and is used as the trip id.
    	editTripLog(id);
    }
    /**
     * Shows the operations menu; the chosen item is handled by TripLogItemActionListener with this
     * row id.
     */
    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position, long id)
    {
    	//Create a dialog for operation pop up
    	new AlertDialog.Builder(this)
    	.setIcon(R.drawable.icon)
    	.setTitle(R.string.operation)
    	.setItems(R.array.mileage_menu_record_operation, new TripLogItemActionListener(this,id,this))
    	.create().show();
    	// Returning true consumes the long press, so onItemClick does not also fire.
    	return true;
    }
    /**
     * Sort column index, 0 to 4 once onCreate has checked the preference; every getTripsByMonth
     * call here reads it, and being package-private lets other classes in this package reach it.
     */
    int sortOrder=0;
}
