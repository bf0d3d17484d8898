/*
 * Opens the export date-range screen from the mileage log for an email export.
 */
package com.zensazo.android.dailyexpensetracker;

import android.content.Intent;
import android.view.View;

final class ExportDataClickListener implements View.OnClickListener{
    private ExpenseTrackerGridTriplog triplog;

    ExportDataClickListener(ExpenseTrackerGridTriplog triplog){
	this.triplog = triplog;
    }
    @Override
    public final void onClick(View arg0) {
     // The static flag is set before launch so the export screen sees it; 50 is the request code
     // for the result.
     ExportDataDateRangeDialogCb.emailExport = true;
     Intent intent = new Intent(triplog,ExportDataDateRangeDialogCb.class);
     triplog.startActivityForResult(intent,50);   
    
    }
}
