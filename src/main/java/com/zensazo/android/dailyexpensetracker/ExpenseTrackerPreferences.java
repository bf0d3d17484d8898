/*
 * Serves as the app's settings screen. It also backs up the database file and exports bills as CSV
 * or QIF. onCreate loads the four last-export date markers from the default shared preferences
 * into static fields, then attaches a listener to each preference item and to the done button.
 * backupDatabase copies the database file into a folder on external storage twice: once under a
 * fixed name and once under a timestamped name. When the export dialog returns OK with request
 * code 50, onActivityResult reads the choices from static fields of
 * ExportDataDateRangeFileTypeDialog. For CSV it builds the file inline; for anything else it calls
 * exportQifFile. Both exports query bills for the chosen period and resolve each row's category,
 * user and payer/payee. They write a timestamped file, then either open an email chooser or show
 * the path in a toast, and on success store a new marker date.
 */
package com.zensazo.android.dailyexpensetracker;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.Button;

import com.zensazo.android.finance.liberary.util.FinanceUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Calendar;
import java.util.TimeZone;

public class ExpenseTrackerPreferences extends PreferenceActivity {

  /**
   * These four static markers hold the lower bound for the "since last export" period (code 3),
   * one for each channel: CSV saved, CSV emailed, QIF saved and QIF emailed. Because they are
   * static, the static exportQifFile can read them too. onCreate reloads them from preferences,
   * using the same "0000-00-00" fallback.
   */
  private static String lastExportDate = "0000-00-00";
  private static String lastEmailExportDate = "0000-00-00";
  private static String lastExportQifDate = "0000-00-00";
  private static String lastEmailExportQifDate = "0000-00-00";
  
  public static boolean databaseRestored = false;
  
  // Function for back up the database
  public static String backupDatabase() {
    // Stays empty unless external storage and the database file both exist, and is emptied again
    // when the copy throws, so a caller gets the path back only for a finished copy.
    String fullFilePath = "";
    
    // The null check below is the only guard on external storage; whether the storage is mounted
    // is not checked.
    File sdDir = Environment.getExternalStorageDirectory();
    try {
      if (sdDir != null) {
        // The source is a fixed path to the app's own database. If that file does not exist,
        // nothing is created and the method returns "".
        String backupDBPath = "/data/data/com.zensazo.android.dailyexpensetracker/databases/DailyExpenseTracker.db";
        File currentDB = new File(backupDBPath);
        if (currentDB.exists()) {
          // Prepare backup
          File targetExportFolder = new File(Environment.getExternalStorageDirectory() + "/com.zensazo.android.dailyexpensetracker/");
          // The boolean result of mkdir is not checked; it is false whenever the folder already
          // exists, as it does after the first backup.
          targetExportFolder.mkdir();

          String exportFile = Environment.getExternalStorageDirectory() + "/com.zensazo.android.dailyexpensetracker/DailyExpenseTracker.db";
          Calendar now = Calendar.getInstance(TimeZone.getDefault()); 
          // Calendar.MONTH is zero-based, hence the +1. No field is zero-padded, so a backup at
          // 9:05 gets a name ending in "_9_5". Two backups in the same minute reuse one name.
          exportFile = exportFile + "." + now.get(Calendar.YEAR) + "_" + (now.get(Calendar.MONTH) + 1) + "_" + now.get(Calendar.DATE) + "_" + now.get(Calendar.HOUR_OF_DAY) + "_" + now.get(Calendar.MINUTE);
          // The returned path is the fixed-name copy, which every backup overwrites. Only the
          // timestamped copy keeps earlier backups.
          String targetFilename = fullFilePath = Environment.getExternalStorageDirectory() + "/com.zensazo.android.dailyexpensetracker/DailyExpenseTracker.db";
          File targetFile = new File(targetFilename);
          // createNewFile just returns false when the file already exists; the FileOutputStream
          // opened below truncates it in either case.
          targetFile.createNewFile();
          File latestFile = new File(exportFile);
          latestFile.createNewFile();
        
          // try-with-resources closes all three streams even if a read or write throws. The
          // exception then reaches the outer catch.
          try (InputStream fis = new FileInputStream(currentDB);
              OutputStream targetDB = new FileOutputStream(targetFile);
              OutputStream latestDB = new FileOutputStream(latestFile)) {
            // copy the file content in 1024-byte blocks
            byte[] buf = new byte[1024];
            int i;
            // read returns -1 at end of stream, which ends the loop. Each block goes to both
            // outputs, so the two copies hold the same bytes.
            while ((i = fis.read(buf)) > 0) {
              targetDB.write(buf, 0, i);
              latestDB.write(buf, 0, i);
            }
          }
        }
      }
    } catch (IOException e) {
      // An IOException from createNewFile or from the copy clears the path, so the caller sees ""
      // exactly as if no database existed.
      fullFilePath = "";
    }

    return fullFilePath;
  }
  
