/*
 * Binder interface that hands a Bundle to another process and gets an int back. asInterface
 * returns the local object when the binder is in this process, otherwise a Proxy that marshals the
 * call. The Proxy writes the interface token, a presence flag and the bundle, then transacts. The
 * reply is checked for a remote exception before its int is read, and both parcels are recycled in
 * finally.
 */
package app.receiver;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ReceiverService extends IInterface {
    int deliverBundle(Bundle bundle) throws RemoteException;

    public static abstract class Stub extends Binder implements ReceiverService {
        public static final int transactionCode = 0;

        public static ReceiverService asInterface(IBinder obj) {
            // queryLocalInterface gives a non-null result only for a binder in this process
            // registered under this descriptor.
            IInterface iInterface = obj.queryLocalInterface("com.facebook.ppml.receiver.IReceiverService");
            if (iInterface != null && iInterface instanceof ReceiverService) {
                return (ReceiverService) iInterface;
            } else {
                Proxy proxy = new Proxy();
                proxy.remote = obj;
                return proxy;
            }
        }

        public static final class Proxy implements ReceiverService {
            public IBinder remote;

            @Override
            public final int deliverBundle(Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.facebook.ppml.receiver.IReceiverService");
                    // The 1 written here is the flag that precedes the bundle's contents.
                    data.writeInt(1);
                    bundle.writeToParcel(data, 0);
                    IBinder binder = this.remote;
                    boolean handled = binder.transact(1, data, reply, 0);
                    if (!handled) {
                        // The reply is read whether or not the transaction was handled.
                        int code = Stub.transactionCode;
                    }

                    // readException throws if the remote side wrote an exception, so readInt runs
                    // only on a normal reply.
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final IBinder asBinder() {
                return remote;
            }
        }
    }
}
