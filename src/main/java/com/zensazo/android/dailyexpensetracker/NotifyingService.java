package com.zensazo.android.dailyexpensetracker;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Checks for a newer version in the background and tells about it in a notification.
 */
public class NotifyingService extends Service {

	private final IBinder binder = new NotifyingServiceBinder(this);

	@Override
	public void onCreate() {
		new Thread(new ServiceUpdateRunnable(this)).start();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	final void performUpdate() {
		String latest = ListView.readLatestVersion(this);
		try {
			if (latest != null && Double.parseDouble(latest) > ListView.appVersion) {
				NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
				nm.createNotificationChannel(new NotificationChannel("upgrade", "Upgrade", NotificationManager.IMPORTANCE_DEFAULT));
				nm.notify(1, new Notification.Builder(this, "upgrade").setSmallIcon(R.drawable.icon)
						.setContentTitle(getString(R.string.app_name))
						.setContentText("Version " + latest + " is available.").build());
			}
		} catch (NumberFormatException ex) {
		}
		stopSelf();
	}
}
