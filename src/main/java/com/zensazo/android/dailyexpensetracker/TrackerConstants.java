/*
 * Holds the first-day-of-week setting as a mutable static field that starts at 1.
 */
package com.zensazo.android.dailyexpensetracker;

public final class TrackerConstants {
	public static int firstDayOfWeek = 1;
}
