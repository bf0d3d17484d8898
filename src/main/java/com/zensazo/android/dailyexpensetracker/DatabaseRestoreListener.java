/*
 * Restores the app database from a backup on external storage. On click, it looks for the saved
 * DailyExpenseTracker.db in the app's folder there and, if found, copies it byte for byte over the
 * database file in the app's private data directory. A toast reports success, a missing backup or
 * an I/O failure. ExpenseTrackerPreferences.databaseRestored is set only after a full copy.
 */
package com.zensazo.android.dailyexpensetracker;

import android.content.DialogInterface;
import android.os.Environment;

import com.zensazo.android.finance.liberary.util.FinanceUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

final class DatabaseRestoreListener implements DialogInterface.OnClickListener{
    private RestoreBackupPreferenceListener settingsHost;

    DatabaseRestoreListener(RestoreBackupPreferenceListener settingsHost){
	this.settingsHost = settingsHost;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
	    File sdPath;
	    Boolean fileExists = true;
	    try{
		    sdPath = Environment.getExternalStorageDirectory();
		    // With no external storage directory, nothing is copied and no message is shown.
		    if (sdPath != null) {
			    String fileName = Environment.getExternalStorageDirectory()+"/com.zensazo.android.dailyexpensetracker/DailyExpenseTracker.db";
			    File saveFile = new File(fileName);
			    fileExists = saveFile.exists();
			    if(fileExists){
				    File inFile = new File("/data/data/com.zensazo.android.dailyexpensetracker/databases/DailyExpenseTracker.db");
				    // Creates an empty target first when none exists; an existing database is
				    // overwritten by the copy.
				    inFile.createNewFile();
				    try (InputStream is = new FileInputStream(saveFile);
					    OutputStream os = new FileOutputStream(inFile)) {
					    byte[] buff = new byte[1024];
					    int len;
					    // Copies in 1024-byte chunks until read returns -1 at end of file. The try
					    // block closes both streams before the success toast.
					    while((len=is.read(buff))>0){
						    os.write(buff,0,len);
					    }
				    }
				    FinanceUtils.showToastWithIcon(this.settingsHost.preferences.getBaseContext(), "Database is restored from the saved copy in SD Card.", R.drawable.icon);
				    ExpenseTrackerPreferences.databaseRestored = true;
			    }
			    else{
				    FinanceUtils.showToastWithIcon(this.settingsHost.preferences.getBaseContext(), "Database backup file is not found or created. Failed in Database restore. \nPossible solution: If you didn't do Database Backup before, you don't have saved copy to restore from.", R.drawable.icon);
			    }
		    }
	    }
	    catch(IOException e){
		    // An IOException from creating, opening, reading or writing lands here, and the
		    // restore flag is left unchanged.
		    FinanceUtils.showToastWithIcon(this.settingsHost.preferences.getBaseContext(), "Failed in Database restore. Please check the setup. \nPossible solution: If the phone is connected with a PC by USB, please turn of USB storage and try again.", R.drawable.icon);	    
	    }
    }
}
