package com.zensazo.android.dailyexpensetracker;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.provider.BaseColumns;
import com.zensazo.android.finance.liberary.util.FinanceUtils;

/**
 * Singleton data access object for the Daily Expense Tracker SQLite database.
 * <p>Manages the following tables:</p>
 * <ul>
 *   <li><b>bills</b> &mdash; expense/income records</li>
 *   <li><b>acctitem</b> &mdash; account categories (parent/child hierarchy via {@code PID})</li>
 *   <li><b>triplog</b> &mdash; mileage tracking trip logs</li>
 *   <li><b>vehicleitem</b> &mdash; vehicle definitions for mileage tracking</li>
 *   <li><b>payerpayeeitem</b> &mdash; payer/payee hierarchy for transactions</li>
 *   <li><b>tusers</b> &mdash; user categories</li>
 *   <li><b>accountitem</b> &mdash; financial accounts</li>
 *   <li><b>dailyexpensetrackerconfig</b> &mdash; marks an initialized database</li>
 * </ul>
 * <p>Provides CRUD methods for all entities, aggregated total queries for various
 * filter combinations (date, user, category, payer/payee, account), schema migration,
 * and database initialization.</p>
 */
public final class ExpenseDatabase {

	private Context context;
	private static SQLiteDatabase database;
	private static ExpenseDatabase instance = null;

	/**
	 * Returns the singleton instance of {@link ExpenseDatabase}.
	 * <p>Re-creates the instance if it is {@code null} or if the underlying
	 * SQLite connection has been closed.</p>
	 *
	 * @param ctx the application context, used for opening the database
	 * @return the singleton {@link ExpenseDatabase} instance
	 */
	public static ExpenseDatabase getInstance(Context ctx) {
		// A new connection is opened when none exists yet, after close(), or after an earlier open
		// failed and left the field null.
		if ((instance == null) || (null==database) || (!database.isOpen()))
			instance = new ExpenseDatabase(ctx);
		return instance;
	}

	/**
	 * Private constructor that opens (or creates) the SQLite database file
	 * {@code DailyExpenseTracker.db}.
	 * <p>If the database cannot be opened, the {@link #database} reference is set to
	 * {@code null}, an error message is displayed to the user, and the exception is
	 * re-thrown.</p>
	 *
	 * @param ctx the application context
	 * @throws SQLiteException if the database file cannot be created or opened
	 */
	private ExpenseDatabase(final Context ctx) {
		this.context = ctx;
		try{
			// Every static method uses this shared static connection, so getInstance must have
			// succeeded before any of them is called. Until then, database is null.
			database = this.context.openOrCreateDatabase("DailyExpenseTracker.db", Context.MODE_PRIVATE, null);
		}catch (SQLiteException se) {
			// The field is left null so that the next getInstance call tries to open the file
			// again. The exception is rethrown so the caller still sees that the open failed.
			database = null;
			FinanceUtils.showMessageAndToast(ctx, "Database open error. Close the app and try again.", "Database creation failed. Please check if you have free space for internal phone storage. You can also contact with developer for help.");
			throw(se);
		}
	}
	
	/**
	 * Returns the highest user-defined trip ID from the {@code triplog} table.
	 * <p>Only IDs below 9980 are considered (system-reserved IDs are excluded).</p>
	 *
	 * @return the maximum custom trip ID, or {@code -1} if no trips exist
	 */
	public static int lastTripId() {
		// Only ids below 9980 count. max() over no matching rows still returns one row holding
		// NULL, so getCount() is above 0 whenever a cursor is returned.
		Cursor c = database.query("triplog", new String[] {"max(_id)"},
				"_id is not null and _id<9980", null, null, null, null);		
		int rv = -1;
		if (c!=null && c.getCount() > 0) {
			c.moveToFirst();
			rv = c.getInt(0);
			c.close();
		}
		return rv;
	}
	
	/**
	 * Returns all trips whose start date falls between the given date range (inclusive).
	 *
	 * @param fromDate the start date in {@code yyyy-MM-dd} format
	 * @param toDate   the end date in {@code yyyy-MM-dd} format
	 * @return a {@link Cursor} over the matching trip records
	 */
	public static Cursor getTripsBetween(String fromDate, String toDate) {
		// The comparison is textual, so the range orders correctly only for zero-padded dates:
		// "yyyy-3-5" sorts after "yyyy-10-01" because '3' is greater than '1'. Unlike the
		// date-match queries, no unpadded form is tried here.
		String where = "(sdate >= '" + fromDate + "' and " + "sdate <= '" + toDate + "')";
		return database.query("triplog",new String[] {"_id", "vehicleid", "start_odometer", "stop_odometer", "mileage", "rate", "reimburse", "userid", "sdate", "stime", "sdate1", "stime1", "itinerary", "desc", "payerpayeeid", "otherfees", "accountid"}, where,null,null,null,null);
	}

	//--------- Bills	
	/**
	 * Returns bills for a specific date or a date prefix (month or year), sorted by the given order type.
	 *
	 * @param value     date string in {@code yyyy-MM-dd} format to match exactly, or a
	 *                  month or year prefix to match all dates within it
	 * @param isDaily   {@code true} to match the exact date; {@code false} to match by
	 *                  prefix (a 4-character year prefix caps results at 1000)
	 * @param orderType sort order code; see {@link FinanceUtils#getOrderClause(int)}
	 * @return a {@link Cursor} over matching bill records
	 */
	public static Cursor getBillsByDate(String value, boolean isDaily, int orderType) {
		Cursor c = null;
		// This lets one call match both stored forms of a date. Every "-0" is reduced to "-", so a
		// value ending "-03-05" also tries "-3-5". The year has no leading dash and is left
		// unchanged.
		String value1=value.replace("-0", "-");
		String orderBy=FinanceUtils.getOrderClause(orderType);
		String limit="";
		// Only a bare four-character year in prefix mode is capped at 1000 rows. Month and day
		// queries pass an empty limit and return every match.
		if (4 == value.length() && !isDaily)
			limit="1000";
		// In prefix mode, the dash before % keeps "yyyy-1" from also matching months 10 to 12. A
		// month prefix matches every day of that month, and a year prefix matches the whole year.
		String where;
		if (isDaily) {
			where = "(a.sdate = '" + value+ "' or a.sdate = '" + value1+ "')"; //Dynamic query
			// The "_id" alias is required by Android's CursorAdapter. The inner join leaves out
			// bills whose acctitemid has no acctitem row. Fees under an Expense category (pid 0)
			// get a '-' prefix, so 1250 cents shows as "-12.5".
			c = database.query("bills a,acctitem b",new String[] {"a._id _id", "a.rowid rowid","acctitemid","b.name name","b._id bid","( case when pid=0 then '-' else '' end)||fee/100.0||'' fee","sdate||' '||stime sdate","desc"},"a.acctitemid=b._id and "+
					where,null,null,null,orderBy,limit);
		}
		else {
			where = "(a.sdate like '" + value+ "-%' or a.sdate like '" + value1+ "-%')"; //Dynamic query
			c = database.query("bills a,acctitem b",new String[] {"a._id _id", "a.rowid rowid","acctitemid","b.name name","b._id bid","( case when pid=0 then '-' else '' end)||fee/100.0||'' fee","sdate||' '||stime sdate","desc"},"a.acctitemid=b._id and "+
					where,null,null,null,orderBy,limit);
		}
		return c;

	}
	/**
	 * Returns bills for a specific date or date prefix, filtered by the given criteria.
	 * <p>Supported filter types:</p>
	 * <ul>
	 *   <li>2 &mdash; expenses only (categories with parent 0)</li>
	 *   <li>3 &mdash; income only (categories with parent 1)</li>
	 *   <li>4 &mdash; filter by user ID</li>
	 *   <li>5 &mdash; filter by account item (category) ID</li>
	 *   <li>6 &mdash; filter by payer/payee ID</li>
	 *   <li>7 &mdash; filter by account ID</li>
	 * </ul>
	 *
	 * @param value          date string in {@code yyyy-MM-dd} format or a month/year prefix
	 * @param isDaily        {@code true} for exact date match; {@code false} for prefix match
	 * @param filterCriteria filter type code (2-7); any other value falls through to unfiltered
	 * @param filterCriteriaValue the ID value to filter by (user ID, category ID, etc.)
	 * @param orderType      sort order code
	 * @return a {@link Cursor} over matching bill records
	 */
	public static Cursor getBillsByDateAndFilter(String value, boolean isDaily, int filterCriteria, int filterCriteriaValue,int orderType) {
		Cursor c = null;
		// Both the padded and the unpadded form of the date are tried, for example "-03-05" and
		// "-3-5". where is used for an exact day, and where1 is used for a month or year prefix.
		String value1=value.replace("-0", "-");
		String where = "(a.sdate = '" + value+ "' or a.sdate = '" + value1+ "')"; //Dynamic query
		String where1 = "(a.sdate like '" + value+ "-%' or a.sdate like '" + value1+ "-%')"; //Dynamic query
		String orderBy=FinanceUtils.getOrderClause(orderType);
		String limit="";
		if (4 == value.length() && !isDaily)
			limit="1000";

		// Codes 2 and 3 restrict by the category's parent: 0 is Expense and 1 is Income. Codes 4
		// to 7 compare one bills column with filterCriteriaValue. Any other code lists all bills
		// for the period.
		switch (filterCriteria) {
		case 2:
			//expense only
			if (isDaily) {
				c = database.query("bills a,acctitem b",new String[] {"a._id _id", "a.rowid rowid","acctitemid","b.name name","b._id bid","( case when pid=0 then '-' else '' end)||fee/100.0||'' fee","sdate||' '||stime sdate","desc"},"a.acctitemid=b._id and b.pid=0 and "+
						where,null,null,null,orderBy,limit);
			}
			else {
				c = database.query("bills a,acctitem b",new String[] {"a._id _id", "a.rowid rowid","acctitemid","b.name name","b._id bid","( case when pid=0 then '-' else '' end)||fee/100.0||'' fee","sdate||' '||stime sdate","desc"},"a.acctitemid=b._id and b.pid=0 and "+
						where1,null,null,null,orderBy,limit);
			}
			break;
		case 3:
			//income only
			if (isDaily) {
				c = database.query("bills a,acctitem b",new String[] {"a._id _id", "a.rowid rowid","acctitemid","b.name name","b._id bid","( case when pid=0 then '-' else '' end)||fee/100.0||'' fee","sdate||' '||stime sdate","desc"},"a.acctitemid=b._id and b.pid=1 and "+
						where,null,null,null,orderBy,limit);
			}
			else {
				c = database.query("bills a,acctitem b",new String[] {"a._id _id", "a.rowid rowid","acctitemid","b.name name","b._id bid","( case when pid=0 then '-' else '' end)||fee/100.0||'' fee","sdate||' '||stime sdate","desc"},"a.acctitemid=b._id and b.pid=1 and "+
						where1,null,null,null,orderBy,limit);
			}
			break;
		case 4:
			//specific user
			if (isDaily) {
				c = database.query("bills a,acctitem b",new String[] {"a._id _id", "a.rowid rowid","acctitemid","b.name name","b._id bid","( case when pid=0 then '-' else '' end)||fee/100.0||'' fee","sdate||' '||stime sdate","desc"},"a.acctitemid=b._id and "+ 
						where +" and a.userid="+filterCriteriaValue,null,null,null,orderBy,limit);
			}
			else {
				c = database.query("bills a,acctitem b",new String[] {"a._id _id", "a.rowid rowid","acctitemid","b.name name","b._id bid","( case when pid=0 then '-' else '' end)||fee/100.0||'' fee","sdate||' '||stime sdate","desc"},"a.acctitemid=b._id and "+ 
						where1 +" and a.userid="+filterCriteriaValue ,null,null,null,orderBy,limit);
			}
			break;
		case 5:
			//specific item
			if (isDaily) {
				c = database.query("bills a,acctitem b",new String[] {"a._id _id", "a.rowid rowid","acctitemid","b.name name","b._id bid","( case when pid=0 then '-' else '' end)||fee/100.0||'' fee","sdate||' '||stime sdate","desc"},"a.acctitemid=b._id and "+ 
						where +" and a.acctitemid="+filterCriteriaValue,null,null,null,orderBy,limit);
			}
			else {
				c = database.query("bills a,acctitem b",new String[] {"a._id _id", "a.rowid rowid","acctitemid","b.name name","b._id bid","( case when pid=0 then '-' else '' end)||fee/100.0||'' fee","sdate||' '||stime sdate","desc"},"a.acctitemid=b._id and "+ 
						where1 +" and a.acctitemid="+filterCriteriaValue ,null,null,null,orderBy,limit);
			}
			break;
		case 6:
			//specific payer/payee
			if (isDaily) {
				c = database.query("bills a,acctitem b",new String[] {"a._id _id", "a.rowid rowid","acctitemid","b.name name","b._id bid","( case when pid=0 then '-' else '' end)||fee/100.0||'' fee","sdate||' '||stime sdate","desc"},"a.acctitemid=b._id and "+ 
						where +" and a.payerpayeeid="+filterCriteriaValue,null,null,null,orderBy,limit);
			}
			else {
				c = database.query("bills a,acctitem b",new String[] {"a._id _id", "a.rowid rowid","acctitemid","b.name name","b._id bid","( case when pid=0 then '-' else '' end)||fee/100.0||'' fee","sdate||' '||stime sdate","desc"},"a.acctitemid=b._id and "+ 
						where1 +" and a.payerpayeeid="+filterCriteriaValue ,null,null,null,orderBy,limit);
			}
			break;
		case 7:
			//specific account
			if (isDaily) {
				c = database.query("bills a,acctitem b",new String[] {"a._id _id", "a.rowid rowid","acctitemid","b.name name","b._id bid","( case when pid=0 then '-' else '' end)||fee/100.0||'' fee","sdate||' '||stime sdate","desc"},"a.acctitemid=b._id and "+ 
						where +" and a.accountid="+filterCriteriaValue,null,null,null,orderBy,limit);
			}
			else {
				c = database.query("bills a,acctitem b",new String[] {"a._id _id", "a.rowid rowid","acctitemid","b.name name","b._id bid","( case when pid=0 then '-' else '' end)||fee/100.0||'' fee","sdate||' '||stime sdate","desc"},"a.acctitemid=b._id and "+ 
						where1 +" and a.accountid="+filterCriteriaValue ,null,null,null,orderBy,limit);
			}
			break;
		default:
			if (isDaily) {
				c = database.query("bills a,acctitem b",new String[] {"a._id _id", "a.rowid rowid","acctitemid","b.name name","b._id bid","( case when pid=0 then '-' else '' end)||fee/100.0||'' fee","sdate||' '||stime sdate","desc"},"a.acctitemid=b._id and "+
						where,null,null,null,orderBy,limit);
			}
			else {
				c = database.query("bills a,acctitem b",new String[] {"a._id _id", "a.rowid rowid","acctitemid","b.name name","b._id bid","( case when pid=0 then '-' else '' end)||fee/100.0||'' fee","sdate||' '||stime sdate","desc"},"a.acctitemid=b._id and "+
						where1,null,null,null,orderBy,limit);
			}
			break;
		}
		return c;
	}
	
