/*
 * Wraps the binder returned by the advertising id service so the client can send raw transactions
 * through it; asBinder returns it unchanged.
 */
package ultra.lite.mod.common;

import android.os.IBinder;
import android.os.IInterface;

public final class AdvertisingIdClient$AdvertisingInterface implements IInterface {
    public final IBinder binder;

    public AdvertisingIdClient$AdvertisingInterface(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }
}
