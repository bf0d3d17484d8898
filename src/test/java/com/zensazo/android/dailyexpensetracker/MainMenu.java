package com.zensazo.android.dailyexpensetracker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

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

	/** Starts a screen as a tab of its host, as the host's tab does. */
	static <T extends Activity> T tab(Activity host, Class<T> type) {
		ActivityController<T> controller = Robolectric.buildActivity(type);
		shadowOf(controller.get()).setParent(host);
		T screen = controller.setup().get();
		idle();
		return screen;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
