/*
 * Reacts to a broadcast by hiding the ListView activity's indeterminate progress indicator and
 * dismissing its progress dialog.
 */
package com.zensazo.android.dailyexpensetracker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ListViewProgressReceiver extends BroadcastReceiver {
	private ListView listView;
	ListViewProgressReceiver(ListView listView) {
		this.listView = listView;
	}
    @Override
    public final void onReceive(Context context,
            Intent intent) {
    	listView.setProgressBarIndeterminateVisibility(false);
        // The null check lets the broadcast arrive even when no progress dialog was created.
        if (listView.progressDialog != null)
    	listView.progressDialog.dismiss();
    }
}
