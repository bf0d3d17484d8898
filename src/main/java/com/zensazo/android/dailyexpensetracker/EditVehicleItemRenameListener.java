/*
 * Receives the new name from a text prompt and applies it to the context-menu vehicle.
 */
package com.zensazo.android.dailyexpensetracker;

import com.zensazo.android.finance.liberary.ui.TextEnteredListener;

/**
 * Renames the context-menu vehicle to the entered text, then calls refreshList.
 */
final class EditVehicleItemRenameListener implements TextEnteredListener
{
    private ExpenseTrackerEditVehicleItem	item;

    EditVehicleItemRenameListener(ExpenseTrackerEditVehicleItem item)
    {
        this.item = item;
    }

    @Override
    public final void onTextEntered(String s)
    {
        // The id is read from contextMenuInfo, so it must still hold the menu that opened the
        // prompt.
        ExpenseDatabase.renameVehicle(s, (int) item.contextMenuInfo.id);
        ExpenseTrackerEditVehicleItem.refreshList(item);
    }
}
