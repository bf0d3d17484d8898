/*
 * Lets the user pick an existing image and copies it as the record id plus ".jpg" into the image
 * directory passed in the intent extras. onCreate checks the record_id and image_dir extras and
 * the directory, then opens a content picker for images with request code 1112. onActivityResult
 * turns the returned content URI into a file path through the MediaStore DATA column, copies that
 * file byte by byte to the target, and shows a success toast. Each failure point shows its own
 * numbered error and finishes the activity, and a cancel shows an error toast.
 */
package com.zensazo.android.finance.liberary.camera;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.zensazo.android.dailyexpensetracker.R;
import com.zensazo.android.finance.liberary.util.FinanceUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SelectPhotographActivity extends Activity {
	
	private String logTag = "Exception";
	
	/**
	 * Replaced in onCreate by the record_id extra; it names the target file and appears in the
	 * messages.
	 */
	private String recordId = "0";
	private String imageDir = Environment.getExternalStorageDirectory().toString();
	
	@Override
	protected void onActivityResult(final int requestCode, 
			final int resultCode, final Intent data) {

		// 1112 is the request code used for picking an image
		if (requestCode == 1112) {
			// RESULT_CANCELED means nothing was picked.
			if (resultCode == RESULT_CANCELED) {
				FinanceUtils.showToastWithIcon(getBaseContext(), 
						"No receipt snapshot is selected for item #" + recordId + ". Error e204",
						R.drawable.error);
			} else {
				
				// A picker can report success without returning an intent, so this is checked
				// before reading its URI.
				if (data == null) {
					FinanceUtils.showMessageAndToast(getBaseContext(), 
							"Not able to select receipt snapshot. Error e205.", "");
					finish();
					return;						
				}
					
				Uri selectedImageUri = data.getData();	
				if (selectedImageUri == null) {
					FinanceUtils.showMessageAndToast(getBaseContext(), 
							"Not able to select receipt snapshot. Error e206.", "");
					finish();
					return;						
				}

				String selectedImagePath = null;
				String[] proj = { MediaStore.Images.Media.DATA };
	            // managedQuery ties the cursor to this activity's lifecycle, so it is not closed
	            // here.
	            Cursor cursor = managedQuery(selectedImageUri, proj, null, null, null);
	            if (cursor == null) {
					FinanceUtils.showMessageAndToast(getBaseContext(), 
							"Not able to select receipt snapshot. Error e207.", "");
					finish();
					return;						
	            }
	            
				try {
					// This throws IllegalArgumentException if the column is absent. An empty cursor
					// or a null path throws too, and all of them are caught below.
					int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					selectedImagePath = cursor.getString(column_index);
					
					File selectedImageFile = new File(selectedImagePath);
					// The DATA column can point to a path that no longer exists on storage, which
					// gives error e208.
					if (selectedImageFile.exists()) {
						File targetFile = new File(imageDir, recordId + ".jpg");
						// createNewFile has no effect when the file exists; FileOutputStream then
						// truncates it, so an earlier snapshot for the same record is replaced.
						targetFile.createNewFile();
						
				        InputStream in = new FileInputStream(selectedImageFile);
				        OutputStream out = new FileOutputStream(targetFile);
				        
				        // Transfer bytes from in to out
				        byte[] buf = new byte[1024];
				        int len;
				        // read returns -1 at the end of the file, which stops the loop; for
				        // example, a 2500-byte file is copied as 1024, 1024 and 452 bytes.
				        while ((len = in.read(buf)) > 0) {
				            out.write(buf, 0, len);
				        }
				        in.close();
				        out.close();
				        FinanceUtils.showToastWithIcon(getBaseContext(), 
								"Receipt snapshot is successfully selected for item #" + recordId + ".",
								R.drawable.done);
				        
					} else {
	    				FinanceUtils.showMessageAndToast(getBaseContext(), 
	    						"Not able to select receipt snapshot. Error e208.", "");
	    				finish();
	    				return;						
					}
				} catch (IOException | RuntimeException e) {
					FinanceUtils.showMessageAndToast(getBaseContext(), 
							"Not able to select receipt snapshot. Error e209(" 
							+ e.toString() + ").", "");
					finish();
					return;						
	            }
				

			}
			// Reached after a cancel or a successful copy; every error path has already finished
			// and returned.
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		recordId = this.getIntent().getExtras().getString("record_id");
		imageDir = this.getIntent().getExtras().getString("image_dir");
		
        // Without both extras the picker is never opened.
        if (recordId == null || imageDir == null) {
        	FinanceUtils.showMessageAndToast(this.getBaseContext(), 
        			"Not able to select receipt snapshot. Error e201.", "");
        	return;
        }

        if (Environment.getExternalStorageDirectory() == null) {
        	FinanceUtils.showMessageAndToast(this.getBaseContext(), 
        			"Error: SD card is not found. SD card is required for saving receipt snapshot files.", "");
        	return;
        }
		
		File imagedir = new File(imageDir);
		if (!imagedir.exists()) {
			imagedir.mkdir();
		} else if (!imagedir.isDirectory()) {
			FinanceUtils.showMessageAndToast(this.getBaseContext(), 
					"Not able to select receipt snapshot. Error e202.", "");
			return;
		}
		
		try {
			
			Intent galleryIntent = new Intent();
			galleryIntent.setType("image/*");
			galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
			// The 1112 request code is what onActivityResult matches to recognise this pick.
			startActivityForResult(galleryIntent, 1112);
			
		} catch (Exception e) {
			FinanceUtils.showMessageAndToast(this.getBaseContext(), 
				"Not able to select receipt snapshot. Error e203(" + e.toString() + ").", "");
		}
	}

}
