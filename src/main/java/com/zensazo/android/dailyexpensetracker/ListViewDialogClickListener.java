/*
 * Click handler for a ListView dialog button. It holds the list screen, and its onClick body is
 * empty.
 */
package com.zensazo.android.dailyexpensetracker;

import android.content.DialogInterface;

final class ListViewDialogClickListener implements DialogInterface.OnClickListener{
    private ListView listView;

    ListViewDialogClickListener(ListView listView){
	this.listView = listView;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
