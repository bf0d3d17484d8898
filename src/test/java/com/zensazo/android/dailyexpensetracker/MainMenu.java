package com.zensazo.android.dailyexpensetracker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helper: the main menu as a user reaches it, with auto start and the upgrade check off. */
final class MainMenu {

	static ListView start() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("checkbox_autostart", false).putBoolean("checkbox_autocheckupgrade", false).commit();
		return Robolectric.buildActivity(ListView.class).setup().get();
	}

	/** Taps the menu item at position and returns the intent that started the expected screen. */
	static Intent open(ListView menu, int position, Class<?> screen) {
		shadowOf(menu.getListView()).performItemClick(position);
		Intent started = shadowOf(menu).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		return started;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
