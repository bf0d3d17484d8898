package com.zensazo.android.dailyexpensetracker;

import android.widget.ExpandableListView;

import com.zensazo.android.finance.liberary.ui.TextEnteredListener;

/**
 * Inserts a vehicle named by the entered text under a group, then calls refreshList.
 */
final class EditVehicleItemGroupListener implements TextEnteredListener
{
    private ExpenseTrackerEditVehicleItem	item;

    EditVehicleItemGroupListener(ExpenseTrackerEditVehicleItem item)
    {
        this.item = item;
    }

    @Override
    public final void onTextEntered(String item_title)
    {
        // With menuInfo present, the group comes from the packed list position; otherwise
        // item.selectedGroup is used.
        if(item.contextMenuInfo != null)
            ExpenseDatabase.insertVehicle(item_title, ExpandableListView.getPackedPositionGroup(item.contextMenuInfo.packedPosition));
        else
            ExpenseDatabase.insertVehicle(item_title, item.selectedGroup);
        ExpenseTrackerEditVehicleItem.refreshList(item);
    }
}
