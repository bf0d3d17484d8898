/*
 * Shows payers in an expandable list, opens one group at start, and returns the tapped payer's
 * name and id to the calling activity as an OK result. The cursor and the initialized flag are
 * static, so a new instance reuses the earlier query until closeActivity closes the cursor and
 * clears the flag. A child tap either returns the selection or, for an id from 9981 to 9989, opens
 * the add dialog. A long press opens an Add, Delete and Edit menu whose dialogs report to
 * listeners built with this activity.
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

public class ExpenseTrackerEditPayerItem extends ExpandableListActivity
{
     /**
      * Filled when the context menu is built and refreshed when an item is picked; Delete and Edit
      * take the row's label from its targetView.
      */
     ExpandableListView.ExpandableListContextMenuInfo contextMenuInfo;
     /**
      * Shared by every instance: onCreate only queries when initialized is false and otherwise
      * reads this cursor as left by the previous instance.
      */
     private static Cursor cursor;
     ExpandableListAdapter adapter;
     int idColumnIndex;
     /**
      * Becomes true at the end of the first onCreate and false again in closeActivity, which gates
      * both the query and the tip toast.
      */
     private static boolean initialized = false;

     private ExpenseDatabase database;
     /**
      * Records the group of the tapped add entry before the add dialog opens; the menu's Add path
      * does not touch it.
      */
     private int selectedGroup = 0;

     private TextInputDialog inputDialog;
     
     /**
      * Built with this activity so the save and rename listeners are tied to the instance that
      * opened their dialogs.
      */
     private TextEnteredListener addListener = new EditPayerSaveListener(this);
     private TextEnteredListener renameListener = new EditPayerRenameListener(this);

     @Override
     public void onCreate(Bundle savedInstanceState)
     {
          super.onCreate(savedInstanceState);
          setTitle("Cashbook - Select Payer/Payee");
          database = ExpenseDatabase.getInstance(getBaseContext());

          // Queries payers on a first launch or after closeActivity reset the flag; a recreated
          // instance reuses the static cursor instead.
          if (!initialized)
          {
               cursor = ExpenseDatabase.getPayers();
          }
          // Get the indexes of the columns we're interested in
          idColumnIndex = cursor.getColumnIndexOrThrow("_ID");

          // Set up our adapter
          adapter = new PayerItemExpandableAdapter(this, cursor, this, new String[]
          { "NAME" }, new int[]
          { android.R.id.text1 }, new String[]
          { "NAME" }, new int[]
          { android.R.id.text1 });
          setListAdapter(adapter);
          // Expands the group whose position equals the _ID column index, so which group opens
          // depends on where that column sits in the cursor.
          getExpandableListView().expandGroup(idColumnIndex);
          // Registers the list so long presses reach onCreateContextMenu.
          registerForContextMenu(getExpandableListView());
          getExpandableListView().setBackgroundResource(R.drawable.layout_bg);
          // With a transparent cache hint the layout background stays visible while the list
          // scrolls.
          getExpandableListView().setCacheColorHint(Color.TRANSPARENT);
          // The tip toast appears only on the same pass that queried the cursor, and only when
          // showTips is set.
          if (!initialized)
          {
        	  if(ExpenseTracker.showTips) {
            FinanceUtils.showToastWithIcon(this,
     "Tips: Long click (click and hold) to Add, Delete and Edit payer information.",
     R.drawable.icon);
        }
          initialized = true;
     } }

     /**
      * Handles back on key down by calling closeActivity so the cursor is closed and the flag
      * cleared; all other events, back's key up included, go to the default dispatch.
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
      * Common exit for back and for a picked payer; the checks let it run when the cursor is null
      * or already closed.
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
     static void refreshList(ExpenseTrackerEditPayerItem activity)
     {
          ((PayerItemExpandableAdapter) activity.adapter).notifyDataSetChanged();
     }

     /**
      * Always returns true, marking the tap handled. For example, id 9983 opens the add dialog
      * with request code 1, matching the menu's Add item id, while id 7 ends the activity with "7"
      * as the id extra.
      */
     public boolean onChildClick(ExpandableListView parent, View v, int selectedGroup, int childPosition, long id)
     {

          // Ids in this range belong to the "add new" entries
          if (id > 9980L && id < 9990L)
          {
               this.selectedGroup = selectedGroup;
               inputDialog = new TextInputDialog(this, "Please enter a name for the new payer", "", 1, addListener);
               inputDialog.show();
          }
          else
          {
               Bundle bundle = new Bundle();
               // The clicked view is treated as a TextView for the name, and the id is turned into
               // a string, so 7 becomes "7".
               bundle.putString("name", ((TextView) v).getText().toString());
               bundle.putString("id", id + "");
               Intent mItent = new Intent();
               mItent.putExtras(bundle);
               // Setting the result before closeActivity calls finish means it is in place when
               // the activity finishes and is delivered to the caller.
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

          // Group headers get no menu items; only child rows do.
          if (type == ExpandableListView.PACKED_POSITION_TYPE_CHILD)
          {
               // Ids above 9980, without an upper limit here, get only Add; other rows also get
               // Delete and Edit, with item ids 1, 2 and 3 read in onContextItemSelected.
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

          // Replaced by the chosen item's info so that Delete and Edit act on the row the menu was
          // opened for.
          contextMenuInfo = (ExpandableListView.ExpandableListContextMenuInfo) item.getMenuInfo();

          if (item.getItemId() == 1)
          {
               inputDialog = new TextInputDialog(this, "Please enter a name for the new payer", "", item.getItemId(), addListener);
               inputDialog.show();
          }
          else if (item.getItemId() == 2)
          {
               // Delete is confirmed first with the row's name in the message; Yes and No both go
               // to listeners holding this activity.
               new AlertDialog.Builder(this).setTitle("Alert").setMessage(
                         "Do you really want to delete '" + ((TextView) contextMenuInfo.targetView).getText().toString()
                                   + "' this item?").setIcon(R.drawable.icon).setPositiveButton("Yes",
                         new EditPayerDeleteListener(this)).setNegativeButton("No", new EditPayerCancelListener(this)).show();
          }
          else if (item.getItemId() == 3)
          {

               // Edit prefills the dialog with the current name and passes request code 3, the
               // Edit item's id.
               inputDialog = new TextInputDialog(this, "Please change the name for the payer", ((TextView) contextMenuInfo.targetView).getText().toString(),
                         item.getItemId(), renameListener);
               inputDialog.show();
          }
          // Returns false for every item so the framework continues its normal handling of the
          // selection.
          return false;
     }

}
