/*
 * Carries two buffering callbacks, start and end, across a Binder connection. The receiving side
 * extends Stub, whose onTransact checks the interface token and dispatches each transaction code
 * to the matching method. Callers obtain an object through asInterface, which returns the local
 * object when the binder lives in the same process and otherwise wraps it in a Proxy that marshals
 * each call. Default does nothing, and one static default implementation can be registered for
 * Proxy to fall back on when a transaction is not handled.
 */
package com.zenbefen.android.lib_hogeview.listener;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOnBufferingListener extends IInterface {

  void onBufferingStart() throws
      RemoteException;

  void onBufferingEnd() throws
      RemoteException;

  abstract class Stub extends Binder implements IOnBufferingListener {

    /**
     * Proxy writes this string as the interface token and Stub enforces it, so both sides must use
     * the same value.
     */
    private static final String DESCRIPTOR = "com.zenbefen.android.lib_hogeview.listener.IOnBufferingListener";

    /**
     * Codes are offsets from FIRST_CALL_TRANSACTION, start at +0 and end at +1; Stub and Proxy
     * must agree on them.
     */
    static final int TRANSACTION_onBufferingStart = IBinder.FIRST_CALL_TRANSACTION + 0;

    static final int TRANSACTION_onBufferingEnd = IBinder.FIRST_CALL_TRANSACTION + 1;

    public Stub() {
      this.attachInterface(this, DESCRIPTOR);
    }

    public static IOnBufferingListener asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (iin != null && iin instanceof IOnBufferingListener) {
        return (IOnBufferingListener) iin;
      }
      return new Proxy(obj);
    }

    /**
     * Accepts at most one registration: once a default is stored, any further call throws, while a
     * null argument on the first call returns false and stores nothing.
     */
    public static boolean setDefaultImpl(IOnBufferingListener impl) {
      if (Stub.Proxy.defaultImpl != null) {
        throw new IllegalStateException("setDefaultImpl() called twice");
      } else if (impl != null) {
        Stub.Proxy.defaultImpl = impl;
        return true;
      }
      return false;
    }

    public static IOnBufferingListener getDefaultImpl() {
      return Stub.Proxy.defaultImpl;
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply,
        int flags) throws RemoteException {
      switch (code) {
        case INTERFACE_TRANSACTION: {
          reply.writeString(DESCRIPTOR);
          return true;
        }
        case TRANSACTION_onBufferingStart: {
          // Rejects the call with an exception when the incoming token differs from DESCRIPTOR.
          data.enforceInterface(DESCRIPTOR);
          this.onBufferingStart();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onBufferingEnd: {
          data.enforceInterface(DESCRIPTOR);
          this.onBufferingEnd();
          reply.writeNoException();
          return true;
        }
      }
      // Unknown codes go to Binder, which handles its own system transactions and otherwise
      // returns false.
      return super.onTransact(code, data, reply, flags);
    }

    public static class Proxy implements IOnBufferingListener {

      /**
       * Shared by every Proxy of this interface in the process.
       */
      public static IOnBufferingListener defaultImpl;

      public IBinder binder;

      public Proxy(IBinder binder) {
        this.binder = binder;
      }

      @Override
      public IBinder asBinder() {
        return binder;
      }

      public String getInterfaceDescriptor() {
        return DESCRIPTOR;
      }

      @Override
      public void onBufferingStart() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = binder
              .transact(Stub.TRANSACTION_onBufferingStart, data, reply, 0);
          // transact returns false when the remote side did not handle the code; the default
          // implementation is used only then, and only if one was registered.
          if (!_status && Stub.getDefaultImpl() != null) {
            Stub.getDefaultImpl().onBufferingStart();
            return;
          }
          // Rethrows any exception the remote side wrote into the reply.
          reply.readException();
        } finally {
          // Recycling in finally returns both parcels to the pool even when transact or
          // readException throws.
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void onBufferingEnd() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = binder.transact(Stub.TRANSACTION_onBufferingEnd, data, reply, 0);
          if (!_status && Stub.getDefaultImpl() != null) {
            Stub.getDefaultImpl().onBufferingEnd();
            return;
          }
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }

  /**
   * Returns null from asBinder because it is not backed by any binder.
   */
  class Default implements IOnBufferingListener {

    @Override
    public void onBufferingStart() throws RemoteException {
    }

    @Override
    public void onBufferingEnd() throws RemoteException {
    }

    @Override
    public IBinder asBinder() {
      return null;
    }
  }
}
