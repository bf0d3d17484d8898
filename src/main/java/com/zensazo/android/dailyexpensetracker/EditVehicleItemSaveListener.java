package com.zensazo.android.dailyexpensetracker;

import android.widget.ExpandableListView;

import com.zensazo.android.finance.liberary.ui.TextEnteredListener;

/**
 * Inserts a vehicle named by the entered text under a group, then calls refreshList.
 */
final class EditVehicleItemSaveListener implements TextEnteredListener
{
    private ExpenseTrackerEditVehicleItem	item;

    EditVehicleItemSaveListener(ExpenseTrackerEditVehicleItem item)
    {
        this.item = item;
    }

    @Override
    public final void onTextEntered(String text)
    {
        // With menuInfo present, the group comes from the packed list position; otherwise
        // item.selectedGroup is used.
        if(item.contextMenuInfo != null)
            ExpenseDatabase.insertVehicle(text, ExpandableListView.getPackedPositionGroup(item.contextMenuInfo.packedPosition));
        else
            ExpenseDatabase.insertVehicle(text, item.selectedGroup);
        ExpenseTrackerEditVehicleItem.refreshList(item);
    }
}
