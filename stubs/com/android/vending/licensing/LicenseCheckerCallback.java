/*
 * Stand-in for the licence library's callback interface (com.android.vending.licensing), which no
 * package registry serves. It holds only the members the app calls.
 */
package com.android.vending.licensing;

public interface LicenseCheckerCallback {

	public void allow();

	public void dontAllow();

	public void applicationError(ApplicationErrorCode errorCode);

	public enum ApplicationErrorCode {
		NOT_MARKET_MANAGED
	}
}
