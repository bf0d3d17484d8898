/*
 * An activity base that lists expense records for one day or one month and shows their total,
 * filtered by static fields held in ExpenseTrackerViewDetailAccount. refreshList picks a query
 * from filterType, swaps the adapter's cursor, then refreshes the total text and the parent's
 * title. Subclasses must set adapter, parentActivity and dateString in onCreate before calling
 * refreshList. The options menu either sets filterType directly or starts a picker activity with
 * request code 0, 100 or 101; onActivityResult turns that picker's result into a filter. Editing a
 * row starts ExpenseTracker with request code 3, and its return triggers a refresh.
 */
package com.zensazo.android.dailyexpensetracker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import java.io.File;

public class ExpenseTrackerGridBills extends Activity implements AdapterView.OnItemClickListener, android.widget.AdapterView.OnItemLongClickListener {

    /**
     * Static, so every instance shares it; the subclass created last sets it, and every query and
     * summary call receives it to choose day or month matching.
     */
    public static boolean isDaily = false;
    /**
     * Static and loaded from preferences by the subclasses; false drops the remarks column from
     * the grid.
     */
    public static boolean showRemarks = true;
    protected ExpenseDatabase database;
    protected Cursor cursor;
    protected int selectedItem;
    private int columnCount;
    private int rowCount;
    private GridView gridView;
    protected android.widget.ListView listView;
    protected Button selectButton;
    protected Button previousButton;
    protected Button nextButton;
    /**
     * Cursor column names bound by position to the view ids in viewIds, so both arrays must have
     * the same length.
     */
    protected String columns[];
    protected int viewIds[];
    protected SimpleCursorAdapter adapter;
    protected int year;
    /**
     * Stored as 1 to 12, not as Calendar's 0-based month.
     */
    protected int month;
    protected int day;
    protected String dateString;
    protected TextView totalText;
    protected Activity parentActivity;
    protected TextView rowIdHeader;
    protected TextView nameHeader;
    protected TextView feeHeader;
    protected TextView dateHeader;
    protected TextView descHeader;
    /**
     * A value from 0 to 4, passed to every query; the subclasses validate the preference before
     * parsing it.
     */
    protected int sortOrder;
    private DatePickerDialog.OnDateSetListener dateSetListener;


    public ExpenseTrackerGridBills() {
        columnCount = 10;
        rowCount = 10;
        gridView = null;
        selectButton = null;
        previousButton = null;
        nextButton = null;
        sortOrder = 0;
        // Built here because the listener holds this activity; subclasses can override
        // showDatePicker to use their own listener.
        dateSetListener = new DateSetListener(this);
    }

    /**
     * DatePickerDialog expects a 0-based month, so the stored 1-based month is reduced by one; a
     * stored 7 is passed as 6.
     */
    protected void showDatePicker() {
        new DatePickerDialog(this, dateSetListener, year, month - 1, day).show();
    }

    /**
     * The static edit flags must be set before the start so ExpenseTracker opens this row; request
     * code 3 makes onActivityResult refresh and clear them. The long id is narrowed to int.
     */
    public final void editRecord(long id) {
        ExpenseTracker.editMode = true;
        ExpenseTracker.editRowId = (int) id;
        startActivityForResult(new Intent(this, ExpenseTracker.class), 3);
    }

    /**
     * Uses the same switch as refreshList so the total always matches the listed rows. Filter
     * types 2 and 3 need no key; 4 to 7 pass the static field for that filter; any other type,
     * including 1, asks for an unfiltered summary.
     */
    protected void updateTotal() {
        totalText = (TextView) findViewById(R.id.totalitem);
        switch (ExpenseTrackerViewDetailAccount.filterType) {
            case 2:
            case 3:
                totalText.setText(ExpenseDatabase.getSummaryText(dateString, isDaily, ExpenseTrackerViewDetailAccount.filterType, 0));
                break;

            case 4:
                totalText.setText(ExpenseDatabase.getSummaryText(dateString, isDaily, ExpenseTrackerViewDetailAccount.filterType, ExpenseTrackerViewDetailAccount.accountType));
                break;

            case 5:
                totalText.setText(ExpenseDatabase.getSummaryText(dateString, isDaily, ExpenseTrackerViewDetailAccount.filterType, ExpenseTrackerViewDetailAccount.categoryId));
                break;

            case 6:
                totalText.setText(ExpenseDatabase.getSummaryText(dateString, isDaily, ExpenseTrackerViewDetailAccount.filterType, ExpenseTrackerViewDetailAccount.payerPayeeId));
                break;

            case 7:
                totalText.setText(ExpenseDatabase.getSummaryText(dateString, isDaily, ExpenseTrackerViewDetailAccount.filterType, ExpenseTrackerViewDetailAccount.accountId));
                break;

            default:
                totalText.setText(ExpenseDatabase.getSummaryText(dateString, isDaily, 0, 0));
                break;
        }
    }

