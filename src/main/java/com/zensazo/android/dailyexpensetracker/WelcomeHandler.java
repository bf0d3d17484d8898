/*
 * On each message, copies the welcome view's current alpha onto both logo views and invalidates
 * them so they redraw at that transparency; the message content is not read.
 */
package com.zensazo.android.dailyexpensetracker;

import android.os.Handler;
import android.os.Message;

final class WelcomeHandler extends Handler
{
	private WelcomeView view;

	WelcomeHandler(WelcomeView view)
	{
		super();
		this.view = view;
	}

	@Override
	public final void handleMessage(Message message)
	{
		super.handleMessage(message);

		view.logoView.setAlpha(view.alpha);
		view.logoView.invalidate();
		view.secondaryLogoView.setAlpha(view.alpha);
		view.secondaryLogoView.invalidate();
	}
}