  /*
   * exportQifFile() - Export the transactions from database to QIF file.
   * 
   */
  private static void exportQifFile(Context context, boolean emailExport, int periodRangeSelected, String fromDate, String toDate, String specificDate) {

    // periodRangeSelected uses the same codes as the CSV export. fromDate and toDate apply only to
    // code 1, and specificDate only to code 2. emailExport chooses the marker, the messages and
    // what happens to the written file.
    boolean exported = false;
    String errorMessage = "";
    
    String fullQifFilePath = "";
    // The preferences are used only at the end, to store the new QIF marker after a successful
    // write.
    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);

    // filter the transactions - Display the bills from period range(from, to) classification.
    String qifContent = "";

    // The return value is discarded. The call comes before the static ExpenseDatabase queries
    // below.
    ExpenseDatabase.getInstance(context);
    // Every switch branch below sets this cursor.
    Cursor qifTransDetails = null;

    Calendar now = Calendar.getInstance(TimeZone.getDefault());

    // s_today is built as zero-padded year-month-day; for example, month index 2 becomes "03". It
    // is the upper bound for codes 4 to 6 and the value stored as the new marker.
    String s_today = (now.get(Calendar.YEAR)) + "-" + FinanceUtils.twoDigits(now.get(Calendar.MONTH) + 1) + "-" + FinanceUtils.twoDigits(now.get(Calendar.DATE));
    // Both bounds come from FinanceUtils.getPreviousDate; the month bound passes day 1 instead of
    // today's day.
    String s_last_week = FinanceUtils.getPreviousDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DATE));
    String s_last_month = FinanceUtils.getPreviousDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, 1);
    // The year bound is fixed text: the previous year followed by "-12-31".
    String s_last_year = (now.get(Calendar.YEAR) - 1) + "-12-31";

    // Period codes: 1 is a custom range; 2 is from a specific date onward; 3 is since this
    // channel's last QIF export; 4, 5 and 6 run from the derived bounds to today; any other value
    // takes all bills. "2099-01-01" acts as the open upper bound.
    switch (periodRangeSelected) {
    case 1:
      qifTransDetails = ExpenseDatabase.getBillsBetween(fromDate, toDate);
      // For a custom range, the stored marker becomes the range end rather than today's date.
      s_today = toDate; // Change it to the selected date range.
      break;
    case 2:
      qifTransDetails= ExpenseDatabase.getBillsBetween(specificDate, "2099-01-01");
      break;
    case 3:
      if (emailExport) {
        qifTransDetails = ExpenseDatabase.getBillsBetween(lastEmailExportQifDate,"2099-01-01");
      } else {
        qifTransDetails = ExpenseDatabase.getBillsBetween(lastExportQifDate,"2099-01-01");
      }
      break;
    case 4:
      qifTransDetails = ExpenseDatabase.getBillsBetween(s_last_week, s_today);
      break;
    case 5:
      qifTransDetails = ExpenseDatabase.getBillsBetween(s_last_month, s_today);
      break;
    case 6:
      qifTransDetails = ExpenseDatabase.getBillsBetween(s_last_year, s_today);
      break;
    default:
      //Default is all transactions.
      qifTransDetails = ExpenseDatabase.getAllBills();
      break;
    }

    // totalCount starts at -1 so that a null cursor takes the same "empty" branch as a cursor with
    // zero rows.
    long totalCount = -1;
    if (qifTransDetails != null) {
      totalCount = qifTransDetails.getCount();
    }
    if (totalCount > 0) {
      boolean hasMainDetails = qifTransDetails.moveToFirst();
      if (hasMainDetails) {
        // This is the QIF header line. Each bill then adds one record made of D, L, T, P, M and K
        // lines, closed by "^".
        String advance = "!Type:Memorized\n";
        do {

          // The bill cursor's columns are read by position: 0 id, 1 account item, 2 integer
          // amount, 3 user, 4 date, 5 time, 6 remarks, 7 payer/payee.
          int rowId = qifTransDetails.getInt(0);
          int mAcctItem = qifTransDetails.getInt(1);
          int transferSign = 1; //1: Income, 0: Expense
          String categoryName = "";

          Cursor acctItemDetails = ExpenseDatabase.getAccountItem(mAcctItem);
          if (acctItemDetails != null && acctItemDetails.getCount() > 0) {
            boolean hasItemDetails = acctItemDetails.moveToFirst();
            if (hasItemDetails) {
              // Column 1 of the account item is 1 for income and 0 for expense; 0 becomes -1 so
              // the amount is negated. If the item lookup finds no row, the sign stays 1 and the
              // category stays empty.
              transferSign = acctItemDetails.getInt(1);
              categoryName = "\"" + acctItemDetails.getString(2) + "\"";
              if (transferSign == 0) {
                transferSign = -1;
              }
            }
          }
          if (acctItemDetails != null) {
            acctItemDetails.close();
          }

          // The amount is divided by 100.0, giving a floating-point result. Example: a stored 1250
          // on an expense item gives -1 * 1250 / 100.0 = -12.5, written as "T-12.5".
          double value = (transferSign * qifTransDetails.getInt(2))/100.0;
          int mUser = (int)(qifTransDetails.getInt(3));
          String userName = "";
          Cursor userDetails = ExpenseDatabase.getUser(mUser);
          if (userDetails != null && userDetails.getCount() > 0) {
            boolean hasUserDetails = userDetails.moveToFirst();
            if (hasUserDetails) {
              // If no user row is found, userName stays empty and the memo below has no "For"
              // prefix.
              userName = userDetails.getString(1);
            }
          }
          if (userDetails != null) {
            userDetails.close();
          }

          String transDate = qifTransDetails.getString(4);
          String transTime = qifTransDetails.getString(5);
          String transRemarks = qifTransDetails.getString(6);
          int mReciv_Payto = qifTransDetails.getInt(7); //Payer or Payee

          String mReciv_PaytoName = "";

          Cursor payerDetails = ExpenseDatabase.getPayerPayee(mReciv_Payto);
          if (payerDetails != null && payerDetails.getCount() > 0){
            boolean hasPayerDetails = payerDetails.moveToFirst();
            if (hasPayerDetails) {
              // The payer/payee name is column 2. If there is no row, the P line is written empty.
              mReciv_PaytoName = payerDetails.getString(2);
            }
          }
          if (payerDetails != null) {
            payerDetails.close();
          }

          //create a row in the table
          advance = advance + "D" + transDate + "\n";
          advance = advance + "L" + categoryName + "\n";
          advance = advance + "T" + value + "\n";
          advance = advance + "P" + mReciv_PaytoName + "\n";
          if (userName.length() > 0) {
            advance = advance + "M" + "For " + userName + ": " + transRemarks + "\n";
          } else {
            advance = advance + "M" + transRemarks + "\n";
          }
          // The K line is "KP" for expense bills (sign -1) and "KD" otherwise, including bills
          // whose item lookup failed.
          if (transferSign == -1) {
            advance = advance + "KP\n";
          } else {
            advance = advance + "KD\n";
          }
          advance = advance + "^\n";
        } while (qifTransDetails.moveToNext());

        // finish up - write to the SD card
        qifContent = advance;

        // write qif file to SDCard
        String qifFilename = "";

        String qifFilePrefix = "database";
        now = Calendar.getInstance(TimeZone.getDefault()); 
        // The name follows the pattern database_<year>_<month>_<day>_<hour>_<minute>.qif, without
        // zero-padding. A second export in the same minute overwrites the first file.
        qifFilePrefix = qifFilePrefix + "_" + now.get(Calendar.YEAR) + "_" + (now.get(Calendar.MONTH) + 1) + "_" + now.get(Calendar.DATE) + "_" + now.get(Calendar.HOUR_OF_DAY) + "_" + now.get(Calendar.MINUTE);

        qifFilename = Environment.getExternalStorageDirectory() + "/com.zensazo.android.dailyexpensetracker/" + qifFilePrefix + ".qif";

        File targetOutFolder = new File(Environment.getExternalStorageDirectory() + "/com.zensazo.android.dailyexpensetracker/");
        try {

          targetOutFolder.mkdir();
          File targetFile = new File(qifFilename);
          targetFile.createNewFile();
          // OutputStreamWriter without an explicit charset encodes with the platform default. The
          // try-with-resources closes the writer before success is recorded.
          try (OutputStreamWriter osw = new OutputStreamWriter(new FileOutputStream(qifFilename))) {
            osw.write(qifContent);
          }
          // The path and the exported flag are set only after the write and close have finished
          // without an IOException.
          fullQifFilePath = qifFilename;
          exported = true;
        } catch (IOException e) {
          // On failure, the user gets a message specific to the channel, no email is offered and
          // the marker is left unchanged.
          e.printStackTrace();
          if (emailExport) {
            errorMessage = errorMessage + "Failed to send income and expense database in QIF file as attachment by email.\n";
          } else {
            errorMessage = errorMessage + "Failed to export income and expense Database to SD Card. Target file in SD card can not be created.\n";
          }
        }
      }
    } else {
      if (emailExport) {
        errorMessage = errorMessage + "Income and expense database is empty and is not sent by email.\n";
      } else {
        errorMessage = errorMessage + "Income and expense database is empty and is not exported to SD Card.";
      }
    }
    if (qifTransDetails != null) {
      qifTransDetails.close();
    }

    if (exported) {
      if (emailExport) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/qif");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, "");
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Cashbook database file in QIF format");
        emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.parse("file://" + fullQifFilePath));
        context.startActivity(Intent.createChooser(emailIntent, "Send Income/Expense Database"));
      } else {
        errorMessage = errorMessage + "Database is exported to SD Card as " + fullQifFilePath + ".";
      }
    }

    // A single toast carries whatever accumulated above: the empty-database text, the write
    // failure, or the saved path.
    if (errorMessage.length() != 0) {
      FinanceUtils.showToastWithIcon(context, errorMessage, R.drawable.icon);
    }

    // The marker advances only when a file was written, so the next "since last export" run
    // still takes the bills of an empty or failed export.
    if (exported) {
      SharedPreferences.Editor prefEditor = pref.edit();
      if (emailExport) {
        prefEditor.putString("last_email_export_qif_date", s_today);
        lastEmailExportQifDate = s_today;
      } else {
        prefEditor.putString("last_export_qif_date", s_today);
        lastExportQifDate = s_today;
      }
      // The static field is updated together with the preference, so a later export in the same
      // process uses the new marker without going through onCreate again.
      prefEditor.commit();
    }
  }

  /* 
   * Return RESULT_OK and close the screen when the "back" key is pressed.
   */
  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    // Only the key-down of BACK is handled here; every other key and action goes to the default
    // dispatch.
    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK 
        && event.getAction() == KeyEvent.ACTION_DOWN ) {
      // The result is set before finish() so that the launching activity receives RESULT_OK.
      setResult(RESULT_OK);
      finish();

      return true;
    }
    return super.dispatchKeyEvent(event);
  }

  @Override
  protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    // Request code 50 is the export dialog. Its choices arrive through static fields of
    // ExportDataDateRangeFileTypeDialog, not through data, so they must be set before that dialog
    // returns. Other request codes do nothing.
    switch (requestCode) {
    case 50:
      // Only RESULT_OK triggers an export; a cancel or any other code falls through without
      // action.
      if (resultCode != RESULT_CANCELED) {
        if (resultCode == RESULT_OK) {
          // fileType 0 selects the inline CSV export; any other value goes to exportQifFile.
          if (ExportDataDateRangeFileTypeDialog.fileType == 0) { // Export as CSV
            // emailExport selects the email path throughout this branch and is passed on for QIF.
            boolean emailExport = ExportDataDateRangeFileTypeDialog.emailExport; 
            int periodRangeSelected = ExportDataDateRangeFileTypeDialog.periodType;
            String fromDate = ExportDataDateRangeFileTypeDialog.startDate;
            String toDate = ExportDataDateRangeFileTypeDialog.endDate;
            String specificDate = ExportDataDateRangeFileTypeDialog.specificDate;
            // exportMileage is a boxed Boolean and is unboxed where it is tested below.
            Boolean exportMileage = ExportDataDateRangeFileTypeDialog.includeMileageLog;
            
            boolean exported = false;
            String errorMessage = "";
            
            String fullCSVFilePath = "";
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ExpenseTrackerPreferences.this);

            // filter the transactions - Display the bills from period range(from, to) classification.
            String csvContent = "";

            ExpenseDatabase.getInstance(ExpenseTrackerPreferences.this);
            Cursor csvTransDetails = null;

            Calendar now = Calendar.getInstance(TimeZone.getDefault());

            String s_today = (now.get(Calendar.YEAR)) + "-" + FinanceUtils.twoDigits(now.get(Calendar.MONTH) + 1) + "-" + FinanceUtils.twoDigits(now.get(Calendar.DATE));
            String s_last_week = FinanceUtils.getPreviousDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DATE));
            String s_last_month = FinanceUtils.getPreviousDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, 1);
            String s_last_year = (now.get(Calendar.YEAR) - 1) + "-12-31";

            // The codes match exportQifFile; here code 3 reads the CSV markers instead of the QIF
            // ones.
            switch (periodRangeSelected) {
            case 1:
              csvTransDetails = ExpenseDatabase.getBillsBetween(fromDate, toDate);
              s_today = toDate; // Change it to the selected date range.
              break;
            case 2:
              csvTransDetails = ExpenseDatabase.getBillsBetween(specificDate, "2099-01-01");
              break;
            case 3:
              if (emailExport) {
                csvTransDetails = ExpenseDatabase.getBillsBetween(lastEmailExportDate, "2099-01-01");
              } else {
                csvTransDetails = ExpenseDatabase.getBillsBetween(lastExportDate, "2099-01-01");
              }
              break;
            case 4:
              csvTransDetails = ExpenseDatabase.getBillsBetween(s_last_week, s_today);
              break;
            case 5:
              csvTransDetails = ExpenseDatabase.getBillsBetween(s_last_month, s_today);
              break;
            case 6:
              csvTransDetails = ExpenseDatabase.getBillsBetween(s_last_year, s_today);
              break;
            default:
              //Default is all transactions.
              csvTransDetails = ExpenseDatabase.getAllBills();
              break;
            }

            long totalCount = -1;
            if (csvTransDetails != null) {
              totalCount = csvTransDetails.getCount();
            }
            if (totalCount > 0) {
              boolean hasMainDetails = csvTransDetails.moveToFirst();
              if (hasMainDetails) {
                // The header declares 11 columns. Each row below fills them in this order, with
                // the user name in the Type column.
                String advance = "Transaction ID, Income Category, Expense Category, Value, Type, Payer, Payee, Account, Date, Time, Remarks\n";
                do {

                  int rowId = csvTransDetails.getInt(0);
                  int mAcctItem = csvTransDetails.getInt(1);
                  int transferSign = 1; //1: Income, 0: Expense
                  String categoryName = "";
                  String incomeCatName = "";
                  String expenseCatName = "";
                  
                  Cursor acctItemDetails = ExpenseDatabase.getAccountItem(mAcctItem);
                  if (acctItemDetails != null && acctItemDetails.getCount() > 0) {
                    boolean hasItemDetails = acctItemDetails.moveToFirst();
                    if (hasItemDetails) {
                      transferSign = acctItemDetails.getInt(1);
                      // The category goes into the income or the expense column according to the
                      // item's flag; the other column stays empty. If the lookup fails, both stay
                      // empty.
                      categoryName = FinanceUtils.csvField(acctItemDetails.getString(2));
                      if (transferSign == 0) {
                        transferSign = -1;
                        expenseCatName = categoryName;
                        incomeCatName = "";
                      }
                      else {
                        incomeCatName = categoryName;
                        expenseCatName = "";
                      }
                    }
                  }
                  if (acctItemDetails != null) {
                    acctItemDetails.close();
                  }

                  double value = (transferSign * csvTransDetails.getInt(2))/100.0;
                  int mUser = (int)(csvTransDetails.getInt(3));
                  String userName = "";
                  Cursor userDetails = ExpenseDatabase.getUser(mUser);
                  if (userDetails != null && userDetails.getCount() > 0) {
                    boolean hasUserDetails = userDetails.moveToFirst();
                    if (hasUserDetails) {
                      // Quoted like the other text fields.
                      userName = FinanceUtils.csvField(userDetails.getString(1));
                    }
                  }
                  if (userDetails != null) {
                    userDetails.close();
                  }

                  String transDate = csvTransDetails.getString(4);
                  String transTime = csvTransDetails.getString(5);
                  String transRemarks = csvTransDetails.getString(6);
                  // Quoted so commas in remarks do not split the field; a quote inside is doubled.
                  transRemarks = FinanceUtils.csvField(transRemarks);
                  int mReciv_Payto = csvTransDetails.getInt(7); //Payer or Payee

                  String mReciv_PaytoName = "";
                  String incomePayerName = "";
                  String expensePayeeName = "";

                  Cursor payerDetails = ExpenseDatabase.getPayerPayee(mReciv_Payto);
                  if (payerDetails != null && payerDetails.getCount() > 0){
                    boolean hasPayerDetails = payerDetails.moveToFirst();
                    if (hasPayerDetails) {
                      // The payer/payee flag likewise routes the name into either the Payer or the
                      // Payee column.
                      int mPayerSign = payerDetails.getInt(1); // 1: Payer, 0: Payee
                      mReciv_PaytoName = payerDetails.getString(2);
                      mReciv_PaytoName = FinanceUtils.csvField(mReciv_PaytoName);
                      if (mPayerSign == 0) {
                        expensePayeeName = mReciv_PaytoName;
                        incomePayerName = "";
                      }
                      else {
                        incomePayerName = mReciv_PaytoName;
                        expensePayeeName = "";
                      }
                    }
                  }
                  if (payerDetails != null) {
                    payerDetails.close();
                  }

                  // Column 8 is the account. Ids of 1 or less are written as "Default Account"
                  // without a lookup. A larger id with no row becomes "Unknown or Deleted
                  // Account". A row that cannot be moved to leaves the name empty.
                  int mAccountId = csvTransDetails.getInt(8); //Account
                  String accountName = "";
                  if (mAccountId > 1) {
                    Cursor accountDetails = ExpenseDatabase.getAccount(mAccountId);
                    if (accountDetails != null && accountDetails.getCount() > 0) {
                      boolean hasAccountDetails = accountDetails.moveToFirst();
                      if (hasAccountDetails) {
                        accountName = accountDetails.getString(1);
                      } 
                    }
                    else {
                      accountName = "Unknown or Deleted Account"; 
                    }
                    if (accountDetails != null) {
                      accountDetails.close();
                    }
                  } else {
                    accountName = "Default Account";
                  }
                  accountName = FinanceUtils.csvField(accountName);

                  //create a row in the table
                  advance = advance + rowId + ",";
                  // Trace: bill 7 on an income item "Salary" with amount 150000 and no payer row
                  // gives "7,Salary,,1500.0,<user>,,,<account>,<date>,<time>,<remarks>", with the
                  // text fields as formatted by csvField. Date and time are not passed through
                  // csvField.
                  advance = advance + incomeCatName + "," + expenseCatName + "," + value + "," + userName + "," + incomePayerName + "," + expensePayeeName + "," + accountName + ",";
                  advance = advance + transDate + "," + transTime + "," + transRemarks + "\n";

                } while (csvTransDetails.moveToNext());

                // include the mileage logs based on the filter.
                if (exportMileage) {
                  // The mileage log is added only when bills exist, because this runs inside the
                  // non-empty branch. It receives the same period choices plus its own marker from
                  // preferences; a null result adds nothing.
                  String mileageCsvContent = ExpenseTrackerGridTriplog.buildMileageCsv(periodRangeSelected, fromDate, toDate, specificDate, pref.getString("last_mileage_export_date", "0000-00-00"));
                  if (mileageCsvContent != null) {
                    advance = advance + "\n" + "\nMileage Log included\n";
                    advance = advance + mileageCsvContent;
                  }
                }
                advance = advance + "\nReport is created by Cashbook - Expense Tracker from Sample Apps Studio. Please visit us at http://www.sampleapps.example.\n";
                csvContent = advance;

                // write csv file to SDCard
                String csvFilename = "";
                String csvFilePrefix = "database";
                now = Calendar.getInstance(TimeZone.getDefault()); 
                // The CSV file uses the same minute-resolution naming as the QIF file, with a .csv
                // extension.
                csvFilePrefix = csvFilePrefix + "_" + now.get(Calendar.YEAR) + "_" + (now.get(Calendar.MONTH) + 1) + "_" + now.get(Calendar.DATE) + "_" + now.get(Calendar.HOUR_OF_DAY) + "_" + now.get(Calendar.MINUTE);
                csvFilename = Environment.getExternalStorageDirectory() + "/com.zensazo.android.dailyexpensetracker/" + csvFilePrefix + ".csv";

                File targetOutFolder = new File(Environment.getExternalStorageDirectory() + "/com.zensazo.android.dailyexpensetracker/");
                try {
                  targetOutFolder.mkdir();
                  File targetFile = new File(csvFilename);
                  targetFile.createNewFile();
                  try (OutputStreamWriter osw = new OutputStreamWriter(new FileOutputStream(csvFilename))) {
                    osw.write(csvContent);
                  }
                  fullCSVFilePath = csvFilename;
                  exported = true;
                } catch (IOException e) {
                  e.printStackTrace();
                  if (emailExport) {
                    errorMessage = errorMessage + "Failed to send income and expense database in CSV file as attachment by email.\n";
                  } else {
                    errorMessage = errorMessage + "Failed to export income and expense Database to SD Card. Target file in SD card can not be created.\n";
                  }
                }
              }
            } else {
              if (emailExport) {
                errorMessage = errorMessage + "Income and expense database is empty and is not sent by email.\n";
              } else {
                errorMessage = errorMessage + "Income and expense database is empty and is not exported to SD Card.";
              }
            }
            if (csvTransDetails != null) {
              csvTransDetails.close();
            }

            if (exported) {
              if (emailExport) {
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("text/csv");
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, "");
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Cashbook database file");
                emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.parse("file://" + fullCSVFilePath));
                // The chooser is launched from this activity. The message for the email path stays
                // empty, so no toast appears after a successful email export.
                startActivity(Intent.createChooser(emailIntent, "Send Income/Expense Database"));
              } else {
                errorMessage = errorMessage + "Database is exported to SD Card as " + fullCSVFilePath + ".";
              }
            }

            if (errorMessage.length() != 0) {
              FinanceUtils.showToastWithIcon(this, errorMessage, R.drawable.icon);
            }
            
            // As for QIF, the markers advance only when the file was written.
            if (exported) {
              // The mileage marker advances only for emailed exports that included mileage. A
              // saved export never moves it.
              SharedPreferences.Editor prefEditor = pref.edit();
              if (emailExport) {
                prefEditor.putString("last_email_export_date", s_today);
                lastEmailExportDate = s_today;
                if (exportMileage) {
                  prefEditor.putString("last_mileage_export_date", s_today);
                }
              } else {
                prefEditor.putString("last_export_date", s_today);
                lastExportDate = s_today;
              }
              prefEditor.commit();
            }
          }
          else { // Export as QIF
            // Passes the same dialog fields.
            exportQifFile(this, ExportDataDateRangeFileTypeDialog.emailExport, ExportDataDateRangeFileTypeDialog.periodType,
                ExportDataDateRangeFileTypeDialog.startDate, ExportDataDateRangeFileTypeDialog.endDate, ExportDataDateRangeFileTypeDialog.specificDate);
          }
        }
      }
      break;
    default:
      break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The preference items must be added before the lookups below. The custom layout must contain
    // the list view that PreferenceActivity expects, because getListView relies on it.
    this.addPreferencesFromResource(R.xml.preferences);
    this.setContentView(R.layout.preferencelayout);
    getListView().setBackgroundDrawable(getResources().getDrawable(R.drawable.layout_bg));
    // A zero cache color hint lets the background drawable show through while the list scrolls.
    getListView().setCacheColorHint(0);
    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
    // The CSV and QIF markers are loaded from preferences here.
    lastExportDate = pref.getString("last_export_date", "0000-00-00");
    lastEmailExportDate = pref.getString("last_email_export_date", "0000-00-00");
    lastExportQifDate = pref.getString("last_export_qif_date", "0000-00-00");
    lastEmailExportQifDate = pref.getString("last_email_export_qif_date", "0000-00-00");

    // Each key must exist in R.xml.preferences; otherwise findPreference returns null and setting
    // the listener throws. Each listener receives this activity.
    Preference acctPreference = (Preference) findPreference("categoryPref");
    acctPreference.setOnPreferenceClickListener(new AcctPreferenceListener(this));

    Preference payerPayeePreference = (Preference) findPreference("payerpayeePref");
    payerPayeePreference.setOnPreferenceClickListener(new PayerpayeePreferenceListener(this));

    Preference accountPreference = (Preference) findPreference("accountPref");
    accountPreference.setOnPreferenceClickListener(new AccountPreferenceListener(this));

    Preference vehiclePreference = (Preference) findPreference("vehiclePref");
    vehiclePreference.setOnPreferenceClickListener(new VehiclePreferenceListener(this));

    Preference backupDatabasePref = (Preference) findPreference("backupDatabasePref");
    backupDatabasePref.setOnPreferenceClickListener(new BackupPreferenceListener(this));
    
    Preference restoreDatabasePref = (Preference) findPreference("restoreDatabasePref");
    restoreDatabasePref.setOnPreferenceClickListener(new RestoreBackupPreferenceListener(this));

    Preference exportDatabaseToCSVPref = (Preference) findPreference("exportDatabaseToCSVPref");
    exportDatabaseToCSVPref.setOnPreferenceClickListener(new ExportSavePreferenceListener(this));

    Preference emailDatabasePref = (Preference) findPreference("emailDatabasePref");
    emailDatabasePref.setOnPreferenceClickListener(new ExportEmailPreferenceListener(this));

    Preference restoreDefaultsPref = (Preference) findPreference("defaultSettingsPref");
    restoreDefaultsPref.setOnPreferenceClickListener(new ResetDefaultsPreferenceListener(this));

    // R.id.ok comes from preferencelayout set above, not from the preference XML.
    Button done = (Button) findViewById(R.id.ok);
    done.setOnClickListener(new PreferencesDoneClickListener(this));
  }
}
