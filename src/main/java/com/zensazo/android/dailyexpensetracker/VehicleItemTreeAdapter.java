/*
 * Feeds an expandable list of vehicles. The constructor's cursor supplies the groups, and for each
 * group ExpenseDatabase.getVehicles is queried with that group's id as a string. Both levels use
 * the platform single-line expandable item layout.
 */
package com.zensazo.android.dailyexpensetracker;

import android.content.Context;
import android.database.Cursor;
import android.widget.SimpleCursorTreeAdapter;

public final class VehicleItemTreeAdapter extends SimpleCursorTreeAdapter {
	private ExpenseTrackerEditVehicleItem vehicleItem;

	public VehicleItemTreeAdapter(
			ExpenseTrackerEditVehicleItem vehicleItem, Cursor cursor,
			Context context, String[] groupFrom, int[] groupTo,
			String[] chilFrom, int[] childTo) {
		super(
				context,
				cursor,
				android.R.layout.simple_expandable_list_item_1,
				groupFrom,
				groupTo,
				android.R.layout.simple_expandable_list_item_1,
				chilFrom,
				childTo);
		this.vehicleItem = vehicleItem;
	}

	@Override
	public final long getChildId(
		final int groupPosition,
		final int childPosition) {
		Cursor child = (Cursor) getChild(groupPosition, childPosition);
		// Child ids come from column 0 of the vehicle cursor, with -1 when no child exists at that
		// position.
		return child == null ? -1 : child.getLong(0);
	}

	@Override
	protected final Cursor getChildrenCursor(final Cursor groupCursor) {
		// The group id is read from idColumnIndex and turned into decimal text, so 5 becomes "5".
		return ExpenseDatabase.getVehicles("" + groupCursor.getLong(vehicleItem.idColumnIndex));
	}

	@Override
	public final long getGroupId(final int groupPosition) {
		Cursor group = (Cursor) getGroup(groupPosition);
		// Group ids use the same idColumnIndex column as the child query, with -1 when no row
		// exists at that position.
		return group == null ? -1 : group.getLong(vehicleItem.idColumnIndex);
	}
}
