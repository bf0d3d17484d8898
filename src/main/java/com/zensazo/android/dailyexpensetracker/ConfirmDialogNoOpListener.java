/*
 * Dialog button handler whose onClick does nothing, so pressing its button runs no code of its
 * own.
 */
package com.zensazo.android.dailyexpensetracker;

import android.content.DialogInterface;

final class
ConfirmDialogNoOpListener implements
	DialogInterface.OnClickListener
{
    private BillItemMenuListener 	dialogOwner;

    ConfirmDialogNoOpListener(BillItemMenuListener listener)
    {
        dialogOwner = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int button)
    {
        // intentional no-op
    }
}
