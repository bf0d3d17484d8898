/*
 * Handles a choice in a bill record's menu, mapping the chosen index to one of seven actions:
 * edit, confirm and delete the record, take a receipt photo, pick a receipt image, view it, mail
 * it, or delete it. Every image action works on one path derived from the record id, under the app
 * folder on external storage. The activities are started through the bills screen, which also
 * receives their results.
 */
package com.zensazo.android.dailyexpensetracker;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import com.zensazo.android.finance.liberary.camera.PhotographActivity;
import com.zensazo.android.finance.liberary.camera.SelectPhotographActivity;
import com.zensazo.android.finance.liberary.util.FinanceUtils;

import java.io.File;
import java.util.List;

final class BillItemMenuListener implements DialogInterface.OnClickListener{
    /**
     * Package-visible; the delete confirmation's listeners are handed this object rather than
     * bills.
     */
    final ExpenseTrackerGridBills bills;
    private final long recordId;
    private final Context context;

    BillItemMenuListener(ExpenseTrackerGridBills bills, long recordId, Context context){
	this.bills = bills;
	this.recordId = recordId;
	this.context = context;
    }
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
	File file;
	// The image for record 42 is expected at <external
	// storage>/com.zensazo.android.dailyexpensetracker/receipt_snapshot/42.jpg.
	String imageDirectory = Environment.getExternalStorageDirectory()+"/com.zensazo.android.dailyexpensetracker/";
	String imagePath = imageDirectory+"receipt_snapshot";
	String imageFile = imagePath+"/"+recordId+".jpg";

	// Indices not listed here, such as 4, match no case and do nothing.
	switch(which){
	case 0://menu 0: modify
	    bills.editRecord(this.recordId);
	    break;
	case 1://menu 1: delete
	    // Stored before the dialog opens, because its Yes and No listeners receive only this
	    // listener. The long id is narrowed to int here.
	    bills.selectedItem = (int)recordId;
	    new AlertDialog.Builder(context)
	    .setTitle("Alert")
	    .setMessage("Do you really want to delete this item from database?")
	    .setIcon(R.drawable.icon)
	    .setPositiveButton("Yes",new RestoreConfirmListener(this))
	    .setNegativeButton("No",new ConfirmDialogNoOpListener(this))
	    .show();
	    break;
	case 2://menu item 2: take a picture
	    // Launches only when the receipt directory exists or could be made; otherwise this choice
	    // does nothing.
	    if(FinanceUtils.ensureDirectory(context, imageDirectory)){
		Bundle cameraBundle = new Bundle();
		// The id is sent as decimal text (42 becomes "42"), together with the receipt_snapshot
		// folder path.
		cameraBundle.putString("record_id", ""+this.recordId);
		cameraBundle.putString("image_dir", imagePath);
		Intent cameraIntent = new Intent(context.getApplicationContext(), PhotographActivity.class);
		cameraIntent.putExtras(cameraBundle);
		// Request code 200 for the camera and 201 for picking let bills tell which activity a
		// result came from.
		bills.startActivityForResult(cameraIntent, 200);
	    }
	    break;
	case 3://menu item 3: select a picture
	    if(FinanceUtils.ensureDirectory(context, imageDirectory)){
		Bundle imageSelectorBundle = new Bundle();
		imageSelectorBundle.putString("record_id", ""+this.recordId);
		imageSelectorBundle.putString("image_dir", imagePath);
		Intent selectImageIntent = new Intent(context.getApplicationContext(), SelectPhotographActivity.class);
		selectImageIntent.putExtras(imageSelectorBundle);
		bills.startActivityForResult(selectImageIntent, 201);
	    }
	    break;
	case 5://view receipt snapshot
	    file = new File(imageFile);
	    // Viewing is tried only when the file is there; otherwise a message names the item.
	    if(file.exists()){
		    Intent intent = new Intent();
		    intent.setAction(Intent.ACTION_VIEW);
		    String type = "image/jpg"; 
		    intent.setDataAndType(Uri.fromFile(file), type);	    
		    try{
			// The first attempt hands the file URI and JPEG type straight to the system.
			bills.startActivityForResult(intent,0);	
		    }
		    catch(ActivityNotFoundException e)
		    { 
			// retry only if some activity can view images
			PackageManager packageManager = bills.getPackageManager();
			// Second attempt: retry only when some activity is registered for image/jpg. If none
			// is found, the user is told so.
			Intent intent_image = new Intent(Intent.ACTION_VIEW);
			String type_image = "image/jpg"; 
			intent_image.setType(type_image);
			final List<ResolveInfo> list_image = packageManager.queryIntentActivities(intent_image,PackageManager.MATCH_DEFAULT_ONLY); 
			if(list_image.size()>0) 
			{ 
			    intent_image.setDataAndType(Uri.fromFile(file), type_image);	
			    try{
				bills.startActivityForResult(intent_image,0);	
			    }
			    catch(ActivityNotFoundException ee)
			    {
				// Reached when a viewer is listed but still cannot be started.
				FinanceUtils.showMessageDialog(context, "No Image Viewer", "No image viewer is registered on your device. Please contact developer or install ASTRO free version as workaround.");
			    }
			}
			else
			{
			    FinanceUtils.showMessageDialog(context, "No Image Viewer", "No image viewer is registered on your device. Please contact developer or install ASTRO free version as workaround.");
			}
		    }
	    }
	    else{
		    FinanceUtils.showMessageAndToast(context, "There is no receipt snapshot for item #"+recordId,"");
	    }
	    break;
	case 6://send receipt snapshot as attachment of email 
	    Intent mailIntent = new Intent(Intent.ACTION_SEND);
	    mailIntent.setType("image/jpg");
	    String emailTo = "";
	    mailIntent.putExtra(Intent.EXTRA_EMAIL, emailTo);
	    mailIntent.putExtra(Intent.EXTRA_SUBJECT, "Balance Book receipt snapshot file for item #"+recordId);
	    Uri uri = Uri.parse("file://" + imageFile);
	    mailIntent.putExtra(Intent.EXTRA_STREAM, uri);
	    // A chooser lets the user pick which app sends the mail.
	    bills.startActivity(Intent.createChooser(mailIntent, "Send mail..."));	    
	    break;
	case 7://delete receipt snapshot 
	    // Three outcomes are reported: the file was deleted, delete returned false, or there was
	    // no file. Any exception is printed, and its text goes along with the failure message.
	    try{
		    file = new File(imageFile);
		    if(file.exists()){
			    if(file.delete()){
				    FinanceUtils.showMessageAndToast(context, "Receipt snapshot for item #"+recordId+" is deleted.","");
			    }
			    else{
				FinanceUtils.showMessageAndToast(context, "Failed to delete receipt snapshot for item #"+recordId,"");
			    }
		    }
		    else{
			    FinanceUtils.showMessageAndToast(context, "There is no receipt snapshot for item #"+recordId,"");
		    }
	    }
	    catch(Exception e){
		    e.printStackTrace();
		    FinanceUtils.showMessageAndToast(context, "Failed to delete receipt snapshot for item #"+recordId, ""+e.toString());
	    }
		    
		    break;
	}
	return;
    }
}
