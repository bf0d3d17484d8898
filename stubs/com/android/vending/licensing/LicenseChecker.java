/*
 * Stand-in for the licence library's checker (com.android.vending.licensing), which no package
 * registry serves. There is no licence server here: every check is refused with dontAllow().
 */
package com.android.vending.licensing;

import android.content.Context;

public class LicenseChecker {

	public LicenseChecker(Context context) {
	}

	public synchronized void checkAccess(LicenseCheckerCallback callback) {
		callback.dontAllow();
	}

	public synchronized void onDestroy() {
	}
}
