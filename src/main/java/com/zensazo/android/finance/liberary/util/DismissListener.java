/*
 * Closes the dialog on any button click; FinanceUtils uses it for OK buttons.
 */
package com.zensazo.android.finance.liberary.util;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener
{
    public final void onClick(DialogInterface di, int i)
    {
        di.dismiss();
    }
}
