/*
 * Carries one string from one process back to another over Binder. A receiver subclasses Stub and
 * implements callback, while the sender wraps the receiver's IBinder with Stub.asInterface and
 * calls callback on the result. Across processes that result is a Proxy, which writes the
 * interface token and the string into a Parcel and sends code FIRST_CALL_TRANSACTION. The
 * receiving Stub's onTransact checks the token, reads the string and calls the real callback.
 */
package com.zenbefen.android.lib_architecture.framework;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Result callback of an expand method call, passed between processes (AIDL: void callback(String)).
 */
public interface HooAidlCallback extends IInterface {

    void callback(String callback) throws RemoteException;

    abstract class Stub extends Binder implements HooAidlCallback {
        private static final String DESCRIPTOR = "com.zenbefen.android.lib_architecture.framework.HooAidlCallback";
        static final int TRANSACTION_callback = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static HooAidlCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // In the same process queryLocalInterface returns the Stub itself, so calls skip
            // parceling; otherwise a Proxy forwards them.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof HooAidlCallback) {
                return (HooAidlCallback) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_callback) {
                // enforceInterface throws SecurityException when the token written by the Proxy
                // differs from DESCRIPTOR, so callback is never reached in that case.
                data.enforceInterface(DESCRIPTOR);
                callback(data.readString());
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements HooAidlCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void callback(String callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(callback);
                    // Flags 0 make this a two-way call that blocks until the remote callback
                    // returns; readException then rethrows an exception the remote side recorded
                    // in the reply.
                    mRemote.transact(TRANSACTION_callback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
