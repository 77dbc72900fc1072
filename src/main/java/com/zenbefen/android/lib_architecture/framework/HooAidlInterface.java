/*
 * Lets one process ask another to run a named method with a string of arguments and answer through
 * a HooAidlCallback. The serving side subclasses Stub and implements callHooExpandMethod. A client
 * turns the service's IBinder into this interface with Stub.asInterface, getting the Stub itself
 * in the same process or a Proxy otherwise. The Proxy parcels the token, both strings and the
 * callback's binder, and onTransact reads them back in that order, rebuilding the callback.
 */
package com.zenbefen.android.lib_architecture.framework;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Expand methods of the mini-program host, called across processes
 * (AIDL: void callHooExpandMethod(String methodName, String arguments, HooAidlCallback callback)).
 */
public interface HooAidlInterface extends IInterface {

    void callHooExpandMethod(String methodName, String arguments, HooAidlCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements HooAidlInterface {
        private static final String DESCRIPTOR = "com.zenbefen.android.lib_architecture.framework.HooAidlInterface";
        static final int TRANSACTION_callHooExpandMethod = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static HooAidlInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof HooAidlInterface) {
                return (HooAidlInterface) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_callHooExpandMethod) {
                data.enforceInterface(DESCRIPTOR);
                // Reads must follow the Proxy's write order: method name, arguments, then binder.
                // A null binder gives a null callback, since asInterface returns null for it.
                callHooExpandMethod(data.readString(), data.readString(),
                        HooAidlCallback.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements HooAidlInterface {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void callHooExpandMethod(String methodName, String arguments, HooAidlCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(methodName);
                    _data.writeString(arguments);
                    // Only the callback's binder crosses processes; calls the service makes on the
                    // rebuilt callback travel back to this object.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Blocks until the remote callHooExpandMethod returns; whether the callback
                    // has run by then depends on that implementation.
                    mRemote.transact(TRANSACTION_callHooExpandMethod, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Both parcels come from Parcel.obtain and are recycled in finally, also when
                    // transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
