/*
 * Confirm handler for the vehicle delete dialog, acting on the row that opened the context menu.
 */
package com.zensazo.android.dailyexpensetracker;

import android.content.DialogInterface;

/**
 * Deletes the vehicle selected from the context menu, then calls refreshList.
 */
final class EditVehicleItemDeleteListener implements DialogInterface.OnClickListener
{
    private ExpenseTrackerEditVehicleItem	item;

    EditVehicleItemDeleteListener(ExpenseTrackerEditVehicleItem item)
    {
        this.item = item;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // The long row id is narrowed to int for deleteVehicle, and refreshList then reloads the
        // list.
        ExpenseDatabase.deleteVehicle((int) item.contextMenuInfo.id);
        ExpenseTrackerEditVehicleItem.refreshList(item);
    }
}
