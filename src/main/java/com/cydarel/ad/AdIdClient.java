package com.cydarel.ad;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import java.io.IOException;

/**
 * The device's advertising id, read over the binder of the Play services' advertising id service.
 * Without that service there is no id.
 */
public final class AdIdClient {
    private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    private AdIdClient() {
    }

    /**
     * The id and whether ad tracking is limited. It waits for the service, so it runs off the main
     * thread; a device without the service gives an IOException.
     */
    public static AdIdInfo getAdInfo(Context context) throws Exception {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("The advertising id is read off the main thread");
        }
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START")
                .setPackage("com.google.android.gms");
        if (context.getPackageManager().resolveService(intent, 0) == null) {
            throw new IOException("No advertising id service");
        }
        ServiceBinderWaiter connection = new ServiceBinderWaiter((byte) 0);
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            throw new IOException("The advertising id service cannot be bound");
        }
        try {
            IBinder binder = connection.takeBinder();
            return new AdIdInfo(call(binder, 1).readString(), call(binder, 2).readInt() != 0);
        } finally {
            context.unbindService(connection);
        }
    }

    /** Transaction 1 reads the id; 2 reads whether tracking is limited. */
    private static Parcel call(IBinder binder, int code) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            if (code == 2) {
                data.writeInt(1);
            }
            binder.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } finally {
            data.recycle();
        }
    }
}