	/**
	 * Returns bills for an array of seven dates (e.g. the days of a week).
	 *
	 * @param values    array of date strings in {@code yyyy-MM-dd} format (expects 7 elements)
	 * @param orderType sort order code
	 * @return a {@link Cursor} over matching bill records
	 */
	public static Cursor getBillsByDates(String[] values, int orderType) {
		// Exactly indexes 0 to 6 are read. Extra elements are ignored, and fewer than seven throws
		// ArrayIndexOutOfBoundsException. Each date is also tried in its unpadded form.
		String where = "(a.sdate = '" + values[0]+ "' or " + "a.sdate = '" + values[1]+ "' or " + "a.sdate = '" + values[2]+ "' or " + "a.sdate = '" + values[3]+ "' or " + "a.sdate = '" + values[4]+ "' or " + "a.sdate = '" + values[5]+ "' or " + "a.sdate = '" + values[6]+ "' or + " 
				+"a.sdate = '" + values[0].replace("-0", "-")+ "' or " + "a.sdate = '" + values[1].replace("-0", "-")+ "' or " + "a.sdate = '" + values[2].replace("-0", "-")+ "' or " + "a.sdate = '" + values[3].replace("-0", "-")+ "' or " + "a.sdate = '" + values[4].replace("-0", "-")+ "' or " + "a.sdate = '" + values[5].replace("-0", "-")+ "' or " + "a.sdate = '" + values[6].replace("-0", "-")+ "')"; //Dynamic query
		String orderBy=FinanceUtils.getOrderClause(orderType);

		// Unlike getBillsByDate, this query sets no row limit.
		Cursor c = database.query("bills a,acctitem b",new String[] {"a._id _id", "a.rowid rowid","acctitemid","b.name name","b._id bid","( case when pid=0 then '-' else '' end)||fee/100.0||'' fee","sdate||' '||stime sdate","desc"},"a.acctitemid=b._id and "+
				where,null,null,null,orderBy);
		return c;

	}
	/**
	 * Returns bills for an array of seven dates, filtered by the given criteria.
	 * <p>Uses the same filter codes as {@link #getBillsByDateAndFilter}.</p>
	 *
	 * @param values         array of date strings in {@code yyyy-MM-dd} format (expects 7 elements)
	 * @param filterCriteria filter type code (2-7)
	 * @param filterCriteriaValue the ID value to filter by
	 * @param orderType      sort order code
	 * @return a {@link Cursor} over matching bill records
	 */
	public static Cursor getBillsByDatesAndFilter(String[] values, int filterCriteria, int filterCriteriaValue, int orderType) {
		Cursor c = null;
		String where = "(a.sdate = '" + values[0]+ "' or " + "a.sdate = '" + values[1]+ "' or " + "a.sdate = '" + values[2]+ "' or " + "a.sdate = '" + values[3]+ "' or " + "a.sdate = '" + values[4]+ "' or " + "a.sdate = '" + values[5]+ "' or " + "a.sdate = '" + values[6]+ "' or + " 
				+"a.sdate = '" + values[0].replace("-0", "-")+ "' or " + "a.sdate = '" + values[1].replace("-0", "-")+ "' or " + "a.sdate = '" + values[2].replace("-0", "-")+ "' or " + "a.sdate = '" + values[3].replace("-0", "-")+ "' or " + "a.sdate = '" + values[4].replace("-0", "-")+ "' or " + "a.sdate = '" + values[5].replace("-0", "-")+ "' or " + "a.sdate = '" + values[6].replace("-0", "-")+ "')"; //Dynamic query
		String orderBy=FinanceUtils.getOrderClause(orderType);

		switch (filterCriteria) {
		case 2:
	 		//expense only
			c = database.query("bills a,acctitem b",new String[] {"a._id _id", "a.rowid rowid","acctitemid","b.name name","b._id bid","( case when pid=0 then '-' else '' end)||fee/100.0||'' fee","sdate||' '||stime sdate","desc"},"a.acctitemid=b._id and b.pid=0 and "+
					where,null,null,null,orderBy);
			break;
		case 3:
			//income only
			c = database.query("bills a,acctitem b",new String[] {"a._id _id", "a.rowid rowid","acctitemid","b.name name","b._id bid","( case when pid=0 then '-' else '' end)||fee/100.0||'' fee","sdate||' '||stime sdate","desc"},"a.acctitemid=b._id and b.pid=1 and "+
					where,null,null,null,orderBy);
			break;
		case 4:
			//specific user
			c = database.query("bills a,acctitem b",new String[] {"a._id _id", "a.rowid rowid","acctitemid","b.name name","b._id bid","( case when pid=0 then '-' else '' end)||fee/100.0||'' fee","sdate||' '||stime sdate","desc"},"a.acctitemid=b._id and a.userid="+filterCriteriaValue +" and "+ 
					where,null,null,null,orderBy);
			break;
		case 5:
			//specific item
			c = database.query("bills a,acctitem b",new String[] {"a._id _id", "a.rowid rowid","acctitemid","b.name name","b._id bid","( case when pid=0 then '-' else '' end)||fee/100.0||'' fee","sdate||' '||stime sdate","desc"},"a.acctitemid=b._id and a.acctitemid="+filterCriteriaValue +" and "+ 
					where,null,null,null,orderBy);
			break;
		case 6:
			//specific payer/payee
			c = database.query("bills a,acctitem b",new String[] {"a._id _id", "a.rowid rowid","acctitemid","b.name name","b._id bid","( case when pid=0 then '-' else '' end)||fee/100.0||'' fee","sdate||' '||stime sdate","desc"},"a.acctitemid=b._id and a.payerpayeeid="+filterCriteriaValue +" and "+ 
					where,null,null,null,orderBy);
			break;
		case 7:
			//specific account
			c = database.query("bills a,acctitem b",new String[] {"a._id _id", "a.rowid rowid","acctitemid","b.name name","b._id bid","( case when pid=0 then '-' else '' end)||fee/100.0||'' fee","sdate||' '||stime sdate","desc"},"a.acctitemid=b._id and a.accountid="+filterCriteriaValue +" and "+ 
					where,null,null,null,orderBy);
			break;
		default:
			c = database.query("bills a,acctitem b",new String[] {"a._id _id", "a.rowid rowid","acctitemid","b.name name","b._id bid","( case when pid=0 then '-' else '' end)||fee/100.0||'' fee","sdate||' '||stime sdate","desc"},"a.acctitemid=b._id and "+
					where,null,null,null,orderBy);
			break;
		}
		return c;
	}

