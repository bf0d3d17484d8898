package com.zensazo.android.finance.liberary.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

/**
 * Utility functions used by the application.
 * 
 */
public final class FinanceUtils {

        static public double roundToTwoDecimals(double d) {
            // DecimalFormat rounds half-even by default and drops trailing zeros: 3.14159 gives
            // 3.14 and 3.10 gives 3.1. US symbols keep the point that Double.valueOf reads.
            DecimalFormat twoDForm = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
            return Double.valueOf(twoDForm.format(d)).doubleValue();
        }

	// Month is 1-based (1 = January).
	static public int getDaysInMonth(int month, int year) {
		// Stays 30 for months 4, 6, 9, 11 and for any value outside 1 to 12.
		int days = 30;

		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			// Months with 31 days.
			days = 31;
			break;

		case 2:
			// February has 28 or 29 days.
			days = (year % 4 == 0) ? 29 : 28;
			break;
		}

		return days;
	}

	/**
	 * Parses a monetary amount and returns the corresponding number of cents.
	 * 
	 * @param strAmount
	 * @return int
	 */
	public static int parseAmountCents(String strAmount) {
		// Examples: "12" gives 1200, "12." gives 1200, "12.5" gives 1250, and "12.345" gives 1234,
		// because extra digits are cut off, not rounded. A leading "." reaches parseInt unchanged
		// and throws NumberFormatException. Whole numbers above 21474836 overflow when multiplied
		// by 100.
		int cents = 0;

		int decimalSeparatorIndex = strAmount.indexOf(".");
		// Parse the amount without the decimal point.
		if (decimalSeparatorIndex > 0) {
			// Calculate the number of digits after the decimal point.
			int len = strAmount.length();
			int digitsAfterDecimal = len - decimalSeparatorIndex - 1;
			// Add 0 at the right most digit.
			if (digitsAfterDecimal < 1) {
				strAmount = strAmount + "00";
			} else if (digitsAfterDecimal < 2) {
				strAmount = strAmount + "0";
			}

			if (strAmount.length() < decimalSeparatorIndex + 3) {
				cents = Integer.parseInt(strAmount
						.substring(0, decimalSeparatorIndex)
						+ strAmount.substring(decimalSeparatorIndex + 1, strAmount
								.length()));
			} else {
				// Keeps exactly two digits after the point.
				cents = Integer
						.parseInt(strAmount.substring(0, decimalSeparatorIndex)
								+ strAmount.substring(decimalSeparatorIndex + 1,
										decimalSeparatorIndex + 3));
			}
		} else {
			cents = Integer.parseInt(strAmount) * 100;
		}

		return cents;
	}

	/**
	 * One CSV text field: quoted, with each quote inside doubled, so commas and quotes stay in
	 * the field. A null value gives "null", as plain concatenation did.
	 */
	public static String csvField(String text) {
		return "\"" + String.valueOf(text).replace("\"", "\"\"") + "\"";
	}

	public static String twoDigits(int n) {
		// Pads only values below 10: 7 gives "07", and 123 stays "123".
		return (n >= 10) ? String.valueOf(n) : "0" + String.valueOf(n);
	}

	/**
	 * Subtracts a day form the given date.
	 * 
	 * @param year
	 * @param month
	 * @param day
	 */
	public static String getPreviousDate(int year, int month, int day) {
		// Month is 1-based. Day 1 rolls back to the last day of the previous month, so month 1,
		// day 1 gives December 31 of the previous year.
		if (day == 1) {
			if (month == 1) {
				--year;
				month = 12;
			} else {
				--month;
			}

			day = getDaysInMonth(month, year);
		} else {
			--day;
		}

		return year + "-" + twoDigits(month) + "-" + twoDigits(day);
	}

	/**
	 * Month is 1-based. Returns midnight on the last day of the week that starts on weekStartDay
	 * (Calendar.SUNDAY to SATURDAY). The loop always moves at least one day, so a date that is
	 * itself the start day yields the date six days later.
	 */
	public static Calendar getWeekEnd(int weekStartDay, int year, int month,
			int day) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, toMonthIndex(month), day);
		c.setFirstDayOfWeek(weekStartDay);
		do {
			c.add(Calendar.DAY_OF_MONTH, 1);
		} while (c.get(Calendar.DAY_OF_WEEK) != c.getFirstDayOfWeek());

		c.add(Calendar.DAY_OF_MONTH, -1);

		return c;
	}

	// Displays a message to the user.
	public static void showMessage(Context ctx, String message) {
		// The message is shown as the title with no body. OK just dismisses.
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setTitle(message);
		builder.setNeutralButton("OK", new DismissListener());
		builder.show();
	}

	public static void showToastWithIcon(Context ctx, String message,
			int iconResourceId) {
		Toast toast = Toast.makeText(ctx, message, Toast.LENGTH_LONG);
		// The default toast view is taken before setView replaces it and then placed to the right
		// of the icon. A toast without a default view (apps targeting API 30 and above, or a host
		// such as Robolectric) shows only the icon.
		View toastView = toast.getView();
		LinearLayout toastLayout = new LinearLayout(ctx);
		toastLayout.setOrientation(LinearLayout.HORIZONTAL);
		ImageView image = new ImageView(ctx);
		image.setImageResource(iconResourceId);
		toastLayout.addView(image);
		if (toastView != null)
			toastLayout.addView(toastView);
		toast.setView(toastLayout);
		toast.show();
	}

	public static void showMessageDialog(Context ctx, String title,
			String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setNeutralButton("OK", new DismissListener());
		builder.show();
	}

	/**
	 * Gets the SQL order by clause for the given sort type.
	 * 
	 * @param orderBy
	 *            the sort type
	 * 
	 * @return the order by clause
	 */
	public static String getOrderClause(int orderBy) {
		// The result is pasted into SQL, so only these fixed strings are returned. Columns
		// prefixed "a." assume the query aliases its table as a. Zero and unknown values sort
		// newest first.
		String orderClause;
		switch (orderBy) {
		case 1:
			orderClause = "a.sdate, a.stime, name";
			break;
		case 2:
			orderClause = "name, a.sdate DESC, a.stime DESC";
			break;
		case 3:
			orderClause = "name, a.sdate, a.stime";
			break;
		case 4:
			orderClause = "fee";
			break;
		case 5:
			orderClause = "fee DESC";
			break;
		case 6:
			orderClause = "name DESC, a.sdate DESC, a.stime DESC";
			break;
		case 7:
			orderClause = "name DESC, a.sdate, a.stime";
			break;
		case 8:
			orderClause = "a._id";
			break;
		case 9:
			orderClause = "a._id DESC";
			break;
		case 10:
			orderClause = "a.desc";
			break;
		case 11:
			orderClause = "a.desc DESC";
			break;
		default:

			orderClause = "a.sdate DESC, a.stime DESC, name";
		}

		return orderClause;
	}

	/**
	 * ".5" gives "0.5", "5." gives "5.0", and "." gives "0.0". An empty string is returned
	 * unchanged.
	 */
	public static String normalizeDecimal(String num) {
		if (num.startsWith(".")) {
			num = "0" + num;
		}
		if (num.endsWith(".")) {
			num = num + "0";
		}
		return num;
	}

	/**
	 * Maps 1 to 12 onto 0 to 11. Anything else gives 12, which a lenient Calendar reads as January
	 * of the following year.
	 */
	private static int toMonthIndex(int month) {
		// Calendar.MONTH starts at 0 for JANUARY while most people know
		// January as 1.
		int i = 12;
		switch (month) {
		case 1:
			i = 0;
			break;
		case 2:
			i = 1;
			break;
		case 3:
			i = 2;
			break;
		case 4:
			i = 3;
			break;
		case 5:
			i = 4;
			break;
		case 6:
			i = 5;
			break;
		case 7:
			i = 6;
			break;
		case 8:
			i = 7;
			break;
		case 9:
			i = 8;
			break;
		case 10:
			i = 9;
			break;
		case 11:
			i = 10;
			break;
		case 12:
			i = 11;
			break;
		}

		return i;
	}

	public static boolean isDecimalNumber(String strNum) {
		// Also matches the empty string, ".", "5." and ".5". Signs and exponents are rejected.
		return strNum.matches("[0-9]*(\\.[0-9]*)?");
	}

	// Non-numeric input is never within one day.
	public static boolean isWithinOneDay(String genericId) {
		// Non-numeric ids return false. Numeric ids are divided by 8 and read from the low digits:
		// two for the year after 2000, two for the month, two for the day. The result is true only
		// when that date, at the current time of day, lies 0 to 24 hours before now. Input such as
		// "1.5" or "" passes the digit check but makes parseInt throw, giving false.
		boolean result = true;
		if (isDecimalNumber(genericId)) {
			try {
				int dateD = Integer.parseInt(genericId) / 8;
				int year = dateD % 100 + 2000;
				dateD /= 100;
				int month = dateD % 100;
				int day = (dateD / 100) % 100;
				Calendar now = Calendar.getInstance();
				Calendar entryCal = Calendar.getInstance();
				entryCal.set(year, toMonthIndex(month), day);
				long timeDiff = now.getTimeInMillis()
						- entryCal.getTimeInMillis();
				if (timeDiff >= 0 && timeDiff <= 86400000L) {
					return result;
				}
			} catch (Exception ex) {
				return false;
			}
		}

		return false;
	}

	public static void showMessageAndToast(Context ctx, String message,
			String toast) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setTitle(message);
		builder.setNeutralButton("OK", new DismissListener());
		builder.show();
		// The toast appears only for non-empty text; the alert is always shown.
		if (toast.length() > 0) {
			Toast.makeText(ctx, toast, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Uses mkdir, so only the last path component can be created, and its result is not checked.
	 * True means no exception occurred and no plain file occupies the path. A plain file gives
	 * e301, and an exception gives e302.
	 */
	public static boolean ensureDirectory(Context ctx, String directory) {
		boolean result = true;
		File file;
		try {
			file = new File(directory);
			if (!file.exists()) {
				file.mkdir();
			} else {
				if (!file.isDirectory()) {
					showMessageAndToast(ctx, "Can't create directory "
							+ directory + ". Error e301.", "");
					result = false;
				}
			}
		} catch (Exception ex) {
			showMessageAndToast(ctx, "Can't create directory " + directory
					+ ". Error e302.", "");
			result = false;
		}

		return result;
	}

}