    public final void showTips() {
        (new android.app.AlertDialog.Builder(this)).setTitle("Tips").setMessage(getString(R.string.log_viewer_tips_with_snapshot)).setIcon(R.drawable.icon).setPositiveButton("OK", new DismissDialogListener(this)).create().show();
    }

    /**
     * Underlines each header's current text so it reads as clickable. The value header is first
     * rewritten as "Value " followed by ExpenseTracker.currency, so the currency must be loaded
     * before this runs.
     */
    public final void setupHeaders() {
        rowIdHeader = (TextView) findViewById(R.id.item1);
        SpannableString spannablestring = new SpannableString(rowIdHeader.getText());
        spannablestring.setSpan(new UnderlineSpan(), 0, spannablestring.length(), 0);
        rowIdHeader.setText(spannablestring);
        nameHeader = (TextView) findViewById(R.id.item2);
        spannablestring = new SpannableString(nameHeader.getText());
        spannablestring.setSpan(new UnderlineSpan(), 0, spannablestring.length(), 0);
        nameHeader.setText(spannablestring);
        feeHeader = (TextView) findViewById(R.id.item3);
        feeHeader.setText((new StringBuilder("Value ")).append(ExpenseTracker.currency).toString());
        spannablestring = new SpannableString(feeHeader.getText());
        spannablestring.setSpan(new UnderlineSpan(), 0, spannablestring.length(), 0);
        feeHeader.setText(spannablestring);
        dateHeader = (TextView) findViewById(R.id.item4);
        spannablestring = new SpannableString(dateHeader.getText());
        spannablestring.setSpan(new UnderlineSpan(), 0, spannablestring.length(), 0);
        dateHeader.setText(spannablestring);
        descHeader = (TextView) findViewById(R.id.item5);
        spannablestring = new SpannableString(descHeader.getText());
        spannablestring.setSpan(new UnderlineSpan(), 0, spannablestring.length(), 0);
        descHeader.setText(spannablestring);

        // Each header gets its own sort listener, so a click on a column sorts by that column.
        rowIdHeader.setOnClickListener(new GridBillsSortByNumberListener(this));
        nameHeader.setOnClickListener(new GridBillsSortByNameListener(this));
        feeHeader.setOnClickListener(new GridBillsSortByValueListener(this));
        dateHeader.setOnClickListener(new GridBillsSortByDateListener(this));
        descHeader.setOnClickListener(new GridBillsSortByRemarksListener(this));
    }

    // Shorter button labels on 320x480 screens
    public final void adjustButtonsForSmallScreen() {
        // Only an exact 320 by 480 match qualifies; on any other size the buttons keep their
        // layout labels and these fields are not assigned here.
        if (ListView.screenWidth == 320 && ListView.screenHeight == 480) {
            previousButton = (Button) findViewById(R.id.previousmonth);
            previousButton.setText("Prev");
            nextButton = (Button) findViewById(R.id.nextmonth);
            nextButton.setText("Next");
        }
    }