	/**
	 * Returns the net total (income minus expenses) for a date or date prefix.
	 *
	 * @param value   date in {@code yyyy-MM-dd} format or a month/year prefix
	 * @param isDaily {@code true} for exact date; {@code false} for prefix match
	 * @return the total as a string, or an empty string if no data is available
	 */
	public static String getTotal(String value, boolean isDaily) {
		Cursor c = null;
		String rv = "";
		String value1=value.replace("-0", "-");
		String where = "(a.sdate = '" + value+ "' or a.sdate = '" + value1+ "')"; //Dynamic query
		String where1 = "(a.sdate like '" + value+ "-%' or a.sdate like '" + value1+ "-%')"; //Dynamic query
		if (isDaily) {
			// The columns are read by index: 0 is the expense sum negated, 1 is the income sum,
			// and 2 is the net. Any pid other than 0 counts as income in the net. Example:
			// expenses of 1000 and 250 cents with income of 5000 give out -12.5, infee 50.0 and
			// total 37.5.
			c = database.query("bills a,acctitem b",new String[] {"sum(case when b.pid=0 then -fee end)/100.0||'' out","sum(case when b.pid=1 then fee end)/100.0||'' infee","sum(case when b.pid=0 then -fee else fee end)/100.0||'' total"},"a.acctitemid=b._id and "+
					where,null,null,null,null);
		}
		else {
			c = database.query("bills a,acctitem b",new String[] {"sum(case when b.pid=0 then -fee end)/100.0||'' out","sum(case when b.pid=1 then fee end)/100.0||'' infee","sum(case when b.pid=0 then -fee else fee end)/100.0||'' total"},"a.acctitemid=b._id and "+
					where1,null,null,null,null);

		}

		// An aggregate without GROUP BY always yields one row, so the loop runs once. rv stays
		// empty only when no cursor comes back.
		if (c!=null ){
			
			c.moveToFirst();
			while (!c.isAfterLast()) {
				rv=c.getFloat(2)+"";
				c.moveToNext();
			}
			c.close();
		}
		return rv;
	}

	/**
	 * Returns a formatted income/expense/total summary for a date or date prefix,
	 * with optional filtering.
	 *
	 * @param value          date in {@code yyyy-MM-dd} format or a month/year prefix
	 * @param isDaily        {@code true} for exact date; {@code false} for prefix match
	 * @param filterCriteria filter type code (2-7)
	 * @param filterCriteriaValue the ID value to filter by
	 * @return a summary string (e.g. {@code "Income:... Expenses:... Total:..."}),
	 *         or an empty string if no data is available
	 */
	public static String getSummaryText(String value, boolean isDaily, int filterCriteria, int filterCriteriaValue) {
		Cursor c = null;
		String rv = "";
		String value1=value.replace("-0", "-");
		String where = "(a.sdate = '" + value+ "' or a.sdate = '" + value1+ "')"; //Dynamic query
		String where1 = "(a.sdate like '" + value+ "-%' or a.sdate like '" + value1+ "-%')"; //Dynamic query

		// With code 2, no income rows are selected, so the infee sum covers nothing. With code 3,
		// the out sum covers nothing.
		switch (filterCriteria) {
		case 2:
			//expense only
			if (isDaily) {
				c = database.query("bills a,acctitem b",new String[] {"sum(case when b.pid=0 then -fee end)/100.0||'' out","sum(case when b.pid=1 then fee end)/100.0||'' infee","sum(case when b.pid=0 then -fee else fee end)/100.0||'' total"},"a.acctitemid=b._id and b.pid=0 and "+
						where,null,null,null,null);
			}
			else {
				c = database.query("bills a,acctitem b",new String[] {"sum(case when b.pid=0 then -fee end)/100.0||'' out","sum(case when b.pid=1 then fee end)/100.0||'' infee","sum(case when b.pid=0 then -fee else fee end)/100.0||'' total"},"a.acctitemid=b._id and b.pid=0 and "+
						where1,null,null,null,null);
			}
			break;
		case 3:
			//income only
			if (isDaily) {
				c = database.query("bills a,acctitem b",new String[] {"sum(case when b.pid=0 then -fee end)/100.0||'' out","sum(case when b.pid=1 then fee end)/100.0||'' infee","sum(case when b.pid=0 then -fee else fee end)/100.0||'' total"},"a.acctitemid=b._id and b.pid=1 and "+
						where,null,null,null,null);
			}
			else {
				c = database.query("bills a,acctitem b",new String[] {"sum(case when b.pid=0 then -fee end)/100.0||'' out","sum(case when b.pid=1 then fee end)/100.0||'' infee","sum(case when b.pid=0 then -fee else fee end)/100.0||'' total"},"a.acctitemid=b._id and b.pid=1 and "+
						where1,null,null,null,null);
			}
			break;
		case 4:
			//specific user
			if (isDaily) {
				c = database.query("bills a,acctitem b",new String[] {"sum(case when b.pid=0 then -fee end)/100.0||'' out","sum(case when b.pid=1 then fee end)/100.0||'' infee","sum(case when b.pid=0 then -fee else fee end)/100.0||'' total"},"a.acctitemid=b._id and "+ 
						where +" and a.userid="+filterCriteriaValue,null,null,null,null);
			}
			else {
				c = database.query("bills a,acctitem b",new String[] {"sum(case when b.pid=0 then -fee end)/100.0||'' out","sum(case when b.pid=1 then fee end)/100.0||'' infee","sum(case when b.pid=0 then -fee else fee end)/100.0||'' total"},"a.acctitemid=b._id and "+ 
						where1 +" and a.userid="+filterCriteriaValue ,null,null,null,null);
			}
			break;
		case 5:
			//specific item
			if (isDaily) {
				c = database.query("bills a,acctitem b",new String[] {"sum(case when b.pid=0 then -fee end)/100.0||'' out","sum(case when b.pid=1 then fee end)/100.0||'' infee","sum(case when b.pid=0 then -fee else fee end)/100.0||'' total"},"a.acctitemid=b._id and "+ 
						where +" and a.acctitemid="+filterCriteriaValue,null,null,null,null);
			}
			else {
				c = database.query("bills a,acctitem b",new String[] {"sum(case when b.pid=0 then -fee end)/100.0||'' out","sum(case when b.pid=1 then fee end)/100.0||'' infee","sum(case when b.pid=0 then -fee else fee end)/100.0||'' total"},"a.acctitemid=b._id and "+ 
						where1 +" and a.acctitemid="+filterCriteriaValue ,null,null,null,null);
			}
			break;
		case 6:
			//specific payer/payee
			if (isDaily) {
				c = database.query("bills a,acctitem b",new String[] {"sum(case when b.pid=0 then -fee end)/100.0||'' out","sum(case when b.pid=1 then fee end)/100.0||'' infee","sum(case when b.pid=0 then -fee else fee end)/100.0||'' total"},"a.acctitemid=b._id and "+ 
						where +" and a.payerpayeeid="+filterCriteriaValue,null,null,null,null);
			}
			else {
				c = database.query("bills a,acctitem b",new String[] {"sum(case when b.pid=0 then -fee end)/100.0||'' out","sum(case when b.pid=1 then fee end)/100.0||'' infee","sum(case when b.pid=0 then -fee else fee end)/100.0||'' total"},"a.acctitemid=b._id and "+ 
						where1 +" and a.payerpayeeid="+filterCriteriaValue ,null,null,null,null);
			}
			break;
		case 7:
			//specific account
			if (isDaily) {
				c = database.query("bills a,acctitem b",new String[] {"sum(case when b.pid=0 then -fee end)/100.0||'' out","sum(case when b.pid=1 then fee end)/100.0||'' infee","sum(case when b.pid=0 then -fee else fee end)/100.0||'' total"},"a.acctitemid=b._id and "+ 
						where +" and a.accountid="+filterCriteriaValue,null,null,null,null);
			}
			else {
				c = database.query("bills a,acctitem b",new String[] {"sum(case when b.pid=0 then -fee end)/100.0||'' out","sum(case when b.pid=1 then fee end)/100.0||'' infee","sum(case when b.pid=0 then -fee else fee end)/100.0||'' total"},"a.acctitemid=b._id and "+ 
						where1 +" and a.accountid="+filterCriteriaValue ,null,null,null,null);
			}
			break;
		default:
			if (isDaily) {
				c = database.query("bills a,acctitem b",new String[] {"sum(case when b.pid=0 then -fee end)/100.0||'' out","sum(case when b.pid=1 then fee end)/100.0||'' infee","sum(case when b.pid=0 then -fee else fee end)/100.0||'' total"},"a.acctitemid=b._id and "+
						where,null,null,null,null);
			}
			else {
				c = database.query("bills a,acctitem b",new String[] {"sum(case when b.pid=0 then -fee end)/100.0||'' out","sum(case when b.pid=1 then fee end)/100.0||'' infee","sum(case when b.pid=0 then -fee else fee end)/100.0||'' total"},"a.acctitemid=b._id and "+
						where1,null,null,null,null);
			}
			break;
		}

		if (c!=null ){
			c.moveToFirst();
			while (!c.isAfterLast()) {
				// Income comes from column 1 and Expenses from column 0, which is already
				// negative. Expenses therefore prints as a value of zero or below.
				rv="Income:"+c.getFloat(1)+" Expenses:"+c.getFloat(0)+" Total:"+c.getFloat(2);
				c.moveToNext();
			}
			c.close();
		}
		return rv;
	}

