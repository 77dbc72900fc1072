/*
 * Carries a single int status callback across a Binder connection. Proxy writes the interface
 * token and the status and transacts with code FIRST_CALL_TRANSACTION; Stub's onTransact checks
 * the token, reads the int and calls onStatusChange. asInterface picks the local object for a
 * same-process binder and a Proxy otherwise. A one-time static default implementation serves Proxy
 * when the transaction is not handled, and Default ignores every status.
 */
package com.zenbefen.android.lib_hogeview.listener;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOnStatusChangeListener extends IInterface {

  void onStatusChange(int status) throws
      RemoteException;

  abstract class Stub extends Binder implements IOnStatusChangeListener {

    /**
     * Written as the token by Proxy and enforced by Stub, so both sides must use the same string.
     */
    private static final String DESCRIPTOR = "com.zenbefen.android.lib_hogeview.listener.IOnStatusChangeListener";

    static final int TRANSACTION_onStatusChange = IBinder.FIRST_CALL_TRANSACTION + 0;

    public Stub() {
      this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * Returns null for a null binder; a local object is used directly, skipping the parcels.
     */
    public static IOnStatusChangeListener asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (iin != null && iin instanceof IOnStatusChangeListener) {
        return (IOnStatusChangeListener) iin;
      }
      return new Proxy(obj);
    }

    /**
     * Throws if a default is already stored; a null argument returns false without storing
     * anything.
     */
    public static boolean setDefaultImpl(IOnStatusChangeListener impl) {
      if (Stub.Proxy.defaultImpl != null) {
        throw new IllegalStateException("setDefaultImpl() called twice");
      } else if (impl != null) {
        Stub.Proxy.defaultImpl = impl;
        return true;
      }
      return false;
    }

    public static IOnStatusChangeListener getDefaultImpl() {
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
        case TRANSACTION_onStatusChange: {
          // A mismatched token makes enforceInterface throw before the status is read.
          data.enforceInterface(DESCRIPTOR);
          int status;
          status = data.readInt();
          this.onStatusChange(status);
          reply.writeNoException();
          return true;
        }
      }
      return super.onTransact(code, data, reply, flags);
    }

    public static class Proxy implements IOnStatusChangeListener {

      public static IOnStatusChangeListener defaultImpl;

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
      public void onStatusChange(int status) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt(status);
          // Flags 0 make this a two-way call that waits for the reply.
          boolean _status = binder.transact(Stub.TRANSACTION_onStatusChange, data, reply, 0);
          if (!_status && Stub.getDefaultImpl() != null) {
            Stub.getDefaultImpl().onStatusChange(status);
            return;
          }
          // Rethrows an exception that the remote side wrote into the reply.
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }

  class Default implements IOnStatusChangeListener {

    @Override
    public void onStatusChange(int status) throws RemoteException {
    }

    @Override
    public IBinder asBinder() {
      return null;
    }
  }
}
