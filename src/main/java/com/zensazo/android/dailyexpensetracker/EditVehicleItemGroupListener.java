package com.zensazo.android.dailyexpensetracker;

import android.widget.ExpandableListView;

import com.zensazo.android.finance.liberary.ui.TextEnteredListener;

/**
 * Inserts a vehicle named by the entered text under a group, then calls access$200.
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
        // item.position is used.
        if(item.menuInfo != null)
            ExpenseDatabase.insertVehicle(item_title, ExpandableListView.getPackedPositionGroup(item.menuInfo.packedPosition));
        else
            ExpenseDatabase.insertVehicle(item_title, item.position);
        ExpenseTrackerEditVehicleItem.access$200(item);
    }
}