	/**
	 * Returns a formatted income/expense/total summary for an array of seven dates,
	 * with optional filtering.
	 *
	 * @param values         array of date strings in {@code yyyy-MM-dd} format (expects 7 elements)
	 * @param filterCriteria filter type code (2-7)
	 * @param filterCriteriaValue the ID value to filter by
	 * @return a summary string, or an empty string if no data is available
	 */
	public static String getSummaryTextForDates(String[] values, int filterCriteria, int filterCriteriaValue) {
		Cursor c = null;
		String rv = "";
		String where = "(a.sdate = '" + values[0]+ "' or " + "a.sdate = '" + values[1]+ "' or " + "a.sdate = '" + values[2]+ "' or " + "a.sdate = '" + values[3]+ "' or " + "a.sdate = '" + values[4]+ "' or " + "a.sdate = '" + values[5]+ "' or " + "a.sdate = '" + values[6]+ "' or + " 
				+"a.sdate = '" + values[0].replace("-0", "-")+ "' or " + "a.sdate = '" + values[1].replace("-0", "-")+ "' or " + "a.sdate = '" + values[2].replace("-0", "-")+ "' or " + "a.sdate = '" + values[3].replace("-0", "-")+ "' or " + "a.sdate = '" + values[4].replace("-0", "-")+ "' or " + "a.sdate = '" + values[5].replace("-0", "-")+ "' or " + "a.sdate = '" + values[6].replace("-0", "-")+ "')"; //Dynamic query

		// The filter codes here match getSummaryText. Codes outside 2 to 7 summarize all bills on
		// the seven dates.
		switch (filterCriteria) {
		case 2:
			//expense only
			c = database.query("bills a,acctitem b",new String[] {"sum(case when b.pid=0 then -fee end)/100.0||'' out","sum(case when b.pid=1 then fee end)/100.0||'' infee","sum(case when b.pid=0 then -fee else fee end)/100.0||'' total"},"a.acctitemid=b._id and b.pid=0 and "+
					where,null,null,null,null);
			break;
		case 3:
			//income only
			c = database.query("bills a,acctitem b",new String[] {"sum(case when b.pid=0 then -fee end)/100.0||'' out","sum(case when b.pid=1 then fee end)/100.0||'' infee","sum(case when b.pid=0 then -fee else fee end)/100.0||'' total"},"a.acctitemid=b._id and b.pid=1 and "+
					where,null,null,null,null);
			break;
		case 4:
			//specific user
			c = database.query("bills a,acctitem b",new String[] {"sum(case when b.pid=0 then -fee end)/100.0||'' out","sum(case when b.pid=1 then fee end)/100.0||'' infee","sum(case when b.pid=0 then -fee else fee end)/100.0||'' total"},"a.acctitemid=b._id and a.userid="+filterCriteriaValue +" and "+ 
					where,null,null,null,null);
			break;
		case 5:
			//specific item
			c = database.query("bills a,acctitem b",new String[] {"sum(case when b.pid=0 then -fee end)/100.0||'' out","sum(case when b.pid=1 then fee end)/100.0||'' infee","sum(case when b.pid=0 then -fee else fee end)/100.0||'' total"},"a.acctitemid=b._id and a.acctitemid="+filterCriteriaValue +" and "+ 
					where,null,null,null,null);
			break;
		case 6:
			//specific payer/payee
			c = database.query("bills a,acctitem b",new String[] {"sum(case when b.pid=0 then -fee end)/100.0||'' out","sum(case when b.pid=1 then fee end)/100.0||'' infee","sum(case when b.pid=0 then -fee else fee end)/100.0||'' total"},"a.acctitemid=b._id and a.payerpayeeid="+filterCriteriaValue +" and "+ 
					where,null,null,null,null);
			break;
		case 7:
			//specific account
			c = database.query("bills a,acctitem b",new String[] {"sum(case when b.pid=0 then -fee end)/100.0||'' out","sum(case when b.pid=1 then fee end)/100.0||'' infee","sum(case when b.pid=0 then -fee else fee end)/100.0||'' total"},"a.acctitemid=b._id and a.accountid="+filterCriteriaValue +" and "+ 
					where,null,null,null,null);
			break;
		default:
			c = database.query("bills a,acctitem b",new String[] {"sum(case when b.pid=0 then -fee end)/100.0||'' out","sum(case when b.pid=1 then fee end)/100.0||'' infee","sum(case when b.pid=0 then -fee else fee end)/100.0||'' total"},"a.acctitemid=b._id and "+
					where,null,null,null,null);
			break;
		}

		if (c!=null ){
			c.moveToFirst();
			while (!c.isAfterLast()) {
				rv="Income:"+c.getFloat(1)+" Expenses:"+c.getFloat(0)+" Total:"+c.getFloat(2);
				c.moveToNext();
			}
			c.close();
		}
		return rv;
	}

	
	/**
	 * Deletes a vehicle record.
	 *
	 * @param reccode the vehicle ID to delete
	 */
	public static void deleteVehicle(int reccode) {
		// Trips that point at this vehicle stay in triplog but drop out of getTripsByMonth and
		// getMileageSummary, which join on vehicleitem.
		database.execSQL("delete from vehicleitem where " + BaseColumns._ID + "=" + reccode);
	}

	/**
	 * Replaces the last odometer reading for a vehicle.
	 *
	 * @param newRecValue the new odometer reading
	 * @param reccode     the vehicle ID
	 */
	public static void updateVehicleOdometer(int newRecValue, int reccode) {
		// This overwrites the stored reading. addVehicleOdometer adds to it instead.
		String strSQL1 = "update vehicleitem set lastodometer=" + newRecValue + " where "+ BaseColumns._ID + "=" + reccode;
		database.execSQL(strSQL1);
	}

	/**
	 * Inserts a new financial account into the {@code accountitem} table.
	 * <p>The new record ID is computed as {@code max(_id) + 1}.</p>
	 *
	 * @param accountName the display name for the new account
	 */
	public static void insertAccount(String accountName) {
		// The next id is the highest id below 9980 plus one, so new rows stay below the fixed row
		// 9999. With the seeded ids 0, 1 and 9999, the first new account gets 2. The name is bound
		// as an argument.
		Cursor c = database.query("accountitem", new String[] {"max(_id)+1"},
				"_id is not null and _id<9980", null, null, null, null);		

		if (c!=null && c.getCount() > 0) {
			c.moveToFirst();
			int last = c.getInt(0);
			String strSQL1 = "insert into accountitem values (" + last + ",?)";
			database.execSQL(strSQL1, new Object[] {accountName});
			c.close();
		}
	}

	/**
	 * Inserts a new vehicle into the {@code vehicleitem} table.
	 *
	 * @param name      the vehicle display name
	 * @param parentCode the parent vehicle group ID
	 */
	public static void insertVehicle(String name, int parentCode) {
		// The seeded ids below 9980 are 0, 2, 3 and 4, so the first new vehicle gets 5. The last
		// column, lastodometer, starts at 0.
		Cursor c = database.query("vehicleitem", new String[] {"max(_id)+1"},
				"_id is not null and _id<9980", null, null, null, null);		

		if (c!=null && c.getCount() > 0) {
			c.moveToFirst();
			int last = c.getInt(0);
			String strSQL1 = "insert into vehicleitem values (" + last + "," + parentCode + ",?,0)";
			database.execSQL(strSQL1, new Object[] {name});
			c.close();
		}
	}

	/**
	 * Updates an existing trip record with all mileage tracking fields.
	 *
	 * @param tripId        the trip ID to update
	 * @param vehicleId     vehicle ID
	 * @param startOdometer starting odometer reading
	 * @param stopOdometer  ending odometer reading
	 * @param mileage       mileage
	 * @param rate          mileage rate
	 * @param reimburse     reimbursement amount
	 * @param userId        user ID
	 * @param startDate     trip date (start)
	 * @param startTime     trip time (start)
	 * @param stopDate      trip date (end)
	 * @param stopTime      trip time (end)
	 * @param itinerary     itinerary description
	 * @param desc          detailed description
	 * @param payerPayeeId  payer/payee ID
	 * @param otherFees     other fees
	 * @param accountId     account ID
	 * @return {@code true} if the update succeeded, {@code false} on error
	 */
	public static boolean updateTrip(int tripId, int vehicleId, int startOdometer, int stopOdometer, int mileage, int rate, int reimburse, int userId, String startDate, String startTime, String stopDate, String stopTime, String itinerary, String desc, int payerPayeeId, int otherFees, int accountId) {
		boolean rv=false;
		// The six text fields are bound as arguments. The integers are concatenated into the SQL.
		String strSQL1 = "update triplog set vehicleid=" + vehicleId + ", start_odometer =" + startOdometer + ", stop_odometer =" 
		+ stopOdometer + ", mileage =" + mileage + ", rate =" + rate + ", reimburse =" + reimburse + ", userid =" + userId + ", sdate = ?, stime = ?, sdate1 = ?, stime1 = ?"
		+ ", itinerary = ?, desc = ?, payerpayeeid =" + payerPayeeId + ", otherfees =" + otherFees + ", accountid =" + accountId + " where "+ BaseColumns._ID + "=" + tripId;
		// Any failure is swallowed and reported only as false. The update is a single statement,
		// so it either applies in full or not at all.
		try {
			database.execSQL(strSQL1, new Object[] {startDate, startTime, stopDate, stopTime, itinerary, desc});
			rv=true;
		}
		catch (Exception e){
			
		}
		return rv;
		
	}
	/**
	 * Inserts a new trip record into the {@code triplog} table.
	 *
	 * @param vehicleId     vehicle ID
	 * @param startOdometer starting odometer reading
	 * @param stopOdometer  ending odometer reading
	 * @param mileage       mileage
	 * @param rate          mileage rate
	 * @param reimburse     reimbursement amount
	 * @param userId        user ID
	 * @param startDate     trip date (start)
	 * @param startTime     trip time (start)
	 * @param stopDate      trip date (end)
	 * @param stopTime      trip time (end)
	 * @param itinerary     itinerary description
	 * @param desc          detailed description
	 * @param payerPayeeId  payer/payee ID
	 * @param otherFees     other fees
	 * @param accountId     account ID
	 * @return {@code true} if the insert succeeded, {@code false} on error
	 */
	public static boolean insertTrip(int vehicleId, int startOdometer, int stopOdometer, int mileage, int rate, int reimburse, int userId, String startDate, String startTime, String stopDate, String stopTime, String itinerary, String desc, int payerPayeeId, int otherFees, int accountId) {
		boolean rv=false;
		// The values are positional and must follow the triplog column order: _id, vehicleid,
		// start_odometer, stop_odometer, mileage, rate, reimburse, userid, sdate, stime, sdate1,
		// stime1, itinerary, desc, payerpayeeid, otherfees, accountid. On an upgraded table,
		// otherfees and accountid were appended by ALTER TABLE, so this order holds only if
		// otherfees was added before accountid. The null _id lets autoincrement assign the key.
		String strSQL1 = "insert into triplog values(null," +  vehicleId + "," + startOdometer + "," + stopOdometer + "," + mileage + "," + rate + "," + reimburse 
				+ "," + userId + ",?,?,?,?,?,?," + payerPayeeId + "," + otherFees + "," + accountId + ")";
		// Any failure is swallowed and reported only as false.
		try {
			database.execSQL(strSQL1, new Object[] {startDate, startTime, stopDate, stopTime, itinerary, desc});	
			rv=true;
		}
		catch (Exception e){
			
		}
		return rv;
		
	}

