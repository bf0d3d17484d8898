/*
 * Bound service that hands clients a LocalBinder wrapping this instance, so callers in the same
 * process can call it directly. onCreate fetches the notification manager, and onDestroy shows a
 * short toast.
 */
package com.zensazo.android.finance.liberary.util;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

/**
 * A service that runs in the same process as the application.
 */
public class LocalService extends Service {
	private NotificationManager notificationManager;

	private final IBinder binder = new LocalBinder(LocalService.this);

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

	}

	@Override
	public void onDestroy() {
		Toast.makeText(this, "LocalService stop",
				Toast.LENGTH_SHORT).show();
	}

}
