/*
 * Lets the user pick an income or expense category from an expandable list and returns its name
 * and id to the calling activity as an OK result. onCreate builds the list from a cursor kept in a
 * static field, and the static initialized flag decides whether that cursor is queried again and
 * whether the tip toast appears. A plain child tap returns the selection, while a tap on an id
 * from 9981 to 9989 opens the add dialog instead. A long press opens a menu whose Add, Delete and
 * Edit items start dialogs wired to listeners that receive this activity. Both exit paths go
 * through closeActivity.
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

public class ExpenseTrackerEditAcctItem extends ExpandableListActivity
{
  
   /**
    * Set when a context menu is built and set again when one of its items is chosen; the Delete
    * and Edit branches read the long-pressed row's label from its targetView.
    */
   ExpandableListView.ExpandableListContextMenuInfo contextMenuInfo;
   /**
    * Static, so it outlives one instance: while initialized is true a new onCreate reuses this
    * cursor instead of querying, and closeActivity is where it is closed.
    */
   private static Cursor cursor;
   ExpandableListAdapter adapter;
   int idColumnIndex;
   /**
    * False until the first onCreate finishes; closeActivity sets it back to false so the next
    * launch queries afresh and may show the tip again.
    */
   private static boolean initialized = false;

   private ExpenseDatabase database;
   /**
    * Group position of the last tapped add entry, recorded before the add dialog opens; the
    * long-press Add path leaves it unchanged.
    */
   int selectedGroup = 0;

   private TextInputDialog inputDialog;
   /**
    * Both listeners get this activity: the add one serves the Add dialogs and the rename one
    * serves the Edit dialog.
    */
   private TextEnteredListener addListener = new EditAcctNameCallback(this);
   private TextEnteredListener renameListener = new EditAcctRenameCallback(this);

   @Override
   public void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      setTitle("Cashbook - Select Income and Expense Categories");
      database = ExpenseDatabase.getInstance(getBaseContext());

      // On a first launch, or after closeActivity cleared the flag, the top-level category rows
      // are queried; otherwise the cursor left by an earlier instance is used.
      if (!initialized)
      {
         cursor = ExpenseDatabase.getTopLevelAccountItems();
      }
      // Get the indexes of the columns we're interested in
      idColumnIndex = cursor.getColumnIndexOrThrow("_ID");

      // Set up our adapter
      adapter = new AccountTreeAdapter(this, cursor, this,
            new String[]
            { "NAME" },
            new int[]
            { android.R.id.text1 },
            new String[]
            { "NAME" },
            new int[]
            { android.R.id.text1 });
      setListAdapter(adapter);
      // From here long presses on rows reach onCreateContextMenu.
      registerForContextMenu(getExpandableListView());
      getExpandableListView().setBackgroundResource(R.drawable.layout_bg);
      // A transparent cache hint keeps the layout background visible behind the list while it
      // scrolls.
      getExpandableListView().setCacheColorHint(Color.TRANSPARENT);

      // The tip toast appears only on the pass that also queried the cursor, and only when the
      // app-wide showTips setting is on.
      if (!initialized)
      {
         if (ExpenseTracker.showTips)
         {
            FinanceUtils
                  .showToastWithIcon(
                        this,
                        "Tips: Long click (click and hold) to Add, Delete and Edit Income and Expense Categories.",
                        R.drawable.icon);
         }
         initialized = true;
      }
   }

   /**
    * Catches back on key down so that leaving goes through closeActivity; every other key event,
    * including back's key up, takes the normal route.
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
    * Shared exit for back and for a finished selection; the null and closed checks let it run when
    * the cursor is absent or already closed.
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
   static void refreshList(ExpenseTrackerEditAcctItem activity)
   {
      ((AccountTreeAdapter) activity.adapter).notifyDataSetChanged();
   }

   /**
    * Returns true for every child tap. For example, id 9985 opens the add dialog with request code
    * 1, the same id as the menu's Add item, while id 42 is returned to the caller.
    */
   public boolean onChildClick(ExpandableListView parent, View v, int selectedGroup, int childPosition, long id)
   {

      // Ids in this range belong to the "add new" entries
      if (id > 9980L && id < 9990L)
      {
         this.selectedGroup = selectedGroup;
         inputDialog = new TextInputDialog(this, "Please enter a name for the new category", "", 1, addListener);
         inputDialog.show();
      }
      else
      {
         Bundle bundle = new Bundle();
         // The tapped view is cast to TextView for its label, and the long id becomes a string
         // extra, so 42 becomes "42".
         bundle.putString("name", ((TextView) v).getText().toString());
         bundle.putString("id", id + "");
         Intent mItent = new Intent();
         mItent.putExtras(bundle);
         // The result is set before closeActivity calls finish, so it is in place when the
         // activity finishes and is delivered to the caller.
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

      // Only child rows get a menu; a long press on a group header adds no items.
      int type = ExpandableListView.getPackedPositionType(((ExpandableListView.ExpandableListContextMenuInfo) menuInfo).packedPosition);

      if (type == ExpandableListView.PACKED_POSITION_TYPE_CHILD)
      {
         // Any child id above 9980, with no upper bound here, gets only Add; all others get Add,
         // Delete and Edit, whose item ids 1 to 3 drive onContextItemSelected.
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

      // Taken from the chosen item so that Delete and Edit act on the row this menu was opened
      // for.
      contextMenuInfo = (ExpandableListView.ExpandableListContextMenuInfo) item.getMenuInfo();

      if (item.getItemId() == 1)
      {
         inputDialog = new TextInputDialog(this, "Please enter a name for the new category", "", item.getItemId(),
               addListener);
         inputDialog.show();
      }
      else if (item.getItemId() == 2)
      {

         // Delete first asks for confirmation, naming the row; the Yes and No listeners both
         // receive this activity.
         new AlertDialog.Builder(this).setTitle("Alert").setMessage(
               "Do you really want to delete '" + ((TextView) contextMenuInfo.targetView).getText().toString()
                     + "' this category?").setIcon(R.drawable.icon).setPositiveButton("Yes",
               new EditAcctDeleteClickListener(this)).setNegativeButton("No", new EditAcctCancelClickListener(this)).show();
      }
      else if (item.getItemId() == 3)
      {
         // Edit opens the input dialog prefilled with the row's current name and passes item id 3
         // as its request code.
         inputDialog = new TextInputDialog(this, "Please change the name for the category", ((TextView) contextMenuInfo.targetView)
               .getText().toString(), item.getItemId(), renameListener);
         inputDialog.show();
      }
      // Returning false lets the framework carry on with its normal processing of the selected
      // item.
      return false;
   }

}
