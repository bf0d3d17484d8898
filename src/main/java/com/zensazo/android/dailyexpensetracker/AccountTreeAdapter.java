/*
 * Shows account groups in an expandable list, with each group's transactions as its children. The
 * group cursor is passed in. When a group is expanded, getChildrenCursor queries
 * ExpenseDatabase.getTransactions with that group's id. The ExpenseTrackerEditAcctItem reference
 * supplies idColumnIndex, which the child lookup and getGroupId both read, so they always use the
 * same column.
 */
package com.zensazo.android.dailyexpensetracker;

import android.content.Context;
import android.database.Cursor;
import android.widget.SimpleCursorTreeAdapter;

public final class AccountTreeAdapter extends SimpleCursorTreeAdapter {
	/**
	 * Set once in the constructor and read whenever a group id is needed.
	 */
	private ExpenseTrackerEditAcctItem item;
    
    public AccountTreeAdapter(final ExpenseTrackerEditAcctItem i, 
    		Cursor cursor, 
			Context con, 
			String[] groupNames, int[] groupViews, 
			String[] childrenNames, int[] childrenViews) {        
        super(con, 
                cursor, 
                android.R.layout.simple_expandable_list_item_1, 
                groupNames, 
                groupViews, 
                android.R.layout.simple_expandable_list_item_1, 
                childrenNames, 
                childrenViews);
        item = i;    
    }    
    
    @Override
    public final long getChildId (final int groupPosition, final int childPosition) { 
        // Child ids come from column 0 of the child cursor, not from idColumnIndex; a null child
        // cursor gives -1.
        Cursor myCur = getChild(groupPosition, childPosition);
        if (null == myCur) {
            return -1;
        }
        else {
            return (myCur.getLong(0));
        }
    }   
    
	@Override
	protected final Cursor getChildrenCursor(Cursor groupCur) {
		Cursor myCursor = null;
		// The group id is read from item.idColumnIndex and passed as a decimal string.
		String groupId = new StringBuilder().append(groupCur.getLong(item.idColumnIndex)).toString();
		// Example: a group whose id column holds 7 leads to getTransactions("7"), and the returned
		// cursor becomes that group's children.
		myCursor = ExpenseDatabase.getTransactions(groupId);
		return myCursor;
	}
    
	
	@Override
	public final long getGroupId(int groupPosition) {
	    // Same -1 rule as for children, but the id column comes from item.idColumnIndex.
	    Cursor myCur = getGroup(groupPosition);
	    if (null == myCur) {
	        return -1;
	    }
	    else {
	        return (myCur.getLong(item.idColumnIndex));
	    }
	}

}
