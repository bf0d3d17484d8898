/*
 * Launches the login activity under Robolectric and prints what a user would see: the activity's
 * class name and title, the visible text of its view tree and, when a dialog is showing, that
 * dialog's text and its visible button labels. The recursive print walk serves both the screen and
 * the dialog.
 */
package com.zensazo.android.dailyexpensetracker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app from its launcher activity and prints what the screen shows. Run it with
 * mvn -q test -Dtest=StartApp (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		Activity screen = Robolectric.buildActivity(Login.class).setup().get();
		// Runs work posted to the main looper during setup, so dialogs shown after onCreate exist
		// before anything is printed.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Screen: " + screen.getClass().getSimpleName() + ", title: " + screen.getTitle());
		print(screen.getWindow().getDecorView());
		// Null when no dialog was ever created; a dialog that was created and then dismissed is
		// skipped by the isShowing check.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("Dialog:");
			print(dialog.getWindow().getDecorView());
			// Buttons are read in positive, neutral, negative order; missing or hidden buttons,
			// such as those an AlertDialog has no label for, are skipped.
			for (int b : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE }) {
				View button = ((AlertDialog) dialog).getButton(b);
				if (button == null || button.getVisibility() != View.VISIBLE)
					continue;
				System.out.println("  [" + ((TextView) button).getText() + "]");
			}
		}
	}

	private static void print(View v) {
		// A view that is not VISIBLE ends the walk for its whole subtree, so text inside a GONE
		// layout is never printed.
		if (v.getVisibility() != View.VISIBLE)
			return;
		// Button extends TextView, so buttons are excluded here and their labels appear only in
		// the dialog's bracketed list; empty texts are skipped.
		if (v instanceof TextView && !(v instanceof android.widget.Button) && ((TextView) v).getText().length() > 0)
			System.out.println("  " + ((TextView) v).getText());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i));
	}
}