	/**
	 * Updates an existing bill record.
	 *
	 * @param billId    the bill ID
	 * @param acctItem  the account item (category) ID
	 * @param fee       the amount in cents
	 * @param userId    the user ID
	 * @param date      the transaction date in {@code yyyy-MM-dd} format
	 * @param time      the transaction time
	 * @param desc      the description
	 * @param payerPayee the payer/payee ID
	 * @param accountId the account ID
	 * @return {@code true} if the update succeeded, {@code false} on error
	 */
	public static boolean updateBill(int billId, int acctItem, int fee, int userId, String date, String time, String desc, int payerPayee, int accountId) {
		boolean rv=false;
		String strSQL = "update bills set acctitemid=" + acctItem + ", fee =" + fee + ", userid =" + userId + ", sdate = ?, stime = ?, desc = ?, payerpayeeid =" + payerPayee + ", accountid =" + accountId + " where "+ BaseColumns._ID + "=" + billId;
		// Any failure is swallowed and reported only as false.
		try {
			database.execSQL(strSQL, new Object[] {date, time, desc});
			rv=true;
		}
		catch (Exception e){
			
		}
		return rv;
		
	}
	/**
	 * Inserts a new bill (expense/income record) into the {@code bills} table.
	 *
	 * @param acctItem  the account item (category) ID
	 * @param fee       the amount in cents
	 * @param userId    the user ID
	 * @param sdate     the transaction date in {@code yyyy-MM-dd} format
	 * @param stime     the transaction time
	 * @param desc      the description
	 * @param payerPayee the payer/payee ID
	 * @param accountId the account ID
	 * @return {@code true} if the insert succeeded, {@code false} on error
	 */
	public static boolean insertBill(int acctItem, int fee, int userId, String sdate, String stime, String desc, int payerPayee, int accountId) {
		boolean rv=false;
		// Positional values in bills column order: _id, acctitemid, fee, userid, sdate, stime,
		// desc, payerpayeeid, accountid. An upgraded table has accountid appended last, which
		// still matches. fee is in cents, so 12.34 is passed as 1234.
		String strSQL1 = "insert into bills values(null," +  acctItem + "," + fee + "," + userId + ",?,?,?," + payerPayee + "," + accountId + ")";
		try {
			database.execSQL(strSQL1, new Object[] {sdate, stime, desc});
			rv=true;
		}
		catch (Exception e){
			
		}
		return rv;
		
	}
	/**
	 * Retrieves the current odometer reading for a vehicle.
	 *
	 * @param reccode the vehicle ID
	 * @return the last odometer reading, or 0 if the vehicle is not found
	 */
	public static int getVehicleOdometer(int reccode) {
		int rv = 0;
		// A missing vehicle returns 0, the same value a newly inserted vehicle starts with.
		Cursor c=database.query("vehicleitem", new String[] {"lastodometer"}, BaseColumns._ID
				+ "=" + reccode, null, null, null, null);
		if (c!=null && c.getCount() > 0) {
			c.moveToFirst();
			rv = c.getInt(0);
		}
		if (c!=null) {
			c.close();
		}

		return rv;
	}

	/**
	 * Returns account items matching a transaction class ID.
	 *
	 * @param recCode the parent transaction class code
	 * @return a {@link Cursor} over the matching account items
	 */
	public static Cursor getTransactions(String recCode) {
		// reccode is transaction code ( Expense or Income)
		return database.query("acctitem", new String[] {"_id", "name"},  
				"pid=" + recCode, null, null, null, "name");
	}

	//--------- Bills
	/**
	 * Returns all bills between the given date range (inclusive).
	 *
	 * @param fromDate the start date in {@code yyyy-MM-dd} format
	 * @param toDate   the end date in {@code yyyy-MM-dd} format
	 * @return a {@link Cursor} over the matching bill records
	 */
	public static Cursor getBillsBetween(String fromDate, String toDate) {
		// This uses the same textual range as getTripsBetween. Only zero-padded dates fall into
		// the expected order.
		String where = "(sdate >= '" + fromDate + "' and " + "sdate <= '" + toDate + "')";
		return database.query("bills",new String[] {"_id", "acctitemid", "fee", "userid", "sdate", "stime", "desc", "payerpayeeid", "accountid"}, where,null,null,null,null);
	}

	/**
	 * Returns the total of expenses (as a negative amount) for a date or date prefix.
	 *
	 * @param value   date in {@code yyyy-MM-dd} format or a month/year prefix
	 * @param isDaily {@code true} for exact date match; {@code false} for prefix match
	 * @return the total expense amount as a string, or an empty string if no data
	 */
	public static String getExpenseTotal(String value, boolean isDaily) {
		Cursor c = null;
		String rv = "";
		String value1=value.replace("-0", "-");
		String where = "(a.sdate = '" + value+ "' or a.sdate = '" + value1+ "')"; //Dynamic query
		String where1 = "(a.sdate like '" + value+ "-%' or a.sdate like '" + value1+ "-%')"; //Dynamic query
		if (isDaily) {
			// This reads the total column, but the b.pid=0 filter leaves only negated expenses.
			// Bills of 1250 and 750 cents give -20.0.
			c = database.query("bills a,acctitem b",new String[] {"sum(case when b.pid=0 then -fee end)/100.0||'' out","sum(case when b.pid=1 then fee end)/100.0||'' infee","sum(case when b.pid=0 then -fee else fee end)/100.0||'' total"},"a.acctitemid=b._id and b.pid=0 and "+
					where,null,null,null,null);
		}
		else {
			c = database.query("bills a,acctitem b",new String[] {"sum(case when b.pid=0 then -fee end)/100.0||'' out","sum(case when b.pid=1 then fee end)/100.0||'' infee","sum(case when b.pid=0 then -fee else fee end)/100.0||'' total"},"a.acctitemid=b._id and b.pid=0 and "+
					where1,null,null,null,null);

		}

		if (c!=null ){
			
			c.moveToFirst();
			while (!c.isAfterLast()) {
				rv=c.getFloat(2)+"";
				c.moveToNext();
			}
			c.close();
		}
		return rv;
	}

