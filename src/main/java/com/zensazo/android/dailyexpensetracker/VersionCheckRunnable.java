/*
 * Checks for the latest version, then posts upgradeResultTask to the list view's handler.
 */
package com.zensazo.android.dailyexpensetracker;

import android.os.Looper;

final class
VersionCheckRunnable implements
	Runnable
{
    private ListView	view;

    VersionCheckRunnable(ListView view)
    {
        this.view = view;
    }

    @Override
    public final void run()
    {
    	// Looper.prepare throws on a thread that already has a Looper.
    	Looper.prepare();
        ListView.checkLatestVersion(this.view);
        this.view.handler.post(this.view.upgradeResultTask);
    }
}
