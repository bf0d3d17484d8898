/*
 * Takes a receipt photo with the device camera for one record and saves it as the record id plus
 * ".jpg" in the image directory passed in the intent extras. onCreate reads the record_id and
 * image_dir extras, makes sure the directory exists, and starts the camera with request code 1111,
 * asking it to write to that target file. onActivityResult then reports the outcome. If the file
 * is present, the camera wrote it. If not, the small bitmap returned in the result extras is
 * written as a JPEG, and any partial file is deleted on failure. The activity finishes once the
 * result is handled.
 */
package com.zensazo.android.finance.liberary.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.zensazo.android.dailyexpensetracker.R;
import com.zensazo.android.finance.liberary.util.FinanceUtils;

import java.io.File;
import java.io.FileOutputStream;

public class PhotographActivity extends Activity {
	
	private String logTag = "Exception";
	
	/**
	 * Overwritten in onCreate by the record_id extra; only the messages and the file name use it.
	 */
	private String recordId = "0";
	private String imageDir = Environment.getExternalStorageDirectory().toString();
	
	@Override
	protected void onActivityResult(final int requestCode, 
			final int resultCode, final Intent data) {

		// 1111 is the request code used for the camera capture
		if (requestCode == 1111) {
			// RESULT_CANCELED means the user backed out of the camera.
			if (resultCode == RESULT_CANCELED) {
				FinanceUtils.showToastWithIcon(getBaseContext(), 
						"No receipt snapshot is taken for item #" + recordId + ".",
						R.drawable.error);
			} else {
				// The same path that onCreate passed as EXTRA_OUTPUT, so its presence means the
				// camera already saved the full image.
				File targetFile = new File(imageDir, recordId + ".jpg");
				if (targetFile.exists()) {
					FinanceUtils.showToastWithIcon(getBaseContext(), 
							"Receipt snapshot is successfully created for item #" + recordId + ".",
							R.drawable.done);
				} else {
					// The camera did not write the file, so this falls back to the bitmap carried
					// in the result intent.
					Bitmap bitmap = null;
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inSampleSize = 2;
					try {
						// A null intent, null extras or no "data" entry makes a null somewhere in
						// this chain, and that lands in the NullPointerException handler below.
						bitmap = (Bitmap)data.getExtras().get("data");
						targetFile.createNewFile();
						FileOutputStream out = new FileOutputStream(targetFile);
						// Quality 100 is the highest JPEG quality.
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
						out.close();
					} catch (NullPointerException e) {
						FinanceUtils.showToastWithIcon(getBaseContext(), 
								"No receipt snapshot is taken for item #" + 
								recordId + ". Error e104.",
								R.drawable.error);
						// Removes the empty or half-written file, so a later check at the same
						// path does not treat it as a valid snapshot.
						if (targetFile.exists()) {
							try {
								targetFile.delete();
							} catch (Exception ex) {
							}
						}
					} catch (Exception e) {
						FinanceUtils.showToastWithIcon(getBaseContext(), 
								"No receipt snapshot is taken for item #" + 
								recordId + ". Error e105(" + e.toString() + ").",
								R.drawable.error);
						if (targetFile.exists()) {
							try {
								targetFile.delete();
							} catch (Exception ex) {
							}
						}
					}
				}
			}
			// Runs for every result code that belongs to request 1111, success or not.
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// Both extras are required; if either is missing, the checks below stop before the camera
		// is started.
		recordId = this.getIntent().getExtras().getString("record_id");
		imageDir = this.getIntent().getExtras().getString("image_dir");
		
        if (recordId == null || imageDir == null) {
        	FinanceUtils.showMessageAndToast(this.getBaseContext(), 
        			"Not able to take snapshot. Error e101.", "");
        	return;
        }

        if (Environment.getExternalStorageDirectory() == null) {
        	FinanceUtils.showMessageAndToast(this.getBaseContext(), 
        			"Error: SD card is not found. SD card is required for saving receipt snapshot files.", "");
        	return;
        }
		
		// mkdir creates only the last path element, so the parent directories must already exist.
		File imagedir = new File(imageDir);
		if (!imagedir.exists()) {
			imagedir.mkdir();
		} else if (!imagedir.isDirectory()) {
			FinanceUtils.showMessageAndToast(this.getBaseContext(), 
					"Not able to take snapshot. Error e102.", "");
			return;
		}
		
		try {
			Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			
			// EXTRA_OUTPUT asks the camera to save the full-size picture to this file instead of
			// only returning a thumbnail.
			imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, 
				Uri.fromFile(new File(imageDir, recordId + ".jpg")));
			
			// The 1111 request code is what onActivityResult matches to recognise this capture.
			startActivityForResult(imageCaptureIntent, 1111);

		} catch (Exception e) {
			FinanceUtils.showMessageAndToast(this.getBaseContext(), 
				"Not able to take snapshot. Error e103(" + e.toString() + ").", "");
		}
	}

}
