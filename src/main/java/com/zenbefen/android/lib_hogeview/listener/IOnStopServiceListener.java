/*
 * Carries a single argument-free stop callback across a Binder connection. Proxy writes only the
 * interface token and transacts; Stub's onTransact checks the token, calls onStopService and
 * writes an empty no-exception reply. asInterface uses the local object for a same-process binder
 * and a Proxy otherwise. A static default implementation, settable once, takes the call when the
 * transaction is not handled.
 */
package com.zenbefen.android.lib_hogeview.listener;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOnStopServiceListener extends IInterface {

  void onStopService() throws
      RemoteException;

  abstract class Stub extends Binder implements IOnStopServiceListener {

    private static final String DESCRIPTOR = "com.zenbefen.android.lib_hogeview.listener.IOnStopServiceListener";

    static final int TRANSACTION_onStopService = IBinder.FIRST_CALL_TRANSACTION + 0;

    public Stub() {
      this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * Returns null for a null binder.
     */
    public static IOnStopServiceListener asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (iin != null && iin instanceof IOnStopServiceListener) {
        return (IOnStopServiceListener) iin;
      }
      return new Proxy(obj);
    }

    /**
     * Throws if a default is already stored; a null argument returns false without storing
     * anything.
     */
    public static boolean setDefaultImpl(IOnStopServiceListener impl) {
      if (Stub.Proxy.defaultImpl != null) {
        throw new IllegalStateException("setDefaultImpl() called twice");
      } else if (impl != null) {
        Stub.Proxy.defaultImpl = impl;
        return true;
      }
      return false;
    }

    public static IOnStopServiceListener getDefaultImpl() {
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
          // Answers the standard descriptor query with this interface's name.
          reply.writeString(DESCRIPTOR);
          return true;
        }
        case TRANSACTION_onStopService: {
          data.enforceInterface(DESCRIPTOR);
          this.onStopService();
          reply.writeNoException();
          return true;
        }
      }
      // Unknown codes are passed to Binder.
      return super.onTransact(code, data, reply, flags);
    }

    public static class Proxy implements IOnStopServiceListener {

      public static IOnStopServiceListener defaultImpl;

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
      public void onStopService() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          // Flags 0 mean the caller blocks until the remote onStopService returns.
          boolean _status = binder.transact(Stub.TRANSACTION_onStopService, data, reply, 0);
          // Uses the default only when the remote side did not handle the code and a default is
          // registered.
          if (!_status && Stub.getDefaultImpl() != null) {
            Stub.getDefaultImpl().onStopService();
            return;
          }
          reply.readException();
        } finally {
          // Recycled in finally so the parcels return to the pool even if the call throws.
          reply.recycle();
          data.recycle();
        }
      }
    }
  }

  class Default implements IOnStopServiceListener {

    @Override
    public void onStopService() throws RemoteException {
    }

    @Override
    public IBinder asBinder() {
      // Default has no binder behind it, so asBinder returns null.
      return null;
    }
  }
}