	/**
	 * Returns the net total (income minus expenses) for a date or date prefix,
	 * filtered by the given criteria (4-7: user, category, payer/payee, account).
	 *
	 * @param value          date in {@code yyyy-MM-dd} format or a month/year prefix
	 * @param isDaily        {@code true} for exact date match; {@code false} for prefix match
	 * @param filterCriteria filter type code (4-7)
	 * @param filterCriteriaValue the ID value to filter by
	 * @return the total as a string, or an empty string if no data
	 */
	public static String getExpenseTotalByFilter(String value, boolean isDaily, int filterCriteria, int filterCriteriaValue) {
		Cursor c = null;
		String rv = "";
		String value1=value.replace("-0", "-");
		String where = "(a.sdate = '" + value+ "' or a.sdate = '" + value1+ "')"; //Dynamic query
		String where1 = "(a.sdate like '" + value+ "-%' or a.sdate like '" + value1+ "-%')"; //Dynamic query

		// Only codes 4 to 7 add a filter. Codes 2 and 3 fall to the default branch and give the
		// unfiltered net.
		switch (filterCriteria) {
		case 4:
			//specific user
			if (isDaily) {
				c = database.query("bills a,acctitem b",new String[] {"sum(case when b.pid=0 then -fee end)/100.0||'' out","sum(case when b.pid=1 then fee end)/100.0||'' infee","sum(case when b.pid=0 then -fee else fee end)/100.0||'' total"},"a.acctitemid=b._id and "+ 
						where +" and a.userid="+filterCriteriaValue,null,null,null,null);
			}
			else {
				c = database.query("bills a,acctitem b",new String[] {"sum(case when b.pid=0 then -fee end)/100.0||'' out","sum(case when b.pid=1 then fee end)/100.0||'' infee","sum(case when b.pid=0 then -fee else fee end)/100.0||'' total"},"a.acctitemid=b._id and "+ 
						where1 +" and a.userid="+filterCriteriaValue ,null,null,null,null);
			}
			break;
		case 5:
			//specific item
			if (isDaily) {
				c = database.query("bills a,acctitem b",new String[] {"sum(case when b.pid=0 then -fee end)/100.0||'' out","sum(case when b.pid=1 then fee end)/100.0||'' infee","sum(case when b.pid=0 then -fee else fee end)/100.0||'' total"},"a.acctitemid=b._id and "+ 
						where +" and a.acctitemid="+filterCriteriaValue,null,null,null,null);
			}
			else {
				c = database.query("bills a,acctitem b",new String[] {"sum(case when b.pid=0 then -fee end)/100.0||'' out","sum(case when b.pid=1 then fee end)/100.0||'' infee","sum(case when b.pid=0 then -fee else fee end)/100.0||'' total"},"a.acctitemid=b._id and "+ 
						where1 +" and a.acctitemid="+filterCriteriaValue ,null,null,null,null);
			}
			break;
		case 6:
			//specific payer/payee
			if (isDaily) {
				c = database.query("bills a,acctitem b",new String[] {"sum(case when b.pid=0 then -fee end)/100.0||'' out","sum(case when b.pid=1 then fee end)/100.0||'' infee","sum(case when b.pid=0 then -fee else fee end)/100.0||'' total"},"a.acctitemid=b._id and "+ 
						where +" and a.payerpayeeid="+filterCriteriaValue,null,null,null,null);
			}
			else {
				c = database.query("bills a,acctitem b",new String[] {"sum(case when b.pid=0 then -fee end)/100.0||'' out","sum(case when b.pid=1 then fee end)/100.0||'' infee","sum(case when b.pid=0 then -fee else fee end)/100.0||'' total"},"a.acctitemid=b._id and "+ 
						where1 +" and a.payerpayeeid="+filterCriteriaValue ,null,null,null,null);
			}
			break;
		case 7:
			//specific account
			if (isDaily) {
				c = database.query("bills a,acctitem b",new String[] {"sum(case when b.pid=0 then -fee end)/100.0||'' out","sum(case when b.pid=1 then fee end)/100.0||'' infee","sum(case when b.pid=0 then -fee else fee end)/100.0||'' total"},"a.acctitemid=b._id and "+ 
						where +" and a.accountid="+filterCriteriaValue,null,null,null,null);
			}
			else {
				c = database.query("bills a,acctitem b",new String[] {"sum(case when b.pid=0 then -fee end)/100.0||'' out","sum(case when b.pid=1 then fee end)/100.0||'' infee","sum(case when b.pid=0 then -fee else fee end)/100.0||'' total"},"a.acctitemid=b._id and "+ 
						where1 +" and a.accountid="+filterCriteriaValue ,null,null,null,null);
			}
			break;
		default:
			if (isDaily) {
				c = database.query("bills a,acctitem b",new String[] {"sum(case when b.pid=0 then -fee end)/100.0||'' out","sum(case when b.pid=1 then fee end)/100.0||'' infee","sum(case when b.pid=0 then -fee else fee end)/100.0||'' total"},"a.acctitemid=b._id and "+
						where,null,null,null,null);
			}
			else {
				c = database.query("bills a,acctitem b",new String[] {"sum(case when b.pid=0 then -fee end)/100.0||'' out","sum(case when b.pid=1 then fee end)/100.0||'' infee","sum(case when b.pid=0 then -fee else fee end)/100.0||'' total"},"a.acctitemid=b._id and "+
						where1,null,null,null,null);
			}
			break;
		}

		if (c!=null ){
			
			c.moveToFirst();
			while (!c.isAfterLast()) {
				rv=c.getFloat(2)+"";
				c.moveToNext();
			}
			c.close();
		}
		return rv;
	}
	/**
	 * Initializes the database by creating required tables if the 
	 * {@code dailyexpensetrackerconfig} table does not yet exist.
	 * <p>Creates tables: {@code acctitem}, {@code dailyexpensetrackerconfig},
	 * {@code bills}, {@code tusers}, {@code vehicleitem}, {@code triplog},
	 * {@code payerpayeeitem}, and {@code accountitem}.</p>
	 * <p>Also seeds default data for categories, accounts, users, vehicles, and payers/payees.</p>
	 */
	public static void initializeDatabase() {
		try {
			Cursor ct;
			String[] params = { "type", "name"};
			// The existence of this table is the only marker. No row is ever written to it, so
			// once it exists, none of the tables below are created or seeded again.
			ct = database.query("sqlite_master",params,"name='dailyexpensetrackerconfig'", null, null, null, null);

			if (ct!=null && (ct.getCount() == 0)){

				// Each CREATE has its own try, so a table that already exists does not stop the
				// rest from being created.
				try {
					database.execSQL("CREATE TABLE acctitem (_ID INTEGER PRIMARY KEY" + ",PID integer" + ",NAME TEXT);");
				}
				catch (Exception ex){

				}

				try {
					database.execSQL("CREATE TABLE dailyexpensetrackerconfig (_ID INTEGER PRIMARY KEY" + ",NAME TEXT);");
				}
				catch (Exception ex){

				}

				try {
					database.execSQL("CREATE TABLE bills (_id INTEGER primary key autoincrement, "
							+ "acctitemid integer,fee integer,userid integer,sdate TEXT,stime TEXT,desc TEXT,payerpayeeid integer,accountid integer" 
							+");");
				}
				catch (Exception ex){

				}

				// This also seeds the four default users. They are skipped if tusers already
				// exists.
				createUsersTable();

				try{
					database.execSQL("CREATE TABLE vehicleitem (_ID INTEGER PRIMARY KEY" + ",PID integer" + ",NAME TEXT" + ",LASTODOMETER integer);");
				} catch (Exception ex) {}
				//Trip Log
				try{
					database.execSQL("CREATE TABLE triplog (_id INTEGER primary key autoincrement, vehicleid integer,start_odometer integer,stop_odometer integer,mileage integer,rate integer,reimburse integer,userid integer,sdate TEXT,stime TEXT,sdate1 TEXT,stime1 TEXT,itinerary TEXT,desc TEXT, payerpayeeid integer, otherfees integer, accountid integer" 
							+");");
				}
				catch (Exception ex){

				}

				//Payer/payee items

				try{
					database.execSQL("CREATE TABLE payerpayeeitem (_ID INTEGER PRIMARY KEY" + ",PID integer" + ",NAME TEXT);");
				}
				catch (Exception ex) {

				}

				createAccountItemTable();

				// One try covers the whole block, so a failed insert skips the rows after it. The
				// roots Expense (0) and Income (1) have a null pid. Their children carry pid 0 or
				// 1, which is what every pid=0 and pid=1 filter relies on. The menu rows 9988 and
				// 9989 and the Misc rows 9998 and 9999 sit at 9980 or above, so max(_id)+1 never
				// lands on them.
				try {
				// Seed the default income and expense categories
					database.execSQL("insert into acctitem values (1,null,'Income')");
					database.execSQL("insert into acctitem values (2,1,'Salary')");
					database.execSQL("insert into acctitem values (3,1,'Sales')");
					database.execSQL("insert into acctitem values (4,1,'Rebate')");
					database.execSQL("insert into acctitem values (5,1,'Commission')");
					database.execSQL("insert into acctitem values (6,1,'Stock')");
					database.execSQL("insert into acctitem values (9988,1,'>>Add new income category...')");
					database.execSQL("insert into acctitem values (9998,1,'Misc.')");

					database.execSQL("insert into acctitem values (0,null,'Expense')");
					database.execSQL("insert into acctitem values (10,0,'Auto')");
					database.execSQL("insert into acctitem values (11,0,'Entertainment')");
					database.execSQL("insert into acctitem values (12,0,'Clothes')");
					database.execSQL("insert into acctitem values (13,0,'Grocery')");
					database.execSQL("insert into acctitem values (14,0,'Hotel')");
					database.execSQL("insert into acctitem values (15,0,'House')");
					database.execSQL("insert into acctitem values (16,0,'Insurance')");
					database.execSQL("insert into acctitem values (17,0,'Meals')");
					database.execSQL("insert into acctitem values (18,0,'Medical')");
					database.execSQL("insert into acctitem values (19,0,'Personal Care')");
					database.execSQL("insert into acctitem values (20,0,'Pet Care')");
					database.execSQL("insert into acctitem values (21,0,'Phone')");
					database.execSQL("insert into acctitem values (22,0,'Taxes')");
					database.execSQL("insert into acctitem values (23,0,'Tip')");
					database.execSQL("insert into acctitem values (24,0,'Transport')");
					database.execSQL("insert into acctitem values (25,0,'Utilities')");
					database.execSQL("insert into acctitem values (9989,0,'>>Add new expense category...')");
					database.execSQL("insert into acctitem values (9999,0,'Misc.')");
				}
				catch (Exception ex) {

				}

				try {
					// Vehicle is the root with id 0, and every seeded vehicle is its child with
					// pid 0. 9989 and 9999 sit at 9980 or above, outside the id range used by
					// insertVehicle.
					database.execSQL("insert into vehicleitem values (0, null, 'Vehicle',0)");
					database.execSQL("insert into vehicleitem values (2, 0, 'Personal Car', 0)");
					database.execSQL("insert into vehicleitem values (3, 0, 'Rental Car', 0)");
					database.execSQL("insert into vehicleitem values (4, 0, 'Company Car', 0)");	
					database.execSQL("insert into vehicleitem values (9989,0,'>>Add new vehicle...',0)");
					database.execSQL("insert into vehicleitem values (9999,0,'Misc.',0)");
				}
				catch (Exception ex){

				}

				try {
					// Payee is root 0 and Payer is root 1; getPayers reads id 1. The children
					// carry the matching pid. Rows from 9980 up are fixed entries that are skipped
					// when the next id is computed.
					database.execSQL("insert into payerpayeeitem values (0, null, 'Payee')");
					database.execSQL("insert into payerpayeeitem values (2, 0, 'Department Store')");
					database.execSQL("insert into payerpayeeitem values (3, 0, 'Gas Station')");
					database.execSQL("insert into payerpayeeitem values (4, 0, 'Grocery Store')");
					database.execSQL("insert into payerpayeeitem values (5, 0, 'Online Store')");
					database.execSQL("insert into payerpayeeitem values (6, 0, 'IRS')");
					database.execSQL("insert into payerpayeeitem values (7, 0, 'Service Provider')");
					database.execSQL("insert into payerpayeeitem values (8, 0, 'Supplier')");
					database.execSQL("insert into payerpayeeitem values (9989,0,'>>Add new Payee...')");
					database.execSQL("insert into payerpayeeitem values (9998,0,'Default Payee')");
					database.execSQL("insert into payerpayeeitem values (9999,0,'Misc.')");

					database.execSQL("insert into payerpayeeitem values (1,null,'Payer')");
					database.execSQL("insert into payerpayeeitem values (50, 1, 'Bank')");
					database.execSQL("insert into payerpayeeitem values (51, 1, 'Client')");
					database.execSQL("insert into payerpayeeitem values (52, 1, 'Customer')");
					database.execSQL("insert into payerpayeeitem values (53, 1, 'Company')");
					database.execSQL("insert into payerpayeeitem values (54, 1, 'Government')");
					database.execSQL("insert into payerpayeeitem values (55, 1, 'IRS')");
					database.execSQL("insert into payerpayeeitem values (56, 1, 'Rebate Center')");
					database.execSQL("insert into payerpayeeitem values (9988,1,'>>Add new Payer...')");
					database.execSQL("insert into payerpayeeitem values (9996,1,'Default Payer')");
					database.execSQL("insert into payerpayeeitem values (9997,1,'Misc.')");

				}
				catch (Exception ex){

				}
				
				//Create accounts
				seedAccounts();
			}
			if (ct!=null) {
				ct.close();
			}
				
		}
		catch (Exception ex){
			
		}	
	}

	/**
	 * Adds a delta value to a vehicle's current odometer reading.
	 *
	 * @param delta the odometer increment
	 * @param reccode the vehicle ID
	 */
	public static void addVehicleOdometer(int delta, int reccode) {
		// The reading is incremented in place. A negative delta lowers it.
		String strSQL1 = "update vehicleitem set lastodometer=lastodometer+" + delta + " where "+ BaseColumns._ID + "=" + reccode;
		database.execSQL(strSQL1);
	}

	/**
	 * Renames a vehicle.
	 *
	 * @param newCaption the new vehicle name
	 * @param reccode    the vehicle ID
	 */
	public static void renameVehicle(String newCaption, int reccode) {
		String strSQL1 = "update vehicleitem set name=? where "+ BaseColumns._ID + "=" + reccode;
		database.execSQL(strSQL1, new Object[] {newCaption});
	}

	/**
	 * Returns vehicles that are children of the given parent.
	 *
	 * @param recCode the parent vehicle group code
	 * @return a {@link Cursor} over the matching vehicles
	 */
	public static Cursor getVehicles(String recCode) {
		// recCode is placed into the SQL as text; "0" lists the children of the Vehicle root.
		return database.query("vehicleitem", new String[] {"_id", "name"}, "pid=" + recCode, null, null, null, "name");
	}

	/**
	 * Returns the total income for a date or date prefix.
	 *
	 * @param value   date in {@code yyyy-MM-dd} format or a month/year prefix
	 * @param isDaily {@code true} for exact date match; {@code false} for prefix match
	 * @return the total income amount as a string, or an empty string if no data
	 */
	public static String getIncomeTotal(String value, boolean isDaily) {
		Cursor c = null;
		String rv = "";
		String value1=value.replace("-0", "-");
		String where = "(a.sdate = '" + value+ "' or a.sdate = '" + value1+ "')"; //Dynamic query
		String where1 = "(a.sdate like '" + value+ "-%' or a.sdate like '" + value1+ "-%')"; //Dynamic query
		if (isDaily) {
			// With the b.pid=1 filter, the total column equals the income sum and is never
			// negative. Bills of 5000 and 250 cents give 52.5.
			c = database.query("bills a,acctitem b",new String[] {"sum(case when b.pid=0 then -fee end)/100.0||'' out","sum(case when b.pid=1 then fee end)/100.0||'' infee","sum(case when b.pid=0 then -fee else fee end)/100.0||'' total"},"a.acctitemid=b._id and b.pid=1 and "+
					where,null,null,null,null);
		}
		else {
			c = database.query("bills a,acctitem b",new String[] {"sum(case when b.pid=0 then -fee end)/100.0||'' out","sum(case when b.pid=1 then fee end)/100.0||'' infee","sum(case when b.pid=0 then -fee else fee end)/100.0||'' total"},"a.acctitemid=b._id and b.pid=1 and "+
					where1,null,null,null,null);

		}

		if (c!=null ){
			
			c.moveToFirst();
			while (!c.isAfterLast()) {
				rv=c.getFloat(2)+"";
				c.moveToNext();
			}
			c.close();
		}
		return rv;
	}

	/**
	 * Closes the database connection and releases the singleton instance.
	 * <p>After calling this method, {@link #getInstance(Context)} will create
	 * a new connection.</p>
	 */
	public static void close() {
		// Both fields are cleared so that the next getInstance opens a fresh connection. Static
		// methods called before that see a null database.
		if (database != null) {
			database.close();
			database = null;
		}
		if (instance != null) {
			instance = null;
		}
	}

