/*
 * Binder that holds a reference to a NotifyingService. onTransact passes each transaction, with
 * its code, data, reply and flags, straight to the base Binder implementation.
 */
package com.zensazo.android.dailyexpensetracker;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

final class NotifyingServiceBinder extends Binder {
	private NotifyingService service;
	NotifyingServiceBinder(NotifyingService service) {
		super();
		this.service = service;
	}
    @Override
    protected final boolean onTransact(int code, Parcel data, Parcel reply,
                int flags) throws RemoteException {
            return super.onTransact(code, data, reply, flags);
    }
}
