/*
 * Account picker shown as an expandable list over a cursor from ExpenseDatabase.getDefaultAccount.
 * Tapping an ordinary child row finishes with RESULT_OK and the row's name and id as string
 * extras, while id 1 or ids 9981 to 9998 open a name dialog for a new account instead. A long
 * press offers Add, Delete and Edit, handled by listener classes that get this activity. The
 * cursor and the initialized flag are static, so they carry over between instances until
 * closeAndFinish closes the cursor and clears the flag.
 */
package com.zensazo.android.dailyexpensetracker;

import android.app.AlertDialog;
import android.app.ExpandableListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.ExpandableListContextMenuInfo;
import android.widget.TextView;

import com.zensazo.android.finance.liberary.ui.TextEnteredListener;
import com.zensazo.android.finance.liberary.ui.TextInputDialog;
import com.zensazo.android.finance.liberary.util.FinanceUtils;

public class ExpenseTrackerEditAccountItem extends ExpandableListActivity {
	/**
	 * Group of the child last tapped to add an account, kept for the add flow.
	 */
	private int groupPosition = 0;
	/**
	 * Queried only while initialized is false, so a recreated activity reuses the open cursor.
	 */
	private static Cursor accountCursor;
	private ExpenseDatabase dbHelper;
	/**
	 * Also limits the tips toast to the first open after each closeAndFinish.
	 */
	private static boolean initialized = false;
	int idColumn;

	ExpandableListAdapter accountAdapter;

	private TextInputDialog inputDialog;
	private TextEnteredListener addNameListener = new EditAccountItemSaveListener(this);
	
	private TextEnteredListener renameNameListener = new EditAccountItemRenameListener(this);
	ExpandableListContextMenuInfo contextMenuInfo;

	//Clean resources
	private void closeAndFinish(){
		// Resetting initialized makes the next open query a fresh cursor.
		if(accountCursor != null && !accountCursor.isClosed())
			accountCursor.close();
		initialized = false;
		this.finish();
	}

	//Refresh the account list after its data changed.
	static void notifyAccountListChanged(ExpenseTrackerEditAccountItem item){
		((AccountItemTreeAdapter) item.accountAdapter).notifyDataSetChanged();
	}
	
	public boolean dispatchKeyEvent(KeyEvent event) {
		
		boolean reVal = false;
		int keyCode;
		keyCode = event.getKeyCode();
		
		// Back goes through closeAndFinish so the cursor is closed and the flag reset; no result
		// is set, so the caller gets RESULT_CANCELED.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
		{
			closeAndFinish();
			reVal = true;
		} else {
			reVal = super.dispatchKeyEvent(event);
		}
		return reVal;
	} 
	
	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		boolean reVal = false;
		// The bounds are exclusive: 9990 opens the dialog, 9980 and 9999 do not.
		if (id == 1 || (id > 9980 && id < 9999)) { 
			this.groupPosition  = groupPosition;
			//After click on each account item, add a new sub child account item.
			inputDialog = new TextInputDialog(
					this, "Please enter a name for the new account", "", 1,
					addNameListener);
			inputDialog.show();
			reVal = true;
		} else {
			Bundle bd = new Bundle();
			bd.putString("name", ((TextView)v).getText().toString());
			// The id goes back as a decimal string, which the chart screen parses with
			// Integer.parseInt.
			bd.putString("id", "" + id);
			Intent intent = new Intent();
			intent.putExtras(bd);
			this.setResult(RESULT_OK, intent);
			closeAndFinish();
			reVal = true;
		}

		return reVal;
	}

	//Handle the context menu click event.
	@Override
	public boolean onContextItemSelected(MenuItem item) {

		// Ids 1, 2 and 3 match the items added in onCreateContextMenu; the stored menu info
		// supplies the row text for delete and rename. Always returns false.
		contextMenuInfo = (ExpandableListContextMenuInfo) item
				.getMenuInfo();
		//Add information.
		if (item.getItemId() == 1) {

			inputDialog = new TextInputDialog(this,"Please enter a name for the new account", 
					"", item.getItemId(), addNameListener);
			inputDialog.show();

		} else if (item.getItemId() == 2) {
			//Delete information.
			new AlertDialog.Builder(this).setTitle("Alert")
					.setMessage("Do you really want to delete '" 
							    + ((TextView)contextMenuInfo.targetView).getText().toString() + "' "
							    + "this item?") 
					.setIcon(R.drawable.icon)
					.setPositiveButton("Yes", new EditAccountItemDeleteListener(this))
					.setNegativeButton("No", new EditAccountItemCancelListener(this)).show();
		} else if (item.getItemId() == 3) {
			//Rename the item
			inputDialog = new TextInputDialog(this,"Please change the name for the account",
					((TextView)contextMenuInfo.targetView).getText().toString(), item.getItemId(),
					renameNameListener);
			inputDialog.show();

		}

		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("Cashbook - Select Account");
					
        dbHelper = ExpenseDatabase.getInstance(this.getBaseContext());		
		if(!initialized)
			accountCursor = ExpenseDatabase.getDefaultAccount();
		
		
		// getColumnIndexOrThrow throws if the cursor has no _ID column.
		idColumn = accountCursor
				.getColumnIndexOrThrow("_ID");
		accountAdapter = new AccountItemTreeAdapter(
				this,
				accountCursor,
				this,
				new String[] { "NAME" },
				new int[] { android.R.id.text1 },
				new String[] { "NAME" },
				new int[] { android.R.id.text1 });

		setListAdapter(accountAdapter);
		
		getExpandableListView().expandGroup((int)idColumn);
		registerForContextMenu(getExpandableListView());

		getExpandableListView().setBackgroundResource(R.drawable.layout_bg);
		// A cache color hint of 0 keeps the background drawable visible while the list scrolls.
		getExpandableListView().setCacheColorHint(0);

		if(!initialized){
			if(ExpenseTracker.showTips)
				FinanceUtils.showToastWithIcon(this, "Tips: Long tap (tap and hold) to Add, Delete and Edit account information.", R.drawable.icon);		
			initialized = true;
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {
		super.onCreateOptionsMenu(menu);
		contextMenuInfo = (ExpandableListContextMenuInfo) menuInfo;
		// Only child rows get a menu. Ids above 9980 or below 2 get just Add; e.g. id 1 or 9985
		// shows Add only, while id 5 shows Add, Delete and Edit.
		int type = ExpandableListView
				.getPackedPositionType(((ExpandableListContextMenuInfo) menuInfo).packedPosition);
		if (type == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {

			if (contextMenuInfo != null &&
			  (contextMenuInfo.id > 9980 || contextMenuInfo.id < 2)) {
				menu.setHeaderTitle("Menu");			
				menu.add(0, 1, 0, "Add");
				
			} else {
				menu.setHeaderTitle("Menu");
				menu.add(0, 1, 0, "Add");			
				menu.add(0, 2, 0, "Delete");
				menu.add(0, 3, 0, "Edit"); 
			}
		}
	}
}