    /**
     * The query is chosen by filterType: 2 and 3 pass key 0; 4, 5, 6 and 7 pass accountType,
     * categoryId, payerPayeeId and accountId; every other value lists all rows for the date.
     * adapter must already exist.
     */
    protected void refreshList() {
        switch (ExpenseTrackerViewDetailAccount.filterType) {
            case 2:
            case 3:
                cursor = ExpenseDatabase.getBillsByDateAndFilter(dateString, isDaily, ExpenseTrackerViewDetailAccount.filterType, 0, sortOrder);
                break;

            case 4:
                cursor = ExpenseDatabase.getBillsByDateAndFilter(dateString, isDaily, ExpenseTrackerViewDetailAccount.filterType, ExpenseTrackerViewDetailAccount.accountType, sortOrder);
                break;

            case 5:
                cursor = ExpenseDatabase.getBillsByDateAndFilter(dateString, isDaily, ExpenseTrackerViewDetailAccount.filterType, ExpenseTrackerViewDetailAccount.categoryId, sortOrder);
                break;

            case 6:
                cursor = ExpenseDatabase.getBillsByDateAndFilter(dateString, isDaily, ExpenseTrackerViewDetailAccount.filterType, ExpenseTrackerViewDetailAccount.payerPayeeId, sortOrder);
                break;

            case 7:
                cursor = ExpenseDatabase.getBillsByDateAndFilter(dateString, isDaily, ExpenseTrackerViewDetailAccount.filterType, ExpenseTrackerViewDetailAccount.accountId, sortOrder);
                break;

            default:
                cursor = ExpenseDatabase.getBillsByDate(dateString, isDaily, sortOrder);
                break;
        }
        // changeCursor closes the previous cursor, so cursors from earlier refreshes are not left
        // open.
        adapter.changeCursor(cursor);
        adapter.notifyDataSetChanged();
        // The total and title are refreshed after the list so all three reflect the same filter
        // and date.
        updateTotal();
        updateTitle();
    }

    protected final void updateTitle() {
        // parentActivity must be set before this runs. The title joins the date string in brackets
        // with the current filter label.
        parentActivity.setTitle((new StringBuilder("Detail Account(")).append(dateString).append(") ").append(ExpenseTrackerViewDetailAccount.getFilterLabel()).toString());
    }