	/**
	 * Deletes a payer/payee record.
	 *
	 * @param reccode the payer/payee ID to delete
	 */
	public static void deletePayerPayee(int reccode) {
		database.execSQL("delete from payerpayeeitem where " + BaseColumns._ID + "=" + reccode);
	}

	/**
	 * Inserts a new payer/payee into the {@code payerpayeeitem} table.
	 * <p>The new record ID is computed as {@code max(_id) + 1}.</p>
	 *
	 * @param name    the payer/payee display name
	 * @param recCode the parent payer/payee ID
	 */
	public static void insertPayerPayee(String name, int recCode) {
		// The seeded ids below 9980 go up to 56, so the first new payer or payee gets 57,
		// whichever root (0 Payee, 1 Payer) it goes under.
		Cursor c = database.query("payerpayeeitem", new String[] {"max(_id)+1"},
				"_id is not null and _id<9980", null, null, null, null);		

		if (c!=null && c.getCount() > 0) {
			c.moveToFirst();
			int last = c.getInt(0);
			String strSQL1 = "insert into payerpayeeitem values (" + last + "," + recCode + ",?)";
			database.execSQL(strSQL1, new Object[] {name});
			c.close();
		}	
	}

	/**
	 * Checks whether a specific column exists in a database table.
	 * <p>Executes a probe query; if the column does not exist, the exception
	 * is caught and {@code false} is returned.</p>
	 *
	 * @param tableName  the table to check
	 * @param columnName the column to look for
	 * @return {@code true} if the column exists, {@code false} otherwise
	 */
	public static boolean hasColumn(String tableName, String columnName) {
	   Cursor cursor = null;
	   boolean hasColumn = false;
	   try {
	      // The query only has to compile. A missing column fails while the statement is prepared
	      // and ends up in the catch. Both names are concatenated into the SQL, so they must be
	      // plain identifiers.
	      cursor = database.rawQuery("SELECT " + columnName + " FROM " + tableName, null);
	      hasColumn = true;
	   } catch (Exception e) {
	      //column doesn't exist
	   }
	   finally {
	      if (cursor != null)
	    	  cursor.close();
	   }
	   return hasColumn;
	}

	/**
	 * Returns all top-level account items (those with a NULL parent ID).
	 *
	 * @return a {@link Cursor} over top-level account items, ordered by PID and ID
	 */
	public static Cursor getTopLevelAccountItems() {
		// Every selected row has a null pid, so the order is by _id alone: Expense (0) comes
		// before Income (1).
		return database.query("acctitem", new String[] {"_id", "name", "pid"}, "pid is null", null, null, null, "pid,_id");
	}

	/**
	 * Returns payers/payees that are direct children of the specified parent.
	 *
	 * @param recCode the parent payer/payee code
	 * @return a {@link Cursor} over child payer/payee records
	 */
	public static Cursor getPayerPayees(String recCode) {
		// recCode is placed into the SQL as text: "0" lists payees and "1" lists payers.
		return database.query("payerpayeeitem", new String[] {"_id", "name"}, "pid=" + recCode, null, null, null, "name");
	}

	/**
	 * Renames a payer/payee.
	 *
	 * @param newCaption the new display name
	 * @param reccode    the payer/payee ID
	 */
	public static void renamePayerPayee(String newCaption, int reccode) {
		String strSQL1 = "update payerpayeeitem set name=? where "+ BaseColumns._ID + "=" + reccode;
		database.execSQL(strSQL1, new Object[] {newCaption});		
	}

	/**
	 * Deletes an account record.
	 *
	 * @param reccode the account ID to delete
	 */
	public static void deleteAccount(int reccode) {
		database.execSQL("delete from accountitem where " + BaseColumns._ID + "=" + reccode);
	}

	/**
	 * Returns all top-level vehicles (those with a NULL parent ID).
	 *
	 * @return a {@link Cursor} over top-level vehicle records
	 */
	public static Cursor getTopLevelVehicles() {
		// All rows here have a null pid, so the order is by _id alone.
		return database.query("vehicleitem", new String[] {"_id", "name", "pid"}, "pid is null", null, null, null, "pid,_id");
	}

	/**
	 * Returns payers/payees that are direct children of the specified parent.
	 * <p>Note: this is functionally identical to {@link #getPayerPayees(String)}.</p>
	 *
	 * @param recCode the parent payer/payee code
	 * @return a {@link Cursor} over child payer/payee records
	 */
	public static Cursor getPayerPayeesOf(String recCode) {
		return database.query("payerpayeeitem", new String[] {"_id", "name"}, "pid=" + recCode, null, null, null, "name");
	}

	/**
	 * Renames an account.
	 *
	 * @param newCaption the new account name
	 * @param reccode    the account ID
	 */
	public static void renameAccount(String newCaption, int reccode) {
		String strSQL1 = "update accountitem set name=? where "+ BaseColumns._ID + "=" + reccode;
		database.execSQL(strSQL1, new Object[] {newCaption});		
	}

	/**
	 * Deletes an account item (category) record.
	 *
	 * @param reccode the account item ID to delete
	 */
	public static void deleteAccountItem(int reccode) {
		// Bills in this category stay in bills but drop out of every list and total here, since
		// all of them join on acctitem.
		database.execSQL("delete from acctitem where " + BaseColumns._ID + "=" + reccode);
	}

	/**
	 * Returns the account record with ID 9999.
	 *
	 * @return a {@link Cursor} over that account record
	 */
	public static Cursor getDefaultAccount() {
		// Row 9999 is the fixed "Account" entry created by seedAccounts. getAccounts excludes it
		// with _id<9999.
		return database.query("accountitem", new String[] {"_id", "name"}, "_id=9999", null, null, null, "_id");
	}

	/**
	 * Returns a single account item by its ID.
	 *
	 * @param reccode the account item ID
	 * @return a {@link Cursor} over the single account item record
	 */
	public static Cursor getAccountItem(int reccode) {
		return database.query("acctitem", new String[] {"_id", "pid", "name"},
				"_id="+reccode, null, null, null, null);
	}

	/**
	 * Returns a formatted mileage tracking summary for a given month.
	 *
	 * @param value the month in {@code yyyy-MM} format
	 * @return a summary string (e.g. {@code "Mileage:100.0 Reimbursement:50.0"}),
	 *         or an empty string if no data is available
	 */
	public static String getMileageSummary(String value) {
		Cursor c = null;
		String rv = "";
		String where1 = "(a.sdate like '" + value+ "-%' or a.sdate like '" + value.replace("-0", "-")+ "-%')"; //Dynamic query

		// mileage and reimburse are stored in hundredths, so 12345 is shown as 123.45. Trips whose
		// vehicleid has no vehicleitem row are left out by the join.
		c = database.query("triplog a,vehicleitem b",new String[] {"sum(mileage)/100.0||'' totalmileage","sum(reimburse)/100.0||'' totalreimburse"},"a.vehicleid=b._id and "+
				where1,null,null,null,null);

		if (c!=null ){
			c.moveToFirst();
			while (!c.isAfterLast()) {
				rv="Mileage:"+c.getFloat(0)+" Reimbursement:"+c.getFloat(1);
				c.moveToNext();
			}
			c.close();
		}
		return rv;
	}

	/**
	 * Inserts a new account item (category) into the {@code acctitem} table.
	 * <p>The new record ID is computed as {@code max(_id) + 1}.</p>
	 *
	 * @param name    the category display name
	 * @param recCode the parent transaction class ID
	 */
	public static void insertAccountItem(String name, int recCode) {
		// The seeded ids below 9980 go up to 25, so the first new category gets 26. recCode 0
		// files it under Expense and 1 under Income, which decides its sign in every total.
		Cursor c = database.query("acctitem", new String[] {"max(_id)+1"},
				"_id is not null and _id<9980", null, null, null, null);		

		if (c!=null && c.getCount() > 0) {
			c.moveToFirst();
			int last = c.getInt(0);
			String strSQL1 = "insert into acctitem values (" + last + "," + recCode + ",?)";
			database.execSQL(strSQL1, new Object[] {name});
			c.close();
		}				
	}

	/**
	 * Returns all financial accounts with an ID below 9999.
	 *
	 * @return a {@link Cursor} over those account records, ordered by ID
	 */
	public static Cursor getAccounts() {
		// This list keeps ids 0 ("Default Account") and 1 (">>Add new account...") and leaves out
		// only 9999.
		return database.query("accountitem", new String[] {"_id", "name"}, "_id<9999", null, null, null, "_id");
	}

	/**
	 * Returns a single vehicle by its ID.
	 *
	 * @param reccode the vehicle ID
	 * @return a {@link Cursor} over the single vehicle record
	 */
	public static Cursor getVehicle(int reccode) {
		return database.query("vehicleitem", new String[] {"_id", "pid", "name", "lastodometer"},
				"_id="+reccode, null, null, null, null);
	}

	/**
	 * Renames an account item (category).
	 *
	 * @param newCaption the new category name
	 * @param reccode    the account item ID
	 */
	public static void renameAccountItem(String newCaption, int reccode) {
		String strSQL1 = "update acctitem set name=? where "+ BaseColumns._ID + "=" + reccode;
		database.execSQL(strSQL1, new Object[] {newCaption});		
	}

	/**
	 * Checks whether a database table exists using a probe query.
	 *
	 * @param tableName the table name to check
	 * @return {@code true} if the table exists, {@code false} otherwise
	 */
	private static boolean tableExists(String tableName) {
	   Cursor cursor = null;
	   boolean tableExists = false;
	   try {
	      // WHERE 1=0 returns no rows. The probe only checks whether the statement compiles
	      // against the table.
	      cursor = database.rawQuery("SELECT * FROM " + tableName + " WHERE 1=0", null);
	      tableExists = true;
	   } catch (Exception e) {
	      //table doesn't exist
	   }
	   finally {
	      if (cursor != null)
	    	  cursor.close();
	   }
	   return tableExists;
	}
	/**
	 * Returns all top-level payer/payee records (those with a NULL parent ID).
	 *
	 * @return a {@link Cursor} over top-level payer/payee records
	 */
	public static Cursor getTopLevelPayerPayees() {
		// All rows here have a null pid, so Payee (0) comes before Payer (1).
		return database.query("payerpayeeitem", new String[] {"_id", "name", "pid"}, "pid is null", null, null, null, "pid,_id");
	}

	/**
	 * Returns a single payer/payee by its ID.
	 *
	 * @param reccode the payer/payee ID
	 * @return a {@link Cursor} over the single payer/payee record
	 */
	public static Cursor getPayerPayee(int reccode) {
		return database.query("payerpayeeitem", new String[] {"_id", "pid", "name"},
				"_id="+reccode, null, null, null, null);
	}

