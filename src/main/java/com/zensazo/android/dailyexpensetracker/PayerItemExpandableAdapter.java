/*
 * Feeds a two-level expandable list from database cursors. Groups come from the cursor passed in,
 * and each group's children are fetched from ExpenseDatabase.getPayerPayeesOf using that group's
 * id. Both levels use the platform's simple_expandable_list_item_1 row layout. Ids reported to the
 * list are -1 when no cursor is returned for a position, otherwise a cursor column value.
 */
package com.zensazo.android.dailyexpensetracker;

import android.content.Context;
import android.database.Cursor;
import android.widget.SimpleCursorTreeAdapter;

public final class
PayerItemExpandableAdapter extends
	SimpleCursorTreeAdapter
{
    /**
     * Supplies idColumnIndex, the group cursor column that holds each group's id.
     */
    private ExpenseTrackerEditPayerItem	item;

    public
    PayerItemExpandableAdapter(
    		ExpenseTrackerEditPayerItem item,
    		Cursor cursor,
            Context context,
            String[] groupFrom,
            int[] groupTo,
            String[] childFrom,
            int[] childTo)
    {
        super(context, cursor, android.R.layout.simple_expandable_list_item_1,
        		groupFrom, groupTo, android.R.layout.simple_expandable_list_item_1, childFrom,
        		childTo);
        this.item = item;
    }

    /**
     * The child id is column 0 of the child cursor; a null cursor from getChild is reported as -1.
     */
    @Override
    public final long
    getChildId(int groupPosition, int childPosition)
    {
        Cursor cursor = getChild(groupPosition, childPosition);
        if(cursor == null)
            return -1L;
        else
            return cursor.getLong(0);
    }

    @Override
    protected final Cursor
    getChildrenCursor(Cursor groupCursor)
    {
        // The group id from item.idColumnIndex is passed as text, for example 12 becomes "12".
        return ExpenseDatabase.getPayerPayeesOf(
        								groupCursor.getLong(item.idColumnIndex) + "");
    }

    @Override
    public final long
    getGroupId(int groupPosition)
    {
        // The group id is read from item.idColumnIndex, while child ids use column 0.
        Cursor cursor = getGroup(groupPosition);
        if(cursor == null)
            return -1L;
        else
            return cursor.getLong(item.idColumnIndex);
    }
}
