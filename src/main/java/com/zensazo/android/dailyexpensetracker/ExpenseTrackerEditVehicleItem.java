/*
 * Lets the user pick a vehicle from an expandable list, opening one group at start, and returns
 * its name and id to the calling activity as an OK result. The cursor and initialized flag are
 * static, so later instances reuse the first query until closeActivity closes the cursor and
 * clears the flag. A child tap returns the vehicle or, for ids from 9981 to 9989, opens the add
 * dialog. A long press offers Add, Delete and Edit through dialogs whose listeners receive this
 * activity.
 */
package com.zensazo.android.dailyexpensetracker;

import android.app.AlertDialog;
import android.app.ExpandableListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;
import com.zensazo.android.finance.liberary.ui.TextEnteredListener;
import com.zensazo.android.finance.liberary.ui.TextInputDialog;
import com.zensazo.android.finance.liberary.util.FinanceUtils;

public class ExpenseTrackerEditVehicleItem extends ExpandableListActivity
{
	/**
	 * Holds the long-pressed row's menu info; Delete and Edit read the vehicle name from its
	 * targetView.
	 */
	ExpandableListView.ExpandableListContextMenuInfo contextMenuInfo;
	/**
	 * Static: queried only while initialized is false, reused otherwise, and closed in
	 * closeActivity.
	 */
	private static Cursor cursor;
	ExpandableListAdapter adapter;
	int idColumnIndex;
	/**
	 * True after the first onCreate, false again after closeActivity; it controls the query and
	 * the tip toast.
	 */
	private static boolean initialized = false;

	private ExpenseDatabase database;
	/**
	 * Group of the tapped add entry, saved before the add dialog opens.
	 */
	int selectedGroup = 0;

	private TextInputDialog inputDialog;
	private TextEnteredListener addListener = new EditVehicleItemSaveListener(this);
	private TextEnteredListener renameListener = new EditVehicleItemRenameListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setTitle("Cashbook - Select Vehicle");
		database = ExpenseDatabase.getInstance(getBaseContext());

		// Queries top-level vehicles on a first launch or after a reset; otherwise the earlier
		// cursor is reused.
		if (!initialized)
		{
			cursor = ExpenseDatabase.getTopLevelVehicles();
		}
		// Get the indexes of the columns we're interested in
		idColumnIndex = cursor.getColumnIndexOrThrow("_ID");

		// Set up our adapter
		adapter = new VehicleItemTreeAdapter(this, cursor, this, new String[]
		{ "NAME" }, new int[]
		{ android.R.id.text1 }, new String[]
		{ "NAME" }, new int[]
		{ android.R.id.text1 });
		setListAdapter(adapter);
		// Opens the group at the position equal to the _ID column index, so the expanded group
		// follows that column's place in the cursor.
		getExpandableListView().expandGroup(idColumnIndex);
		registerForContextMenu(getExpandableListView());
		getExpandableListView().setBackgroundResource(R.drawable.layout_bg);
		// A transparent cache hint keeps the background visible while scrolling.
		getExpandableListView().setCacheColorHint(Color.TRANSPARENT);

		// The tip toast shows only with a fresh query and when showTips is on.
		if (!initialized)
		{
			if (ExpenseTracker.showTips)
			{
				FinanceUtils.showToastWithIcon(this,
						"Tips: Long click (click and hold) to Add, Delete and Edit vehicle items.", R.drawable.icon);
			}
			initialized = true;
		}
	}

	/**
	 * Back on key down goes through closeActivity; every other event takes the default route.
	 */
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		boolean handled = false;
		// Handle the back button
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
		{
			closeActivity();
			handled = true;
		}
		else
		{
			handled = super.dispatchKeyEvent(event);
		}
		return handled;
	}

	/**
	 * Exit for back and for a picked vehicle; safe to reach with a null or closed cursor.
	 */
	private void closeActivity()
	{
		if ((cursor != null) && !cursor.isClosed())
		{
			cursor.close();
		}
		initialized = false;
		finish();
	}

	// Lets the dialog callbacks refresh the list after a change
	static void refreshList(ExpenseTrackerEditVehicleItem activity)
	{
		((VehicleItemTreeAdapter) activity.adapter).notifyDataSetChanged();
	}

	/**
	 * Always returns true. For example, id 9987 opens the add dialog with request code 1, while id
	 * 3 is returned as the string "3".
	 */
	public boolean onChildClick(ExpandableListView parent, View v, int selectedGroup, int childPosition, long id)
	{

		// Ids in this range belong to the "add new" entries
		if (id > 9980L && id < 9990L)
		{
			this.selectedGroup = selectedGroup;
			inputDialog = new TextInputDialog(this, "Please enter a name for the new vehicle", "", 1, addListener);
			inputDialog.show();
		}
		else
		{
			Bundle bundle = new Bundle();
			bundle.putString("name", ((TextView) v).getText().toString());
			bundle.putString("id", id + "");
			Intent mItent = new Intent();
			mItent.putExtras(bundle);
			// The result is set before finish runs inside closeActivity, so the caller receives
			// it.
			setResult(RESULT_OK, mItent);
			closeActivity();
		}

		return true;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo)
	{
		super.onCreateOptionsMenu(menu);

		contextMenuInfo = (ExpandableListView.ExpandableListContextMenuInfo) menuInfo;

		int type = ExpandableListView.getPackedPositionType(((ExpandableListView.ExpandableListContextMenuInfo) menuInfo).packedPosition);

		if (type == ExpandableListView.PACKED_POSITION_TYPE_CHILD)
		{
			// Ids above 9980 get only Add; other child rows also get Delete and Edit, ids 2 and 3.
			if (contextMenuInfo != null && contextMenuInfo.id > 9980L)
			{
				menu.setHeaderTitle("Menu");
				menu.add(0, 1, 0, "Add");
			}
			else
			{
				menu.setHeaderTitle("Menu");
				menu.add(0, 1, 0, "Add");
				menu.add(0, 2, 0, "Delete");
				menu.add(0, 3, 0, "Edit");
			}
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item)
	{

		// Taken from the chosen item so that Delete and Edit target the long-pressed row.
		contextMenuInfo = (ExpandableListView.ExpandableListContextMenuInfo) item.getMenuInfo();

		if (item.getItemId() == 1)
		{
			inputDialog = new TextInputDialog(this, "Please enter a name for the new vehicle", "", item.getItemId(), addListener);
			inputDialog.show();
		}
		else if (item.getItemId() == 2)
		{

			// Delete is confirmed with the vehicle's name; both buttons get listeners holding this
			// activity.
			new AlertDialog.Builder(this).setTitle("Alert").setMessage(
				"Do you really want to delete '" + ((TextView) contextMenuInfo.targetView).getText().toString()
					+ "' this vehicle?").setIcon(R.drawable.icon).setPositiveButton("Yes",
				new EditVehicleItemDeleteListener(this)).setNegativeButton("No", new EditVehicleItemCancelListener(this)).show();
		}
		else if (item.getItemId() == 3)
		{

			// Edit prefills the current name and passes request code 3.
			inputDialog = new TextInputDialog(this, "Please change the name for the vehicle", ((TextView) contextMenuInfo.targetView)
				.getText().toString(), item.getItemId(), renameListener);
			inputDialog.show();
		}
		// Returning false lets normal menu processing continue.
		return false;
	}

}