	//----------ODOMETER SQL's   
	/**
	 * Returns trip log entries for a given month, sorted by the specified order type.
	 * <p>Supported sort types:</p>
	 * <ul>
	 *   <li>1 &mdash; Date asc, Time asc, Vehicle name asc</li>
	 *   <li>2 &mdash; Vehicle name asc, Date desc, Time desc</li>
	 *   <li>3 &mdash; Vehicle name asc, Date asc, Time asc</li>
	 *   <li>4 &mdash; Mileage asc</li>
	 *   <li>5 &mdash; Mileage desc</li>
	 *   <li>6 &mdash; Vehicle name desc, Date desc, Time desc</li>
	 *   <li>7 &mdash; Vehicle name desc, Date asc, Time asc</li>
	 *   <li>8 &mdash; Trip ID asc</li>
	 *   <li>9 &mdash; Trip ID desc</li>
	 *   <li>10 &mdash; Itinerary asc</li>
	 *   <li>11 &mdash; Itinerary desc</li>
	 *   <li>Any other &mdash; Date desc, Time desc, Vehicle name asc (default)</li>
	 * </ul>
	 *
	 * @param value    the month in {@code yyyy-MM} format
	 * @param sortType the sort order code
	 * @return a {@link Cursor} over the matching trip log entries
	 */
	public static Cursor getTripsByMonth(String value, int sortType) {
		// value is a month such as "yyyy-03", and it is also tried as "yyyy-3". The dash before %
		// keeps "yyyy-1" from matching months 10 to 12.
		String where1 = "(a.sdate like '" + value+ "-%' or a.sdate like '" + value.replace("-0", "-")+ "-%')"; //Dynamic query
		String orderByThis;
		switch (sortType) {
		case 1:
			orderByThis = "a.sdate, a.stime, name";
			break;
		case 2:
			orderByThis = "name, a.sdate DESC, a.stime DESC";
			break;
		case 3:
			orderByThis = "name, a.sdate, a.stime";
			break;
		case 4:
			orderByThis = "mileage";
			break;
		case 5:
			orderByThis = "mileage DESC";
			break;
		case 6:
			orderByThis = "name DESC, a.sdate DESC, a.stime DESC";
			break;
		case 7:
			orderByThis = "name DESC, a.sdate, a.stime";
			break;
		case 8:
			orderByThis = "a._id";
			break;
		case 9:
			orderByThis = "a._id DESC";
			break;
		case 10:
			orderByThis = "a.itinerary";
			break;
		case 11:
			orderByThis = "a.itinerary DESC";
			break;		
		default:
			orderByThis = "a.sdate DESC, a.stime DESC, name";
			break;
		}

		// mileage is stored in hundredths and returned as text, for example 2550 as "25.5". The
		// "_id" alias is what Android's CursorAdapter needs. Trips whose vehicle row is gone are
		// not listed.
		return database.query("triplog a,vehicleitem b",new String[] {"a._id _id", "a.rowid rowid","vehicleid","b.name name","b._id bid","mileage/100.0||'' mileage","sdate||' '||stime sdate","itinerary"},"a.vehicleid=b._id and "+ 
				where1,null,null,null,orderByThis);
	}

	/**
	 * Returns the top-level Payer record (ID 1).
	 *
	 * @return a {@link Cursor} over the payer parent record
	 */
	public static Cursor getPayers() {
		// Id 1 is the seeded Payer root. Payee is the other root, with id 0.
		return database.query("payerpayeeitem", new String[] {"_id", "name", "pid"},
				"_id=1", null, null, null, "pid,_id");
	}

	/**
	 * Returns a single account by its ID.
	 *
	 * @param reccode the account ID
	 * @return a {@link Cursor} over the single account record
	 */
	public static Cursor getAccount(int reccode) {
		return database.query("accountitem", new String[] {"_id", "name"},
				"_id="+reccode, null, null, null, null);
	}

	/**
	 * Returns all users from the {@code tusers} table.
	 *
	 * @return a {@link Cursor} over all user records
	 */
	public static Cursor getUsers() {
		return database.query("tusers", new String[] {"_id", "caption"},null, null, null, null, null);
	}

	/**
	 * Returns a single user by their ID.
	 *
	 * @param reccode the user ID
	 * @return a {@link Cursor} over the single user record
	 */
	public static Cursor getUser(int reccode) {
		return database.query("tusers", new String[] {"_id", "caption"},
				"_id="+reccode, null, null, null, null);
	}

	/**
	 * Returns all trip log entries from the {@code triplog} table.
	 *
	 * @return a {@link Cursor} over all trip records
	 */
	public static Cursor getAllTrips() {
		return database.query("triplog",new String[] {"_id", "vehicleid", "start_odometer", "stop_odometer", "mileage", "rate", "reimburse", "userid", "sdate", "stime", "sdate1", "stime1", "itinerary", "desc", "payerpayeeid", "otherfees", "accountid"}, null,null,null,null,null);		
	}

	/**
	 * Returns a single trip record by its ID.
	 *
	 * @param reccode the trip ID
	 * @return a {@link Cursor} over the single trip record
	 */
	public static Cursor getTrip(int reccode) {
		return database.query("triplog",new String[] {"_id", "vehicleid", "start_odometer", "stop_odometer", "mileage", "rate", "reimburse", "userid", "sdate", "stime", "sdate1", "stime1", "itinerary", "desc", "payerpayeeid", "otherfees", "accountid"}, BaseColumns._ID
				+ "=" + reccode, null, null, null, null);		
	}

	/**
	 * Returns all bill records from the {@code bills} table.
	 *
	 * @return a {@link Cursor} over all bill records
	 */
	public static Cursor getAllBills() {
		return database.query("bills",new String[] {"_id", "acctitemid", "fee", "userid", "sdate", "stime", "desc", "payerpayeeid", "accountid"}, null,null,null,null,null);		
	}

	/**
	 * Returns a single bill record by its ID.
	 *
	 * @param reccode the bill ID
	 * @return a {@link Cursor} over the single bill record
	 */
	public static Cursor getBill(int reccode) {
		return database.query("bills",new String[] {"_id", "acctitemid", "fee", "userid", "sdate", "stime", "desc", "payerpayeeid", "accountid"}, BaseColumns._ID
				+ "=" + reccode, null, null, null, null);		
	}

	/**
	 * Deletes a bill record.
	 *
	 * @param reccode the bill ID to delete
	 */
	public static void deleteBill(int reccode) {
		database.execSQL("delete from bills where " + BaseColumns._ID + "=" + reccode);
	}

	/**
	 * Resets the {@code tusers} table by dropping and recreating it with default users.
	 *
	 * @return {@code true} if the reset succeeded, {@code false} on error
	 */
	public static boolean resetUsers() {
		boolean rv=false;

		try{
			// Dropping the table removes all users, including added ones. Bills and trips keep
			// their userid values, which then point at whatever rows createUsersTable inserts.
			database.execSQL("DROP TABLE IF EXISTS tusers");
			createUsersTable();
			rv=true;
		}
		catch (Exception ex){

		}
		return rv;
	}

	/**
	 * Deletes a trip record.
	 *
	 * @param reccode the trip ID to delete
	 */
	public static void deleteTrip(int reccode) {
		database.execSQL("delete from triplog where " + BaseColumns._ID + "=" + reccode);
	}

	/**
	 * Upgrades the {@code triplog} table by adding the {@code otherfees} column
	 * if it does not already exist.
	 *
	 * @return {@code true} if the upgrade succeeded or was unnecessary, {@code false} on error
	 */
	public static boolean upgradeTripTable()
	{
		boolean rv=true;
		// Existing trips get NULL in otherfees, because no default is given. When the column is
		// already there, nothing runs and true is returned.
		if (!hasColumn("triplog","otherfees"))
			{
	    	try{
				database.execSQL("ALTER TABLE triplog ADD COLUMN otherfees INTEGER");
			}
			catch(Exception ex){
	    		rv=false;
			}
			
			}
			return rv;

	}
	
	/**
	 * Upgrades the database schema by adding required columns and tables
	 * if they do not already exist.
	 * <p>Creates the {@code accountitem} table with default seed data if that
	 * table is missing, and adds the {@code accountid} column to the {@code bills}
	 * and {@code triplog} tables.</p>
	 *
	 * @return {@code true} if all upgrades succeeded, {@code false} on error
	 */
	public static boolean upgradeDatabase()
	{
		boolean rv=true;
		// The default accounts are seeded only when the table is missing and created here.
		if (!tableExists("accountitem"))
			{
			// 1. Create table
			createAccountItemTable();
			//Create accounts
			seedAccounts();
			
			}
		if (!hasColumn("bills","accountid"))
		{
		    try{
	    		// DEFAULT 0 assigns every existing bill to account 0, "Default Account".
	    		database.execSQL("ALTER TABLE bills ADD COLUMN accountid INTEGER DEFAULT 0");
		    }
	    	catch(Exception ex){
	    		rv=false;
	    	}
		}
		// ALTER TABLE appends the column at the end. insertTrip's positional values expect
		// otherfees before accountid, so upgradeTripTable has to have added otherfees before this
		// runs.
		if (!hasColumn("triplog","accountid"))
			{
	    		try{
    				database.execSQL("ALTER TABLE triplog ADD COLUMN accountid INTEGER DEFAULT 0");
    			}
    			catch(Exception ex){
    	    		rv=false;
    			}
				
			}
			return rv;

	}
	/**
	 * Creates the {@code accountitem} table if it does not already exist.
	 */
	private static void createAccountItemTable() {
		try {
				// An already existing table makes this throw, and the error is ignored.
				database.execSQL("CREATE TABLE accountitem (_ID INTEGER PRIMARY KEY" + ",NAME TEXT);");
		}
		catch (Exception ex){
			
		}
	}
	
	/**
	 * Creates the {@code tusers} table and seeds it with default user categories
	 * (Personal, Company, Charity, Medical).
	 */
	private static void createUsersTable() {
		try{
				// If tusers already exists, this CREATE throws and the inserts below are skipped,
				// so a second call never duplicates users.
				database.execSQL("Create table tusers (_id integer primary key autoincrement,caption text not null)");


				// In a newly created table, the null ids are assigned 1 to 4 in the order of these
				// inserts.
				database.execSQL("insert into tusers values (null,'Personal')");
				database.execSQL("insert into tusers values (null,'Company')");
				database.execSQL("insert into tusers values (null,'Charity')");
				database.execSQL("insert into tusers values (null,'Medical')");
		}
		catch (Exception ex){
			
		}
	}
	
	/**
	 * Seeds the {@code accountitem} table with default accounts:
	 * <ul>
	 *   <li>0 &mdash; Default Account</li>
	 *   <li>1 &mdash; ">>Add new account..."</li>
	 *   <li>9999 &mdash; Account</li>
	 * </ul>
	 */
	private static void seedAccounts(){
		try {
			// Id 0 is the account that existing bills and trips point at after the accountid
			// columns are added with DEFAULT 0. If any row is already present, the failing insert
			// skips the rest.
			database.execSQL("insert into accountitem values (0, 'Default Account')");
			database.execSQL("insert into accountitem values (1,'>>Add new account...')");
			database.execSQL("insert into accountitem values (9999,'Account')");
		}
		catch (Exception ex)
		{
			
		}
	}
}