    /**
     * Code 3 comes from editRecord and refreshes on any result code; codes 0, 100 and 101 come
     * from the category, payer/payee and account pickers started in onOptionsItemSelected.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case 3:
                refreshList();
                // The edit flags are static, so they are reset here; otherwise a later
                // ExpenseTracker start would still open the old row.
                ExpenseTracker.editMode = false;
                ExpenseTracker.editRowId = -1;
                return;
            case 0:
                // Only RESULT_OK applies a selection. A cancelled picker leaves the filter
                // unchanged.
                if (resultCode == RESULT_OK) {
                    ExpenseTrackerViewDetailAccount.filterType = 5;
                    // The picker returns the chosen id as a numeric string in the "id" extra; it
                    // becomes the key that refreshList and updateTotal use for filter 5.
                    ExpenseTrackerViewDetailAccount.categoryId = Integer.parseInt((String) intent.getCharSequenceExtra("id"));
                    refreshList();
                    return;
                }
                break;

            case 100:
                if (resultCode == RESULT_OK) {
                    ExpenseTrackerViewDetailAccount.filterType = 6;
                    ExpenseTrackerViewDetailAccount.payerPayeeId = Integer.parseInt((String) intent.getCharSequenceExtra("id"));
                    refreshList();
                    return;
                }
                break;

            case 101:
                if (resultCode == RESULT_OK) {
                    ExpenseTrackerViewDetailAccount.filterType = 7;
                    ExpenseTrackerViewDetailAccount.accountId = Integer.parseInt((String) intent.getCharSequenceExtra("id"));
                    refreshList();
                    return;
                }
                break;
        }
    }

    /**
     * Only calls super; each subclass sets the content view and builds the screen.
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Item ids 1 to 7 equal the filterType values that onOptionsItemSelected sets or requests;
        // 20 and 21 are not filters.
        menu.add(0, 1, 0, "Total Data").setIcon(R.drawable.icon);
        menu.add(0, 2, 0, "Expense Only").setIcon(R.drawable.costs);
        menu.add(0, 3, 0, "Income Only").setIcon(R.drawable.sales);
        menu.add(0, 4, 0, "Type").setIcon(R.drawable.accounttype);
        menu.add(0, 5, 0, "Categories").setIcon(R.drawable.category);
        menu.add(0, 6, 0, "Payer/Payee").setIcon(R.drawable.payerpayee);
        menu.add(0, 7, 0, "Account").setIcon(R.drawable.account);
        menu.add(0, 20, 0, "Tips").setIcon(R.drawable.tips);
        menu.add(0, 21, 0, "Main Menu").setIcon(R.drawable.home);
        return super.onCreateOptionsMenu(menu);
    }

    public void onItemClick(AdapterView adapterview, View view, int position, long id) {
        // The id is the adapter's row id for the tapped row, so a tap opens that record for
        // editing.
        editRecord(id);
    }

    public boolean onItemLongClick(AdapterView adapterview, View view, int position, long id) {
        // Records with a saved receipt snapshot get the extended operation menu
        int menuItems;
        // A receipt is looked up by row id. For id 42 the file is <external
        // storage>/com.zensazo.android.dailyexpensetracker/receipt_snapshot/42.jpg.
        if ((new File((new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().toString())))
                .append("/com.zensazo.android.dailyexpensetracker/")
                .append("receipt_snapshot").append("/").append(id).append(".jpg").toString()))
                .exists()) {
            // A record with a receipt image gets the operation list for existing snapshots; any
            // other record gets the list for adding one.
            menuItems = R.array.menu_record_operation;

        } else {
            menuItems = R.array.menu_record_operation_new;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.icon);
        builder.setTitle(R.string.operation);
        // The listener receives the row id so the chosen operation acts on the pressed record.
        builder.setItems(menuItems, new BillItemMenuListener(this, id, this));
        builder.create().show();
        // Returning true consumes the long press, so onItemClick does not also open the editor.
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem menuitem) {
        // Never changed, so this method returns false in every case.
        boolean flag = false;
        switch (menuitem.getItemId()) {
            case 2:
                // Refreshes only when the filter changes, which avoids a needless query when the
                // same filter is chosen twice.
                if (ExpenseTrackerViewDetailAccount.filterType != 2) {
                    ExpenseTrackerViewDetailAccount.filterType = 2;
                    refreshList();
                }
                break;

            case 3:
                if (ExpenseTrackerViewDetailAccount.filterType != 3) {
                    ExpenseTrackerViewDetailAccount.filterType = 3;
                    refreshList();
                }
                break;

            case 4:
                // accountType 0 means no type is chosen yet; it is set to 1 and flagged as
                // defaulted so the dialog preselects the first item, since the checked index is
                // accountType minus 1 (type 3 checks index 2).
                if (ExpenseTrackerViewDetailAccount.accountType == 0) {
                    ExpenseTrackerViewDetailAccount.accountType = 1;
                    ExpenseTrackerViewDetailAccount.accountTypeDefaulted = true;
                }
                (new android.app.AlertDialog.Builder(this)).setIcon(R.drawable.icon).setTitle("Please select the account type")
                        .setSingleChoiceItems(R.array.account_type_items, ExpenseTrackerViewDetailAccount.accountType - 1,
                                new AccountTypeSelectListener(this))
                        .setPositiveButton("OK", new AccountTypeConfirmListener(this))
                        .setNegativeButton("Cancel", new AccountTypeCancelListener(this)).show();
                break;
            case 5: {
                Intent intent = new Intent();
                intent.setClass(this, com.zensazo.android.dailyexpensetracker.ExpenseTrackerEditAcctItem.class);
                // The filter is applied only when the picker returns, in onActivityResult under
                // code 0; codes 100 and 101 below work the same way.
                startActivityForResult(intent, 0);
                break;
            }

            case 6: {
                Intent intent1 = new Intent();
                intent1.setClass(this, com.zensazo.android.dailyexpensetracker.ExpenseTrackerEditPayerpayeeItem.class);
                startActivityForResult(intent1, 100);
                break;
            }

            case 7: {
                Intent intent2 = new Intent();
                intent2.setClass(this, com.zensazo.android.dailyexpensetracker.ExpenseTrackerEditAccountItem.class);
                startActivityForResult(intent2, 101);
                break;
            }

            case 20:
                showTips();
                break;

            case 21:
                // The cursor is null if no query has run yet, so it is checked before closing.
                if (cursor != null) {
                    cursor.close();
                }
                finish();
                break;

            default:
                // Covers item 1, Total Data, and any other id: it sets filter 1, which refreshList
                // treats as no filter.
                if (ExpenseTrackerViewDetailAccount.filterType != 1) {
                    ExpenseTrackerViewDetailAccount.filterType = 1;
                    refreshList();
                }
                break;
        }
        return flag;
    }


}
