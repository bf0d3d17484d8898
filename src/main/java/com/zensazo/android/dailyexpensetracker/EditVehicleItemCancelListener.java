/*
 * Cancel button handler for a vehicle-edit dialog; onClick is empty, so pressing it changes no
 * vehicle data.
 */
package com.zensazo.android.dailyexpensetracker;

import android.content.DialogInterface;

final class EditVehicleItemCancelListener implements DialogInterface.OnClickListener
{
    private ExpenseTrackerEditVehicleItem	item;

    EditVehicleItemCancelListener(ExpenseTrackerEditVehicleItem item)
    {
        this.item = item;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
    }
}
