/*
 * Reads the advertising id and the limit-ad-tracking flag from Google Play services by binding to
 * its identifier service and sending two raw binder transactions over Parcels. The call blocks on
 * a queue until the service connection delivers its binder, so it must run off the main thread.
 * Each transaction fails on its own: a failed id read leaves the id null, and a failed flag read
 * leaves the flag UNKNOWN. Once the bind succeeds, the service is unbound on every path out.
 */
package ultra.lite.mod.common;

import app.core.Constants;
import app.core.Logger2;
import app.core.ErrorReporter3;
import app.core.AdvertisingIdResult;
import app.core.AdvertisingException;
import app.core.AdServiceConnection;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdvertisingIdClient {
    private AdvertisingIdClient() {
    }

    public static AdvertisingIdResult getAdvertisingIdInfo(Context context) {
        // ServiceConnection callbacks arrive on the main thread, so blocking there on the queue
        // below would wait forever.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot be called from the main thread.");
        }
        AdServiceConnection connection = new AdServiceConnection();
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        // Flag 1 is Context.BIND_AUTO_CREATE. A failed bind throws before the try block, so no
        // unbind is attempted for it.
        if (!context.getApplicationContext().bindService(intent, connection, 1)) {
            Logger2.warn("ultra.lite.mod.common.AdvertisingIdClient", "googleadinfo/Could not connect to Google Play services.");
            throw new AdvertisingException();
        }
        try {
            // The bound flag makes the connection single-use: a second take of its binder throws.
            if (connection.bound) {
                throw new IllegalStateException();
            }
            connection.bound = true;
            // Blocks until the connection delivers the service binder. An interruption becomes
            // AdvertisingException, and the finally block still unbinds.
            IBinder binder = (IBinder) connection.binderQueue.take();
            AdvertisingIdClient$AdvertisingInterface interfaceInstance = new AdvertisingIdClient$AdvertisingInterface(binder);
            String adId = null;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                // Transaction 1 reads the advertising id.
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                interfaceInstance.binder.transact(1, data, reply, 0);
                // readException rethrows any exception the service wrote into the reply, before
                // the payload is read.
                reply.readException();
                adId = reply.readString();
            } catch (RemoteException e) {
                Logger2.error("ultra.lite.mod.common.AdvertisingIdClient", e, "googleadinfo/Google ad id transaction failed.");
            } finally {
                reply.recycle();
                data.recycle();
            }
            // Stays UNKNOWN unless transaction 2 completes.
            Integer optOutFlag = Constants.UNKNOWN;
            data = Parcel.obtain();
            reply = Parcel.obtain();
            try {
                try {
                    // Transaction 2 reads the limit-ad-tracking flag.
                    data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                    // The int 1 is written after the interface token as the request argument.
                    data.writeInt(1);
                    interfaceInstance.binder.transact(2, data, reply, 0);
                    reply.readException();
                    // A non-zero reply maps to OPT_IN and zero maps to OPT_OUT.
                    optOutFlag = (reply.readInt() != 0) ? Constants.OPT_IN : Constants.OPT_OUT;
                } catch (RemoteException e) {
                    Logger2.error("ultra.lite.mod.common.AdvertisingIdClient", e, "googleadinfo/Google opt out ads transaction failed");
                } catch (SecurityException e) {
                    // A SecurityException whose message mentions reading gservices without
                    // permission is swallowed silently. Any other, including one with no message,
                    // is reported with code 325. In both cases the flag stays UNKNOWN.
                    if (e.getMessage() == null || !e.getMessage().contains("attempting to read gservices without permission")) {
                        ErrorReporter3.instance.report((short) 325, null, e);
                    }
                }
            } finally {
                reply.recycle();
                data.recycle();
            }
            return new AdvertisingIdResult(adId, optOutFlag);
        } catch (InterruptedException e) {
            Logger2.error("ultra.lite.mod.common.AdvertisingIdClient", e, "googleadinfo/InterruptedException occurred.");
            throw new AdvertisingException(e);
        } finally {
            // Runs after success and after the interrupt path alike, releasing the binding made
            // above.
            context.getApplicationContext().unbindService(connection);
        }
    }
}
