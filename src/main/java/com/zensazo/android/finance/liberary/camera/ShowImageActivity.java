/*
 * Shows the receipt snapshot saved as the record id plus ".jpg" under the image directory from the
 * intent extras. It builds a file URI for that path and loads the bitmap through the content
 * resolver into the layout's image view. On success it shows the URI in a toast. If loading fails,
 * it shows "Failed to load" and logs the error. Any other exception is logged and rethrown.
 */
package com.zensazo.android.finance.liberary.camera;

import android.app.Activity;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.Toast;

import com.zensazo.android.dailyexpensetracker.R;
import com.zensazo.android.finance.liberary.util.FinanceUtils;

import java.io.File;

public class ShowImageActivity extends Activity {

	private String logTag = "exception";
	
	private String recordId = "0";
	private String imageDir = Environment.getExternalStorageDirectory().toString();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		recordId = this.getIntent().getExtras().getString("record_id");
		imageDir = this.getIntent().getExtras().getString("image_dir");
		
        // Returns before setContentView, so a missing extra leaves the screen without this layout.
        if (recordId == null || imageDir == null) {
        	FinanceUtils.showMessageAndToast(this.getBaseContext(), 
        			"Not able to take snapshot. Error e121.", "");
        	return;
        }
		
		setContentView(R.layout.camera_show);
		
		try {
			// For example, directory "/sdcard/r" and id "7" give "/sdcard/r/7.jpg".
			final String fileName = imageDir + "/" + recordId + ".jpg";

			final Uri imageUri = Uri.fromFile(new File(fileName));
			// Notifies the content resolver's observers that the content at this URI has changed.
			getContentResolver().notifyChange(imageUri, null);
			ImageView view = (ImageView) findViewById(R.id.view);
			ContentResolver cr = getContentResolver();
			Bitmap bitmap;
			try {
				// Loads the whole image at full size through the resolver, and throws if the file
				// is missing or cannot be decoded.
				bitmap = MediaStore.Images.Media.getBitmap(cr, imageUri);
				view.setImageBitmap(bitmap);
				Toast.makeText(this, imageUri.toString(), Toast.LENGTH_LONG)
						.show();
			} catch (Exception e) {
				Toast.makeText(this, "Failed to load", Toast.LENGTH_SHORT)
						.show();
				Log.e("Camera", e.toString());
			}
		} catch (Exception e) {
			Log.v(logTag, e.getMessage());
			// Rethrowing ends onCreate with an unchecked exception instead of showing a screen
			// without the image.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Logs the x position of each touch event.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Log.v("", "event = " + event.getX());
		return super.onTouchEvent(event);
	}
}
