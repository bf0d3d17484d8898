package com.zensazo.android.finance.liberary.util;

import android.os.Binder;

/**
 * Class for clients to access. Because we know this service always runs in the
 * same process as its clients, we don't need to deal with IPC.
 * 
 */
public final class LocalBinder extends Binder {
	/**
	 * Created once per LocalService with that service, and returned to every client that binds.
	 */
	private LocalService service;

	public LocalBinder(LocalService service) {
		super();
		this.service = service;
	}

	public LocalService getService() {
		return service;
	}

}
