/*
 * Lets the user enter a new vehicle trip log or edit an existing one, and stores it through
 * ExpenseDatabase. onCreate builds the form and fills it either from the trip picked by the static
 * isEditing/editTripId pair or from last-used values in shared preferences. onClick sends taps to
 * picker activities, date/time dialogs, cancel or save. Save parses odometer or distance text into
 * hundredths and the rate into thousandths, computes the amount in cents, updates the vehicle
 * odometer and inserts or updates the trip. Chosen ids and the start/end date and time live in
 * static fields, so they outlast a recreated activity until closeActivity resets them.
 */
package com.zensazo.android.dailyexpensetracker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zensazo.android.finance.liberary.util.FinanceUtils;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Acts as the single click listener for the picker text boxes, the four date/time buttons and the
 * cancel/save buttons, which onCreate wires up; onClick tells them apart by comparing the clicked
 * view with each field.
 */
public class ExpenseTrackerTripLog extends Activity implements
	     View.OnClickListener {
	
		private Spinner tripTypeSpinner;
		private Spinner inputTypeSpinner;
		private Button dateButton;
		private Button timeButton;
		private Button endDateButton;
		private Button endTimeButton;
		private Button cancelButton;
		private Button saveButton;
		/**
		 * Odometer-reading rows and the total-distance row; showMileageInput shows one group and
		 * hides the other.
		 */
		LinearLayout startReadingLayout, stopReadingLayout, mileageLayout;		
		private ExpenseDatabase mileageDb;
		private EditText vehicleEdit;
		private EditText itineraryEdit;
		private EditText descriptionEdit;
		private EditText startOdometerEdit, stopOdometerEdit, 
		                 mileageEdit, payerEdit, otherFeesEdit,accountEdit;
		EditText rateEdit;		
		TextView startDateView;
		TextView startTimeView;
		TextView endDateView;
		TextView endTimeView;	       	                	
		/**
		 * -1 means no vehicle is chosen, and save refuses to run while it stays -1; set by the
		 * vehicle picker result, by an edited trip or by the last-used preference.
		 */
		private static int vehicleId = -1;
		/**
		 * -1 means no payer; saveLastUsedDefaults skips writing -1 so an earlier stored payer is
		 * kept.
		 */
		private static int payerId = -1;
		/**
		 * -1 means no account; save turns -1 into 0, which the form shows as "Default Account"
		 * when a trip or preference is loaded.
		 */
		private static int tripAccountId = -1;
		/**
		 * Set at the end of the first onCreate and cleared only by closeActivity, so a recreated
		 * activity keeps its date/time and form values instead of being reset.
		 */
		private static boolean initialized = false;
		/**
		 * Read from preferences in onCreate; only its first three characters appear in labels,
		 * e.g. "USD($)" becomes "USD".
		 */
		private static String currency = "USD($)";
		private static String distanceUnit = "mile";
		public static String defaultAmount = "0";
		private static boolean autoTips = true;
		/**
		 * When true, onCreate restores last-used values for a new trip and clearOrFinish keeps
		 * them after a save; when false, clearing empties them.
		 */
		private static boolean autoDefault = true;			
		/**
		 * When true with editTripId >= 0, onCreate loads that trip, save calls updateTrip instead
		 * of insertTrip, and the activity closes after saving.
		 */
		public static boolean isEditing = false;
	    public static int editTripId = -1;		
		/**
		 * Mirrors which input group showMileageInput last showed; save reads odometers when false
		 * and total distance when true.
		 */
		static boolean totalMileageMode = false;
		/**
		 * Preference that lets applyDefaultRate overwrite the rate field when the trip type
		 * changes.
		 */
		static boolean usIrsDefault = true;

		// default reimbursement rates by trip type
		static double zeroRate = 0.0, irsRate = 0.51, charityRate = 0.14, medicalRate = 0.19;

		/**
		 * Created in onCreate around popup_window with outside touches closing it; the extend
		 * buttons' listeners receive this activity.
		 */
		PopupWindow popupWindow;
		
	    private View popupView;
	    
	    private ImageView extendButton;
	    private ImageView extendButtonAlt;	    
	    Button useCurrentTimeButton;
		/**
		 * Static cursor that backs the trip-type spinner; closeActivity closes it when the
		 * activity ends.
		 */
		private static Cursor tripTypeCursor;

	
	// the callback received when the user "sets" the date in the dialog
	private DatePickerDialog.OnDateSetListener startDateListener = 
		new TripLogStartDateSetListener(this);
	/**
	 * Each listener holds this activity and is handed to the matching dialog in onCreateDialog.
	 */
	private TimePickerDialog.OnTimeSetListener startTimeListener =
		         new TripLogStartTimeSetListener(this);
	// the callback received when the user "sets" the date in the dialog
	private DatePickerDialog.OnDateSetListener endDateListener = 
		new TripLogEndDateSetListener(this);
	private TimePickerDialog.OnTimeSetListener endTimeListener =
		         new TripLogEndTimeSetListener(this);

	    /**
	     * Months are kept 1-based, as shown in the views, and converted to 0-based only when
	     * passed to DatePickerDialog.
	     */
	    static int startYear, startMonth, startDay, endYear, endMonth, endDay; 
	    static int startHour, startMinute, endHour, endMinute;

		// fills in the default rate for the selected trip type (2 Company, 3 Charity, 4 Medical)
		static void applyDefaultRate(ExpenseTrackerTripLog log, int tripType) {
			// Skipped while editing so the rate loaded from the stored trip is not overwritten;
			// types other than 2, 3 and 4 get 0.0.
			if (usIrsDefault == true && isEditing != true) {
				switch (tripType) {
					case 2:
						log.rateEdit.setText("" + irsRate);
						break;
					case 3:
						log.rateEdit.setText("" + charityRate);
						break;
					case 4:
						log.rateEdit.setText("" + medicalRate);
						break;
					default:
						log.rateEdit.setText("" + zeroRate);
						break;
				}
			}
		}

		// switches between odometer readings and total mileage input
		static void showMileageInput(ExpenseTrackerTripLog log, boolean totalMileage) {
			// True shows only the total-distance row; false shows the two odometer rows and
			// records the mode in totalMileageMode for save.
			if (totalMileage) {
				log.startReadingLayout.setVisibility(View.GONE);
				log.stopReadingLayout.setVisibility(View.GONE);
				log.mileageLayout.setVisibility(View.VISIBLE);
				totalMileageMode = true;
			} else {
				log.startReadingLayout.setVisibility(View.VISIBLE);
				log.stopReadingLayout.setVisibility(View.VISIBLE);
				log.mileageLayout.setVisibility(View.GONE);
				totalMileageMode = false;
				// Prefills odometers from the vehicle only for a new trip, so the readings loaded
				// for an edited trip stay intact.
				if (isEditing != true || editTripId < 0) {
					log.loadLastOdometer();
				}
			}
		}
	 	  	        
		/**
		 * With finish true, or any time while editing, ends the activity with RESULT_OK and the
		 * "Edit Done!" action; otherwise readies the form for the next new trip.
		 */
		private void clearOrFinish(boolean finish) {
			if (finish == true || isEditing == true) {
				isEditing = false;
				editTripId = -1;
			    ExpenseTrackerTripLog.vehicleId = -1;
			    setResult(RESULT_OK, (new Intent()).setAction("Edit Done!"));				
				closeActivity();
			} else {				
				// Next-trip path: start odometer comes from the vehicle's stored reading (just
				// updated by the save), and date/time go back to now for both start and end.
				loadLastOdometer();
				
				mileageEdit.setText("");
				resetToNow();
			    updateDateTimeViews();
										
				itineraryEdit.setText("");
				descriptionEdit.setText("");			
				
				// Only with autoDefault off are the vehicle, payer, account, rate, fees and
				// spinners reset, together with their static ids, so the next save requires
				// choosing a vehicle again.
				if (false == autoDefault) {					
					vehicleEdit.setText("");
				
					// set the default reimbursed rate
					rateEdit.setText("0.51");
			
					payerEdit.setText("");
					mileageEdit.setText("");
					otherFeesEdit.setText("");
					accountEdit.setText("");
					tripTypeSpinner.setSelection(0);
					inputTypeSpinner.setSelection(0);					
					
					ExpenseTrackerTripLog.vehicleId = -1;
					ExpenseTrackerTripLog.payerId = -1;
					ExpenseTrackerTripLog.tripAccountId = -1;

				}

			}			
		}	

        
		/**
		 * Sets start and end to the same current local date and minute; static because it changes
		 * only the static fields.
		 */
		private static void resetToNow() {
			Calendar c = Calendar.getInstance(TimeZone.getDefault());
		  	startYear = c.get(Calendar.YEAR);
		  	// Calendar.MONTH is 0-based, so +1 gives the 1-based month used everywhere else here,
		  	// e.g. MONTH 2 becomes 3.
		  	startMonth = c.get(Calendar.MONTH) + 1;
		  	startDay = c.get(Calendar.DAY_OF_MONTH);
		  	endYear = startYear;
		  	endMonth = startMonth; 
		  	endDay = startDay;
			startHour = c.get(Calendar.HOUR_OF_DAY);
		  	startMinute = c.get(Calendar.MINUTE);
		  	endHour = startHour;
		  	endMinute = startMinute;
		}


		
	    /**
	     * Writes dates as year-MM-dd and times as HH:mm with twoDigits padding, e.g. month 3, day
	     * 7 gives "-03-07"; onCreate's edit path later splits exactly these formats on "-" and
	     * ":".
	     */
	    final void updateDateTimeViews() {
	        startDateView.setText(
	            new StringBuilder().append(startYear).append("-").append(FinanceUtils.twoDigits(startMonth)).append("-").append(FinanceUtils.twoDigits(startDay )));
	        startTimeView.setText(new StringBuilder().append(FinanceUtils.twoDigits(startHour)).append(":").append(FinanceUtils.twoDigits(startMinute)));		

	        endDateView.setText(
		            new StringBuilder().append(endYear).append("-").append(FinanceUtils.twoDigits(endMonth)).append("-").append(FinanceUtils.twoDigits(endDay)));
		            endTimeView.setText(new StringBuilder().append(FinanceUtils.twoDigits(endHour)).append(":").append(FinanceUtils.twoDigits(endMinute)));		
	    }

	    /**
	     * Stores the current choices under the last_used_* keys that onCreate reads back when
	     * autoDefault is on.
	     */
	    private void saveLastUsedDefaults () {
	    	  SharedPreferences pref = PreferenceManager
					.getDefaultSharedPreferences(getBaseContext());
	    	  SharedPreferences.Editor ed = pref.edit();
	    	  // Ids of -1 are not written, so a stored id from an earlier trip survives a save
	    	  // made without that choice.
	    	  if (vehicleId !=  -1 ) {
	    		      ed.putInt("last_used_vehicleid", vehicleId);
	    	  }
	    	  if (rateEdit != null) {
	    		      ed.putString("last_used_reimburserate", rateEdit.getText().toString());
	    	  }
	    	  if (tripTypeSpinner != null) {
	    		  // Spinner positions are stored 0-based; onCreate accepts trip type 0..3 and
	    		  // input type 0..1 when restoring.
	    		  ed.putInt("last_used_triptype", tripTypeSpinner.getSelectedItemPosition());
		      }
	    	  if (inputTypeSpinner != null) {
	    		  ed.putInt("last_used_inputtype", inputTypeSpinner.getSelectedItemPosition());
		      }    	  
	    	  if (payerId != -1) {
	    		  ed.putInt("last_used_payerid", payerId);
		      }

	    	  if (tripAccountId != -1) {
	    		  ed.putInt("last_used_tripaccountid", tripAccountId);
		      }
	    	  
	    	  if (otherFeesEdit != null) {
	    		  ed.putString("last_used_otherfees", otherFeesEdit.getText().toString());
		      }
	    	  // commit writes synchronously, so the values are in place before closeActivity may
	    	  // end the activity.
	    	  ed.commit();
	    }
	  		    
	    /**
	     * Does nothing until a vehicle with a positive id is chosen; then fills the odometer
	     * fields from the reading stored for that vehicle.
	     */
	    final void loadLastOdometer() {
	    	// lookup vehicle odometer					
   			if (vehicleId > 0) {
   				int lastOdometer = ExpenseDatabase.getVehicleOdometer(vehicleId);
				if (lastOdometer > 0) {
					// The stored reading is in hundredths and is truncated to whole units, e.g.
					// 101250 becomes 1012.
					int startOdometer = (int)(lastOdometer/100.0);
					startOdometerEdit.setText("" + startOdometer);
					if (startOdometer >= 1000) {
						stopOdometerEdit.setText("" + startOdometer/100);
					} else {
						stopOdometerEdit.setText("");						
					}
				} else {
					// A stored reading of 0 or less clears both odometer fields.
					startOdometerEdit.setText("");
					stopOdometerEdit.setText("");
				}
			}

	    }
	    
		    /**
		     * Resets the shared static ids and initialized so the next launch starts fresh, and
		     * closes the static trip-type cursor before finishing.
		     */
		    private void closeActivity() {		    	
				ExpenseTrackerTripLog.payerId = -1;
				ExpenseTrackerTripLog.vehicleId = -1;
				ExpenseTrackerTripLog.tripAccountId = -1;
				
				if ( tripTypeCursor != null) {
				if( !tripTypeCursor.isClosed()) {
					tripTypeCursor.close();
				}
				}
				
				ExpenseTrackerTripLog.initialized = false;
				finish();			
			}
		    
			@Override
			public boolean dispatchKeyEvent (KeyEvent event) {
				// Back is handled on key down only; it ends with RESULT_OK and no data, consuming
				// the event so the default back handling does not also run.
				if(event.getKeyCode() == KeyEvent.KEYCODE_BACK 
						&& event.getAction() == KeyEvent.ACTION_DOWN)
				{
				setResult(RESULT_OK);
				closeActivity();
				
				return true;
				}
				
				return super.dispatchKeyEvent(event);
			}
	  
			/**
			 * Request codes match onClick: 0 for the vehicle picker, 100 for payer, 101 for
			 * account; each result carries "name" and "id" as CharSequence extras.
			 */
			@Override
			   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			      // See which child activity is calling us back.
				   if ( requestCode == 0) {
			      if (resultCode == RESULT_OK) {
			    	    String vehicleName = (String) data.getCharSequenceExtra("name");
			    	    vehicleEdit.setText(vehicleName);
			    	    // The id arrives as text and is parsed to int; a vehicle change then
			    	    // reloads that vehicle's last odometer reading.
			    	    vehicleId = Integer.parseInt((String)data.getCharSequenceExtra("id"));
			    	    // lookup vehicle odometer					
			    		loadLastOdometer();
						
			      }
			   } else if (requestCode == 100) {
				   
	   			if (resultCode == RESULT_OK) {
	   					String payerName = (String) data.getCharSequenceExtra("name");
	   					payerEdit.setText(payerName);
	   					payerId = Integer.parseInt((String)data.getCharSequenceExtra("id"));				

	   			}			   				           
			   }
				   else if (requestCode == 101) {
					   

		   				if (resultCode == RESULT_OK) {
		   				    String accountName = (String) data.getCharSequenceExtra("name");
		   					accountEdit.setText(accountName);
		   					tripAccountId = Integer.parseInt((String)data.getCharSequenceExtra("id"));			   
		   				}			   
				   }
			   	
			   }

	    @Override
	    public void onClick(View v) {    	   	
	    	// Views are matched by equals against each field; clicks on fields not listed here,
	    	// such as the distance and fee boxes, fall through with no effect.
	    	if (v.equals(vehicleEdit)) {
				Intent intent = new Intent();
				intent.setClass(this,ExpenseTrackerEditVehicleItem.class); 				
				startActivityForResult(intent, 0);
		    }  else if (v.equals(payerEdit)) {
	    		   Intent intent = new Intent();
				   intent.setClass(this ,ExpenseTrackerEditPayerItem.class); 
				   startActivityForResult(intent, 100); 
		    }   else if (v.equals(accountEdit)) {
 		   Intent intent = new Intent();
			   intent.setClass(this ,ExpenseTrackerEditAccountItem.class); 
			   startActivityForResult(intent, 101); 
	    }
 	       else if (v.equals(timeButton)) {
 	    	   // Dialog ids: 1 start time, 2 start date, 3 end time, 4 end date; the same ids
 	    	   // select the cases in onCreateDialog and onPrepareDialog.
 	    	   showDialog(1);
	        }  else if (v.equals(dateButton)) {
	        	showDialog(2);
		    }  else if (v.equals(endTimeButton)) {
	    	   showDialog(3);
	        }  else if (v.equals(endDateButton)) {
	        	showDialog(4);
		    } else if (v.equals(cancelButton)) {
					clearOrFinish(true);			    
		    } else if (v.equals(saveButton)) {	   		        	
		    	    // Nothing is parsed or saved until a vehicle is chosen.
		    	    if (vehicleId == -1 ) {
		    	    	FinanceUtils.showMessage(this, "Please select a vehicle.");
		    	    		return;
		    	    }
		    	// if not equal, then need to update vehicle odometer...
		    	int startOdometer = 0, stopOdometer=0, mileage=0;
		    	
		    	if (startOdometerEdit == null || stopOdometerEdit == null|| rateEdit == null || mileageEdit == null ) {
		    		FinanceUtils.showMessage(this, "Failed to find required information. Save failed.");
		    		return;
		    	}
		    	// Odometer mode: empty fields leave 0, and each non-empty field must pass
		    	// isDecimalNumber before parseAmountCents turns it into hundredths.
		    	if ( true != totalMileageMode) {
		    	// Odometer and mileage text is parsed with parseAmountCents, so readings are handled in
		    	// hundredths. This matches the division by 100 wherever they are shown again.
		    	String strStartOdometer = FinanceUtils.normalizeDecimal(startOdometerEdit.getText().toString().trim());
				String strStopOdometer = FinanceUtils.normalizeDecimal(stopOdometerEdit.getText().toString().trim());
				
				if (0 != strStartOdometer.length()) {
					if (!FinanceUtils.isDecimalNumber(strStartOdometer)) {
						FinanceUtils.showMessage(this, "Invalid data entered for start odometer.");
						return;
					}
					startOdometer = FinanceUtils.parseAmountCents(strStartOdometer);				
	           }			
				
				if (0 != strStopOdometer.length()) {
					if (!FinanceUtils.isDecimalNumber(strStopOdometer)) {
						FinanceUtils.showMessage(this, "Invalid data entered for stop odometer." );
						return;
					}
					stopOdometer = FinanceUtils.parseAmountCents(strStopOdometer);				
	           }
					
				// if stop odo is not equal to 0, need to udpate vehicle record
				if ( stopOdometer > 0 && startOdometer > 0 && stopOdometer > startOdometer) {
					    // update vehicle odometer
					    ExpenseDatabase.updateVehicleOdometer(stopOdometer, vehicleId);
					    mileage = stopOdometer - startOdometer;
				} else {
						// When stop is missing or lower than start, only the start reading is
						// recorded on the vehicle and mileage stays 0; equal readings change
						// nothing.
						if (0 != startOdometer && startOdometer > stopOdometer) {
							ExpenseDatabase.updateVehicleOdometer(startOdometer, vehicleId);										
						} 
				}
				
		    	} else {
		    		// if total mileage not equal to 0, need to update vehicle record
		    		String strMileage = FinanceUtils.normalizeDecimal(mileageEdit.getText().toString().trim());
					// Total-distance mode adds the parsed distance to the vehicle's odometer
					// through addVehicleOdometer; an empty field saves 0 and adds nothing.
					if (0 != strMileage.length()) {
						if (!FinanceUtils.isDecimalNumber(strMileage)) {
							FinanceUtils.showMessage(this, "Invalid data entered for total mileage.");
							return;
						}
						mileage = FinanceUtils.parseAmountCents(strMileage);
						ExpenseDatabase.addVehicleOdometer(mileage, vehicleId);
		           } 		    		
		    	}
				
				// validate rate and calculate trip amount...
				String strRate = FinanceUtils.normalizeDecimal(rateEdit.getText().toString().trim());
				// The rate becomes an int in thousandths: decimals are padded to three digits and
				// extra digits are cut, e.g. "0.51" becomes "0.510", giving 510, "0.5125" gives
				// 512, and "2." gives 2000; an empty field keeps 0.
				int tripRate = 0;
				if (0 != strRate.length()) {
					if (!FinanceUtils.isDecimalNumber(strRate)) {
						FinanceUtils.showMessage(this, "Invalid data entered for reimbursement rate.");
						return;
					}
					int dot = strRate.indexOf(".");
					if (dot > 0) {
						// len counts the dot plus the decimals, e.g. "0.5" gives len 2, so two
						// zeros are appended.
						int len = strRate.length() - dot;
						if (len < 2) {
							strRate += "000";
						} 
						else if (len < 3) {
							strRate += "00";
						} else if (len < 4) {
							strRate += "0";
						}
						
						if (strRate.length() < (dot + 4) ) {
							tripRate = Integer.parseInt(strRate.substring(0, dot) + strRate.substring(dot+1, strRate.length()));
						} else {
						    tripRate = Integer.parseInt(strRate.substring(0, dot) + strRate.substring(dot+1, dot+4));
					    }
					} else {	
				        // Without a dot the value is whole units, e.g. "2" gives 2000 thousandths.
				        tripRate = Integer.parseInt(strRate) * 1000;			    }
			    } 
						
						if (tripRate == -1) {
						    new AlertDialog.Builder(this) 
						    	.setMessage("Invalid reimburse rate. Default value 0.51 will be used now. Please update it later.")
						    	.show();
						    // use the default rate as a result of invalid rate got entered...
						    tripRate = 510;	
						}	
			    
	            // need to consider parking or others fees/cost
				String strOtherFees = FinanceUtils.normalizeDecimal(otherFeesEdit.getText().toString().trim());
				// Fees are parsed to cents like the distances; an empty field means 0.
				int otherFees = 0;
				if (0 != strOtherFees.length()) {
					if (!FinanceUtils.isDecimalNumber(strOtherFees)) {
						FinanceUtils.showMessage(this, "Invalid value entered for other fees.");
						return;
					}					
					otherFees = FinanceUtils.parseAmountCents(strOtherFees);
				}
				// A value of -1 from parseAmountCents is treated as invalid, and nothing is saved in
				// that case.
				if (otherFees == -1) {
				    new AlertDialog.Builder(this) 
				    	.setMessage("Invalid value entered for other fees.")
				    	.show();					
				} else {
	            			            	
					//in cents
					int amount = (mileage * tripRate / 1000) + otherFees;
		            	
					// The amount above is in cents: distance in hundredths times
					// thousandths-per-unit over 1000 plus fees, e.g. 1250 * 510 / 1000 = 637, plus
					// 200 in fees gives 837; single quotes are doubled here before the text goes
					// to the database.
					String description = this.descriptionEdit.getText().toString().replace("'", "''");
					String itinerary = this.itineraryEdit.getText().toString().replace("'", "''");				
								
					// An unset account is saved as 0, which later loads show as "Default Account".
					if (-1 == tripAccountId) {
						tripAccountId = 0;
					}
		            		
					if (isEditing != true) { 
						// The stored trip type is the spinner position plus one (1..4); onCreate
						// subtracts one when loading it.
						if (ExpenseDatabase.insertTrip(
								ExpenseTrackerTripLog.vehicleId, 
								startOdometer,
			    					stopOdometer,
			    					mileage,
								tripRate,
								amount,
								tripTypeSpinner.getSelectedItemPosition() + 1,
								startDateView.getText().toString(), 
								startTimeView.getText().toString(), 
								endDateView.getText().toString(), 
								endTimeView.getText().toString(),
								itinerary,
								description,
		                            			payerId,
		                            			otherFees,
		                            			tripAccountId)) {
							   FinanceUtils.showMessage(this, "New mileage log saved.");
							// After a successful insert the defaults are stored and the form is
							// cleared for another trip rather than closed.
							saveLastUsedDefaults();
							clearOrFinish(false);
						} else {							
							// On failure the entered data stays in the form so the user can
							// correct it; the defaults are still stored.
							saveLastUsedDefaults();
							FinanceUtils.showMessage(this, "Fail to save, please check the data.");						
						}						
						} else { // if editing
		    	
						// The update path closes the activity after showing the result toast,
						// whether or not updateTrip succeeded.
						if (ExpenseDatabase.updateTrip(						
								editTripId,
								ExpenseTrackerTripLog.vehicleId, 
								startOdometer,
								stopOdometer,
								mileage,
								tripRate,
								amount,
								tripTypeSpinner.getSelectedItemPosition() + 1,
								startDateView.getText().toString(), 
								startTimeView.getText().toString(), 
								endDateView.getText().toString(), 
								endTimeView.getText().toString(),
								itinerary,
								description,	
								payerId,
		                            			otherFees,
		                            			tripAccountId)) {
							Toast toast = Toast.makeText(this, "Existing mileage log is updated.",
									Toast.LENGTH_SHORT); 
							toast.show();
					    } else {
						Toast toast = Toast.makeText(this, "Fail to update date record, please check the data.",
								Toast.LENGTH_SHORT); 
						toast.show();							
					}
					
					saveLastUsedDefaults();
					isEditing = false;
					editTripId = -1;
				    setResult(RESULT_OK, (new Intent()).setAction("Edit Done!"));
					closeActivity();
					
					}
				} 		    	    				
			}	    
	  }



	    
		
		/**
		 * Order matters: views are looked up first, then preferences, date/time, popup and
		 * spinners, and only then is the form filled from an edited trip or from last-used
		 * defaults, since both fill steps write to those views and spinners.
		 */
		@Override
		  public void onCreate(Bundle icicle) {
		    super.onCreate(icicle);
	
		    setContentView(R.layout.frm_addtrip);
		    
		    startReadingLayout = (LinearLayout) this.findViewById(R.id.LinearLayout_start_reading);
		    stopReadingLayout = (LinearLayout) this.findViewById(R.id.LinearLayout_stop_reading);

		    mileageLayout = (LinearLayout) this.findViewById(R.id.LinearLayout_mileage);
		    
   // init edittexts
   	   vehicleEdit  = (EditText) this.findViewById(R.id.edittext_vehicle);
   	   // The vehicle, payer and account boxes open picker activities on click instead of being
   	   // typed into.
   	   vehicleEdit.setOnClickListener(this);
   	   payerEdit  = (EditText) this.findViewById(R.id.edittext_payer);
   	   payerEdit.setOnClickListener(this);
   	   accountEdit  = (EditText) this.findViewById(R.id.edittext_account);
   	   accountEdit.setOnClickListener(this);

   	   startOdometerEdit = (EditText) this.findViewById(R.id.startodometer);
   	   stopOdometerEdit = (EditText) this.findViewById(R.id.stopodometer);
   	   mileageEdit  = (EditText) this.findViewById(R.id.edittext_mileage);
   	   mileageEdit .setOnClickListener(this);

   	   otherFeesEdit  = (EditText) this.findViewById(R.id.edittext_otherfees);
   	   otherFeesEdit .setOnClickListener(this);	   
   	   
   	   descriptionEdit  = (EditText) this.findViewById(R.id.EditTextDESC);
   	   itineraryEdit = (EditText) this.findViewById(R.id.itinerary);
   	   rateEdit = (EditText) this.findViewById(R.id.rate);
   	   
   	   // capture our View elements
       dateButton = (Button) findViewById(R.id.BtnDate);
       dateButton.setOnClickListener(this);
       timeButton = (Button) findViewById(R.id.BtnTime);
       timeButton.setOnClickListener(this);
       endDateButton = (Button) findViewById(R.id.BtnDate1);
       endDateButton.setOnClickListener(this);
       endTimeButton = (Button) findViewById(R.id.BtnTime1);
       endTimeButton.setOnClickListener(this);

       cancelButton = (Button) findViewById(R.id.BtnCancel);
       cancelButton.setOnClickListener(this);

       saveButton = (Button) findViewById(R.id.BtnSave);
       saveButton.setOnClickListener(this);

      startDateView = (TextView)findViewById(R.id.vdate);
       
      startTimeView = (TextView)findViewById(R.id.vtime);
      endDateView = (TextView)findViewById(R.id.vdate1);
      endTimeView = (TextView)findViewById(R.id.vtime1);
      
      
      // Currency, distance unit and the three behaviour flags are reread on every create, so
      // preference changes apply the next time the form opens.
      SharedPreferences shareOps = PreferenceManager
						.getDefaultSharedPreferences(getBaseContext());
      currency = shareOps.getString("list_currency", "USD($)");
      distanceUnit = shareOps.getString("list_mileage_unit", "mile");
 
     autoTips = shareOps.getBoolean("checkbox_autotips", true);
     autoDefault = shareOps.getBoolean("checkbox_autodefault", true);
     usIrsDefault= shareOps.getBoolean("checkbox_usirsdefault", true);
     
     // Date and time reset to now only on first setup; a recreated activity shows the static
     // values it already holds.
     if (initialized != true) {
		resetToNow();		
     }
	updateDateTimeViews();	  
			
		   // floating button to extend functions
		   extendButton = (ImageView)this.findViewById( R.id.extendbutton );
		   extendButtonAlt = (ImageView)this.findViewById( R.id.extendbutton1 );
		   
		   popupView = getLayoutInflater().inflate(R.layout.popup_window, null);
		   	   
		   popupWindow = new PopupWindow( popupView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT );
		   // Closes the popup window when touch outside.  
		   popupWindow.setOutsideTouchable(true);
		   	   
		   useCurrentTimeButton = (Button)popupView.findViewById( R.id.btnUseCurrentTime );
		   // extendButton is wired only while editing; extendButtonAlt is wired for new trips, or
		   // while editing when extendButton also exists.
		   if (isEditing == true) {
		   if (extendButton != null) {
			              // Sets the listener when the button is clicked.
			              extendButton.setOnClickListener(new TripLogStartPopupClickListener(this));
			   }
		   }
		   // while editing, the second button is only wired when the first one exists
		   if ((isEditing != true || extendButton != null) && extendButtonAlt != null) {
		      // Sets the listener when the button is clicked.
		      extendButtonAlt.setOnClickListener(new TripLogEndPopupClickListener(this));
		   }
		   // For a new trip extendButton is hidden but keeps its space in the layout.
		   if ( isEditing != true) {		   
			   if (extendButton != null) {	     
		         extendButton.setVisibility(View.INVISIBLE);
		      }  
		   }
		  // init database
		  mileageDb = ExpenseDatabase.getInstance(getBaseContext());
		  		  
		  tripTypeSpinner = (Spinner) this.findViewById(R.id.Spinner01);
		  String[] from = { "caption" };
		  int[] to = { android.R.id.text1 };
		  
		  // The spinner shows each row's "caption" column from this cursor; the cursor is kept
		  // static so closeActivity can close it.
		  tripTypeCursor = ExpenseDatabase.getUsers();
		  SimpleCursorAdapter tripTypeAdapter = new SimpleCursorAdapter(this,
				    android.R.layout.simple_spinner_item, tripTypeCursor, from, to);
				        
		  tripTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		  tripTypeSpinner.setAdapter(tripTypeAdapter);		  
		  // Trip-type changes go to TripLogTripTypeSelectListener and input-type changes to
		  // TripLogInputTypeSelectListener, each given this activity.
		  tripTypeSpinner.setOnItemSelectedListener(new TripLogTripTypeSelectListener(this)); 	
		  		  
		  // Apply the adapter to the spinner.
		  inputTypeSpinner = (Spinner) this.findViewById(R.id.Spinner02);
		  ArrayAdapter<CharSequence> inputTypeAdapter = ArrayAdapter.createFromResource(
		            this, R.array.input_type_items, android.R.layout.simple_spinner_item);
		  inputTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		  inputTypeSpinner.setAdapter(inputTypeAdapter);		  
		  inputTypeSpinner.setOnItemSelectedListener(new TripLogInputTypeSelectListener(this));
		  TextView otherFeesTextView =  (TextView) this.findViewById(R.id.TextView31);
		  if (otherFeesTextView != null) {		  
		  // Only the three-letter code of the currency preference is shown, e.g. "USD".
		  otherFeesTextView.setText("Fuel cost, toll fees and other billable fees (" + currency.substring(0, 3) + ") (optional)");
		  }
		  
			 TextView rateTextView =  (TextView) this.findViewById(R.id.TextView11);
			 
			 //  Others initialize currency and units
			 
			 if (rateTextView != null) {
			 // USD with mile keeps the default rates; USD with another unit lowers the static
			 // defaults used by applyDefaultRate, and because they are static the lowered values
			 // persist for later calls.
			 if (currency.equals("USD($)")) {
				 if (distanceUnit.equals("mile")) { 
					rateTextView.setText("Reimbursement Rate (USD/mile) (optional)");			
				}	else {
						rateTextView.setText("Reimbursement Rate (USD/"+ distanceUnit+") (optional)");
					
					irsRate = 0.31;
					charityRate = 0.08;
					medicalRate = 0.11;
					
				}
			} else { // other currency, just put current rate				
			    rateTextView.setText("Reimbursement Rate (" + currency.substring(0, 3) + "/"+ distanceUnit +") (optional)");				    
			}
			 }
			 
			 // Labels name the chosen unit in place of miles, e.g. "Trip Stop Odometer(kms)" if
			 // the unit preference is "km".
			 if (distanceUnit.equals("mile") == false) {
			     TextView startOdometerTextView =  (TextView) this.findViewById(R.id.TextView03);
				if (startOdometerTextView != null) {		  
				      startOdometerTextView.setText("Trip Start Odometer(" + distanceUnit+"s)");
			    }
				
			     TextView stopOdometerTextView =  (TextView) this.findViewById(R.id.TextView13);
				if (stopOdometerTextView != null) {		  
				      stopOdometerTextView.setText("Trip Stop Odometer(" + distanceUnit+"s)");
			    }
				
			     TextView mileageTextView =  (TextView) this.findViewById(R.id.TextView33);
				if (mileageTextView != null) {		  
				      mileageTextView.setText("Distance(" + distanceUnit+"s)");
			     }
				
			     TextView milageUnitTextView =  (TextView) this.findViewById(R.id.TextView41);
				if (milageUnitTextView != null) {		  
				      milageUnitTextView.setText("Distance Input Type");
			    }
				
			 }		 

		 // Edit path: the cursor columns are read by position, 1 vehicle id through 16 account id,
		 // so the order returned by getTrip must match these indexes.
		 if (isEditing == true && ExpenseTrackerTripLog.editTripId >= 0 ) {
			       int tripId = ExpenseTrackerTripLog.editTripId;
			    	setTitle("Cashbook - Edit Existing Mileage Log");
			    	Cursor tripCursor = ExpenseDatabase.getTrip(tripId);
			    	if (tripCursor != null && tripCursor.getCount() > 0) 
			    	{
			    		tripCursor.moveToFirst();
			    	     
			    	     vehicleId = tripCursor.getInt(1);
			    	     // lookup vehicle from id
			    	     Cursor vehicleCursor = ExpenseDatabase.getVehicle(vehicleId);
			    	     if (vehicleCursor != null && vehicleCursor.getCount() > 0) 
			    	     {	
			    		   vehicleCursor.moveToFirst();
			    		   ////////////// init view //////////////////		    		   
			    		   vehicleEdit.setText(vehicleCursor.getString(2));
			    	    	}
			    	     if (vehicleCursor != null) vehicleCursor.close();
			    	     
			    	     // Stored odometers and distance are hundredths and are truncated to whole
			    	     // units for display, e.g. 101250 shows as 1012.
			    	     int startOdometer = (int)(tripCursor.getInt(2)/100.0);
			    	     int stopOdometer = (int)(tripCursor.getInt(3)/100.0);
			    	     int mileage = tripCursor.getInt(4);
			    	     
			    	     int thisMileage= (int)(mileage/100.0);
			    	     
			    	     // A trip with both odometers 0 but a distance was entered as total
			    	     // distance, so only the distance field is filled and the input-type
			    	     // spinner goes to position 1.
			    	     if ( startOdometer == 0  && stopOdometer == 0 && thisMileage != 0 ){
			    	    	 startOdometerEdit.setText("");
								stopOdometerEdit.setText("");
								mileageEdit.setText("" + thisMileage);
								inputTypeSpinner.setSelection(1);
			    	     } else {

			    	    	 
			    	    	 
			    	    	 if (startOdometer == 0) {
			    	    		 startOdometerEdit.setText("");
			    	    	 } else {
			    	    		 startOdometerEdit.setText("" + startOdometer);
			    	    	 }
			    	    	 
			    	    	 if (stopOdometer == 0) {
			    	    		 if (startOdometer >= 1000) {
			    	    			 stopOdometerEdit.setText("" + startOdometer/100);
			    	    		 } else {
			    	    			stopOdometerEdit.setText("");			    	    			
			    	    		 } 
			    	    	 }  else {
			    	    		 stopOdometerEdit.setText( "" + stopOdometer);
			    	    	 }
			    	    		 
			    	    	 if (thisMileage == 0) {
			    	    		 mileageEdit.setText("");
			    	    	 }  else {
			    	    		 mileageEdit.setText( "" + thisMileage);
			    	    	 }
			    	    	 inputTypeSpinner.setSelection(0);
			    	     }
			    	     
			    	     int tripType = tripCursor.getInt(7);
			    	     String tripDate =  tripCursor.getString(8);
			    	     String startTime = tripCursor.getString(9); 
			    	     String endDate =  tripCursor.getString(10);
			    	     String endTime = tripCursor.getString(11);
			    	     String itinerary =  tripCursor.getString(12);
			    	     String description = tripCursor.getString(13);
			    	     
			    	     payerId = tripCursor.getInt(14);			    	         			    	     
			    	   
			    	     int reimburseRate = tripCursor.getInt(5);
 			    	          	
		    		     int tripTotalAmount = tripCursor.getInt(6);
			    	     int otherFees = tripCursor.getInt(15);
			    	     tripAccountId = tripCursor.getInt(16);			    	     
			    	     
			    	     // unit per km or mile
			    	     double rate = reimburseRate/1000.0;
			    	     // Compares the stored rate with the rate implied by amount minus fees
			    	     // over distance; e.g. rate 510, amount 637, fees 0, mileage 1250 gives
			    	     // 0.51 against 0.5096, a relative diff under 0.5, so 0.51 is shown.
			    	     double diff = Math.abs(rate - (tripTotalAmount - otherFees)/(mileage*1.0));
			    	     diff = diff/(1.0*rate);
			    	     
			    	     if (rate != 0) {
			    	    	 // just check a large diff
			    	    	 double shownRate = diff > 0.5 ? reimburseRate/100.0 : rate;
			    	    	// put in the rate field
								rateEdit.setText(Double.toString(shownRate)); 
			    	     } else {
			    	    	 rateEdit.setText("");
			    	     }
			    	     
			    	     // Fees are cents, e.g. 250 shows as 2.5; zero leaves the field empty.
			    	     double otherfee = (double)otherFees/100.0;
			    	     if (otherfee == 0) { 
			    	         otherFeesEdit.setText("");
			    	     } else {
			    	    		 otherFeesEdit.setText(Double.toString(otherfee));				    	    	 
			    	     }
			    	     
			    	    // Types 1..4 map to spinner positions 0..3; any other stored value selects
			    	    // the first position.
			    	    if (tripType > 0 && tripType <= 4)
			    	        tripTypeSpinner.setSelection(tripType - 1);
			    	    else {
			    	    	tripTypeSpinner.setSelection(0);
			    	    }
			    	     
			    	     startDateView.setText(tripDate);    	     
			    	     startTimeView.setText(startTime);
			    	     
			    	     endDateView.setText(endDate);    	     
			    	     endTimeView.setText(endTime);			    	     
			    	     
			    	     itineraryEdit.setText(itinerary);
			    	     descriptionEdit.setText(description);
			    	   
			    	     
			    	  // Splitting the stored "year-MM-dd" and "HH:mm" texts sets the static
			    	  // fields, so the pickers open on the trip's own date and time.
			    	  String dateDelim = "[-]";
			    	  String [] dateFileds = tripDate.split(dateDelim);
			    	  String [] endDateFiles = endDate.split(dateDelim);
			    	  
			    	   startYear = Integer.parseInt(dateFileds[0]);
			    	   startMonth = Integer.parseInt(dateFileds[1]);
			    	   startDay = Integer.parseInt(dateFileds[2]);
			    	   
			    	   endYear = Integer.parseInt(endDateFiles[0]);
			    	   endMonth = Integer.parseInt(endDateFiles[1]);
			    	   endDay = Integer.parseInt(endDateFiles[2]);
			    	  String timeDelim = "[:]";
			    	  String [] timeFileds = startTime.split(timeDelim);
			    	  String [] endTimeFields = endTime.split(timeDelim);		    	  
			    	    startHour = Integer.parseInt(timeFileds[0]);
			    	    startMinute = Integer.parseInt(timeFileds[1]);

			    	    endHour = Integer.parseInt(endTimeFields[0]);
			    	    endMinute = Integer.parseInt(endTimeFields[1]);

			    	     // get payee
			    	     if (payerId > 1) {
			    	     // Payer and account names are looked up only for ids above 1; account id
			    	     // 0 is shown as "Default Account", and ids of 9980 or more are not looked
			    	     // up.
			    	     Cursor payerCursor = ExpenseDatabase.getPayerPayee(payerId);
			    	     if (payerCursor != null && payerCursor.getCount() > 0) 
			    	     {	
			    	    	payerCursor.moveToFirst();
			    		   payerEdit.setText(payerCursor.getString(2));
			    		   payerCursor.close();
			    	      }			    	     
			    	     }			    	     
			    	     
			    	      // get account name
			       if (tripAccountId == 0) {                
			    	    	 accountEdit.setText("Default Account");
			       } else if (tripAccountId > 1 && tripAccountId < 9980) {
			    	     Cursor accountCursor = ExpenseDatabase.getAccount(tripAccountId);
			    	     if (accountCursor != null && accountCursor.getCount() > 0) 
			    	     {	
			    	    	accountCursor.moveToFirst();
			    		   accountEdit.setText(accountCursor.getString(1));
			    		   accountCursor.close();
			    	      }			    	     
			    	     }			    	     
			    	     
			    	}
			    	// The trip cursor is closed whether or not it had a row; the payer and account
			    	// cursors are closed only inside their found branches.
			    	if (tripCursor != null) tripCursor.close();
		 }  else if (initialized == false) {
			 // New-trip setup runs once per launch; the title is set on the parent activity.
			 getParent().setTitle("Cashbook - Add New Trip");
			 if (autoDefault == true) {
 
			     // Each stored id is used only if its row still exists in the database; otherwise
			     // the box stays empty while the static id keeps the stored value.
			     vehicleId = shareOps.getInt("last_used_vehicleid", -1);

			     if ( vehicleId > 0) {
			    	 		Cursor vehicleCursor = ExpenseDatabase.getVehicle(vehicleId);
		    	     if (vehicleCursor != null && vehicleCursor.getCount() > 0) 
	    	     {
	    		   vehicleCursor.moveToFirst();
	    		   vehicleEdit.setText(vehicleCursor.getString(2));
	    		   loadLastOdometer();	
        		   vehicleCursor.close();
			    }
			     }
			     
			     payerId = shareOps.getInt("last_used_payerid", -1);
			     
			     if (payerId > 0) {
	    	     Cursor payerCursor = ExpenseDatabase.getPayerPayee(payerId);
	    	     if (payerCursor != null && payerCursor.getCount() > 0) 
	    	     {	
	    	    	payerCursor.moveToFirst();
	    		   payerEdit.setText(payerCursor.getString(2));
			    		   payerCursor.close();
			    	      }
			     }
			     
			     // The account defaults to 0, shown as "Default Account", when no account was
			     // stored.
			     tripAccountId = shareOps.getInt("last_used_tripaccountid", 0);
			     
			     if (tripAccountId == 0) {                
			    	    	 accountEdit.setText("Default Account");
			       } else if (tripAccountId > 1 && tripAccountId < 9980) {
			    	     if (tripAccountId > 0) {
			    	     Cursor accountCursor = ExpenseDatabase.getAccount(tripAccountId);
			    	     if (accountCursor != null && accountCursor.getCount() > 0) 
			    	     {	
			    	    	accountCursor.moveToFirst();
			    		   accountEdit.setText(accountCursor.getString(1));
			    		   accountCursor.close();
			    	      }
			    	     }
			    	     }
			     
			     // Rate and fee texts are restored as entered, with "0.51" when no rate was ever
			     // saved.
			     String str = shareOps.getString("last_used_reimburserate", "0.51");
			     
			     rateEdit.setText(str);
			     
			     str = shareOps.getString("last_used_otherfees", "");
			     otherFeesEdit.setText(str);
			     
			     // Stored positions outside 0..3 and 0..1 are ignored, leaving the spinners' own
			     // default positions.
			     int tindex = shareOps.getInt("last_used_triptype", 1);
			     if (tindex >= 0 && tindex <= 3) {
			          tripTypeSpinner.setSelection(tindex);
			     }
			     tindex = shareOps.getInt("last_used_inputtype", 0);
			     if (tindex >= 0 && tindex <= 1) {
			          inputTypeSpinner.setSelection(tindex);
			     }

			 } else {
			     // default trip type
			     tripTypeSpinner.setSelection(1);			
			 }
		 }
		 
		 // The tip is shown at most once per launch, since initialized is set right after.
		 if (initialized == false) {
		    	 if ( autoTips == true) {
					FinanceUtils.showToastWithIcon(this,
							"Tips: For vehicle, please click on the text edit box"
							+ " to get vehicle selections from database.",R.drawable.trip);
									
				    } 
			initialized = true;
		}
	 } 

    /** Creates the date and time picker dialogs */
    @Override
    protected Dialog onCreateDialog(int id) {
        // Builds each picker once per id from the static fields; false asks for a 12-hour time
        // picker, and months are passed 0-based, e.g. stored 3 becomes 2.
        Dialog dialog = null;
        switch (id) {
            case 1:
                dialog = new TimePickerDialog(this, startTimeListener, startHour,
                                startMinute, false);

                break;
            case 2:
                dialog = new DatePickerDialog(this, startDateListener, startYear, startMonth - 1,
                                startDay);
                break;
            case 3:
                // timer for end time
                    dialog = new TimePickerDialog(this, endTimeListener, endHour,
                                    endMinute, false);
                    break;
            case 4:
                    dialog = new DatePickerDialog(this, endDateListener, endYear, endMonth - 1,
                                    endDay);
            	break;
        }
        return dialog;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        // Runs before every display of a cached dialog, so a picker reopened after the fields
        // changed (for example by loading a trip or resetting to now) shows the current values
        // rather than those it was built with.
        switch (id) {
            case 1:
                // set the stored time in the dialog
                ((TimePickerDialog) dialog).updateTime(startHour, startMinute);
                break;
            case 2:
                ((DatePickerDialog) dialog).updateDate(startYear, startMonth - 1, startDay);
                break;
            case 3:
            	((TimePickerDialog) dialog).updateTime(endHour, endMinute);
                break;
            case 4:
                ((DatePickerDialog) dialog).updateDate(endYear, endMonth - 1, endDay);    	
        }
    }
		

}
