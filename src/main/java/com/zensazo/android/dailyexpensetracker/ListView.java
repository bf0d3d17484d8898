/*
 * Serves as the main menu list. onCreate records the screen size and app version, prepares and
 * upgrades the database, registers a load-finish receiver and binds the local service, both undone
 * in onDestroy. It can also start the backup service and a version-check thread, depending on
 * preferences. Each menu row opens the screen class at the same index, and the null entry exits.
 * The version read by checkLatestVersion is what dialog 1 shows.
 */
package com.zensazo.android.dailyexpensetracker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ArrayAdapter;

import com.zensazo.android.finance.liberary.util.LocalService;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

/**
 * The main menu: opens every top-level screen of the application.
 */
public class ListView extends ListActivity {

	/**
	 * Static, set from the display metrics in each onCreate.
	 */
	static int screenWidth;

	static int screenHeight;

	/**
	 * Stays 1.0 unless versionName parses as a double: 2.5 parses, while a three-part name such as
	 * 2.5.1 throws and leaves the old value.
	 */
	static double appVersion = 1.0;

	/**
	 * Null until checkLatestVersion reads a line, and used in the text of dialog 1.
	 */
	String latestVersion;

	ProgressDialog progressDialog;

	/**
	 * Created with the activity on its thread, so runnables posted to it run there.
	 */
	Handler handler = new Handler();

	Runnable upgradeResultTask = new UpgradeOfferRunnable(this);

	private ListViewProgressReceiver progressReceiver = new ListViewProgressReceiver(this);

	/**
	 * Parallel to MENU_SCREENS: row i opens MENU_SCREENS[i], and both arrays hold eight entries.
	 */
	private static final String[] MENU_ITEMS = { "Add income/expense", "Detail account", "Charts", "Mileage log", "Tools", "Options", "Help", "Exit" };

	/**
	 * The final null entry stands for Exit.
	 */
	private static final Class<?>[] MENU_SCREENS = { ExpenseTracker.class, ExpenseTrackerViewDetailAccount.class, ExpenseTrackerViewChart.class, ExpenseTrackerViewTripLog.class, ExpenseTrackerDailyTools.class, ExpenseTrackerPreferences.class, ExpenseTrackerHelp.class, null };

	/**
	 * Both callbacks are empty. The bind in onCreate and the unbind in onDestroy are the only
	 * uses.
	 */
	private ServiceConnection localServiceConnection = new ServiceConnection() {
		public void onServiceConnected(ComponentName name, IBinder service) {
		}

		public void onServiceDisconnected(ComponentName name) {
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.app_name);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		// Any failure here, such as a non-numeric versionName, is swallowed, and appVersion keeps
		// its value.
		try {
			appVersion = Double.parseDouble(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (Exception ex) {
		}

		// getInstance runs before the initialize and upgrade calls, which run in this fixed order.
		ExpenseDatabase.getInstance(this);
		ExpenseDatabase.initializeDatabase();
		// otherfees must be in place before upgradeDatabase appends accountid.
		ExpenseDatabase.upgradeTripTable();
		ExpenseDatabase.upgradeDatabase();

		// Registered here and unregistered in onDestroy, so the pair must stay matched.
		registerReceiver(progressReceiver, new IntentFilter("com.zensazo.android.dailyexpensetracker.ACTION_LOADFINISH"));
		bindService(new Intent(this, LocalService.class), localServiceConnection, Context.BIND_AUTO_CREATE);

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		if (prefs.getBoolean("checkbox_autodbbackup", false))
			startService(new Intent(this, NotifyingService.class));
		// The autocheck preference defaults to true, and VersionCheckRunnable then runs on a new
		// thread.
		if (prefs.getBoolean("checkbox_autocheckupgrade", true))
			new Thread(new VersionCheckRunnable(this)).start();

		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, MENU_ITEMS));
		// Auto start: the menu opens straight on the add entry screen.
		if (savedInstanceState == null && prefs.getBoolean("checkbox_autostart", true))
			startActivity(new Intent(this, ExpenseTracker.class));
	}

	@Override
	protected void onListItemClick(android.widget.ListView l, View v, int position, long id) {
		// Position 7, Exit, maps to null and finishes the menu instead of starting a screen.
		if (MENU_SCREENS[position] == null) {
			finish();
			return;
		}
		// The charts fetch their images while they open; the receiver closes this when they are in.
		if (MENU_SCREENS[position] == ExpenseTrackerViewChart.class)
			progressDialog = ProgressDialog.show(this, "", "Loading charts...", true);
		startActivity(new Intent(this, MENU_SCREENS[position]));
	}

	/**
	 * Reads the latest version number from the upgrade address; it stays null when it can't be
	 * read.
	 */
	static void checkLatestVersion(ListView view) {
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(
					new URL(view.getString(R.string.upgrade_check_url)).openStream()));
			// Only the first line is read, then trimmed. An empty stream leaves latestVersion
			// null, and any exception keeps the previous value.
			String line = in.readLine();
			in.close();
			view.latestVersion = line == null ? null : line.trim();
		} catch (Exception ex) {
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == 1) {
			// The message is built when the dialog is first created, so later shows reuse that
			// version text.
			return new AlertDialog.Builder(this).setTitle("New version available")
					.setMessage("Version " + latestVersion + " is available. Please upgrade.")
					.setPositiveButton("OK", new ListViewDialogClickListener(this)).create();
		}
		return null;
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(progressReceiver);
		unbindService(localServiceConnection);
		super.onDestroy();
	}
}
