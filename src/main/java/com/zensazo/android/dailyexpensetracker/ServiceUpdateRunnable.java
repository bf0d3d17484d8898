/*
 * Lets a NotifyingService update be scheduled as a Runnable. Each run calls performUpdate on the
 * service.
 */
package com.zensazo.android.dailyexpensetracker;

final class ServiceUpdateRunnable implements Runnable {
	private NotifyingService service;
	ServiceUpdateRunnable(NotifyingService service) {
		this.service = service;
	}
	@Override
	public final void run() {
		this.service.performUpdate();
	}
}
