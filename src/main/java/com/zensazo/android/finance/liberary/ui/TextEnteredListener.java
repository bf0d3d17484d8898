/*
 * Receives typed text; TextInputDialog passes it trimmed, non-empty, with single quotes doubled.
 */
package com.zensazo.android.finance.liberary.ui;

public interface TextEnteredListener
{
    public void onTextEntered(String typedText);
}
