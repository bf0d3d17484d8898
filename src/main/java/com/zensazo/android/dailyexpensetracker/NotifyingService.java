/*
 * Runs one backup each time the service is created. onCreate hands the work to a new thread
 * running ServiceUpdateRunnable. performUpdate then backs up the database, posts notification 1
 * naming the copy when the returned name is not empty, and stops the service either way.
 */
package com.zensazo.android.dailyexpensetracker;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Backs up the database in the background and tells where the copy is in a notification.
 */
public class NotifyingService extends Service {

	private final IBinder binder = new NotifyingServiceBinder(this);

	@Override
	public void onCreate() {
		new Thread(new ServiceUpdateRunnable(this)).start();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Bound clients get the NotifyingServiceBinder made with this service.
		return binder;
	}

	final void performUpdate() {
		String backup = ExpenseTrackerPreferences.backupDatabase();
		if (backup.length() > 0) {
			NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			nm.notify(1, new Notification.Builder(this).setSmallIcon(R.drawable.icon)
					.setContentTitle(getString(R.string.app_name))
					.setContentText("Database is saved to SD Card as " + backup + ".").build());
		}
		stopSelf();
	}
}
